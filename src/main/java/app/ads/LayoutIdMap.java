package app.ads;

import com.welrovan.plauncher.R;

import java.util.HashMap;

/**
 * The native-ad templates' layout tags and their layouts.
 */
public final class LayoutIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<>();

    static {
        // Keys must equal the root view tags exactly, "_0" suffix included.
        ids.put("layout/gnt_ad_native_layout_0", R.layout.gnt_ad_native_layout);
        ids.put("layout/gnt_medium_template_view_0", R.layout.gnt_medium_template_view);
    }
}
