package com.welrovan.theme.store;

import android.os.Bundle;

import com.welrovan.plauncher.R;

/**
 * The store's mine tab: the themes and icon packs on this device, and the wallpapers kept here.
 */
public class MineTabActivity extends StorePagesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Video and live entries carry their type; the other parts of this class tell them apart
        // by it.
        addPage(R.string.mine_themes_tab_name, new MineIconPackView(this, null, 0));
        addPage(R.string.mine_wallpapers_tab_name, new MineWallpaperView(this, null, 0));
        showPages();
    }
}
