/*
 * Runs one of two jobs, chosen by the constructor, which stores mode as 0 or 1. Mode 0 holds a
 * KKStoreTabHostActivity directly and does nothing off the main thread. Its onPostExecute then
 * builds the THEME, WALLPAPER and MINE tabs, styles the radio buttons and checks the tab named by
 * the launching intent. Mode 1 holds a SelectAppsActivity through a WeakReference. It loads
 * launcher activities into the activity's filteredApps list in doInBackground, sorts them and
 * seeds the shared AppIconEntry.allEntries and SelectAppsActivity.allApps lists when they are
 * empty. It then calls populateApps on the main thread.
 */
package app.theme.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.SortComparator;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import appicon.AppIconEntry;
import compat.LauncherAppsHelper;
import dimen.DimenUtils;
import windowutil.WindowUtils;

public final class ActivityLoadTask extends AsyncTask {
    /**
     * 0 means the theme store tab host and 1 means app selection; any value other than 0 takes the
     * app-selection branch in both switch statements, since that branch is the default case.
     */
    public final int mode;
    /**
     * Either the KKStoreTabHostActivity itself (mode 0) or a WeakReference to the
     * SelectAppsActivity (mode 1); each switch branch casts it to the type its mode expects.
     */
    public final Object target;

    /**
     * Holds the tab host by a strong reference, so it stays reachable for as long as this task is.
     */
    public ActivityLoadTask(KKStoreTabHostActivity kKStoreTabHostActivity) {
        this.mode = 0;
        this.target = kKStoreTabHostActivity;
    }

    /**
     * Wraps the activity in a WeakReference so the load does not keep a closed activity alive;
     * both callbacks check get() for null before using it.
     */
    public ActivityLoadTask(SelectAppsActivity selectAppsActivity) {
        this.mode = 1;
        this.target = new WeakReference(selectAppsActivity);
    }

    /**
     * In mode 0 this returns Boolean.FALSE at once and leaves all work to onPostExecute. In mode 1
     * it fills the activity's lists and returns null on every path, so the result carries no data.
     */
    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                return Boolean.FALSE;
            default:
                // This may be null if the activity has been collected; the check below then skips
                // the whole load.
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) ((WeakReference) obj).get();
                ArrayList arrayList = SelectAppsActivity.allApps;
                // Loads only when the shared allApps cache is null or empty. When allApps already
                // holds entries, the load is skipped and filteredApps is left as it was.
                if ((arrayList == null || arrayList.size() <= 0) && selectAppsActivity != null) {
                    // Starts from an empty list so a repeated run does not add duplicate entries.
                    selectAppsActivity.filteredApps.clear();
                    // Uses LauncherApps when WindowUtils.hasLauncherApps is set; otherwise it
                    // falls back to querying the PackageManager for MAIN/LAUNCHER activities.
                    if (WindowUtils.hasLauncherApps) {
                        // Lists launcher activities for the calling process's own user only.
                        List activityList = LauncherAppsHelper.getActivityList((LauncherApps) selectAppsActivity.getSystemService("launcherapps"), android.os.Process.myUserHandle());
                        DisplayMetrics displayMetrics = selectAppsActivity.getResources().getDisplayMetrics();
                        for (int i2 = 0; i2 < activityList.size(); i2++) {
                            LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo) activityList.get(i2);
                            String label = launcherActivityInfo.getLabel().toString();
                            // The icon is requested at the screen's densityDpi and turned into a
                            // Bitmap by WindowUtils.createIconBitmap.
                            Bitmap bitmap = WindowUtils.createIconBitmap(selectAppsActivity, launcherActivityInfo.getIcon(displayMetrics.densityDpi));
                            UserHandle user = launcherActivityInfo.getUser();
                            // Intent.FLAG_ACTIVITY_NEW_TASK is needed when the launch
                            // intent is started from a non-activity context.
                            Intent launchIntent = new Intent().setComponent(launcherActivityInfo.getComponentName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ComponentName componentName = launcherActivityInfo.getComponentName();
                            AppIconEntry appIconEntry = new AppIconEntry(label, bitmap, user, launchIntent, componentName);
                            // Entries whose component is already in selectedApps start out
                            // selected, so earlier choices appear checked.
                            if (selectAppsActivity.selectedApps.contains(componentName)) {
                                appIconEntry.selected = true;
                            }
                            ArrayList arrayList2 = selectAppsActivity.filteredApps;
                            if (arrayList2 == null) {
                                return null;
                            }
                            arrayList2.add(appIconEntry);
                        }
                    } else {
                        PackageManager packageManager = selectAppsActivity.getPackageManager();
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                        for (int i3 = 0; i3 < queryIntentActivities.size(); i3++) {
                            ResolveInfo resolveInfo = queryIntentActivities.get(i3);
                            // Resolved entries without activityInfo are skipped, since no
                            // component name can be built for them.
                            if (resolveInfo.activityInfo != null) {
                                ActivityInfo activityInfo = resolveInfo.activityInfo;
                                ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                                // Label and icon are loaded through the PackageManager. Unlike the
                                // LauncherApps path, the user here is null, while the launch
                                // intent uses the same new-task flag.
                                AppIconEntry appIconEntry2 = new AppIconEntry(resolveInfo.loadLabel(packageManager).toString(), WindowUtils.createIconBitmap(selectAppsActivity, resolveInfo.loadIcon(packageManager)), null, new Intent().setComponent(componentName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), componentName);
                                if (selectAppsActivity.selectedApps.contains(componentName)) {
                                    appIconEntry2.selected = true;
                                }
                                selectAppsActivity.filteredApps.add(appIconEntry2);
                            }
                        }
                    }
                    // Sorted before sharing, so the copies made below keep this order.
                    Collections.sort(selectAppsActivity.filteredApps, new SortComparator(3));
                    ArrayList arrayList5 = AppIconEntry.allEntries;
                    // Both shared lists are checked and filled while holding the allEntries lock,
                    // so two runs of this block cannot both see an empty list and add twice.
                    synchronized (arrayList5) {
                        // allEntries is seeded only when empty, and it gets a new list, so later
                        // clears of or additions to filteredApps do not reach it.
                        if (arrayList5.size() == 0) {
                            arrayList5.addAll(new ArrayList(selectAppsActivity.filteredApps));
                        }
                        ArrayList arrayList6 = SelectAppsActivity.allApps;
                        // allApps receives the same entry objects. A null allApps stays null, so
                        // with a null cache every run passes the check above and loads again.
                        if (arrayList6 != null && arrayList6.size() == 0) {
                            SelectAppsActivity.allApps.addAll(selectAppsActivity.filteredApps);
                        }
                    }
                }
                return null;
        }
    }

    /**
     * Runs on the main thread after doInBackground. Mode 0 does all of the tab setup here; mode 1
     * only refreshes the list.
     */
    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                super.onPostExecute((Object) bool);
                KKStoreTabHostActivity kKStoreTabHostActivity = (KKStoreTabHostActivity) obj2;
                kKStoreTabHostActivity.toolbar = (Toolbar) kKStoreTabHostActivity.findViewById(R.id.toolbar);
                KKStoreTabHostActivity kKStoreTabHostActivity2 = (KKStoreTabHostActivity) obj2;
                // currentTab comes from EXTRA_TAB_STRING and may be null. The
                // EXTRA_TAB_CHILD_STRING value defaults to 0 and is passed on only to the THEME or
                // WALLPAPER tab, when that tab is the requested one.
                kKStoreTabHostActivity2.currentTab = kKStoreTabHostActivity2.getIntent().getStringExtra("EXTRA_TAB_STRING");
                int intExtra = ((KKStoreTabHostActivity) obj2).getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
                KKStoreTabHostActivity kKStoreTabHostActivity3 = (KKStoreTabHostActivity) obj2;
                // The TabHost is fetched before any tab is added below, and the strip under its
                // tab widget is switched off.
                kKStoreTabHostActivity3.tabHost = kKStoreTabHostActivity3.getTabHost();
                ((KKStoreTabHostActivity) obj2).tabHost.getTabWidget().setStripEnabled(false);
                // When the package name contains "model", the THEME tab uses NewThemeTabActivity
                // with no extra. Otherwise ThemeTabActivity receives EXTRA_CURRENT_THEME when
                // THEME is the requested tab.
                if (((KKStoreTabHostActivity) obj2).getPackageName().contains("model")) {
                    TabHost tabHost = ((KKStoreTabHostActivity) obj2).tabHost;
                    tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent((KKStoreTabHostActivity) obj2, NewThemeTabActivity.class)));
                } else {
                    Intent intent = new Intent((KKStoreTabHostActivity) obj2, ThemeTabActivity.class);
                    if (TextUtils.equals("THEME", ((KKStoreTabHostActivity) obj2).currentTab)) {
                        intent.putExtra("EXTRA_CURRENT_THEME", intExtra);
                    }
                    TabHost tabHost2 = ((KKStoreTabHostActivity) obj2).tabHost;
                    tabHost2.addTab(tabHost2.newTabSpec("THEME").setIndicator("THEME").setContent(intent));
                }
                // Tabs are added in the order THEME, WALLPAPER, MINE, and each tag matches the
                // string compared against currentTab.
                Intent intent2 = new Intent((KKStoreTabHostActivity) obj2, WallpaperTabActivity.class);
                if (TextUtils.equals("WALLPAPER", ((KKStoreTabHostActivity) obj2).currentTab)) {
                    intent2.putExtra("EXTRA_CURRENT_THEME", intExtra);
                }
                TabHost tabHost3 = ((KKStoreTabHostActivity) obj2).tabHost;
                tabHost3.addTab(tabHost3.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(intent2));
                Intent intent3 = new Intent((KKStoreTabHostActivity) obj2, MineTabActivity.class);
                if (TextUtils.equals("MINE", ((KKStoreTabHostActivity) obj2).currentTab)) {
                    // MINE receives the constant 1 rather than the intent's child value.
                    intent3.putExtra("EXTRA_CURRENT_THEME", 1);
                }
                TabHost tabHost4 = ((KKStoreTabHostActivity) obj2).tabHost;
                tabHost4.addTab(tabHost4.newTabSpec("MINE").setIndicator("MINE").setContent(intent3));
                KKStoreTabHostActivity kKStoreTabHostActivity4 = (KKStoreTabHostActivity) obj2;
                // radioGroup is looked up here because the long-screen step below may resize it.
                kKStoreTabHostActivity4.radioGroup = (RadioGroup) kKStoreTabHostActivity4.findViewById(R.id.radio_group);
                Context context = (KKStoreTabHostActivity) obj2;
                // Detect tall screens once: long side at least 1.97 times the short side
                if (!DimenUtils.sRatioChecked) {
                    DimenUtils.sRatioChecked = true;
                    DimenUtils.sIsLongScreen = false;
                    // Below API 21 the screen counts as not long. Because sRatioChecked is set
                    // first, the result is reused by every later call in the process.
                    if (Build.VERSION.SDK_INT >= 21) {
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        if (windowManager != null) {
                            Display defaultDisplay = windowManager.getDefaultDisplay();
                            Point point = new Point();
                            defaultDisplay.getRealSize(point);
                            float f = (float) point.x;
                            float f2 = (float) point.y;
                            // Swaps so that f holds the longer side, which makes the ratio the
                            // same in portrait and landscape.
                            if (f < f2) {
                                float shorter = f;
                                f = f2;
                                f2 = shorter;
                            }
                            // For example, 1080 by 2280 gives 2.11, which is a long screen, while
                            // 1080 by 1920 gives 1.78, which is not.
                            if (f / f2 >= 1.97f) {
                                DimenUtils.sIsLongScreen = true;
                            }
                        }
                    }
                }
                // On long screens the radio group's height becomes theme_tab_content_height. The
                // cast requires its layout params to be RelativeLayout.LayoutParams.
                if (DimenUtils.sIsLongScreen) {
                    ((RelativeLayout.LayoutParams) ((KKStoreTabHostActivity) obj2).radioGroup.getLayoutParams()).height = (int) ((KKStoreTabHostActivity) obj2).getResources().getDimension(R.dimen.theme_tab_content_height);
                }
                ((KKStoreTabHostActivity) obj2).radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this, 0));
                KKStoreTabHostActivity kKStoreTabHostActivity5 = (KKStoreTabHostActivity) obj2;
                Resources resources = kKStoreTabHostActivity5.getResources();
                float dimension = resources.getDimension(R.dimen.app_icon_size_new);
                float dimension2 = resources.getDimension(R.dimen.app_icon_size_large_new);
                // a2 is the top offset applied to all three tab drawables below.
                int a2 = DimenUtils.dpToPx(kKStoreTabHostActivity5, 2.0f);
                // iconScale is the normal icon size divided by the large one; for 48 and 60 pixels
                // it is 0.8.
                kKStoreTabHostActivity5.iconScale = dimension / dimension2;
                TextView textView = (RadioButton) kKStoreTabHostActivity5.findViewById(R.id.theme_tab);
                Drawable drawable = resources.getDrawable(R.drawable.theme_theme_tab_selector);
                // Each of the three tabs repeats the same steps. In winner style the drawable is
                // swapped for its _winner variant and the text colors are read from one shared
                // selector XML; a parse exception is ignored, so the existing color stays.
                // Otherwise the stock selector is passed to updateTabDrawable.
                if (kKStoreTabHostActivity5.winnerStyle) {
                    drawable = resources.getDrawable(R.drawable.theme_theme_tab_selector_winner);
                    XmlResourceParser xml = kKStoreTabHostActivity5.getResources().getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
                    try {
                        textView.setTextColor(ColorStateList.createFromXml(kKStoreTabHostActivity5.getResources(), xml));
                    } catch (Exception unused) {
                    }
                    // The parser is closed after each use, whether or not createFromXml threw.
                    xml.close();
                } else {
                    kKStoreTabHostActivity5.updateTabDrawable((StateListDrawable) drawable);
                }
                // setCompoundDrawables uses the bounds as given, so they are set first. A 60 by 60
                // drawable with iconScale 0.8 gets left 0, top a2, right 48 and bottom 48.
                drawable.setBounds(0, a2, (int) (((float) drawable.getMinimumWidth()) * kKStoreTabHostActivity5.iconScale), (int) (((float) drawable.getMinimumHeight()) * kKStoreTabHostActivity5.iconScale));
                textView.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                TextView textView2 = (RadioButton) kKStoreTabHostActivity5.findViewById(R.id.wallpaper_tab);
                Drawable drawable2 = resources.getDrawable(R.drawable.theme_wallpaper_tab_selector);
                if (kKStoreTabHostActivity5.winnerStyle) {
                    drawable2 = resources.getDrawable(R.drawable.theme_wallpaper_tab_selector_winner);
                    XmlResourceParser xml2 = kKStoreTabHostActivity5.getResources().getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
                    try {
                        textView2.setTextColor(ColorStateList.createFromXml(kKStoreTabHostActivity5.getResources(), xml2));
                    } catch (Exception unused2) {
                    }
                    xml2.close();
                } else {
                    kKStoreTabHostActivity5.updateTabDrawable((StateListDrawable) drawable2);
                }
                drawable2.setBounds(0, a2, (int) (((float) drawable2.getMinimumWidth()) * kKStoreTabHostActivity5.iconScale), (int) (((float) drawable2.getMinimumHeight()) * kKStoreTabHostActivity5.iconScale));
                textView2.setCompoundDrawables((Drawable) null, drawable2, (Drawable) null, (Drawable) null);
                TextView textView3 = (RadioButton) kKStoreTabHostActivity5.findViewById(R.id.mine_tab);
                Drawable drawable3 = resources.getDrawable(R.drawable.theme_mine_tab_selector);
                if (kKStoreTabHostActivity5.winnerStyle) {
                    drawable3 = resources.getDrawable(R.drawable.theme_mine_tab_selector_winner);
                    XmlResourceParser xml3 = kKStoreTabHostActivity5.getResources().getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
                    try {
                        textView3.setTextColor(ColorStateList.createFromXml(kKStoreTabHostActivity5.getResources(), xml3));
                    } catch (Exception unused3) {
                    }
                    xml3.close();
                } else {
                    kKStoreTabHostActivity5.updateTabDrawable((StateListDrawable) drawable3);
                }
                drawable3.setBounds(0, a2, (int) (((float) drawable3.getMinimumWidth()) * kKStoreTabHostActivity5.iconScale), (int) (((float) drawable3.getMinimumHeight()) * kKStoreTabHostActivity5.iconScale));
                textView3.setCompoundDrawables((Drawable) null, drawable3, (Drawable) null, (Drawable) null);
                KKStoreTabHostActivity kKStoreTabHostActivity6 = (KKStoreTabHostActivity) obj2;
                // Null currentTab or THEME checks theme_tab and sets the theme title, and
                // WALLPAPER checks wallpaper_tab with its own title. Any other value checks
                // mine_tab and leaves the toolbar title untouched.
                String str = kKStoreTabHostActivity6.currentTab;
                if (str != null) {
                    if (TextUtils.equals(str, "WALLPAPER")) {
                        ((KKStoreTabHostActivity) obj2).radioGroup.check(R.id.wallpaper_tab);
                        ((KKStoreTabHostActivity) obj2).toolbar.setTitle(R.string.play_wallpaper_tab_title);
                        return;
                    } else if (!TextUtils.equals(((KKStoreTabHostActivity) obj2).currentTab, "THEME")) {
                        ((KKStoreTabHostActivity) obj2).radioGroup.check(R.id.mine_tab);
                        return;
                    } else {
                        ((KKStoreTabHostActivity) obj2).radioGroup.check(R.id.theme_tab);
                        kKStoreTabHostActivity6 = (KKStoreTabHostActivity) obj2;
                    }
                } else {
                    kKStoreTabHostActivity6.radioGroup.check(R.id.theme_tab);
                }
                kKStoreTabHostActivity6.toolbar.setTitle(R.string.play_theme_tab_title);
                return;
            default:
                Void voidR = (Void) obj;
                super.onPostExecute((Object) voidR);
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) ((WeakReference) obj2).get();
                // Skips the refresh if the activity is gone or its adapter is null.
                if (selectAppsActivity != null && selectAppsActivity.adapter != null) {
                    selectAppsActivity.populateApps();
                    return;
                }
        }
    }
}
