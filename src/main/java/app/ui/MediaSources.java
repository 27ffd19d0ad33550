/*
 * Holds three lists of media strings (images, videos and web content) exactly as given. Any list
 * may be null, and MediaPagerAdapter skips null lists.
 */
package app.ui;

import java.util.List;

public class MediaSources {
    private final List<String> images;
    private final List<String> videos;
    private final List<String> webViews;

    public MediaSources(List<String> images, List<String> videos, List<String> webViews) {
        this.images = images;
        this.videos = videos;
        this.webViews = webViews;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public List<String> getWebViews() {
        return webViews;
    }
}
