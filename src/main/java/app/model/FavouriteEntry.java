/*
 * Plain mutable holder for one favourite video's strings, with getters and setters and no checks;
 * any field not set stays null.
 */
package app.model;

public class FavouriteEntry {

    /**
     * FavouriteFragment fills only id, thumbnailUrl, videoUrl, iconUrl and body, so callToAction
     * and headline stay null there.
     */
    public String id, thumbnailUrl, videoUrl, iconUrl, body, callToAction, headline;

    public String getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPosition(int position) {

    }

}
