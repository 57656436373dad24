/*
 * Posted runnable that dispatches, by kind, to one of three deferred actions and casts its target
 * to the class that action needs.
 */
package com.p.launcher;

import android.view.View;

/** Kind 0 strips the workspace's empty pages, kind 1 checks for a long press, kind 2 shows the keyboard for an edit text. */
final class DeferredRunnable implements Runnable {
    public final int kind;
    final Object target;

    public DeferredRunnable(Object target, int kind) {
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
                // The long press fires only while the view is still attached, its window has focus
                // and no long press has been handled yet. If a listener is set, it replaces
                // performLongClick.
                if (checkLongPressHelper.mView.getParent() != null && checkLongPressHelper.mView.hasWindowFocus() && !checkLongPressHelper.mHasPerformedLongPress && (checkLongPressHelper.mListener != null ? checkLongPressHelper.mListener.onLongClick(checkLongPressHelper.mView) : checkLongPressHelper.mView.performLongClick())) {
                    // Only a consumed long press clears the pressed state and sets
                    // mHasPerformedLongPress, so a later run will not fire it again.
                    checkLongPressHelper.mView.setPressed(false);
                    checkLongPressHelper.mHasPerformedLongPress = true;
                    return;
                }
                return;
            default:
                ExtendedEditText.showKeyboard((ExtendedEditText) this.target);
                // The keyboard is requested first, and only then is onKeyboardShown called on the
                // same edit text.
                ExtendedEditText extendedText = (ExtendedEditText) this.target;
                ExtendedEditText.onKeyboardShown(extendedText);
                return;
        }
    }
}
