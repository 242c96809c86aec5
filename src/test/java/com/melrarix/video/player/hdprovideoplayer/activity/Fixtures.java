package com.melrarix.video.player.hdprovideoplayer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrarix.video.player.hdprovideoplayer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import phone.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the tests run on: its media store, the storage permission, and a user's taps.
 */
public class Fixtures {

    public static MediaStoreProvider store;

    /**
     * A fresh media store and the storage permission granted.
     */
    public static void phone() {
        store = MediaStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A video file of the given size and date, added to the media store.
     */
    public static File video(File dir, String name, int bytes, long modifiedSeconds, long durationMs) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[bytes]);
        file.setLastModified(modifiedSeconds * 1000);
        store.addVideo(file, durationMs);
        return file;
    }

    public static void idle() {
        // a few frames, so that lists lay out their rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs and draws frames, as the phone does, so that sliding views (drawer, pager) move.
     */
    public static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            idle();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Starts the screen that the activity asked for last, as Android does.
     */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Picks an item of the showing popup menu by its title.
     */
    public static void choose(String title) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * The names that a list shows, top to bottom.
     */
    public static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txt_video_name));
        }
        return names;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
