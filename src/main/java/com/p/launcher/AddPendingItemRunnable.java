/*
 * Deferred task that asks the launcher to add a pending item at the workspace's target cell. It
 * uses the container, screen id and item span captured when it was built. When it runs, it first
 * sets the workspace's mDeferRemoveExtraEmptyScreen flag and then calls Launcher.addPendingItem.
 */
package com.p.launcher;

final class AddPendingItemRunnable implements Runnable {

    final PendingAddItemInfo val$pendingInfo;
    final long val$container;
    final long val$screenId;
    final ItemInfo val$item;
    final Workspace this$0;

    public AddPendingItemRunnable(Workspace workspace, PendingAddItemInfo pendingInfo, long container, long screenId, ItemInfo item) {
        this.this$0 = workspace;
        this.val$pendingInfo = pendingInfo;
        this.val$container = container;
        this.val$screenId = screenId;
        this.val$item = item;
    }

    public final void run() {
        Workspace workspace = this.this$0;
        workspace.mDeferRemoveExtraEmptyScreen = true;
        Launcher launcher = workspace.mLauncher;
        PendingAddItemInfo pendingInfo = this.val$pendingInfo;
        long container = this.val$container;
        long screenId = this.val$screenId;
        // The target cell is read from the workspace when run executes, not captured in the
        // constructor, so it reflects whatever mTargetCell holds at that moment.
        int[] targetCell = workspace.mTargetCell;
        ItemInfo itemInfo = this.val$item;
        launcher.addPendingItem(pendingInfo, container, screenId, targetCell, itemInfo.spanX, itemInfo.spanY);
    }
}
