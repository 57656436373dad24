package adconfig;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The ad configuration's placement ids, and the app files it names.
 */
public final class FileHelper {
    /**
     * AdStats.applyConfig clears this list and refills it with each configuration's placement ids.
     */
    public static final ArrayList placementIds = new ArrayList();

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
