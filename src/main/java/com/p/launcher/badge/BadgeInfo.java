/*
 * Counts an app's notifications as a set of keys, so the same key added twice counts once. Add and
 * remove return whether the set changed.
 */
package com.p.launcher.badge;

import java.util.HashSet;

/** The notifications an app shows now, by key. */
public class BadgeInfo {
    final HashSet<String> mNotificationKeys = new HashSet<>();

    public boolean addNotificationKey(String key) {
        return mNotificationKeys.add(key);
    }

    public boolean removeNotificationKey(String key) {
        return mNotificationKeys.remove(key);
    }

    public int getNotificationCount() {
        return mNotificationKeys.size();
    }
}
