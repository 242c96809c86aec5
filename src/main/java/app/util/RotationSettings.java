package app.util;

import android.content.Context;
import android.provider.Settings;

public class RotationSettings {

    /**
     * True while the system's auto-rotate setting is on.
     */
    public static boolean isAutoRotationEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
