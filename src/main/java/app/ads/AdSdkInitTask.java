package app.ads;

import android.app.Application;

import androidx.appcompat.app.AppTaskRunnable;


import adconfig.FileHelper;
import tasks.TaskExecutor;

import java.util.ArrayList;

/**
 * Hands SDK start-up to TaskExecutor as an AppTaskRunnable in mode 1, bound to the application.
 */
public final class AdSdkInitTask implements Runnable {

    @Override
    public final void run() {
        final Application application = AdStats.application;
        ArrayList placementIds = FileHelper.placementIds;
        TaskExecutor.execute(new AppTaskRunnable(application, 1));
    }
}
