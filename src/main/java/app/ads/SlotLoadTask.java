/*
 * Runnable that defers a slot's load, used after a dismissal: mode 0 swallows any exception thrown
 * by load, and other modes let it propagate.
 */
package app.ads;

import android.content.Context;

public final class SlotLoadTask implements Runnable {

    public final int mode;
    public final BaseAdBean slot;
    public final Context context;

    public SlotLoadTask(BaseAdBean slot, Context context, int mode) {
        this.mode = mode;
        this.slot = slot;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    slot.load(context);
                } catch (Exception ignored) {
                }
                break;
            default:
                slot.load(context);
                break;
        }
    }
}
