package app.ads;

import android.util.SparseArray;

/**
 * The names of the native-ad templates' binding variables by id; they have none but "_all".
 */
public final class BrIdMap {
    public static final SparseArray<String> names = new SparseArray<>();

    static {
        // Id 0 is the catch-all, the same name DataBinderMapperImpl.convertBrIdToString gives.
        names.put(0, "_all");
    }
}
