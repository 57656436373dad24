package com.p.launcher;

import android.view.View;

final class Workspace$39 implements Runnable {
    public final int kind;
    final Object target;

    public Workspace$39(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Workspace.runDeferredUpdate((Workspace) this.target);
                return;
            case 1:
                CheckLongPressHelper checkLongPressHelper = (CheckLongPressHelper) this.target;
                if (checkLongPressHelper.mView.getParent() != null && checkLongPressHelper.mView.hasWindowFocus() && !checkLongPressHelper.mHasPerformedLongPress && (checkLongPressHelper.mListener != null ? checkLongPressHelper.mListener.onLongClick(checkLongPressHelper.mView) : checkLongPressHelper.mView.performLongClick())) {
                    checkLongPressHelper.mView.setPressed(false);
                    checkLongPressHelper.mHasPerformedLongPress = true;
                    return;
                }
                return;
            default:
                ExtendedEditText.showKeyboard((ExtendedEditText) this.target);
                ExtendedEditText extendedText = (ExtendedEditText) this.target;
                ExtendedEditText.onKeyboardShown(extendedText);
                return;
        }
    }
}
