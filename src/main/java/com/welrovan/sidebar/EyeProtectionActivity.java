package com.welrovan.sidebar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.plauncher.R;

import java.util.Calendar;

import colorpicker.ColorPickerDialog;
import compat.DeviceCompat;
import overlay.OverlayPermissionHelper;
import settings.SidebarPrefs;
import windowutil.WindowUtils;

/**
 * Eye protection: tints the screen with a warm colour while on, and can switch itself on when the
 * day's schedule (start and end time) begins. Drawing over other apps needs the overlay permission.
 */
public class EyeProtectionActivity extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ColorPickerDialog.OnColorSelectedListener {
    public static int sState;
    /** The tint over other apps, from Android 8 on. */
    public static ScreenFilter overlayController;
    /** The tint as a system alert window, before Android 8. */
    public static ScreenFilter filterController;
    public static final boolean useOverlay = Build.VERSION.SDK_INT >= 26;
    public boolean protectionEnabled;
    public CompoundButton enableSwitch;
    public CompoundButton scheduleSwitch;
    public View scheduleItem;
    public View startTimeItem;
    public View endTimeItem;
    public View colorItem;
    public TextView startTimeView;
    public TextView endTimeText;
    public int startMinutes;
    public int endMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protection_activity);
        enableSwitch = findViewById(R.id.protection_switch);
        scheduleSwitch = findViewById(R.id.schedule_switch);
        scheduleItem = findViewById(R.id.schedule_item);
        startTimeItem = findViewById(R.id.start_time_item);
        endTimeItem = findViewById(R.id.end_time_item);
        colorItem = findViewById(R.id.color_item);
        startTimeView = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        protectionEnabled = SidebarPrefs.isProtectionEnabled(this);
        enableSwitch.setChecked(protectionEnabled);
        scheduleSwitch.setChecked(SidebarPrefs.isScheduleEnabled(this));
        startTimeView.setText(SidebarPrefs.getStartTime(this));
        endTimeText.setText(SidebarPrefs.getEndTime(this));
        setItemsEnabled(protectionEnabled);
        refreshSchedule();
        enableSwitch.setOnCheckedChangeListener(this);
        scheduleSwitch.setOnCheckedChangeListener(this);
        startTimeItem.setOnClickListener(new ViewClickListener(this, 0));
        endTimeItem.setOnClickListener(this);
        colorItem.setOnClickListener(this);
        // protection is on, but its tint can no longer be drawn over other apps
        if (protectionEnabled && !WindowUtils.canDrawOverlays(this)) {
            new OverlayPermissionHelper(this).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the permission screen, or after an alarm of the schedule
        enableSwitch.setChecked(SidebarPrefs.isProtectionEnabled(this));
        applyFilter(this);
    }

    /** Reads the schedule's start and end ("HH:mm") as minutes of the day, and sets their alarms again. */
    public void refreshSchedule() {
        startMinutes = toMinutes(SidebarPrefs.getStartTime(this));
        endMinutes = toMinutes(SidebarPrefs.getEndTime(this));
        setAlarms(this);
    }

    /**
     * While the schedule is on, an alarm at the next start time turns protection on and one at the
     * next end time turns it off (ScheduleReceiver), also while this screen is closed.
     */
    public static void setAlarms(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        String[] times = {SidebarPrefs.getEndTime(context), SidebarPrefs.getStartTime(context)};
        for (int start = 0; start < 2; start++) {
            PendingIntent alarm = PendingIntent.getBroadcast(context, start, new Intent(context, ScheduleReceiver.class)
                    .putExtra("start", start == 1), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarms.cancel(alarm);
            if (SidebarPrefs.isScheduleEnabled(context)) {
                Calendar at = Calendar.getInstance();
                int minutes = toMinutes(times[start]);
                at.set(Calendar.HOUR_OF_DAY, minutes / 60);
                at.set(Calendar.MINUTE, minutes % 60);
                at.set(Calendar.SECOND, 0);
                at.set(Calendar.MILLISECOND, 0);
                if (at.getTimeInMillis() <= System.currentTimeMillis()) {
                    at.add(Calendar.DATE, 1);
                }
                // a window (a minute; Android 12 widens it to ten) needs no exact-alarm permission
                alarms.setWindow(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), 60000, alarm);
            }
        }
    }

    public static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Whether now lies in the schedule; a schedule that ends before it starts runs over midnight. */
    public boolean isInScheduledTime() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (startMinutes <= endMinutes) {
            return minutes >= startMinutes && minutes < endMinutes;
        }
        return minutes >= startMinutes || minutes < endMinutes;
    }

    public void setItemsEnabled(boolean enabled) {
        enabled |= scheduleSwitch.isChecked();
        scheduleSwitch.setEnabled(enabled);
        scheduleItem.setEnabled(enabled);
        startTimeItem.setEnabled(enabled);
        endTimeItem.setEnabled(enabled);
        colorItem.setEnabled(enabled);
    }

    /** Shows the tint while protection is on and may be drawn over other apps, else takes it away. */
    public static void applyFilter(Context context) {
        if (overlayController == null) {
            overlayController = new ScreenFilter(context.getApplicationContext(), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            filterController = new ScreenFilter(context.getApplicationContext(), WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        ScreenFilter filter = useOverlay ? overlayController : filterController;
        if (SidebarPrefs.isProtectionEnabled(context) && WindowUtils.canDrawOverlays(context)) {
            filter.show(SidebarPrefs.getProtectionColor(context));
        } else {
            filter.hide();
        }
    }

    /** Shows the dialog for the permission that the tint lacks; false when nothing is lacking. */
    public boolean askPermission() {
        if (TextUtils.equals("Xiaomi", Build.BRAND) && (DeviceCompat.getMiuiVersion() > 8 || DeviceCompat.isSpecialPermission)
                && !DeviceCompat.isPopupPermissionGranted(this)) {
            showXiaomiPermissionDialog();
        } else if (DeviceCompat.isSpecialPermission && !WindowUtils.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            return false;
        }
        return true;
    }

    public void showXiaomiPermissionDialog() {
        showPermissionDialog(R.string.set_popup_window_perm_on_xiaomi_text);
    }

    public void showOverlayPermissionDialog() {
        showPermissionDialog(R.string.request_draw_over_app);
    }

    /** "Got it" opens the permission screen; closing the dialog otherwise turns protection back off. */
    public void showPermissionDialog(int message) {
        boolean[] settingsOpened = new boolean[]{false};
        new MaterialAlertDialogBuilder(this).setTitle(R.string.notice).setMessage(message)
                .setPositiveButton(R.string.got_it, new OverlayPermissionListener(this, settingsOpened))
                .setOnDismissListener(new DismissListener(this, settingsOpened))
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button == scheduleSwitch) {
            SidebarPrefs.setScheduleEnabled(this, checked);
            setAlarms(this);
            setItemsEnabled(protectionEnabled);
            if (checked && isInScheduledTime()) {
                enableSwitch.setChecked(true);
            }
            return;
        }
        protectionEnabled = checked;
        SidebarPrefs.setProtectionEnabled(this, checked);
        setItemsEnabled(checked);
        if (!checked || !askPermission()) {
            applyFilter(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == colorItem) {
            ColorPickerDialog dialog = ColorPickerDialog.newInstance(getResources().getIntArray(R.array.protection_colors),
                    SidebarPrefs.getProtectionColor(this));
            dialog.listener = this;
            dialog.show(getSupportFragmentManager(), "color_set");
        } else if (!askPermission()) {
            String[] time = SidebarPrefs.getEndTime(this).split(":");
            MaterialTimePicker picker = new MaterialTimePicker.Builder().setHour(Integer.parseInt(time[0]))
                    .setMinute(Integer.parseInt(time[1])).setTimeFormat(1).setInputMode(0).build();
            picker.addOnPositiveButtonClickListener(new MultiClickListener(0, this, picker));
            picker.show(getSupportFragmentManager(), "time_set");
        }
    }

    @Override
    public void onColorSelected(int color) {
        SidebarPrefs.setProtectionColor(this, color);
        applyFilter(this);
    }
}
