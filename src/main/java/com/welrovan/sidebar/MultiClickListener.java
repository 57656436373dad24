/*
 * Dispatches clicks for four unrelated screens by type, with owner and data cast per branch. Type
 * 0 saves an eye-protection end time chosen in a MaterialTimePicker. Type 1 opens the Intent held
 * in data from an OSCalendarView after checking calendar permission. Type 2 handles a favorites
 * cell by either opening the app picker or launching the favorite. Any other value opens a store
 * page from MainActivity and dismisses a dialog. Launch failures are swallowed, so a missing
 * target fails silently.
 */
package com.welrovan.sidebar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.view.OSCalendarView;
import com.liblauncher.compat.ComponentKey;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import rounded.corners.roundcorner.MainActivity;

import favorites.FavoriteItem;
import favorites.FavoriteViewHolder;
import favorites.FavoritesAdapter;
import app.prefs.PrefsAccess;
import users.UserUtils;
import windowutil.WindowUtils;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object owner;

    public MultiClickListener(int type, Object owner, Object data) {
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The "00" pattern pads each part to two digits, so 7 hours 5 minutes becomes
                // "07:05".
                NumberFormat format = new DecimalFormat("00");
                MaterialTimePicker picker = (MaterialTimePicker) this.data;
                int hour = picker.getHour();
                int minute = picker.getMinute();
                String time = format.format(hour) + ":" + format.format(minute);
                EyeProtectionActivity activity = (EyeProtectionActivity) this.owner;
                // commit() writes synchronously, so the second refreshSchedule call runs after the
                // new end time is stored.
                activity.refreshSchedule();
                activity.endTimeText.setText(time);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_protection_end_time", time).commit();
                activity.refreshSchedule();
                // This only switches protection on, never off, and only when the current time
                // falls in the new window and scheduling is enabled.
                if (activity.isInScheduledTime() && activity.scheduleSwitch.isChecked()) {
                    activity.enableSwitch.setChecked(true);
                }
                break;
            case 1:
                // Without calendar permission it is requested and the click ends there; the intent
                // is only launched once access exists. Only an Activity can ask, so elsewhere the
                // calendar app opens in a new task.
                if (WindowUtils.needsRuntimePermission && ContextCompat.checkSelfPermission(((OSCalendarView) this.owner).getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    if (((OSCalendarView) this.owner).getContext() instanceof Activity) {
                        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR};
                        ActivityCompat.requestPermissions((Activity) ((OSCalendarView) this.owner).getContext(), permissions, 0);
                        break;
                    }
                    try {
                        ((OSCalendarView) this.owner).getContext().startActivity(new Intent((Intent) this.data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ignored) {

                    }
                    break;
                }

                try {
                    ((OSCalendarView) this.owner).getContext().startActivity((Intent) this.data);
                } catch (Exception ignored) {

                }
                break;
            case 2:
                FavoriteItem favoriteItem = (FavoriteItem) this.data;
                FavoriteViewHolder holder = (FavoriteViewHolder) this.owner;
                // Add and edit cells open the picker instead of launching anything.
                if (favoriteItem.isAdd || favoriteItem.isEdit) {
                    ArrayList<ComponentKey> keys = new ArrayList<>();

                    // Collects the existing favorites as keys for the current user so the picker
                    // receives them; cells with no componentName are skipped.
                    for (int i = 0; i < holder.adapter.items.size(); ++i) {
                        ComponentName componentName = ((FavoriteItem) holder.adapter.items.get(i)).componentName;
                        if (componentName != null) {
                            keys.add(new ComponentKey(componentName, UserUtils.currentUser()));
                        }
                    }
                    FavoritesAdapter adapter = holder.adapter;
                    // Hidden apps are read from pref_hide_apps, defaulting to an empty string, and
                    // passed to the picker as is.
                    String hiddenApps = PrefsAccess.getInstance(adapter.context).getString(PrefsAccess.getPrefsName(adapter.context), "pref_hide_apps", "");
                    // The adapter's context must be an Activity, since the picker is started for a
                    // result from it.
                    ChoseAppsActivity.startForResult((Activity) adapter.context, keys, hiddenApps, "Select favorites", 3003, 9);
                    break;
                }

                Intent intent = favoriteItem.intent;
                // A favorite with no intent does nothing.
                if (intent != null) {
                    try {
                        holder.adapter.context.startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
                break;
            default:
                // Opens a store listing with ACTION_VIEW; if no app can show it, the exception is
                // dropped and the dialog still closes.
                Intent storeIntent = new Intent();
                storeIntent.setAction("android.intent.action.VIEW");
                storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welrovan.notelauncher&referrer=utm_source%3Droundcorner"));

                try {
                    ((MainActivity) this.owner).startActivity(storeIntent);
                } catch (Exception ignored) {

                }

                // data may be null, in which case there is nothing to dismiss.
                AlertDialog dialog = (AlertDialog) this.data;
                if (dialog != null) {
                    dialog.dismiss();
                }

                break;
        }
    }
}
