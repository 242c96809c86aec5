// Stand-in for the ads SDK (no ad is ever served): SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void initialize(Context context, String appId) {
    }
}
