/*
 * Handles the two entries of a theme-pack dialog: entry 0 applies the pack at position, and entry
 * 1 uninstalls packageName through DimenUtils.uninstallApp.
 */
package app.theme.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welrovan.theme.store.MineIconPackView;

import dimen.DimenUtils;

public final class MineIconPackClickListener implements DialogInterface.OnClickListener {
    public final String packageName;
    public final int position;
    public final MineIconPackView view;

    public MineIconPackClickListener(MineIconPackView mineIconPackView, int i, String str) {
        this.view = mineIconPackView;
        this.position = i;
        this.packageName = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MineIconPackView mineIconPackView = this.view;
        if (i == 0) {
            mineIconPackView.applyTheme(this.position);
        } else if (i == 1) {
            String str = this.packageName;
            if (TextUtils.equals(mineIconPackView.applyThemePkg, str)) {
                mineIconPackView.applyTheme(0);
            }
            DimenUtils.uninstallApp(mineIconPackView.context, str);
        }
    }
}
