package debug;

/** Log level of the ad code's debug output; 0 in release builds, where nothing is logged. */
public final class DebugLog {
    /**
     * 0 until something sets it.
     */
    public static int level;
}
