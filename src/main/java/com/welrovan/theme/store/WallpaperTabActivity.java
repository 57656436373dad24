package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Bundle;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

/**
 * The store's wallpaper tab: categories of online wallpapers, live wallpapers and the pictures set
 * on this device. Opening it refreshes the online wallpaper list.
 */
public class WallpaperTabActivity extends StorePagesActivity {
    /** Whether an online wallpaper opens in the cropper (else in the plain setter). */
    public static boolean useCropper = true;
    /** Whether the 3D wallpaper may be offered (MultiActionClickListener2 kind 1 asks for it). */
    public static boolean wallpaper3dEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started first so the wallpaper list refreshes on its own thread while the pages are
        // built. A changed list is announced later with WALLPAPER_ONLINE_ACTION.
        startService(new Intent(this, ThemeConfigService.class).setAction(ThemeConfigService.ACTION_GET_WALLPAPER_CONFIG));
        addPage(R.string.wallpaper_categories_tab_name, new WallpaperCategoryView(this, null));
        addPage(R.string.wallpaper_live_tab_name, new LiveWallpaperView(this, null, 0));
        addPage(R.string.wallpaper_local_tab_name, new WallpaperLocalView(this, null, 0));
        // Called only after all three pages are added.
        showPages();
    }
}
