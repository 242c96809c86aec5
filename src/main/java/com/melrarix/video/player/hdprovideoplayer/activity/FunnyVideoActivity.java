/*
 * Fetches a list of videos over Retrofit and plays them in a ViewPager2 through
 * VideoPlayerAdapter. onCreate binds the pager and progress bar, then calls loadFunnyVideos, which
 * builds the service, keeps the call in videoCall and enqueues it; onDestroy cancels that same
 * call. When a body arrives, each item's URL is copied into videoUrls, the spinner is hidden and
 * the adapter attached. Failures hide the spinner and show a toast unless the call was cancelled.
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
import app.network.VideoItem;
import app.network.VideoResponse;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.retrofit.GetDataService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FunnyVideoActivity extends AppCompatActivity {

    public GetDataService apiService;
    public Call<VideoResponse> videoCall;
    public VideoPlayerAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Starts empty and is only appended to by the single response handled per activity.
     */
    public ArrayList<String> videoUrls = new ArrayList<>();
    public List<VideoItem> videoItems;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_funny_video);

        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progress_bar);

        loadFunnyVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoCall is assigned in loadFunnyVideos, which onCreate always calls, so it is set by
        // the time the activity is destroyed.
        videoCall.cancel();
    }

    public void loadFunnyVideos() {
        apiService = RetrofitClient.getFunnyRetrofit().create(GetDataService.class);
        // Creating the call sends nothing yet; the request goes out when enqueue runs below.
        videoCall = apiService.getfunny();
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views directly.
        videoCall.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // A non-success status has no body, and is handled as a failure.
                if (response.body() == null) {
                    // Calling onFailure directly gives empty bodies the same spinner-and-toast
                    // handling as network errors.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                videoItems = response.body().getItems();
                for (int i = 0; i <videoItems.size(); i++) {
                    // URLs are appended in the order the response lists the items.
                    String urls = String.valueOf(videoItems.get(i).getUrl());
                    videoUrls.add(urls);
                }

                // An empty item list still reaches here, so the spinner is hidden and an adapter
                // over an empty list is attached.
                progressBar.setVisibility(View.GONE);
                adapter = new VideoPlayerAdapter(FunnyVideoActivity.this, videoUrls, viewPager);
                viewPager.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // String concatenation turns a null message into the text "null" rather than
                // throwing.
                String error = "" + t.getMessage();
                // A call cancelled in onDestroy ends here too, after the screen has gone.
                if (!call.isCanceled()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FunnyVideoActivity.this, "Could not load videos: " + error, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

}
