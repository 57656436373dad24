/*
 * Keeps one BadgeInfo per app package, built from the notification keys the listener reports, and
 * asks the workspace to refresh an app's badges whenever its set of keys changes. An entry is
 * created on the first posted key and dropped once its count reaches zero after a removal, so the
 * map only holds apps with at least one notification.
 */
package com.p.launcher.popup;

import android.preference.PreferenceManager;

import com.p.launcher.ItemInfo;
import com.p.launcher.Launcher;
import com.p.launcher.badge.BadgeInfo;
import com.p.launcher.util.PackageUserKey;

import java.util.Collections;
import java.util.HashMap;

/** The notification badges of the apps, kept from what the NotificationListener tells. */
public class PopupDataProvider {
    private final Launcher mLauncher;
    private final HashMap<PackageUserKey, BadgeInfo> mPackageUserToBadgeInfos = new HashMap<>();

    public PopupDataProvider(Launcher launcher) {
        mLauncher = launcher;
    }

    public void onNotificationPosted(String packageName, String key) {
        // The key is built from the package name alone, so notifications are grouped per package.
        PackageUserKey packageUserKey = new PackageUserKey(packageName);
        BadgeInfo badgeInfo = mPackageUserToBadgeInfos.get(packageUserKey);
        if (badgeInfo == null) {
            badgeInfo = new BadgeInfo();
            mPackageUserToBadgeInfos.put(packageUserKey, badgeInfo);
        }
        if (badgeInfo.addNotificationKey(key)) {
            mLauncher.getWorkspace().updateIconBadges(Collections.singleton(packageUserKey));
        }
    }

    public void onNotificationRemoved(String packageName, String key) {
        PackageUserKey packageUserKey = new PackageUserKey(packageName);
        BadgeInfo badgeInfo = mPackageUserToBadgeInfos.get(packageUserKey);
        if (badgeInfo != null && badgeInfo.removeNotificationKey(key)) {
            if (badgeInfo.getNotificationCount() == 0) {
                mPackageUserToBadgeInfos.remove(packageUserKey);
            }
            mLauncher.getWorkspace().updateIconBadges(Collections.singleton(packageUserKey));
        }
    }

    /** The badge of the app an item starts, or null; none for an app switched off in the badge list. */
    public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        PackageUserKey key = new PackageUserKey(null);
        // Null when the item does not map to a package key or its package is in the
        // pref_badge_hidden_apps set; otherwise the map lookup, which is itself null for an app
        // without notifications.
        return key.updateFromItemInfo(info) && !PreferenceManager.getDefaultSharedPreferences(mLauncher)
                .getStringSet("pref_badge_hidden_apps", Collections.emptySet()).contains(key.mPackageName) ? mPackageUserToBadgeInfos.get(key) : null;
    }

    /** Shows the badges of all the apps with notifications again. */
    public void updateAllBadges() {
        mLauncher.getWorkspace().updateIconBadges(mPackageUserToBadgeInfos.keySet());
    }
}
