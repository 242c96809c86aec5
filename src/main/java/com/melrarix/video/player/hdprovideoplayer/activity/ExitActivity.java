package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.a.c.a.c_2;
import c.d.a.c.a.d_2;
import c.d.a.c.a.e_2;
import c.d.a.c.a.k;
import c.d.a.c.a.n;
import c.d.a.c.a.r;
import c.d.a.c.a.x.g;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Arrays;
import java.util.List;

/**
 * Exit screen with two choices. Either one starts the next activity, finishes this one, and then
 * shows the interstitial if it is ready.
 */
public class ExitActivity extends AppCompatActivity {
    public k interstitialAd;
    public ImageView exitButton;
    public ImageView homeButton;
    public TemplateView templateView;
    public c.d.a.a.a.a_2 nativeStyles;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_exit);

        initAds();

        TemplateView my_template = findViewById(R.id.my_template);
        templateView = my_template;

        // Create an in-line custom style
        c.d.a.a.a.a_2.a_3 styles = new c.d.a.a.a.a_2.a_3();
        nativeStyles = styles.a();

        c.d.a.a.a.a_2.a_3 styles1 = new c.d.a.a.a.a_2.a_3();
        nativeStyles = styles1.a();

        // Initialize the Mobile Ads SDK
        n.a(ExitActivity.this, getString(R.string.app_id));

        d_2.a_2 builder =new c.d.a.c.a.d_2.a_2(this, getString(R.string.adnativeads));

        // The native ad is bound to templateView when it arrives. By then nativeStyles holds the
        // last style built above.
        builder.a((g.a_2) nativeAd -> {
            templateView.setStyles(nativeStyles);
            templateView.setNativeAd(nativeAd);
        });

        d_2 adLoader = builder.a();

        e_2.a_2 builder2 =new e_2.a_2();
        String testDeviceId = "C6FF9A4BDF653C6C61A2DE6B1C76B374";
        builder2.b(testDeviceId);
        adLoader.a(builder2.a());

        exitButton = findViewById(R.id.exit);

        homeButton = findViewById(R.id.home);

        homeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(ExitActivity.this, HomeActivity.class);
                ExitActivity.this.startActivity(intent);
                ExitActivity.this.finish();

                // Shown only when the instance exists and b() returns true. Otherwise the user
                // moves on with nothing shown.
                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(ExitActivity.this, ThankYouActivity.class);
                ExitActivity.this.startActivity(intent);
                ExitActivity.this.finish();

                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();
                }

            }
        });

    }

    /**
     * Creates the interstitial, sets its unit id from R.string.i, sends the first request, then
     * registers the listener.
     */
    public final void initAds() {
        interstitialAd = new k(this);
        interstitialAd.a(getResources().getString(R.string.i));
        loadInterstitialAd();

        List<String> testDeviceIds = Arrays.asList("c6f91a0d-f405-4d0b-9a59-860fad3cdffb","D2E38E2921FE7FC329E7E4BDB54B8A66","7836EC8FDA8ACFD749F1D43ED8C287CA");
        r.a_2 builder = new r.a_2();
        builder.a(testDeviceIds);

        n.a(builder.a());

        interstitialAd.a(new c_2() {
            @Override
            public void H() {
                super.H();
                // Each H() callback sends a new request through loadInterstitialAd.
                loadInterstitialAd();
            }

            @Override
            public void L() {
                super.L();
            }


            @Override
            public void M() {
                super.M();
            }

            @Override
            public void b(int i) {
                super.b(i);
            }
        });


    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. HomeActivity is started in its
        // place, and the second finish() has no further effect.
        super.onBackPressed();
        startActivity(new Intent(ExitActivity.this, HomeActivity.class));
        finish();
    }



    public final void loadInterstitialAd() {
        try {

            // Null-guarded. Any Exception thrown while building or sending the request is printed
            // and never propagated to the caller.
            if (interstitialAd != null) {
                e_2.a_2 builder =new e_2.a_2();
                String testDeviceId = "C6FF9A4BDF653C6C61A2DE6B1C76B374";
                builder.b(testDeviceId);
                interstitialAd.a(builder.a());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
