package common;

import android.content.DialogInterface;

/** An OK button that just closes its dialog. */
public final class OkButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button given this listener closes the dialog.
        dialog.dismiss();
    }
}
