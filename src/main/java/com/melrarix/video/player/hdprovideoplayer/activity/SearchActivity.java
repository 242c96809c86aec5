/*
 * Full-screen search screen that lists every video in the device media store and narrows that list
 * as the user types, while also showing one native ad and one interstitial ad. onCreate finds the
 * views and starts both ad loads. loadVideos then fills two lists from readVideos and hands them
 * to the adapter. Only after that is the query listener attached, so searchAdapter is already set
 * when the first filter call arrives. readVideos and formatDuration are static and need no
 * instance. The interstitial is shown on back press and reloaded each time it closes, and the
 * native ad is kept in a field so it can be destroyed when replaced and in onDestroy.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import app.video.adapter.SearchVideoListAdapter;
import app.model.VideoConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends AppCompatActivity {

    ListView listView;
    SearchVideoListAdapter searchAdapter;
    /**
     * Second list handed to the adapter alongside videos; loadVideos fills it with the same row
     * maps that videos holds.
     */
    ArrayList<HashMap<String, String>> filteredVideos;
    /**
     * Every row read from the media store; both lists share the same HashMap instances rather than
     * copies of them.
     */
    ArrayList<HashMap<String, String>> videos;
    ImageView backButton;

    private InterstitialAd interstitialAd;
    private UnifiedNativeAd nativeAd;

    /**
     * Both lists are created here, so loadVideos can append to them without null checks.
     */
    public SearchActivity() {
        videos = new ArrayList<>();
        filteredVideos = new ArrayList<>();
    }

    SearchView searchView;

    /**
     * Creates the interstitial with the ad unit id from resources and requests its first ad at
     * once. Of the listener's callbacks, only onAdClosed adds behaviour: it requests the next ad
     * so one can be ready for the next back press.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.i));
        loadInterstitialAd();
        // These ids are registered as test devices in the process-wide MobileAds request
        // configuration.
        List<String> testDeviceIds = Arrays.asList("c6f91a0d-f405-4d0b-9a59-860fad3cdffb", "D2E38E2921FE7FC329E7E4BDB54B8A66","7836EC8FDA8ACFD749F1D43ED8C287CA","C638E000861626E3AFF29E882FCF8CB3");
        RequestConfiguration.Builder configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds);
        MobileAds.setRequestConfiguration(configuration.build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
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
        });
    }
    @Override
    protected void onDestroy() {
        // nativeAd stays null when no native ad ever loaded, so nothing is destroyed then.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    /**
     * super.onBackPressed runs first, so the activity is already finishing when the interstitial
     * appears over it; nothing is shown if no ad has finished loading.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchView = findViewById(R.id.searchview);
        backButton = findViewById(R.id.img_back);
        listView = findViewById(R.id.listView);
        // The lists are emptied before loadVideos appends to them, so the same lists never receive
        // the rows twice.
        videos.clear();
        filteredVideos.clear();
        setupInterstitialAd();
        loadNativeAd();
        loadVideos();
        // Attached after loadVideos has set searchAdapter. Each keystroke passes the whole query
        // lowercased with the default locale, e.g. "Trip" becomes "trip".
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                SearchActivity.this.searchAdapter.filter(text.toLowerCase(Locale.getDefault()));
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.finish();
            }
        });
    }
    /**
     * Requests one native ad for the fl_adplaceholder frame, with any video asset starting muted.
     * The loaded callback fills the small ad layout and replaces whatever the frame held before.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.adnativeads));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The earlier instance is destroyed before the field is overwritten, so a
                // replaced ad is never dropped undestroyed.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent so it can be added to the frame below; removeAllViews
                // runs first, keeping at most one ad view in the frame.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_admob_small, null);
                populateNativeAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String st = "roundads Failed";
                String err = (st + errorCode);
            }
        });
        AdLoader adLoader = builder.build();
        AdRequest.Builder builder1 = new AdRequest.Builder();
        builder1.addTestDevice("C638E000861626E3AFF29E882FCF8CB3");
        adLoader.loadAd(builder1.build());
    }
    // Formats a duration in milliseconds as h:mm:ss, m:ss or 00:ss.
    public static String formatDuration(int duration) {
        // Integer division drops the sub-second part. Example: 3725000 ms gives 3725 s, so hours
        // 1, minutes 62 % 60 = 2, seconds 5, which yields "1:02:05". 65000 ms yields "1:05", with
        // minutes unpadded when there are no hours. 7000 ms yields "00:07".
        int seconds = duration / 1000;
        long hours = seconds / 3600;
        long minutes = ((seconds / 60) % 60);
        long seconds2 = seconds % 60;
        String minutesValue = minutes == 0 ? "00" : minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
        String secondsValue = seconds2 == 0 ? "00" : seconds2 < 10 ? "0" + String.valueOf(seconds2) : String.valueOf(seconds2);
        if (hours > 0) {
            return String.valueOf(hours) + ":" + minutesValue + ":" + secondsValue;
        } else if (minutes > 0) {
            return String.valueOf(minutes) + ":" + secondsValue;
        } else {
            return "00:" + secondsValue;
        }
    }

    /**
     * Fills videos newest first by date taken and copies the same rows into filteredVideos. It
     * then gives both lists to a new adapter set on the list view, so it must run after listView
     * is found.
     */
    public void loadVideos() {
        this.videos.addAll(readVideos(this, "datetaken DESC"));
        this.filteredVideos.addAll(this.videos);
        this.searchAdapter = new SearchVideoListAdapter(this, this.videos, this.filteredVideos);
        this.listView.setAdapter(this.searchAdapter);
    }

    /**
     * Reads every video of the media store, in the given sort order, as rows of VideoConstants
     * keys.
     */
    public static ArrayList<HashMap<String, String>> readVideos(Context context, String sortOrder) {
        ArrayList<HashMap<String, String>> videos = new ArrayList<>();
        // One formatter is reused for every row and formats in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Every column read below must be in this projection, since getColumnIndexOrThrow throws
        // for a column the cursor lacks.
        String[] projection = new String[]{"title", "_id", "_size", "date_modified", "resolution", "duration", "_data"};
        Cursor cursor = context.getContentResolver().query(videoUri, projection, null, null, sortOrder);
        // A null cursor from a query that could not run and an empty cursor (moveToFirst false)
        // both yield an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column indices are looked up once and then reused for every row of the loop.
                int column_index_nameColumn = cursor.getColumnIndexOrThrow("title");
                int column_index_size = cursor.getColumnIndexOrThrow("_size");
                int column_index_duration = cursor.getColumnIndexOrThrow("duration");
                int column_index_id = cursor.getColumnIndexOrThrow("_id");
                int column_index_path = cursor.getColumnIndexOrThrow("_data");
                int column_index_lastModified = cursor.getColumnIndexOrThrow("date_modified");
                int column_index_resolution = cursor.getColumnIndexOrThrow("resolution");
                do {
                    // _size is in bytes; dividing by 1,000,000 gives decimal megabytes, and
                    // "##.##" keeps at most two decimals, e.g. 12345678 bytes gives "12.35".
                    float val = cursor.getFloat(column_index_size) / 1000000.0f;
                    String size = new DecimalFormat("##.##").format(val);
                    int duration = cursor.getInt(column_index_duration);
                    HashMap<String, String> temp = new HashMap<>();
                    temp.put(VideoConstants.PATH, cursor.getString(column_index_path));
                    temp.put(VideoConstants.RESOLUTION, cursor.getString(column_index_resolution));
                    // date_modified is stored in seconds since the epoch
                    temp.put(VideoConstants.LAST_MODIFIED, df.format(cursor.getLong(column_index_lastModified) * 1000L));
                    temp.put(VideoConstants.TITLE, cursor.getString(column_index_nameColumn));
                    // Duration is stored already formatted, so the row holds display text rather
                    // than milliseconds.
                    temp.put(VideoConstants.DURATION, formatDuration(duration));
                    temp.put(VideoConstants.SIZE, size);
                    temp.put(VideoConstants.ID, cursor.getString(column_index_id));
                    videos.add(temp);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return videos;
    }
    private void loadInterstitialAd() {
        // Any exception from the request is printed and swallowed, so neither onCreate nor the
        // onAdClosed callback that calls this method is interrupted.
        try {
            if (interstitialAd != null) {
                interstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice("C638E000861626E3AFF29E882FCF8CB3")
                        .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Registers each asset view with the ad view first, so the getters below return them. A
     * missing body, call to action, price, store or rating is hidden with INVISIBLE, which keeps
     * its layout space, while a missing icon uses GONE, which removes that space. The nativeAd
     * parameter shadows the field of the same name.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is filled, binding this ad to the view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // The lifecycle callback is attached only when the ad carries video, and its onVideoEnd
        // just defers to the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}
