/*
 * Alarm callback that shows the folder creation preview over a cell. The constructor builds a
 * preview background from the folder preview style preference and the icon at (cellX, cellY).
 * onAlarm installs that background on the workspace, animates it into place at the cell, clears
 * the drag outlines and switches the workspace to create-folder drag mode.
 */
package com.p.launcher;

import android.text.TextUtils;
import android.view.View;

import prefs.ResultWrapper;

import com.welrovan.plauncher.R;
import com.p.launcher.folder.FolderIcon$PreviewBackground;

final class Workspace$FolderCreationAlarmListener implements OnAlarmListener {
    final CellLayout layout;
    final int cellX;
    final int cellY;
    final FolderIcon$PreviewBackground bg;
    final Workspace target;

    public Workspace$FolderCreationAlarmListener(Workspace _target, CellLayout cellLayout, int cellX , int cellY) {
        this.target = _target;
        this.bg = new FolderIcon$PreviewBackground();
        this.layout = cellLayout;
        this.cellX = cellX;
        this.cellY = cellY;
        DeviceProfile grid = _target.mLauncher.getDeviceProfile();
        // The cell must hold a BubbleTextView; otherwise the cast fails, and an empty cell gives
        // null when its size is read.
        View child = (BubbleTextView) this.layout.getChildAt(cellX, cellY);
        boolean isSquare = false;
        boolean isRound = false;
        Launcher targetContext = _target.mLauncher;
        // Falls back to the circle default string resource when the preference is unset.
        String sFolderPreviewType = ResultWrapper.getString(targetContext, R.string.folder_preview_style_circle_default, "ui_folder_preview_style");
        this.bg.setContext(targetContext);
        // "Square" sets isSquare and "round_corner" sets isRound; any other value leaves both
        // false.
        if (TextUtils.equals("Square", sFolderPreviewType)) {
            isSquare = true;
        }
        this.bg.setIsSquare(isSquare);
        if (TextUtils.equals("round_corner", sFolderPreviewType)) {
            isRound = true;
        }
        this.bg.setIsRound(isRound);
        // The background is sized from the icon's measured width and top padding.
        this.bg.setup(_target.getResources().getDisplayMetrics(), grid, (View) null, child.getMeasuredWidth(), child.getPaddingTop());
        this.bg.isClipping = false;
    }

    public void onAlarm() {
        // The background built in the constructor becomes the workspace's folder creation
        // background before it is animated.
        Workspace.setFolderCreateBg(this.target, this.bg);
        Workspace.getFolderCreateBg(this.target).animateToAccept(this.cellX, this.cellY, this.layout);
        this.layout.clearDragOutlines();
        this.target.setDragMode(Workspace.DRAG_MODE_CREATE_FOLDER);
    }
}
