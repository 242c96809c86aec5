package com.melrarix.video.player.hdprovideoplayer.comman;

import android.content.Context;

public class PreferenceManager {

    /**
     * The saved "show_ad" flag of the app's preferences; on until it is saved as false.
     */
    public static boolean shouldShowAd(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("show_ad", true);
    }
}
