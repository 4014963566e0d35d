package centra.com.bhaiharjinderssrinagar;

/**
 * An audio as the online database holds it: its name and its link.
 */
public class DisplayHelper {
    private String name, link;

    public DisplayHelper() {
    }

    public DisplayHelper(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
