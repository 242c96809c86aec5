/*
 * Runs the main screen: a four-page tabbed pager of fragments, a side drawer, a search button, a
 * sort popup, a banner ad and an interstitial. onCreate sets up both ads, binds the views and
 * builds the pager only once storage read permission is granted, either at once or later in
 * onRequestPermissionsResult. The pager adapter records its page-0 fragment in videoListFragment,
 * so sort choices saved through SortPrefs can refresh that list. Two counters space out
 * interstitials on the date-descending sort and tab-reselect paths, both gated by
 * PreferenceManager.shouldShowAd.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.favourite.FavouriteFragment;
import app.favourite.FolderFragment;
import app.favourite.RecentFragment;
import app.favourite.VideoFragment;
import app.model.SortPrefs;
import app.model.VideoConstants;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.comman.PreferenceManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Created in code by setupBannerAd and added to the layout container, not inflated from XML.
     */
    public AdView bannerAdView;
    public VideoFragment videoListFragment;
    /**
     * Each HomeActivity holds its own, built with it in onCreate.
     */
    public InterstitialAd interstitialAd;
    /**
     * Cycles 0, 1, 2 in countVideoInterstitial; an ad is only considered when it is 0.
     */
    public int videoAdCounter = 0;
    /**
     * Counts 0 to 3 in countSearchInterstitial; the call that finds 3 shows the ad and resets it.
     */
    public int searchAdCounter = 0;
    /**
     * Indexed by tab position 0 to 3, parallel to tabIcons and tabIconViews.
     */
    public int[] tabSelectedIcons = {R.drawable.video_enable, R.drawable.folder_enable, R.drawable.recent_enable, R.drawable.favourite_enable};
    public int[] tabIcons = {R.drawable.video_enable, R.drawable.folder_enable, R.drawable.recent_enable, R.drawable.favourite_enable};
    /**
     * Filled by setupTabs with one icon view per tab; the entries stay null until the pager is
     * built.
     */
    public ImageView[] tabIconViews = new ImageView[4];
    public ImageView drawerButton;
    public DrawerLayout drawerLayout;
    public ImageView menuButton;
    public NavigationView navigationView;
    public ImageView searchButton;
    public SortPrefs sortManager;
    public TabLayout tabLayout;
    public RelativeLayout bannerContainer;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);


        // Both ad setups come after setContentView, because setupBannerAd looks up its container
        // in the inflated layout.
        initInterstitialAd();
        setupBannerAd();

        this.viewPager = findViewById(R.id.view_pager);
        this.tabLayout = findViewById(R.id.tabs);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.navigationView = findViewById(R.id.view_nav);
        SearchView searchView = findViewById(R.id.searchview);
        TextView appTitle = findViewById(R.id.title);
        this.drawerButton = findViewById(R.id.drowermenu);
        this.searchButton = findViewById(R.id.searchicon);
        this.menuButton = findViewById(R.id.menuitem);
        this.sortManager = new SortPrefs(this);
        // Without permission the pager stays empty here and is built later from
        // onRequestPermissionsResult.
        if (checkStoragePermission()) {
            setupViewPager();
        }
        this.drawerButton.setOnClickListener(v -> {
            HomeActivity.this.drawerLayout.openDrawer(Gravity.LEFT);
        });
        // Every drawer item, including ones not matched below, closes the drawer and reports the
        // selection handled.
        this.navigationView.setNavigationItemSelectedListener(it -> {

            switch (it.getItemId()) {
                case R.id.privacy:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
                    // ActivityNotFoundException is thrown when no app can open the URL; here it is
                    // only printed.
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rateus:
                    try {
                        // Opens this app's store listing, built from its own package name.
                        HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName())));
                        break;
                    } catch (ActivityNotFoundException e2) {
                        HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName())));
                        break;
                    }
                case R.id.share:
                    shareApp();
                    break;
                case R.id.video:
                    // Marks tab 0 selected and switches to it, then shows a loaded interstitial
                    // directly, without the counters or shouldShowAd.
                    HomeActivity.this.tabIconViews[0].setImageResource(HomeActivity.this.tabSelectedIcons[0]);
                    HomeActivity.this.viewPager.setCurrentItem(0);
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        break;
                    }
                    break;
            }
            HomeActivity.this.drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // SearchActivity is started from the application context rather than from this
                // activity.
                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), SearchActivity.class);
                HomeActivity.this.startActivity(intent);
            }
        });
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The popup is anchored to the menu button that was tapped.
                PopupMenu popupMenu = new PopupMenu(HomeActivity.this, it);
                popupMenu.getMenuInflater().inflate(R.menu.sorting, popupMenu.getMenu());
                // Each sort item saves a key string: name ascending "0", name descending "1", date
                // ascending "2", date descending "3", size ascending "4", size descending "5"; the
                // list is then rebuilt through setupRecycler.
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.sort_date_asc:
                            HomeActivity.this.sortManager.saveSort("2");
                            // videoListFragment is set by the adapter creating page 0. Before
                            // setupViewPager runs it is still null, and only the choice is saved.
                            if (HomeActivity.getVideoListFragment(HomeActivity.this) != null) {
                                HomeActivity.getVideoListFragment(HomeActivity.this).setupRecycler();
                            }
                            return true;
                        case R.id.sort_date_dsc:
                            // Only date descending goes through the ad counter, and only when
                            // shouldShowAd allows it; the sort is saved either way.
                            if (PreferenceManager.shouldShowAd(HomeActivity.this)) {
                                HomeActivity.onVideoInterstitial(HomeActivity.this);
                            }

                            HomeActivity.this.sortManager.saveSort("3");
                            if (HomeActivity.getVideoListFragment(HomeActivity.this) != null) {
                                HomeActivity.getVideoListFragment(HomeActivity.this).setupRecycler();
                            }
                            return true;

                        case R.id.sort_name_asc:
                            HomeActivity.this.sortManager.saveSort("0");
                            if (HomeActivity.getVideoListFragment(HomeActivity.this) != null) {
                                HomeActivity.getVideoListFragment(HomeActivity.this).setupRecycler();
                            }
                            return true;
                        case R.id.sort_name_dsc:
                            HomeActivity.this.sortManager.saveSort("1");
                            if (HomeActivity.getVideoListFragment(HomeActivity.this) != null) {
                                HomeActivity.getVideoListFragment(HomeActivity.this).setupRecycler();
                            }
                            return true;
                        case R.id.sort_size_asc:
                            HomeActivity.this.sortManager.saveSort("4");
                            if (HomeActivity.getVideoListFragment(HomeActivity.this) != null) {
                                HomeActivity.getVideoListFragment(HomeActivity.this).setupRecycler();
                            }
                            return true;
                        case R.id.sort_size_dsc:
                            HomeActivity.this.sortManager.saveSort("5");
                            if (HomeActivity.getVideoListFragment(HomeActivity.this) != null) {
                                HomeActivity.getVideoListFragment(HomeActivity.this).setupRecycler();
                            }
                            return true;
                        // Unknown items are still reported as handled, so the popup closes without
                        // any other effect.
                        default:
                            return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Same setup as in ExitActivity.
     */
    public final void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.i));
        loadInterstitialAd();

        List<String> testDeviceIds = Arrays.asList("c6f91a0d-f405-4d0b-9a59-860fad3cdffb","D296E5670C26A53106003FA646DC40FF","78707596FBB1A909C21137204CF3241A");
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);

        MobileAds.setRequestConfiguration(builder.build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading as soon as an ad closes keeps a fresh one ready for the next show
                // within this activity.
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ThankYouActivity is launched and this activity
        // finished; the interstitial then shows only if loaded.
        super.onBackPressed();
        startActivity(new Intent(HomeActivity.this, ThankYouActivity.class));
        finish();


        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    public final void shareApp() {
        String appPackageName = getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Shares a store link built from this app's package name as plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        // No chooser is used; startActivity resolves the send intent directly.
        startActivity(sendIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches checkStoragePermission; an interrupted request gives an empty
        // grantResults, and that case does nothing.
        if (requestCode == 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The toast asks again, but the pager stays unbuilt until a later grant.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
            } else {
                setupViewPager();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        return false;
    }

    public boolean checkStoragePermission() {
        // Without the permission, a request with code 0 is sent and false reported, so the caller
        // waits for the callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return false;
        }
        return true;
    }

    public final void setupViewPager() {
        // A FragmentPagerAdapter on the activity's support fragment manager supplies the four
        // pages.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive besides the visible page.
        this.viewPager.setOffscreenPageLimit(1);
        setupTabs();
    }

    /**
     * A fixed count of four pages, matching the four entries in each icon array.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        @Override
        public int getCount() {
            return 4;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {


            if (position == 0) {
                videoListFragment = new VideoFragment();
                return videoListFragment;
            } else if (position == 1) {
                return new FolderFragment();
            } else {
                if (position == 2) {
                    return new RecentFragment();
                }
                if (position == 3) {
                    return new FavouriteFragment();
                }
                // Any position outside 1 to 3 also yields a new video list fragment, likewise
                // recorded.
                videoListFragment = new VideoFragment();
                return videoListFragment;
            }
        }
    }

    public final void setupTabs() {
        // Adds one tab per entry in tabIcons, four in all, each with its own inflated custom view.
        int i = 0;
        while (true) {
            if (i >= this.tabIcons.length) {
                break;
            }
            // Inflated with a null parent because tab.setCustomView(v) attaches it afterwards.
            View v = getLayoutInflater().inflate(R.layout.tab, null);
            this.tabIconViews[i] = v.findViewById(R.id.icon);
            this.tabIconViews[i].setImageResource(this.tabIcons[i]);
            TabLayout.Tab tab = this.tabLayout.newTab();
            tab.setCustomView(v);
            this.tabLayout.addTab(tab);
            this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            i++;
        }
        // After the loop, tab 0 is drawn with its selected icon to match the pager's first page.
        this.tabIconViews[0].setImageResource(this.tabSelectedIcons[0]);
        // Seven dp is converted to pixels and passed as both margins, so every tab gets 7 dp on
        // each side.
        applyTabMargins(this.tabLayout, VideoConstants.dpToPx(7), VideoConstants.dpToPx(7));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // tab.getPosition() indexes the icon arrays, so it must stay within 0 to 3.
                HomeActivity.this.tabIconViews[tab.getPosition()].setImageResource(HomeActivity.this.tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                HomeActivity.this.tabIconViews[tab.getPosition()].setImageResource(HomeActivity.this.tabSelectedIcons[tab.getPosition()]);
                // Moving the pager here keeps it in step with taps on the tab strip.
                HomeActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // This path also switches the pager after the ad check, like onTabSelected above.
                if (PreferenceManager.shouldShowAd(HomeActivity.this)) {
                    HomeActivity.onSearchInterstitial(HomeActivity.this);
                }
                HomeActivity.this.tabIconViews[tab.getPosition()].setImageResource(HomeActivity.this.tabSelectedIcons[tab.getPosition()]);
                HomeActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }
        });
        // This listener moves the tab indicator as the pager is swiped and selects the matching
        // tab, which in turn fires onTabSelected.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
    }

    /**
     * Static accessor used by the sort popup to reach the fragment recorded by the pager adapter;
     * null until page 0 is created.
     */
    public static VideoFragment getVideoListFragment(HomeActivity homeActivity) {
        return homeActivity.videoListFragment;
    }

    /**
     * Stores the fragment and returns the same instance it was given.
     */
    public static VideoFragment setVideoListFragment(HomeActivity homeActivity, VideoFragment videoFragment) {
        homeActivity.videoListFragment = videoFragment;
        return videoFragment;
    }

    // Shows a loaded interstitial at most once every three calls.
    public final void countVideoInterstitial() {

        // Trace: with an ad loaded and the counter at 0 it shows and goes to 1; the next two calls
        // go to 2, then from 2 to 3 and back to 0. When no ad is loaded the counter still
        // advances, so a cycle whose first call found no ad shows nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            if (videoAdCounter == 0) {
                showInterstitialAd();
                videoAdCounter++;
            } else {
                videoAdCounter++;
                if (videoAdCounter == 3) {
                    videoAdCounter = 0;
                }
            }
        } else {
            videoAdCounter++;
            if (videoAdCounter == 3) {
                videoAdCounter = 0;
            }
        }
    }

    public final void showInterstitialAd() {
        // The same guard as elsewhere, so calling this with no loaded ad does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    // Shows the interstitial on every fourth call.
    public final void countSearchInterstitial() {
        // Trace: calls one to three raise the counter from 0 to 3, and the fourth shows the ad and
        // resets to 0; the reset happens even if showInterstitialAd finds no loaded ad.
        if (searchAdCounter == 3) {
            showInterstitialAd();
            searchAdCounter = 0;
            return;
        }
        searchAdCounter++;
    }

    public void applyTabMargins(TabLayout tabLayout, int left, int right) {
        // The first child of a TabLayout is the strip that holds the tab views; if it is not a
        // ViewGroup nothing changes.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Zeroing the minimum width and horizontal padding lets each tab's width come from
                // its content plus the margins set below.
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    // With left a and right b, the first tab gets start a and end b, the last gets
                    // start b and end a, and middle tabs get b on both sides.
                    if (i == 0) {
                        setTabMargins(layoutParams, left, right);
                    } else if (i == childCount - 1) {
                        setTabMargins(layoutParams, right, left);
                    } else {
                        setTabMargins(layoutParams, right, right);
                    }
                }
            }
            // Asks for a new layout so the changed margins and padding take effect.
            tabLayout.requestLayout();
        }
    }

    /**
     * Sets both the start/end and the left/right fields, so the margins apply in either layout
     * direction.
     */
    public final void setTabMargins(ViewGroup.MarginLayoutParams layoutParams, int startMargin, int endMargin) {
        layoutParams.setMarginStart(startMargin);
        layoutParams.setMarginEnd(endMargin);
        layoutParams.leftMargin = startMargin;
        layoutParams.rightMargin = endMargin;
    }

    public final AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp is pixels divided by density, truncated; for example 1080 px at density 3.0
        // gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive banner size for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Does nothing if the ad has not been built; exceptions from building or loading the request
     * are printed and swallowed.
     */
    public final void loadInterstitialAd() {
        try {
            if (interstitialAd != null) {
                AdRequest.Builder builder =new AdRequest.Builder();

                String testDeviceId = "C638E000861626E3AFF29E882FCF8CB3";
                builder.addTestDevice(testDeviceId);
                interstitialAd.loadAd(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadBannerAd(){
        AdRequest.Builder mAdRequest =new AdRequest.Builder();

        String testDeviceId = "C638E000861626E3AFF29E882FCF8CB3";
        mAdRequest.addTestDevice(testDeviceId);
        AdRequest adRequest=  mAdRequest.build();
        AdSize adSize = getBannerAdSize();
        // The size is set before loadAd, because an AdView needs a size before it can load.
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);

    }

    /**
     * Creates the banner view in code, takes its unit id from resources, puts it into the layout
     * container and then starts loading.
     */
    public final void setupBannerAd() {
        bannerContainer =findViewById(R.id.adviewBanner);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.b));
        bannerContainer.addView(bannerAdView);
        loadBannerAd();
    }

    /**
     * Static wrapper the sort popup uses to advance the video ad counter.
     */
    public static void onVideoInterstitial(HomeActivity homeActivity) {
        homeActivity.countVideoInterstitial();
    }
    /**
     * Static wrapper the tab-reselect listener uses to advance the search ad counter.
     */
    public static void onSearchInterstitial(HomeActivity homeActivity) {
        homeActivity.countSearchInterstitial();
    }

}
