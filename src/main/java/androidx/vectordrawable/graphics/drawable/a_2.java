package androidx.vectordrawable.graphics.drawable;

import android.app.usage.UsageStats;

/**
 * The app's calls on UsageStats members of API 29, kept in one class (not part of AndroidX).
 */
public final class a_2 {

    /**
     * Both calls need API 29 or higher and fail at run time on older devices.
     */
    public static long t(UsageStats usageStats) {
        return usageStats.getTotalTimeVisible();
    }

    public static long C(UsageStats usageStats) {
        return usageStats.getLastTimeVisible();
    }
}
