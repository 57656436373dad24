package o4;

import java.util.concurrent.Executor;

/** Hands work to an executor (OsUtil's storage migration to a background thread). */
public final class ThemeRequester {

    public static void execute(Runnable task, Executor executor) {
        // Runs on the executor's thread; this call returns without waiting.
        executor.execute(task);
    }
}
