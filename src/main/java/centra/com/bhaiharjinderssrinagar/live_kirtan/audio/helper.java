package centra.com.bhaiharjinderssrinagar.live_kirtan.audio;

import centra.com.bhaiharjinderssrinagar.DisplayHelper;

/**
 * An audio to be pushed to the online database.
 */
public class helper extends DisplayHelper {
    public helper(String name, String link) {
        super(name, link);
    }
}
