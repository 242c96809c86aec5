package app.model;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys of the video rows (one HashMap per video) and the list the player walks through.
 * SearchActivity writes TITLE, DURATION and LAST_MODIFIED where the list adapters read NAME, TIME
 * and DATE_MODIFIED; each pair shares one key so a row built by either is read by both.
 */
public class VideoConstants {
    public static final String PATH = "path";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TITLE = NAME;
    public static final String TIME = "time";
    public static final String DURATION = TIME;
    public static final String SIZE = "size";
    public static final String RESOLUTION = "resolution";
    public static final String DATE_MODIFIED = "date_modified";
    public static final String LAST_MODIFIED = DATE_MODIFIED;

    /**
     * The rows of the list a video was last played from; VideoPlayActivity's "VideoPosition"
     * indexes it.
     */
    public static ArrayList<HashMap<String, String>> videoList = new ArrayList<>();

    /**
     * Converts dp to pixels on the device's display.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
