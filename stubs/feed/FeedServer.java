// Stand-in for the app's feed server: answers the funny feed (/funny/feed, {"items":[{"url":..}]})
// and the girls feed (/girls/feed, {"urls":[..]}) with the video files of a folder (those whose
// MIME type, as this machine names it, is video/*), which it serves too, each as that type.
// Run: java stubs/feed/FeedServer.java FOLDER [PORT]   (port 8080 by default, as RetrofitClient says)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedServer {
    static File folder;

    public static void main(String[] args) throws IOException {
        folder = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/funny/feed", exchange -> answer(exchange, "{\"items\":[" + String.join(",", urls(exchange, "{\"url\":\"", "\"}")) + "]}"));
        server.createContext("/girls/feed", exchange -> answer(exchange, "{\"urls\":[" + String.join(",", urls(exchange, "\"", "\"")) + "]}"));
        server.createContext("/videos/", FeedServer::video);
        server.start();
        System.out.println("feed server on http://localhost:" + port + "/ with the files of " + folder);
    }

    /**
     * One url a video file of the folder, in name order, on the host the client asked.
     */
    static List<String> urls(HttpExchange exchange, String before, String after) {
        File[] files = folder.listFiles(FeedServer::isVideo);
        Arrays.sort(files);
        List<String> urls = new ArrayList<>();
        for (File file : files) {
            String name = URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20");
            urls.add(before + "http://" + exchange.getRequestHeaders().getFirst("Host") + "/videos/" + name + after);
        }
        return urls;
    }

    static boolean isVideo(File file) {
        try {
            String type = Files.probeContentType(file.toPath());
            return file.isFile() && type != null && type.startsWith("video/");
        } catch (IOException e) {
            return false;
        }
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    static void video(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/videos/".length()), StandardCharsets.UTF_8);
        File file = new File(folder, name);
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
