package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.ThemeLikeManager;

/**
 * Takes <package>.ACTION_APPLY_THEME: records the theme (EXTRA_THEME_PKG) as the applied one and
 * answers <package>_THEME_APPLY_FINISH_ACTION, which closes the apply screen.
 */
public class ThemeApplyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing EXTRA_THEME_PKG is passed on as null.
        ThemeLikeManager.setThemePackageName(context, intent.getStringExtra("EXTRA_THEME_PKG"));
        ThemeLikeManager.setPrefHadChangeTheme(context);
        // The finish broadcast is limited to this package, so only this app's receivers hear it.
        context.sendBroadcast(new Intent(context.getPackageName() + "_THEME_APPLY_FINISH_ACTION").setPackage(context.getPackageName()));
    }
}
