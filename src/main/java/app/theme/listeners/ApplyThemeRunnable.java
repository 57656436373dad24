/*
 * Applies the theme at a list position inside a MineIconPackView and then refreshes the view. When
 * the view knows its applied package and the chosen item differs, the choice is saved through
 * ThemeLikeManager and announced with an ACTION_APPLY_THEME broadcast limited to this app's own
 * package. The applied flag then moves from the old item to the new one. The dialog is dismissed
 * and update() called whether or not the try block threw.
 */
package app.theme.listeners;

import android.app.Dialog;
import android.content.Intent;

import com.welrovan.theme.store.MineIconPackView;

import model.ThemeItem;
import common.ArgumentUtils;

public final class ApplyThemeRunnable implements Runnable {
    public final int position;
    public final MineIconPackView view;

    public ApplyThemeRunnable(MineIconPackView mineIconPackView, int i) {
        this.view = mineIconPackView;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MineIconPackView mineIconPackView = this.view;
        // position must be a valid index into themeItems, because this lookup sits outside the try
        // block.
        ThemeItem themeItem = (ThemeItem) mineIconPackView.themeItems.get(this.position);
        try {
            // With no applied package, the event is logged and nothing is applied; only the
            // dismiss and refresh steps at the end run.
            if (mineIconPackView.applyThemePkg == null) {
                ArgumentUtils.logEvent(mineIconPackView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
            }
            String str = mineIconPackView.applyThemePkg;
            if (str != null) {
                // Choosing the theme that is already applied skips saving and broadcasting but
                // still runs the flag updates below.
                if (!str.equals(themeItem.packageName)) {
                    com.welrovan.theme.ThemeLikeManager.setThemePackageName(mineIconPackView.getContext(), themeItem.packageName);
                    com.welrovan.theme.ThemeLikeManager.setPrefHadChangeTheme(mineIconPackView.getContext());
                    String str2 = themeItem.name;
                    Intent intent = new Intent(mineIconPackView.context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", str2);
                    intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                    intent.setPackage(mineIconPackView.context.getPackageName());
                    mineIconPackView.context.sendBroadcast(intent);
                }
                // themePositions maps a package name to its index in themeItems; a package missing
                // from the map leaves no old flag to clear.
                if (mineIconPackView.themePositions.get(mineIconPackView.applyThemePkg) != null) {
                    int intValue = ((Integer) mineIconPackView.themePositions.get(mineIconPackView.applyThemePkg)).intValue();
                    ((ThemeItem) mineIconPackView.themeItems.get(intValue)).applied = false;
                }
                mineIconPackView.applyThemePkg = themeItem.packageName;
                themeItem.applied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ArgumentUtils.logEvent(mineIconPackView.context, "ThemeStore", "applyTheme_run_ex");
        }
        Dialog dialog = mineIconPackView.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        mineIconPackView.update();
    }
}
