/*
 * Holds one video's name, link, duration and liked flag as strings; with only getters and the
 * default constructor, the fields get values only by reflection.
 */
package centra.com.bhaiharjinderssrinagar;

/**
 * A video as the online database holds it.
 */
public class VideoClass {
    private String videoName, videoLink, duration, isLiked;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getDuration() {
        return duration;
    }

    public String getIsLiked() {
        return isLiked;
    }
}
