/*
 * Shows an exit screen with a native ad in a template view and two image buttons: home returns to
 * HomeActivity and exit moves on to ThankYouActivity. onCreate first calls initAds, which builds
 * the interstitial, sends its first load request and registers a listener that reloads after each
 * close. The native ad loads on its own through an AdLoader, whose callback hands the style and
 * the ad to the template. Both buttons start the next activity and finish this one, then show the
 * interstitial only if it has finished loading by then; the back key goes home with no ad.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Arrays;
import java.util.List;

public class ExitActivity extends AppCompatActivity {
    /**
     * Built in initAds before the click listeners are set, so both buttons always find an
     * instance, though it may not be loaded yet.
     */
    public InterstitialAd interstitialAd;
    public ImageView exitButton;
    public ImageView homeButton;
    public TemplateView templateView;
    public NativeTemplateStyle nativeStyles;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        initAds();

        // Looked up before the loader is built, so the asynchronous native-ad callback below finds
        // the view already set.
        templateView = findViewById(R.id.my_template);

        // Create an in-line custom style
        nativeStyles = new NativeTemplateStyle.Builder().build();

        nativeStyles = new NativeTemplateStyle.Builder().build();

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(ExitActivity.this, getString(R.string.app_id));

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.adnativeads));

        // Runs when a unified native ad arrives; the style is applied before the ad so the
        // template draws the ad with it.
        builder.forUnifiedNativeAd(nativeAd -> {
            templateView.setStyles(nativeStyles);
            templateView.setNativeAd(nativeAd);
        });

        AdLoader adLoader = builder.build();

        // The native ad uses its own request, separate from the interstitial requests made in
        // loadInterstitialAd.
        AdRequest.Builder builder2 =new AdRequest.Builder();
        String testDeviceId = "C638E000861626E3AFF29E882FCF8CB3";
        builder2.addTestDevice(testDeviceId);
        adLoader.loadAd(builder2.build());

        exitButton = findViewById(R.id.exit);

        homeButton = findViewById(R.id.home);

        homeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The next screen is launched and this one finished before the ad check, so
                // navigation happens whether or not an ad appears.
                Intent intent = new Intent(ExitActivity.this, HomeActivity.class);
                ExitActivity.this.startActivity(intent);
                ExitActivity.this.finish();

                // Shown only when the instance exists and isLoaded() returns true. Otherwise the
                // user moves on with nothing shown.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(ExitActivity.this, ThankYouActivity.class);
                ExitActivity.this.startActivity(intent);
                ExitActivity.this.finish();

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });

    }

    /**
     * The first load is requested before the request configuration and the listener below are set,
     * so the listener only governs later loads and closes.
     */
    public final void initAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.i));
        loadInterstitialAd();

        // These ids go into the global request configuration, which MobileAds applies SDK-wide
        // rather than to this activity's ad alone.
        List<String> testDeviceIds = Arrays.asList("c6f91a0d-f405-4d0b-9a59-860fad3cdffb","D296E5670C26A53106003FA646DC40FF","78707596FBB1A909C21137204CF3241A");
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);

        MobileAds.setRequestConfiguration(builder.build());

        // Only onAdClosed does work beyond the default; the other overrides just defer to
        // AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Each onAdClosed() callback sends a new request through loadInterstitialAd.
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


    /**
     * Back goes straight to HomeActivity and finishes this screen, with no interstitial shown on
     * this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ExitActivity.this, HomeActivity.class));
        finish();
    }



    /**
     * Does nothing if the ad has not been built; any exception from building or loading the
     * request is printed and swallowed, so callers such as onAdClosed never fail because of it.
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

}
