/*
 * Quick action listener for a widget's type choice. When the widget view's first child is a
 * BasicWidget, it saves the chosen type for that widget id and updates the view. It then dismisses
 * the menu, and dismissal removes the workspace blur.
 */
package com.p.launcher;

import android.view.View;
import android.view.ViewGroup;

import prefs.ResultWrapper;

import com.p.launcher.setting.QuickAction$onActionListener;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.WidgetConfigUtils;

final class WidgetTypeListener implements QuickAction$onActionListener {

    final Workspace this$0;
    final View val$child;

    public WidgetTypeListener(Workspace workspace, View child) {
        this.this$0 = workspace;
        this.val$child = child;
    }

    public final void onActionClick(int type) {
    }

    public final void onTypeClick(String type) {
        // The captured child must be a ViewGroup, or this cast fails.
        View view = ((ViewGroup) this.val$child).getChildAt(0);
        Workspace workspace = this.this$0;
        if (view instanceof BasicWidget) {
            // reading a static field makes sure the class is initialized
            int initToken = WidgetConfigUtils.sInitToken;
            Launcher launcher = workspace.mLauncher;
            // The type is saved first and then applied to the view, so the stored choice and the
            // shown type match.
            ResultWrapper.setWidgetType(launcher, ((BasicWidget) view).widgetId, type);
            ((BasicWidget) view).updateType(type);
        }
        // The menu is dismissed even when the child is not a BasicWidget and nothing changes.
        workspace.mQuickAction.dismiss();
    }

    public final void onDismiss() {
        this.this$0.mLauncher.removeBlurWorkspace();
    }
}
