package com.p.launcher;

import android.view.View;

/**
 * Kind 2: the deferred widget refresh's operator; each of its widgets still shown as a placeholder
 * is bound again now that the providers have changed.
 */
final class Workspace$31 implements Workspace$ItemOperator {
    public final int kind;
    final Workspace$DeferredWidgetRefresh target;

    public Workspace$31(Workspace$DeferredWidgetRefresh refresh, int kind) {
        this.kind = kind;
        this.target = refresh;
    }

    @Override
    public boolean evaluate(View view, ItemInfo itemInfo) {
        // Only items still shown as placeholders count: views that are not yet
        // LauncherAppWidgetHostView and whose info this refresh holds.
        if (!(view instanceof LauncherAppWidgetHostView) && Workspace$DeferredWidgetRefresh.getInfos(target).contains(itemInfo)) {
            Launcher launcher = target.this$0.mLauncher;
            // The placeholder's view is removed before the widget is bound in its place.
            launcher.removeItem(view, itemInfo, false);
            launcher.bindAppWidget((LauncherAppWidgetInfo) itemInfo);
        }
        // Always false, so every item is visited.
        return false;
    }
}
