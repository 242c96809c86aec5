/*
 * Turns raw device angles from OrientationEventListener into one of four ActivityInfo screen
 * orientations. It calls the subclass's onOrientationModeChanged only when the mode actually
 * changes. The stored mode starts at the given default. Readings arrive only after
 * setListening(true).
 */
package app.model;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public abstract class OrientationWatcher {

    /**
     * Current orientation as an ActivityInfo screen orientation value: portrait, landscape,
     * reverse landscape or reverse portrait.
     */
    public int orientation;

    public final OrientationEventListener listener;

    public OrientationWatcher(Context context, int defaultOrientation) {
        orientation = defaultOrientation;
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Skips readings taken while the device lies flat or the angle cannot be found.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles below 15 or above 345 count as portrait. Inside 15 to 345, only the three
                // 30-degree bands switch mode. Readings between them leave the mode unchanged,
                // which stops flicker near a boundary. For example, 90 gives reverse landscape,
                // 270 gives landscape, 350 gives portrait and 130 changes nothing.
                if (orientation <= 345 && orientation >= 15) {
                    if (orientation > 75 && orientation < 105) { // within 30 degree is reverse landscape
                        if (OrientationWatcher.this.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            OrientationWatcher.this.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            onOrientationModeChanged(OrientationWatcher.this.orientation);
                        }
                    } else if (orientation > 165 && orientation < 195) { // within 30 degree is reverse portrait
                        if (OrientationWatcher.this.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            OrientationWatcher.this.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                            onOrientationModeChanged(OrientationWatcher.this.orientation);
                        }
                    } else if (orientation > 255 && orientation < 285 && OrientationWatcher.this.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // within 30 degree is landscape
                        OrientationWatcher.this.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        onOrientationModeChanged(OrientationWatcher.this.orientation);
                    }
                } else if (OrientationWatcher.this.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // within 30 degree is portrait
                    OrientationWatcher.this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    onOrientationModeChanged(OrientationWatcher.this.orientation);
                }
            }
        };
    }

    /**
     * Changes the stored mode without calling onOrientationModeChanged, so the next reading in a
     * different band triggers the callback.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public OrientationWatcher setListening(boolean listen) {
        if (listen) {
            listener.enable();
        } else {
            listener.disable();
        }
        return this;
    }

    /**
     * @param orientation new orientation of device
     */
    public abstract void onOrientationModeChanged(int orientation);
}
