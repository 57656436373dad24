/*
 * Click listener shared by the workspace and the hidden apps screen, with its action picked by
 * kind. For kind 0 it starts the prime activity from the workspace's launcher. For other kinds it
 * shows a rounded Material dialog on the hidden apps activity, and that dialog's positive button
 * hands control to SetupSuccessClickListener.
 */
package com.p.launcher;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.p.ad.billing.PrimeActivity;

/** Kind 0: the launcher's prime button opens the prime screen; kind 1: the hidden apps' tip offers the gesture setup. */
final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both a View and an Activity implement it; each branch
     * casts it to the class it needs.
     */
    final KeyEvent.Callback target;

    public ButtonClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                PrimeActivity.startPrimeActivityNew(((Workspace) this.target).mLauncher);
                return;
            default:
                HideAppsShowActivity _this = (HideAppsShowActivity) this.target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(_this, R.style.LibTheme_MD_Dialog);
                // The positive listener reads this object's target back to reach the activity. The
                // negative button has no listener, so it only closes the dialog.
                builder.setTitle(R.string.hide_app_tip_title).setMessage(R.string.hide_app_tip_content).setPositiveButton(R.string.yes, new SetupSuccessClickListener(this)).setNegativeButton(R.string.cancel, null);
                Drawable background = builder.getBackground();
                // Corner rounding is applied only when the builder's background is a
                // MaterialShapeDrawable; otherwise the default shape stays.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(_this.getResources().getDimension(R.dimen.card_round_corner));
                }
                builder.show();
                return;
        }
    }
}
