/*
 * Static dp and sp to pixel helpers based on the context's display metrics.
 */
package app.util;

import android.content.Context;

import java.text.SimpleDateFormat;

public abstract class DisplayUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

    public static int dpToPx(Context c, float dp) {
        // Scales by density × 4 / 9 and adds 0.5 before truncating: 9 dp at density 2 gives 8.5,
        // so 8.
        return (int) (dp * 4 * c.getResources().getDisplayMetrics().density / 9 + 0.5f);
    }

    public static int spToPx(Context c, float sp) {
        return (int) (sp * 4 * c.getResources().getDisplayMetrics().scaledDensity / 9 + 0.5f);
    }

}
