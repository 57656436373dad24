/*
 * Forwards notification events from the system listener service to the PopupDataProvider the
 * launcher registers, on the main thread. The connected service instance is kept statically so
 * that setProvider can replay the currently active notifications into a newly set provider; events
 * that arrive while no provider is set are dropped.
 */
package com.p.launcher.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.p.launcher.popup.PopupDataProvider;

/** Hands the posted and removed notifications to the running launcher's badges. */
public class NotificationListener extends NotificationListenerService {
    private static PopupDataProvider sProvider;
    private static NotificationListener sConnected;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /** Set by the launcher when it starts (null when it goes); takes the notifications shown now. */
    public static void setProvider(PopupDataProvider provider) {
        sProvider = provider;
        if (sConnected != null) {
            sConnected.onListenerConnected();
        }
    }

    @Override
    public void onListenerConnected() {
        sConnected = this;
        // A null array means nothing is replayed.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                onNotificationPosted(sbn);
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        sConnected = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Posting to the main looper keeps provider access on one thread; sProvider is read when
        // the task runs, not when the event arrives.
        mUiHandler.post(() -> {
            if (sProvider != null) {
                sProvider.onNotificationPosted(sbn.getPackageName(), sbn.getKey());
            }
        });
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        mUiHandler.post(() -> {
            if (sProvider != null) {
                sProvider.onNotificationRemoved(sbn.getPackageName(), sbn.getKey());
            }
        });
    }
}
