/*
 * Drives HomeActivity through a Robolectric build with an empty media store. Each test grants or
 * denies storage itself, since setUp only installs the store: granted storage builds four pages,
 * four tabs and a banner, while denial requests permission and waits for the result. Other tests
 * cover back, the drawer's four items, the two interstitial counters, which wrap to 0, and
 * applyTabMargins.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.melrarix.video.player.hdprovideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.model.SortPrefs;
import phone.MediaStoreProvider;

import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.choose;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.follow;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.frames;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.home;
import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        MediaStoreProvider.install();
    }

    @Test
    public void grantedStorageBuildsFourTabsAndTheBanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        assertEquals(4, home.viewPager.getAdapter().getCount());
        assertEquals(4, home.tabLayout.getTabCount());
        assertEquals(1, home.bannerContainer.getChildCount());
    }

    @Test
    public void deniedStorageAsksThenTheAnswerDecides() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Request code 0 is the one the result callback below is fed.
        assertEquals(0, request.requestCode);
        assertNull(home.viewPager.getAdapter());

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // -1 is PackageManager.PERMISSION_DENIED: a toast, still no pages, yet the sort menu keeps
        // working and saves its choice.
        home.onRequestPermissionsResult(0, permissions, new int[]{-1});
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
        assertNull(home.viewPager.getAdapter());
        home.menuButton.performClick();
        choose("Name (Z to A)");
        assertEquals("1", new SortPrefs(home).getSort());

        // 0 is PERMISSION_GRANTED; the tabs appear once the looper has run.
        home.onRequestPermissionsResult(0, permissions, new int[]{0});
        idle();
        assertEquals(4, home.tabLayout.getTabCount());
    }

    @Test
    public void backOpensThankYouAndFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        follow(home, ThankYouActivity.class);
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();

        home.drawerButton.performClick();
        // Drawing frames lets the slide finish before the drawer state is read.
        frames(home);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.START));
        home.navigationView.getMenu().performIdentifierAction(R.id.privacy, 0);
        frames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START));
        // getNextStartedActivity takes intents off a queue in start order, so each call below
        // reads the next item's intent.
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(home.getString(R.string.privacy_policy), privacy.getDataString());

        home.navigationView.getMenu().performIdentifierAction(R.id.rateus, 0);
        // The rate item opens the store page built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        home.navigationView.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));

        // From page 2, the video item must bring the pager back to page 0.
        home.viewPager.setCurrentItem(2);
        home.navigationView.getMenu().performIdentifierAction(R.id.video, 0);
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void interstitialCountersCountWithNothingLoaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        // Three sort picks give 1, 2, then 0: the video counter wraps on every third count.
        int[] videoCounts = {1, 2, 0};
        for (int count : videoCounts) {
            home.menuButton.performClick();
            choose("Date (newest first)");
            assertEquals(count, home.videoAdCounter);
        }
        // Every select of tab 0 counts, though it is the same tab each time: 1, 2, 3, then back to
        // 0 on the fourth.
        int[] searchCounts = {1, 2, 3, 0};
        for (int count : searchCounts) {
            home.tabLayout.getTabAt(0).select();
            assertEquals(count, home.searchAdCounter);
        }
        // The counters advance though no interstitial is loaded.
        assertFalse(home.interstitialAd.isLoaded());
    }

    @Test
    public void tabMarginsPutTheOuterValueOnTheEnds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        // Outer margin 7, inner 3, across the four tabs.
        home.applyTabMargins(home.tabLayout, 7, 3);
        // The tab strip is the TabLayout's first child; its children are the tab views.
        ViewGroup strip = (ViewGroup) home.tabLayout.getChildAt(0);
        // Expected {left, right} per tab: 7 only on the first tab's left and the last tab's right,
        // 3 on every inner side.
        int[][] expected = {{7, 3}, {3, 3}, {3, 3}, {3, 7}};
        for (int i = 0; i < expected.length; i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(expected[i][0], params.leftMargin);
            assertEquals(expected[i][1], params.rightMargin);
        }
    }
}
