package digest;

import java.security.MessageDigest;

/**
 * A message digest as the hasher pool hands it out (WidgetProvider creates them).
 */
public final class DigestWrapper {
    /**
     * A digest keeps state between update and digest calls, so it serves one user at a time.
     */
    public final MessageDigest messageDigest;

    public DigestWrapper(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
