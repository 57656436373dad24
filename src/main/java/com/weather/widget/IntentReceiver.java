package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;

/**
 * The theme screens' receivers, chosen by kind; target must be of the type its kind casts to.
 */
public final class IntentReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public IntentReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kind 3 casts target to ThemeDownloadActivity and every other kind casts it to
        // ThemeEachCategoryActivity, so a target of the wrong type throws ClassCastException when
        // the broadcast arrives.
        switch (kind) {
            case 3: {
                // The theme is applied: the spinner goes and the detail screen closes.
                ThemeDownloadActivity activity = (ThemeDownloadActivity) target;
                // The dialog may never have been shown, and the screen finishes either way.
                if (activity.applyingDialog != null) {
                    activity.applyingDialog.dismiss();
                }
                activity.finish();
                return;
            }
            default: {
                // A theme was installed or removed: the category's list is read again.
                ThemeEachCategoryActivity activity = (ThemeEachCategoryActivity) target;
                activity.loadThemes();
                // The adapter is told only after the reload, so it draws the list just read.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
