/*
 * Handles the remove, edit and clock actions of a widget's quick action menu on the workspace.
 * Remove deletes the widget item through DeleteDropTarget. Edit opens the flip widget config, or
 * the free style settings for this widget id, and for any other widget starts SearchStyleActivity.
 * Clock hands the clock view to the workspace. When the menu is dismissed, the workspace blur is
 * removed unless the clock action ran.
 */
package com.p.launcher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import freestyle.FreeStyleWidgetHolder;

import com.welrovan.plauncher.R;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.setting.QuickAction;
import com.p.launcher.setting.QuickAction$onActionListener;
import com.p.launcher.setting.SearchStyleActivity;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView;

final class WidgetMenuListener implements QuickAction$onActionListener {

    /**
     * Cleared only when the clock action runs with a clock view, so onDismiss then leaves the blur
     * for that action to handle.
     */
    private boolean autoDismissBlur = true;

    final LauncherAppWidgetInfo val$item;
    final View val$child;
    /**
     * One-element array; slot 0 may be null, in which case the clock action does nothing and
     * dismissal still removes the blur.
     */
    final View[] val$samsungClockView;
    final String val$name;
    final Workspace this$0;

    public WidgetMenuListener(Workspace workspace, String name, View child, LauncherAppWidgetInfo item, View[] samsungClockView) {
        this.this$0 = workspace;
        this.val$name = name;
        this.val$child = child;
        this.val$item = item;
        this.val$samsungClockView = samsungClockView;
    }

    public final void onActionClick(int type) {
        Workspace workspace = this.this$0;
        // Action codes other than remove, edit and clock are ignored.
        if (type != QuickAction.ACTION_REMOVE) {
            if (type != QuickAction.ACTION_EDIT) {
                if (type != QuickAction.ACTION_CLOCK) {
                    return;
                }
                if (this.val$samsungClockView[0] != null) {
                    this.autoDismissBlur = false;
                    Workspace.onSamsungClockAction(workspace, this.val$samsungClockView[0]);
                }
            } else if (TextUtils.equals(this.val$name, FlipWidget.class.getName())) {
                View view = this.val$child.findViewById(R.id.flip_widget);
                if (view instanceof FlipWidgetView) {
                    ((FlipWidgetView) view).openFlipWidgetConfig();
                }
            } else if (TextUtils.equals(this.val$name, FreeStyleWidget.class.getName())) {
                View freeStyleView = this.val$child.findViewById(R.id.freestyle_view);
                if (freeStyleView instanceof FreeStyleWrapView) {
                    // The wrapped view is stored in a static holder before the settings activity
                    // starts; if the lookup finds no FreeStyleWrapView, the holder keeps its
                    // previous value.
                    FreeStyleWidgetHolder.freeStyleWidgetView = ((FreeStyleWrapView) freeStyleView).getFreeStyleWidgetView();
                }
                Launcher launcher = workspace.mLauncher;
                int appWidgetId = this.val$item.appWidgetId;
                // reading a static field makes sure the class is initialized
                int initToken = FreeStyleSettingActivity.styleVersion;
                Intent intent = new Intent(launcher, FreeStyleSettingActivity.class);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.putExtra("extra_is_create_setting", false);
                // Started for a result, so the launcher receives the outcome with the
                // REQUEST_FREE_STYLE_SETTINGS request code.
                launcher.startActivityForResult(intent, Launcher.REQUEST_FREE_STYLE_SETTINGS);
            } else {
                try {
                    Intent searchIntent = new Intent(workspace.getContext(), SearchStyleActivity.class);
                    workspace.getContext().startActivity(searchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (this.val$child != null) {
            // Removal is skipped when there is no child view.
            DeleteDropTarget.removeWorkspaceOrFolderItem(this.val$child, this.val$item, workspace.mLauncher);
        }
    }

    public final void onTypeClick(String type) {
    }

    public final void onDismiss() {
        if (this.autoDismissBlur) {
            this.this$0.mLauncher.removeBlurWorkspace();
        }
    }
}
