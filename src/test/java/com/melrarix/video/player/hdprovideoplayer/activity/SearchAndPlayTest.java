/*
 * Robolectric tests drive the app's search screen, video player, rotation handling and duration
 * formatting through their public fields and Robolectric shadows. Fixtures.phone() runs before
 * each test, and video files are written into a fresh temporary folder. The search test reaches
 * the search screen by clicking the home screen's button and following the started activity,
 * calling idle() after each action before reading rows with names(). play() is shared by the
 * player and rotation tests: it fills the static VideoConstants.videoList and only then builds
 * VideoPlayActivity.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.OrientationWatcher;
import app.model.VideoConstants;

import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.follow;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.home;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.idle;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.names;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndPlayTest {
    /**
     * A new empty folder for each test, removed after it, so one test's videos never appear in
     * another's list.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Fixtures.phone();
    }

    @Test
    public void searchFiltersByTitleInAnyCaseAndPlaysATappedRow() throws Exception {
        // Only the PHOTOS file is kept, so the path the player later receives can be compared with
        // it.
        video(storage.getRoot(), "Holiday.mp4", 10, 1000, 0);
        File photo = video(storage.getRoot(), "PHOTOS.mp4", 10, 1000, 0);
        video(storage.getRoot(), "trailer.mp4", 10, 1000, 0);
        HomeActivity home = home();
        home.searchButton.performClick();
        SearchActivity search = follow(home, SearchActivity.class).get();
        idle();
        assertEquals(3, names(search.listView).size());

        // Matching ignores case and looks inside the title: "hO" is found in Holiday and PHOTOS
        // but not in trailer, and the rows show titles without the .mp4 ending.
        search.searchView.setQuery("hO", false);
        idle();
        assertEquals("[Holiday, PHOTOS]", names(search.listView).toString());
        // An empty query brings every row back rather than showing none.
        search.searchView.setQuery("", false);
        idle();
        assertEquals(3, names(search.listView).size());
        search.searchView.setQuery("xyz", false);
        idle();
        assertEquals(0, names(search.listView).size());

        search.searchView.setQuery("photo", false);
        idle();
        // With "photo" only PHOTOS remains, so the first child row is that video.
        search.listView.getChildAt(0).performClick();
        // The tap starts the player with the file's full path in the "vid" extra.
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(photo.getPath(), play.getStringExtra("vid"));
        search.backButton.performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * Starts VideoPlayActivity on the first path, with every path as a row keyed by
     * VideoConstants.PATH; at least one path is needed, as paths[0] throws on none.
     */
    public static ActivityController<VideoPlayActivity> play(String... paths) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String path : paths) {
            HashMap<String, String> row = new HashMap<>();
            row.put(VideoConstants.PATH, path);
            list.add(row);
        }
        // The list is static and outlives a test, so it is emptied before the new rows go in.
        VideoConstants.videoList.clear();
        VideoConstants.videoList.addAll(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("vid", paths[0]).putExtra("VideoPosition", 0);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    @Test
    public void playerPlaysThePathThenTheNextOfTheList() {
        VideoPlayActivity player = play("/sdcard/a.mp4", "/sdcard/b.mp4").get();
        assertEquals("/sdcard/a.mp4", shadowOf(player.videoView).getVideoPath());
        // Calling the completion listener imitates the end of playback: a.mp4 gives way to b.mp4.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("/sdcard/b.mp4", shadowOf(player.videoView).getVideoPath());
        // At the end of the last video the path stays on b.mp4 rather than going back to a.mp4.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("/sdcard/b.mp4", shadowOf(player.videoView).getVideoPath());
    }

    /**
     * Tilts the phone so that its sensor reports the angle (90 or 270).
     */
    public static void tilt(ShadowSensorManager sensors, Sensor accelerometer, float x) {
        // OrientationEventListener takes the angle from the negated x and y: x = -9.8 gives 90
        // degrees and x = 9.8 gives 270; z is 0, so the phone never counts as lying flat.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, 0, 0}).build());
    }

    @Test
    public void screenFollowsTheSensorOnlyWhileAutoRotateIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // Added before the player is built, since OrientationEventListener looks up the default
        // accelerometer when it is constructed.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        VideoPlayActivity player = play("/sdcard/a.mp4").get();
        tilt(sensors, accelerometer, -9.8f);
        // 90 degrees gives 8 (SCREEN_ORIENTATION_REVERSE_LANDSCAPE) and 270 gives 0
        // (SCREEN_ORIENTATION_LANDSCAPE).
        assertEquals(8, player.getRequestedOrientation());
        tilt(sensors, accelerometer, 9.8f);
        assertEquals(0, player.getRequestedOrientation());

        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        idle();
        // With auto-rotate off and the looper run, the tilt that gave 8 above leaves the
        // orientation at 0.
        tilt(sensors, accelerometer, -9.8f);
        assertEquals(0, player.getRequestedOrientation());
    }

    @Test
    public void orientationBandsReportOnlyChanges() {
        List<Integer> reported = new ArrayList<>();
        // The subclass records each mode the watcher reports instead of applying it.
        OrientationWatcher watcher = new OrientationWatcher(RuntimeEnvironment.getApplication(), 1) {
            @Override
            public void onOrientationModeChanged(int orientation) {
                reported.add(orientation);
            }
        };
        // Traced: 180 reports 9; 130 and 185 stay in that band and report nothing;
        // ORIENTATION_UNKNOWN reports nothing; 350 reports 1; 10 stays in that band.
        int[] angles = {180, 130, 185, OrientationEventListener.ORIENTATION_UNKNOWN, 350, 10};
        for (int angle : angles) {
            watcher.listener.onOrientationChanged(angle);
        }
        assertEquals("[9, 1]", reported.toString());
        assertEquals(1, watcher.orientation);
    }

    @Test
    public void formatDurationShowsHoursMinutesOrSeconds() {
        // Traced: 3,725,999 ms truncates to 3,725 s, that is 1 h 2 min 5 s; 65,000 ms gives 1:05
        // with unpadded minutes; under a minute the minutes show as 00; 999 ms rounds down to
        // 00:00.
        assertEquals("1:02:05", SearchActivity.formatDuration(3_725_999));
        assertEquals("1:05", SearchActivity.formatDuration(65_000));
        assertEquals("00:05", SearchActivity.formatDuration(5_000));
        assertEquals("00:00", SearchActivity.formatDuration(999));
    }
}
