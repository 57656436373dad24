package e7;

import java.util.Locale;

import okhttp3.internal.Util;

/**
 * Runnable implementation which always sets its thread name.
 */
public abstract class NamedRunnable implements Runnable {
    public final String name;

    public NamedRunnable(String format, Object... args) {
        // Touches the utility class so that it is initialized first.
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        // Locale.US keeps the formatted name the same whatever the device locale.
        name = String.format(Locale.US, format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        // The name holds only while execute runs; finally restores the previous name even if
        // execute throws.
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
