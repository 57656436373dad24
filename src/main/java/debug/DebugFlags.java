package debug;

/** Build switches of the ad code. */
public final class DebugFlags {
    /**
     * A compile-time constant, so code behind a test of it that fails is left out of the build.
     */
    public static final boolean adsEnabled = true;
    /** Whether the screen state is checked before an app-open ad is shown. */
    public static final boolean checkScreenState = true;
}
