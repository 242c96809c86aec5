/*
 * Checks both feed screens against a local HTTP server. setUp serves a funny feed of url objects
 * and a girls feed of plain urls, then points RetrofitClient's two static base URLs at that
 * server; each test builds an activity and waits with await until the answer or the failure
 * reaches the main looper. Asserts cover the paged url list, the hidden spinner, page advance on
 * completion, and the toast for a 404 and for an unreachable server.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.view.View;
import android.widget.VideoView;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.network.RetrofitClient;
import app.video.adapter.VideoPlayerAdapter;

import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    public HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        serve("/funny/feed", "{\"items\":[{\"url\":\"http://localhost/a.mp4\"},{\"url\":\"http://localhost/b.mp4\"}]}");
        serve("/girls/feed", "{\"urls\":[\"http://localhost/1.mp4\",\"http://localhost/2.mp4\",\"http://localhost/3.mp4\"]}");
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        // The trailing slash matters: Retrofit resolves the relative "feed" against it, giving
        // /funny/feed and /girls/feed.
        RetrofitClient.FUNNY_BASE_URL = base + "/funny/";
        RetrofitClient.BASE_URL = base + "/girls/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    public void serve(String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Runs the main looper a few seconds, while the answer from the network arrives (or fails).
     */
    public static void await() throws InterruptedException {
        // 30 steps of 100 ms sleep each give about three seconds of real time; idle after each
        // runs what the network thread has posted.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void funnyFeedPagesItsItems() throws Exception {
        FunnyVideoActivity funny = Robolectric.buildActivity(FunnyVideoActivity.class).setup().get();
        await();
        assertEquals(View.GONE, funny.progressBar.getVisibility());
        assertEquals(2, funny.viewPager.getAdapter().getItemCount());
        assertEquals("[http://localhost/a.mp4, http://localhost/b.mp4]", ((VideoPlayerAdapter) funny.viewPager.getAdapter()).urls.toString());
        VideoView first = funny.viewPager.findViewById(R.id.video_view);
        assertEquals("http://localhost/a.mp4", shadowOf(first).getVideoPath());
        // Finishing the first video by hand must move the pager from page 0 to page 1.
        shadowOf(first).getOnCompletionListener().onCompletion(null);
        assertEquals(1, funny.viewPager.getCurrentItem());
    }

    @Test
    public void girlsFeedPagesItsUrls() throws Exception {
        GirlsVideoActivity girls = Robolectric.buildActivity(GirlsVideoActivity.class).setup().get();
        await();
        assertEquals(3, girls.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void feedErrorOrServerDownStopsTheSpinnerAndSaysSo() throws Exception {
        // With no context, the server answers 404, so the first pass tests an HTTP error.
        server.removeContext("/funny/feed");
        server.removeContext("/girls/feed");
        for (int down = 0; down < 2; down++) {
            FunnyVideoActivity funny = Robolectric.buildActivity(FunnyVideoActivity.class).setup().get();
            GirlsVideoActivity girls = Robolectric.buildActivity(GirlsVideoActivity.class).setup().get();
            await();
            assertEquals(View.GONE, funny.progressBar.getVisibility());
            assertEquals(View.GONE, girls.progressBar.getVisibility());
            assertNull(funny.viewPager.getAdapter());
            assertNull(girls.viewPager.getAdapter());
            // Toasts accumulate across passes, one per activity: 2 after the first pass, 4 after
            // the second.
            assertEquals(2 * down + 2, ShadowToast.shownToastCount());
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast.startsWith("Could not load videos: "));
            // Only the first pass, with the server still up, ends in ": HTTP 404"; the second
            // follows server.stop, so its message must not end that way.
            assertEquals(toast, down == 0, toast.endsWith(": HTTP 404"));
            server.stop(0);
        }
    }
}
