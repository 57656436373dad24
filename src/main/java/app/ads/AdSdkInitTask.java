/*
 * Runnable that passes an AppTaskRunnable, built with mode 1 on the shared AdStats application, to
 * TaskExecutor.
 */
package app.ads;

import android.app.Application;

import androidx.appcompat.app.AppTaskRunnable;


import tasks.TaskExecutor;

public final class AdSdkInitTask implements Runnable {

    @Override
    public final void run() {
        final Application application = AdStats.application;
        TaskExecutor.execute(new AppTaskRunnable(application, 1));
    }
}
