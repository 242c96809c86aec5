package app.network;

import java.util.List;

/**
 * A feed's answer: the funny feed lists items, the girls feed plain urls.
 */
public class VideoResponse {
    public List<VideoItem> items;
    public List<String> urls;

    public List<VideoItem> getItems() {
        return items;
    }

    public List<String> getUrls() {
        return urls;
    }
}
