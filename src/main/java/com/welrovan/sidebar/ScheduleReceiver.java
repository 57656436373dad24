package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import settings.SidebarPrefs;

/**
 * The eye-protection schedule's alarms (EyeProtectionActivity.setAlarms): at the start time the
 * tint is switched on, at the end time off, and the alarm is set for the next day.
 */
public final class ScheduleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SidebarPrefs.isScheduleEnabled(context)) {
            SidebarPrefs.setProtectionEnabled(context, intent.getBooleanExtra("start", false));
            EyeProtectionActivity.applyFilter(context);
            EyeProtectionActivity.setAlarms(context);
        }
    }
}
