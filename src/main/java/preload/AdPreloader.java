package preload;

import android.content.Context;

import app.ads.AdStats;
import app.ads.BaseAdBean;
import app.ads.SlotLoadTask;

/**
 * Loads every ad slot of the manager on the main thread, so that the next ad is ready.
 */
public final class AdPreloader {
    public static void preload(Context context) {
        for (BaseAdBean slot : AdStats.getInstance(context).slots) {
            // The application context is passed so the queued tasks do not hold on to a
            // short-lived caller such as an Activity.
            AdStats.handler.post(new SlotLoadTask(slot, context.getApplicationContext(), 0));
        }
    }
}
