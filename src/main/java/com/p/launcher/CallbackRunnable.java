/*
 * Runnable that forwards to a static runDeferredUpdate on a BubbleTextView for kind 0 or on a
 * Launcher for any other kind. The target is cast when run executes, so its class must match the
 * kind.
 */
package com.p.launcher;

import android.view.KeyEvent;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public CallbackRunnable(KeyEvent.Callback callback, int type) {
        this.kind = type;
        this.target = callback;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                BubbleTextView.runDeferredUpdate((BubbleTextView) this.target);
                return;
            default:
                Launcher.runDeferredUpdate((Launcher) this.target);
                return;
        }
    }
}
