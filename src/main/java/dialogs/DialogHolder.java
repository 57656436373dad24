package dialogs;

import android.app.Dialog;

/** Holds a shown dialog so that a posted task can close it later. */
public final class DialogHolder {
    /**
     * One holder per dialog. The reference never changes.
     */
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
