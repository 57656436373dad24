/*
 * Slot that queues an AdConfigRefreshTask and copies FileHelper's placement ids into preloaded. It
 * reports ready only when that list is non-empty and loadedCount is positive, and getAd always
 * returns null.
 */
package app.ads;

import android.content.Context;

import androidx.profileinstaller.AdConfigRefreshTask;

import adconfig.FileHelper;
import tasks.TaskExecutor;

import java.util.ArrayList;

public final class BufferedAdSlot extends BaseAdBean {

    /**
     * Nothing in this class increases this count, so isReady stays false until other code does.
     */
    public int loadedCount = 0;

    public final ArrayList preloaded = new ArrayList();

    public final boolean isReady() {
        if (preloaded.size() > 0 && loadedCount > 0) {
            return true;
        }
        return false;
    }

    public final Object getAd() {
        toString();
        return null;
    }

    public final void load(Context context) {
        toString();
        preloaded.clear();
        // Any exception from queuing or copying is printed, and preloaded is left cleared or only
        // partly filled.
        try {
            TaskExecutor.execute(new AdConfigRefreshTask(context, 2));
            preloaded.addAll(FileHelper.placementIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
