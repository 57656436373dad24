/*
 * Handler bound to a caller-supplied looper, so posted runnables run on that looper's thread.
 */
package app.prefs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PrefsWorkerHandler extends Handler {

    public PrefsWorkerHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
