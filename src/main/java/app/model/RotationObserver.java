/*
 * Reports the system auto-rotate setting to a subclass. register passes the current value once,
 * then watches the accelerometer-rotation setting. Each change reads the value again through
 * RotationSettings and hands it to onRotationSettingChanged.
 */
package app.model;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import app.util.RotationSettings;

public abstract class RotationObserver extends ContentObserver {

    public final Context context;

    public RotationObserver(Handler handler, Context context) {
        super(handler);
        this.context = context.getApplicationContext();
    }

    public void register() {
        // Reports the current value before watching, and this first call passes selfChange as
        // true.
        onChange(true); // Get initial state
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        onRotationSettingChanged(selfChange, RotationSettings.isAutoRotationEnabled(context));
    }

    public abstract void onRotationSettingChanged(boolean selfChange, boolean enabled);
}
