/*
 * Fetches a list of video URLs over Retrofit and plays them in a ViewPager2 through
 * VideoPlayerAdapter. onCreate binds the pager and progress bar, then calls loadGirlsVideos, which
 * builds the service, keeps the call in videoCall and enqueues it; onDestroy cancels that call. A
 * response body yields a plain list of URL strings that is copied into videoUrls before the
 * spinner is hidden and the adapter attached. Failures hide the spinner and show a toast unless
 * the call was cancelled.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.video.adapter.VideoPlayerAdapter;
import app.network.RetrofitClient;
import app.network.VideoResponse;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.retrofit.GetDataService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GirlsVideoActivity extends AppCompatActivity {

    public GetDataService apiService;
    public Call<VideoResponse> videoCall;
    public VideoPlayerAdapter adapter;
    public ProgressBar progressBar;
    public ArrayList<String> videoUrls = new ArrayList<>();
    /**
     * Replaced by the list from the response body; the empty starting list only holds until then.
     */
    public List<String> videoList = new ArrayList<>();
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_girls_video);

        // The ViewPager2 here uses the id video_recycle from this activity's own layout.
        viewPager = findViewById(R.id.video_recycle);
        progressBar = findViewById(R.id.progress_bar);


        loadGirlsVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoCall is assigned in loadGirlsVideos, which onCreate always calls, so it is set
        // before destruction.
        videoCall.cancel();
    }

    public void loadGirlsVideos() {
        // Uses RetrofitClient.getRetrofit rather than the separate client FunnyVideoActivity uses.
        apiService = RetrofitClient.getRetrofit().create(GetDataService.class);
        videoCall = apiService.getGirl();
        // Retrofit on Android delivers these callbacks on the main thread, so the handlers update
        // views directly.
        videoCall.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // A non-success status has no body, and is handled as a failure.
                if (response.body() == null) {
                    // Sending an empty body through onFailure gives it the same spinner-and-toast
                    // handling as network errors.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                videoList = response.body().getUrls();
                for (int i = 0; i <videoList.size(); i++) {
                    // Each string is copied as-is into videoUrls, keeping the order of the
                    // response.
                    String urls = String.valueOf(videoList.get(i));
                    videoUrls.add(urls);
                }

                // An empty URL list still reaches here and attaches an adapter over an empty list.
                progressBar.setVisibility(View.GONE);
                adapter = new VideoPlayerAdapter(GirlsVideoActivity.this, videoUrls, viewPager);
                viewPager.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // Concatenation with "" turns a null message into the text "null".
                String error = "" + t.getMessage();
                // A call cancelled in onDestroy ends here too, after the screen has gone.
                if (!call.isCanceled()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(GirlsVideoActivity.this, "Could not load videos: " + error, Toast.LENGTH_LONG).show();
                }
            }

        });
    }
}
