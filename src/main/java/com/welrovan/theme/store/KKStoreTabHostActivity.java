package com.welrovan.theme.store;

import android.app.TabActivity;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import com.p.launcher.util.OsUtil;
import com.welrovan.plauncher.R;

import app.theme.listeners.ActivityLoadTask;

/**
 * The store: THEME, WALLPAPER and MINE tabs switched by a radio bar at the bottom (built by
 * ActivityLoadTask). Extras: EXTRA_TAB_STRING picks the first tab, EXTRA_TAB_CHILD_STRING the
 * page inside it.
 */
public class KKStoreTabHostActivity extends TabActivity {
    /** Where the store keeps what it downloads: the app's external files folder. */
    public static String storageRootPath;
    public static boolean isPrimeUser;
    public Toolbar toolbar;
    public String currentTab;
    public TabHost tabHost;
    public RadioGroup radioGroup;
    public float iconScale;
    public boolean winnerStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_tab_host_activity);
        // True only when running under that exact package name.
        storageRootPath = getExternalFilesDir(null).getPath();
        isPrimeUser = OsUtil.isPrimeUser(this);
        // The serial executor runs this task after any earlier serial task, one at a time.
        winnerStyle = "com.winner.launcher".equals(getPackageName());
        // A state list uses its first matching entry. The empty set matches every state, so it
        // must stay after state_checked.
        new ActivityLoadTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Integer[0]);
    }

    /** Tints a tab icon: the accent colour while its tab is checked, grey otherwise. */
    public final void updateTabDrawable(StateListDrawable drawable) {
        // The context must be an Activity: the fetch result is handed back through runOnUiThread.
        drawable.setTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.theme_text_unselected_color)}));
    }
}
