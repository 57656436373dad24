/*
 * The chosen day is held in the static sMode, which is both the spinner position and the number of
 * days back. refresh requests that day from UsageTracker, and the result comes back through the
 * shared EventBus in ResultWrapper rather than as a return value: a WidgetProvider event means
 * usage exists, a WidgetEvent means none. Subscription lasts from onStart to onStop, so results
 * reach the screen only while it is started. Every result redraws the list, the total and the ring
 * through show.
 */
package com.example.application.usetime;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.application.usetime.View.AnnularView;
import com.p.launcher.util.OsUtil;
import com.welrovan.plauncher.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.theme.listeners.DialogActionListener;
import app.usage.AppUsageRecord;
import app.usage.UsageTracker;
import app.widget.WidgetEvent;
import app.widget.WidgetProvider;
import prefs.ResultWrapper;

/**
 * App usage statistics of one day (sMode 0: today, n: n days back): the apps by foreground time
 * with their launch counts, and a ring with the share of the day spent in apps.
 */
public class AppStatsApplicationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Being static, the chosen day outlives this screen's instances while the process lives.
     */
    public static int sMode;
    public AnnularView ring;
    public TextView totalView;
    public TextView emptyView;
    public LinearLayout listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_stats);
        ring = findViewById(R.id.usage_ring);
        totalView = findViewById(R.id.usage_total);
        emptyView = findViewById(R.id.usage_empty);
        listView = findViewById(R.id.usage_list);
        ArrayList<String> days = new ArrayList<>();
        days.add(getString(R.string.usage_today));
        days.add(getString(R.string.usage_yesterday));
        // Modes 2 to 6 add five dated entries, so the seven positions match days back. For
        // example, mode 3 shows the date 3 × 86,400,000 ms before now.
        for (int mode = 2; mode < 7; mode++) {
            days.add(DateUtils.formatDateTime(this, System.currentTimeMillis() - mode * DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        }
        Spinner daySpinner = findViewById(R.id.usage_day);
        daySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, days));
        daySpinner.setSelection(sMode);
        daySpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bus is shared and is created here only when nothing has set it yet.
        if (ResultWrapper.bus == null) {
            ResultWrapper.bus = new EventBus();
        }
        ResultWrapper.bus.register(this);
    }

    @Override
    protected void onStop() {
        ResultWrapper.bus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume also reloads after the user returns from granting usage access.
        refresh();
    }

    /** Loads the day's statistics; without usage access, offers the way to grant it. */
    public void refresh() {
        // Without access the dialog reappears on each resume until access is granted, and nothing
        // is loaded.
        if (!OsUtil.hasUsageStatsPermission(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.usage_permission_text)
                    .setPositiveButton(R.string.usage_grant, new DialogActionListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        UsageTracker.getInstance(getApplicationContext()).load(sMode);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner reports its starting selection as well. Since that equals sMode, the guard
        // avoids a second load beside onResume's.
        if (position != sMode) {
            sMode = position;
            refresh();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** UsageTracker has the day's totals. */
    @Subscribe
    public void onUsage(WidgetProvider result) {
        show(UsageTracker.getInstance(getApplicationContext()).sortedAppUsage());
    }

    /** UsageTracker found no usage on the day. */
    @Subscribe
    public void onNoUsage(WidgetEvent event) {
        // An empty list clears the rows, shows the empty text and sets the total and the ring to
        // zero.
        show(new ArrayList());
    }

    public void show(ArrayList records) {
        // Old rows are removed so that switching days does not pile up lists.
        listView.removeAllViews();
        PackageManager pm = getPackageManager();
        long total = 0;
        for (Object item : records) {
            AppUsageRecord record = (AppUsageRecord) item;
            // Times are in milliseconds.
            total += record.totalTime;
            View row = LayoutInflater.from(this).inflate(R.layout.item_app_usage, listView, false);
            TextView name = row.findViewById(R.id.usage_item_name);
            // The package name stays as the label when the app cannot be found.
            name.setText(record.packageName);
            try {
                name.setText(pm.getApplicationLabel(pm.getApplicationInfo(record.packageName, 0)));
                ((ImageView) row.findViewById(R.id.usage_item_icon)).setImageDrawable(pm.getApplicationIcon(record.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // An app removed since keeps its package name and no icon
            }
            ((TextView) row.findViewById(R.id.usage_item_detail)).setText(getString(R.string.usage_detail,
                    DateUtils.formatElapsedTime(record.totalTime / 1000), record.launchCount));
            listView.addView(row);
        }
        // The empty text appears only when there is no record.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        totalView.setText(getString(R.string.usage_total, DateUtils.formatElapsedTime(total / 1000)));
        // The day's share in whole percent, truncated. For example, 3 h is 10,800,000 ms, and
        // 10,800,000 × 100 / 86,400,000 gives 12.
        ring.setPercent((int) (total * 100 / DateUtils.DAY_IN_MILLIS));
    }
}
