package app.network;

/**
 * One video of the funny feed.
 */
public class VideoItem {
    public String url;

    public String getUrl() {
        return url;
    }
}
