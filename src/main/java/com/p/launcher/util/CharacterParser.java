package com.p.launcher.util;

import java.util.concurrent.Executor;

/** Runs tasks away from the main thread; kind 1 gives each task a background thread of its own. */
public final class CharacterParser implements Executor {
    public final int kind;

    public CharacterParser(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // Each call starts a new thread, with no pool, so tasks may run at the same time and in
        // any order.
        Thread thread = new Thread(command, "launcher-background-" + kind);
        // The lowest priority keeps these tasks from competing with the main thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
}
