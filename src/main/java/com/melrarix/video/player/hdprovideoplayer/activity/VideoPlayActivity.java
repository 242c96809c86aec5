/*
 * Full-screen player for one path, with a shared queue. play copies the tapped list into the
 * static VideoConstants.videoList and starts the activity with the path and index as extras;
 * onCreate plays that path and, on each completion, playNext advances through videoList. Rotation
 * uses two helpers: the RotationObserver, registered only between onResume and onPause, switches
 * the OrientationWatcher on or off, and the watcher passes each orientation it reports to
 * setRequestedOrientation.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.OrientationWatcher;
import app.model.RotationObserver;
import app.model.VideoConstants;

import com.melrarix.video.player.hdprovideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the "vid" path full screen, then the next videos of VideoConstants.videoList from
 * "VideoPosition" on. While the system's auto-rotate is on, the screen follows the sensor.
 */
public class VideoPlayActivity extends AppCompatActivity {
    public VideoView videoView;
    public int position;
    public OrientationWatcher orientationWatcher;
    public RotationObserver rotationObserver;

    /**
     * Plays the row at position; the list becomes the one the player goes on through.
     */
    public static void play(Context context, ArrayList<HashMap<String, String>> list, int position) {
        // videoList is static and shared, so each call replaces whatever queue the previous play
        // left.
        VideoConstants.videoList.clear();
        VideoConstants.videoList.addAll(list);
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("vid", list.get(position).get(VideoConstants.PATH));
        intent.putExtra("VideoPosition", position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView; Android rejects window features requested after the content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_view);

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // -1 when the extra is absent, which makes playNext do nothing.
        position = getIntent().getIntExtra("VideoPosition", -1);
        videoView.setOnCompletionListener(mp -> playNext());
        playVideo(getIntent().getStringExtra("vid"));

        orientationWatcher = new OrientationWatcher(this, getRequestedOrientation()) {
            @Override
            public void onOrientationModeChanged(int orientation) {
                setRequestedOrientation(orientation);
            }
        };
        rotationObserver = new RotationObserver(new Handler(Looper.getMainLooper()), this) {
            @Override
            public void onRotationSettingChanged(boolean selfChange, boolean enabled) {
                orientationWatcher.setListening(enabled);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        rotationObserver.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        rotationObserver.unregister();
        // Stopping the watcher too keeps orientation changes from arriving while the screen is
        // paused.
        orientationWatcher.setListening(false);
    }

    public void playVideo(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void playNext() {
        // Advances only while a next index exists: with 3 queued videos and position 1, index 2
        // plays; at 2, 3 < 3 fails and playback stops.
        if (position >= 0 && position + 1 < VideoConstants.videoList.size()) {
            position++;
            playVideo(VideoConstants.videoList.get(position).get(VideoConstants.PATH));
        }
    }
}
