package cafe.tilde.winter.custom_login.util;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/**
 * The four characters that end a marked server's MOTD: "§", the location code of the login
 * metadata file, "§", then "1" when login is required or "0" when it is optional.
 */
public class LoginServerMotdSequence {
    public enum MetaFileLocation {
        /** Code a: https://<host of the server address>/.well-known/custom_login.json */
        WELL_KNOWN,
        /** Code b: the player is asked for the file's URL. */
        ASK_FOR_FILE
    }

    private final String sequence;

    public LoginServerMotdSequence(String sequence) {
        this.sequence = sequence;
    }

    /** Whether the MOTD ends in "§0" or "§1"; one shorter than the four-character marker has none. */
    public static boolean endsInMarker(String motd) {
        return motd.length() >= 4 && (motd.endsWith("§0") || motd.endsWith("§1"));
    }

    public boolean isLoginRequired() {
        return this.sequence.charAt(3) == '1';
    }

    /** Null for a location code that is not known. */
    public MetaFileLocation getMetaFileLocation() {
        return switch (this.sequence.charAt(1)) {
            case 'a' -> MetaFileLocation.WELL_KNOWN;
            case 'b' -> MetaFileLocation.ASK_FOR_FILE;
            default -> null;
        };
    }

    /** The metadata file's URL for a server address, or null when the location has none. */
    public URL getMetaFileURL(String address) {
        if (this.getMetaFileLocation() != MetaFileLocation.WELL_KNOWN) {
            return null;
        }
        try {
            return new URL("https", URI.create("//" + address).getHost(), "/.well-known/custom_login.json");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
