/*
 * Full-screen closing screen that loads one native ad into a template view and offers an exit
 * button. Back press returns to HomeActivity, while the exit button only finishes this activity
 * without opening anything.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;

public class ThankYouActivity extends AppCompatActivity {

    NativeTemplateStyle adStyles ;
    TemplateView templateView;
    ImageView exitbutton;
    /**
     * super.onBackPressed already finishes this activity; HomeActivity is then started from the
     * application context, and finish is called again.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window requests come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_thank_you);

        exitbutton = findViewById(R.id.exitapp);
        templateView = findViewById(R.id.my_template);
        adStyles = new NativeTemplateStyle.Builder().build();
        // MobileAds is initialized with the app id before the ad request below is built and sent.
        MobileAds.initialize(this, getString(R.string.app_id));
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.adnativeads));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The default style is applied before the ad each time one loads.
                templateView.setStyles(adStyles);
                templateView.setNativeAd(nativeAd);
            }
        });
        AdLoader adLoader = builder.build();
        AdRequest.Builder builder1 = new AdRequest.Builder();
        builder1.addTestDevice("C638E000861626E3AFF29E882FCF8CB3");
        adLoader.loadAd(builder1.build());
        exitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }
}
