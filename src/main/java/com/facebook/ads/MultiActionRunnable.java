/*
 * Runs one of several unrelated actions against the target object, chosen by the integer kind
 * fixed at construction. Among its kinds it rebuilds a media view, flags a theme screen's delay as
 * elapsed, closes a category screen's progress dialog, repaints a ripple view, drains an event
 * queue, steps an annular progress animation, or drives billing setup.
 */
package com.facebook.ads;

import android.app.Dialog;

import app.billing.BillingManager;
import com.bumptech.glide.m_2;
import com.example.application.usetime.View.AnnularView;
import com.example.search.view.RippleView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import queue.EventQueueConsumer;
import queue.QueuedEvent;
import util.AppUtils;

import java.util.ArrayList;

/**
 * Runnable whose action is chosen by kind. Each case casts target to its own type, so a mismatched
 * kind and target throws ClassCastException.
 */
public final class MultiActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 6 falls to the billing branch.
     */
    public final int kind;
    public final Object target;

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MediaView mediaView = (MediaView) obj;
                // The old views and component API are dropped first, so the freshly loaded media
                // view API is attached to an empty view and then initialized with the constructor
                // parameters kept on that view.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                        .createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 1:
                ((ThemeApplyActivity) obj).delayElapsed = true;
                return;
            case 2:
                ThemeEachCategoryActivity themeEachCategoryActivity = (ThemeEachCategoryActivity) obj;
                Dialog dialog = themeEachCategoryActivity.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ArrayList arrayList = themeEachCategoryActivity.themes;
                // A null list shows no toast; only a list that exists and holds no themes does.
                if (arrayList != null && arrayList.size() <= 0) {
                    AppUtils.makeToast(themeEachCategoryActivity, 0, "Time out, please check later").show();
                }
                return;
            case 3:
                ((WallpaperSetActivity) obj).getClass();
                return;
            case 4:
                ((RippleView) obj).invalidate();
                return;
            case 5:
                EventQueueConsumer eventQueueConsumer = (EventQueueConsumer) obj;
                eventQueueConsumer.getClass();
                // The loop has no exit: each pass takes the next event from the queue and consumes
                // it, and an interruption only restores the thread's interrupt flag before the
                // next pass.
                while (true) {
                    try {
                        eventQueueConsumer.consume((QueuedEvent) eventQueueConsumer.queue.remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 6:
                AnnularView annularView = (AnnularView) obj;
                // Each step sends message 16 to the handler and records the step as progress,
                // stopping early once animating turns false. Past seven eighths of the range each
                // frame waits one millisecond longer: with maxProgress 80, steps 71 to 80 each add
                // 1 ms.
                for (int step = 1; step <= annularView.maxProgress; step++) {
                    annularView.handler.sendEmptyMessage(16);
                    if (annularView.animating) {
                        annularView.progress = step;
                        try {
                            Thread.sleep(annularView.frameDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (step > (annularView.maxProgress * 7) / 8) {
                            annularView.frameDelay++;
                        }
                    } else {
                        return;
                    }
                }
                return;
            default:
                // Reports setup finished to the callback first, then runs the follow-up task at
                // once if the client is ready, or hands it to startConnection otherwise.
                BillingManager billingManager = (BillingManager) obj;
                billingManager.callback.onBillingClientSetupFinished();
                m_2 task = new m_2(billingManager, 10);
                if (billingManager.isReady) {
                    task.run();
                    return;
                } else {
                    billingManager.startConnection(task);
                    return;
                }
        }
    }
}
