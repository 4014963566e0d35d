/*
 * Declares the cloud-to-device messaging permission name as a string constant.
 */
package centra.com.bhaiharjinderssrinagar;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE =
                "neha.kakkar.songs.permission.C2D_MESSAGE";
    }
}
