/*
 * End-to-end checks of the four home tabs on three real files under a temporary folder. Each test
 * sets up the media store and permission, adds Holiday, birthday and Trailer with chosen sizes,
 * dates and durations, then drives HomeActivity through page, list and rowMenu and reads rows with
 * names and text. A second home() acts as a restart, showing which settings and entries are stored
 * rather than held in memory.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.video.player.hdprovideoplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.favourite.FavouriteFragment;
import app.favourite.FolderFragment;
import app.favourite.RecentFragment;
import app.favourite.VideoFragment;
import app.model.FavouriteStore;
import app.model.SortPrefs;

import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.choose;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.follow;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.home;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.idle;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.names;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.text;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    public File birthday;
    public File trailer;

    @Before
    public void setUp() throws Exception {
        Fixtures.phone();
        // Sizes, modification times in seconds and durations in ms drive every sort and label:
        // Holiday 3,000,000 B at 1000 s, birthday 1,500,000 B at 3000 s, Trailer 500,000 B at 2000
        // s.
        video(new File(storage.getRoot(), "Camera"), "Holiday.mp4", 3_000_000, 1000, 65_000);
        birthday = video(new File(storage.getRoot(), "Camera"), "birthday.mp4", 1_500_000, 3000, 5_000);
        trailer = video(new File(storage.getRoot(), "Movies"), "Trailer.mp4", 500_000, 2000, 3_725_999);
    }

    public static <T extends Fragment> T page(HomeActivity home, int position, Class<T> type) {
        // false jumps without a smooth scroll; idle then lets the fragment attach before the
        // fragment manager is searched.
        home.viewPager.setCurrentItem(position, false);
        idle();
        // Matched by type, so the search does not depend on the manager's list order.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycle_view);
    }

    /**
     * Opens the row menu of the video tab's row and picks an item.
     */
    public static void rowMenu(HomeActivity home, int row, String item) {
        // getChildAt counts laid-out rows, so row is an index among the rows now on screen.
        list(page(home, 0, VideoFragment.class)).getChildAt(row).findViewById(R.id.menuitem).performClick();
        choose(item);
    }

    @Test
    public void videoTabListsEveryVideoWithDurationAndSize() {
        RecyclerView list = list(page(home(), 0, VideoFragment.class));
        // Names sort without regard to case, so birthday precedes Holiday.
        assertEquals(Arrays.asList("birthday", "Holiday", "Trailer"), names(list));
        // 5,000 ms shows as 00:05, and 1,500,000 bytes as 1.5 MB, counting a million bytes to the
        // megabyte.
        assertEquals("00:05", text(list.getChildAt(0), R.id.txt_video_time));
        assertEquals("1.5 MB", text(list.getChildAt(0), R.id.txt_video_size));
        // 3,725,999 ms is 3725 whole seconds, 1 h 2 min 5 s; the leftover 999 ms is dropped.
        assertEquals("1:02:05", text(list.getChildAt(2), R.id.txt_video_time));
    }

    @Test
    public void eachSortChoiceReordersAndSurvivesARestart() {
        HomeActivity home = home();
        // Each row: menu title, the value SortPrefs stores, and the order expected. Dates follow
        // the modified times 1000, 2000, 3000 s, sizes the byte counts.
        String[][] choices = {
                {"Name (Z to A)", "1", "[Trailer, Holiday, birthday]"},
                {"Date (oldest first)", "2", "[Holiday, Trailer, birthday]"},
                {"Date (newest first)", "3", "[birthday, Trailer, Holiday]"},
                {"Size (smallest first)", "4", "[Trailer, birthday, Holiday]"},
                {"Size (largest first)", "5", "[Holiday, birthday, Trailer]"},
                {"Name (A to Z)", "0", "[birthday, Holiday, Trailer]"}};
        for (String[] choice : choices) {
            home.menuButton.performClick();
            choose(choice[0]);
            assertEquals(choice[1], new SortPrefs(home).getSort());
            // The menu title is the failure message, naming the choice that sorted wrong.
            assertEquals(choice[0], choice[2], names(list(page(home, 0, VideoFragment.class))).toString());
        }
        home.menuButton.performClick();
        choose("Size (largest first)");
        // A fresh home() must read the saved size sort back.
        assertEquals("[Holiday, birthday, Trailer]", names(list(page(home(), 0, VideoFragment.class))).toString());
    }

    @Test
    public void folderTabListsEachFolderOnceAndOpensIt() {
        FolderFragment folders = page(home(), 1, FolderFragment.class);
        RecyclerView list = list(folders);
        // Camera holds two videos yet appears once; text1 carries the folder name.
        assertEquals("Camera", text(list.getChildAt(0), android.R.id.text1));
        assertEquals("Movies", text(list.getChildAt(1), android.R.id.text1));
        assertEquals(2, list.getChildCount());
        // Tapping a folder swaps the same RecyclerView to that folder's videos.
        list.getChildAt(0).performClick();
        idle();
        assertEquals("[Holiday, birthday]", names(list).toString());
    }

    @Test
    public void playedVideosAreRecentAfterARestartButFavouritesAreNot() {
        HomeActivity home = home();
        rowMenu(home, 1, "Add to favourite");
        RecyclerView videos = list(page(home, 0, VideoFragment.class));
        videos.getChildAt(1).findViewById(com.google.ads.nativetemplates.R.id.constraintLayout).performClick();
        // follow takes the first play intent off the queue, so the next read gets row 0's.
        follow(home, VideoPlayActivity.class);
        videos.getChildAt(0).findViewById(com.google.ads.nativetemplates.R.id.constraintLayout).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(birthday.getPath(), play.getStringExtra("vid"));
        assertEquals(0, play.getIntExtra("VideoPosition", -1));

        // After a restart the recent tab holds birthday alone; the other played video, favourited
        // first, is not listed.
        assertEquals("[birthday]", names(list(page(home(), 2, RecentFragment.class))).toString());
    }

    @Test
    public void addToFavouriteListsItOnceAndToastsTheSecondTime() {
        HomeActivity home = home();
        rowMenu(home, 0, "Add to favourite");
        assertEquals("Added in favourite..!!", ShadowToast.getTextOfLatestToast());
        // A second add of the same row only toasts; the favourite tab still lists it once.
        rowMenu(home, 0, "Add to favourite");
        assertEquals("Already in favourite..!!", ShadowToast.getTextOfLatestToast());
        assertEquals("[birthday]", names(list(page(home(), 3, FavouriteFragment.class))).toString());
    }

    @Test
    public void favouritesRemovedWhileAwayLeaveTheFavouriteTabOnReturn() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        rowMenu(home, 0, "Add to favourite");
        RecyclerView favourites = list(page(home, 3, FavouriteFragment.class));
        assertEquals("[birthday]", names(favourites).toString());
        // The entry is removed while the activity is paused, so the same list view must empty
        // itself on resume.
        controller.pause();
        FavouriteStore store = new FavouriteStore(home);
        store.removeFavouriteVideo(store.getFavouriteVideos().get(0).getId());
        controller.resume();
        idle();
        assertEquals(0, favourites.getChildCount());
    }

    @Test
    public void deleteAsksThenRemovesTheFileTheRowAndItsEntries() {
        HomeActivity home = home();
        // Playing birthday first records a recent entry, so the delete can be seen to remove it.
        list(page(home, 0, VideoFragment.class)).getChildAt(0).findViewById(com.google.ads.nativetemplates.R.id.constraintLayout).performClick();
        rowMenu(home, 0, "Add to favourite");
        FavouriteStore store = new FavouriteStore(home);
        assertEquals(1, store.getRecentVideos().size());

        rowMenu(home, 0, "Delete");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("birthday", text(dialog.getWindow().getDecorView(), R.id.txt_videoname));
        // Cancel must leave the file and all three rows.
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(birthday.exists());
        assertEquals(3, names(list(page(home, 0, VideoFragment.class))).size());

        rowMenu(home, 0, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        idle();
        assertFalse(birthday.exists());
        assertEquals("[Holiday, Trailer]", names(list(page(home, 0, VideoFragment.class))).toString());
        // Deleting also drops the file's recent and favourite entries.
        assertEquals(0, store.getRecentVideos().size());
        assertEquals(0, store.getFavouriteVideos().size());
    }

    @Test
    public void shareOffersTheFileThroughTheProviderAndDetailsShowIt() {
        HomeActivity home = home();
        rowMenu(home, 2, "Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream is a content URI from the app's
        // provider authority rather than a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.melrarix.video.player.hdprovideoplayer.provider", stream.getAuthority());

        rowMenu(home, 2, "Details");
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Name: Trailer", text(details, R.id.videoname));
        assertEquals("Path: " + trailer.getPath(), text(details, R.id.videopath));
        assertEquals("Time: 1:02:05", text(details, R.id.videotime));
        // The details dialog shows size as 0.5MB, without the space the list row adds.
        assertEquals("Size: 0.5MB", text(details, R.id.videosize));
        // video() set the modified time to 2000 s, i.e. 2,000,000 ms, formatted in the default
        // time zone.
        assertEquals("Date Modified : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(2000_000L), text(details, R.id.videodatemodified));
        assertEquals("Resolution: null", text(details, R.id.videoresolution));
    }
}
