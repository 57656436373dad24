/*
 * Routes a click by type to one of three targets: 0 opens the eye-protection start-time picker, 1
 * forwards to LiuDigtalClock.handleClick, and any other value forwards to
 * FolderPagedView.handleClick. The target is held as a KeyEvent.Callback, which both activities
 * and views implement, and is cast per branch.
 */
package com.welrovan.sidebar;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.p.launcher.folder.FolderPagedView;
import com.weather.widget.LiuDigtalClock;

import app.sidebar.click.ConfigClickListener;
import compat.DeviceCompat;
import settings.SidebarPrefs;
import windowutil.WindowUtils;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public ViewClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                EyeProtectionActivity activity = (EyeProtectionActivity) target;
                // The permission checks come first, and each ends the click with a dialog. On the
                // brand named here, a version above 8 or the special-permission flag combined with
                // a missing popup permission shows one dialog; otherwise the flag without overlay
                // permission shows the overlay dialog.
                if (TextUtils.equals("Xiaomi", Build.BRAND) && (DeviceCompat.getMiuiVersion() > 8 || DeviceCompat.isSpecialPermission) && !DeviceCompat.isPopupPermissionGranted(activity)) {
                    activity.showXiaomiPermissionDialog();
                } else if (DeviceCompat.isSpecialPermission && !WindowUtils.canDrawOverlays(activity)) {
                    activity.showOverlayPermissionDialog();
                } else {
                    // The stored start time must be "H:M"; a value without a colon or with
                    // non-numeric parts throws here.
                    String[] time = SidebarPrefs.getStartTime(activity).split(":");
                    // Integer.valueOf accepts "7" or "07", so a stored "7:30" opens the picker at
                    // 07:30.
                    int hour = Integer.valueOf(time[0]);
                    int minute = Integer.valueOf(time[1]);
                    MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
                    // Opens as a 24-hour dial seeded with the saved start time.
                    builder.setHour(hour).setMinute(minute).setTimeFormat(TimeFormat.CLOCK_24H).setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK);
                    MaterialTimePicker timePickerDialog = builder.build();
                    // Only the positive button gets a listener, so cancelling leaves the stored
                    // time unchanged.
                    timePickerDialog.addOnPositiveButtonClickListener(new ConfigClickListener(1, activity, timePickerDialog));
                    // Shown as a fragment tagged time_set through the activity's support fragment
                    // manager.
                    timePickerDialog.show(activity.getSupportFragmentManager(), "time_set");
                }
                break;
            case 1:
                LiuDigtalClock.handleClick((LiuDigtalClock) target, view);
                break;
            default:
                FolderPagedView.handleClick((FolderPagedView) target);
                break;
        }
    }
}
