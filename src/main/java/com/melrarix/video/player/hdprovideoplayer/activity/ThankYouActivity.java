package com.melrarix.video.player.hdprovideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.a.c.a.d_2;
import c.d.a.c.a.e_2;
import c.d.a.c.a.n;
import c.d.a.c.a.x.g;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class ThankYouActivity extends AppCompatActivity {

    c.d.a.a.a.a_2 adStyles ;
    TemplateView templateView;
    ImageView exitbutton;
    @Override public void onBackPressed() {
        super.onBackPressed();
        // Back always opens HomeActivity and finishes this screen, instead of returning to
        // whatever was below it.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws. The flags request no title bar
        // and full screen.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_thank_you);

        exitbutton = (ImageView) findViewById(R.id.exitapp);
        templateView = findViewById(R.id.my_template);
        adStyles = new c.d.a.a.a.a_2.a_3().a();
        String app_id = getString(R.string.app_id);
        n.a(this, app_id);
        d_2.a_2 builder = new d_2.a_2(this, getString(R.string.adnativeads));
        builder.a(new g.a_2() {
            @Override
            public void a(g nativeAd) {
                // Styles are set again on each load, right before the ad is bound to the template.
                templateView.setStyles(adStyles);
                templateView.setNativeAd(nativeAd);
            }
        });
        d_2 adLoader = builder.a();
        e_2.a_2 builder1 = new e_2.a_2();
        builder1.b("C6FF9A4BDF653C6C61A2DE6B1C76B374");
        adLoader.a(builder1.a());
        exitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike back, this only finishes the screen and does not start HomeActivity.
                finish();

            }
        });
    }
}
