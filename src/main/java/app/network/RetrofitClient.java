package app.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The feed servers' base urls: settings that point at this machine, where stubs/feed serves
     * both feeds.
     */
    public static String BASE_URL = "http://localhost:8080/girls/";
    public static String FUNNY_BASE_URL = "http://localhost:8080/funny/";

    public static Retrofit getRetrofit() {
        return build(BASE_URL);
    }

    public static Retrofit getFunnyRetrofit() {
        return build(FUNNY_BASE_URL);
    }

    /**
     * Callbacks are posted to the main thread, where the activities update their views.
     */
    public static Retrofit build(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
