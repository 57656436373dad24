package com.p.launcher.badge;

/** The notifications of all the apps in a folder. */
public class FolderBadgeInfo extends BadgeInfo {

    /**
     * The keys are a union: a key present in two apps' infos counts once, and a null info adds
     * nothing.
     */
    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo != null) {
            mNotificationKeys.addAll(badgeInfo.mNotificationKeys);
        }
    }
}
