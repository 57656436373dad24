/*
 * Dispatches a view click to one of eleven actions chosen by kind, casting target to the type each
 * needs. The actions cover sidebar camera and storage shortcuts, freestyle widget style and app
 * selection, closing a weather screen or popup, a search analytics event, the theme download
 * button, collapsing a wallpaper picker section, the prime upgrade prompt, and dismissing an
 * AlertDialog. Cases read and write public fields of their targets directly, so a target of the
 * wrong type throws ClassCastException on click. Case 4 also uses the clicked view's id and tag.
 * Kinds above 9 fall to the default.
 */
package app.sidebar.click;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.example.search.SearchActivity;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.p.ad.billing.PrimeActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import listeners.DownloadCallback;
import listeners.ThemeDownloadTask;

import freestyle.widget.BaseGridAdapter;
import freestyle.OnAppsChosenCallback;

import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;

import common.ArgumentUtils;

import app.prefs.PrefsAccess;

import util.AppUtils;

import dimen.DimenUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 通用点击监听器，通过 kind 区分类型。
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Picks the action. Values 0 to 9 are named cases; anything else dismisses target as an
     * AlertDialog.
     */
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SidebarToolsHolder holder = (SidebarToolsHolder) target;
                // The tools event is logged before the try, so it is sent even if opening the
                // camera throws. A camera failure is printed and ignored.
                MobclickAgent.onEvent(holder.context, "sidebar_click_tools");
                try {
                    BubbleTextView.openCamera(holder.context);
                    ArgumentUtils.logEvent(holder.context, "new_click_sidebar_tools_bar_para", "camera");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                FreeStyleSettingActivity act = (FreeStyleSettingActivity) target;
                int appWidgetId = act.appWidgetId;
                int desktopIconSize = act.desktopIconSize;
                Intent intent = new Intent(act, FreeStyleSelectStyleActivity.class);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.putExtra("extra_is_drop_widget", false);
                intent.putExtra("extra_desktop_icon_size", desktopIconSize);
                // The result comes back to act under request code 4003. The extras carry the
                // widget id, a false drop flag and the desktop icon size.
                act.startActivityForResult(intent, 4003);
                return;
            }
            case 2: {
                // Any Context works as target here. The storage screen is started before the two
                // analytics events are sent.
                Context ctx = (Context) target;
                ctx.startActivity(new Intent(ctx, StorageManageActivity.class));
                MobclickAgent.onEvent(ctx, "sidebar_click_storage");
                MobclickAgent.onEvent(ctx, "new_click_sidebar_storage");
                return;
            }
            case 3:
                ((WidgetWeatherActivity) target).finish();
                return;
            case 4: {
                BaseGridAdapter adapter = (BaseGridAdapter) target;
                int viewId = v.getId();
                // The clicked view id is recorded on the adapter in every mode, including unknown
                // ones, which then return without further action.
                adapter.clickedViewId = viewId;
                switch (adapter.mode) {
                    case 0: {
                        // The package name of every app already in the grid forms the exclude
                        // list. That list is passed to ChoseAppsActivity with request code 4001
                        // and the current item count.
                        ArrayList<String> excludePkgs = new ArrayList<>();
                        for (int i = 0; i < adapter.apps.size(); i++) {
                            String exclude = Objects.toString(adapter.apps.get(i));
                            exclude = ((FreeStyleAppInfo) adapter.apps.get(i)).packageName;
                            excludePkgs.add(exclude);
                        }
                        ChoseAppsActivity.startForResult(
                                (Activity) adapter.context, excludePkgs, null,
                                "Chose apps", 4001, adapter.getItemCount());
                        // After the chooser starts, the adapter's callback is stored in the static
                        // FreeStyleWidget.pendingCallback. A null callback leaves the previous
                        // static value untouched, and a callback that isn't a FreeStyleWidget
                        // throws at the cast.
                        OnAppsChosenCallback callback = adapter.callback;
                        if (callback == null) {
                            return;
                        }
                        FreeStyleWidget.pendingCallback = (FreeStyleWidget) callback;
                        return;
                    }
                    case 1: {
                        // In mode 1, a cell tagged with a ComponentName launches that activity in
                        // a new task, and a launch failure is swallowed. An untagged cell falls
                        // through to the same app-chooser flow as mode 0.
                        ComponentName cn = (ComponentName) v.getTag();
                        if (cn != null) {
                            Intent launchIntent = new Intent();
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.setAction("android.intent.action.MAIN");
                            launchIntent.setComponent(cn);
                            try {
                                adapter.context.startActivity(launchIntent);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        ArrayList<String> excludePkgs = new ArrayList<>();
                        for (int i = 0; i < adapter.apps.size(); i++) {
                            excludePkgs.add(((FreeStyleAppInfo) adapter.apps.get(i)).packageName);
                        }
                        ChoseAppsActivity.startForResult(
                                (Activity) adapter.context, excludePkgs, null,
                                "Chose apps", 4001, adapter.getItemCount());
                        OnAppsChosenCallback callback2 = adapter.callback;
                        if (callback2 == null) {
                            return;
                        }
                        FreeStyleWidget.pendingCallback = (FreeStyleWidget) callback2;
                        return;
                    }
                    default:
                        return;
                }
            }
            case 5:
                MobclickAgent.onEvent(((SearchActivity) target).context, "search_SE_toolbar");
                return;
            case 6: {
                DownLoadButton btn = (DownLoadButton) target;
                DownloadCallback listener = btn.downloadCallback;
                // Acts only when the button has a download callback, which must be a
                // ThemeDownloadActivity. With no network, every state just shows a toast.
                // Otherwise state 0 downloads or opens the prime screen, state 2 applies the
                // theme, and any other state does nothing.
                if (listener != null) {
                    int mode = btn.state;
                    ThemeDownloadActivity act = (ThemeDownloadActivity) listener;
                    if (!DimenUtils.isNetworkAvailable(act.getApplicationContext())) {
                        AppUtils.makeToast(act, R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else if (mode == 0) {
                        // A download is allowed for non-prime themes, or for prime themes when
                        // isLauncherD3d is set or the user is prime.
                        if (!act.themeData.isPrime || act.isLauncherD3d || KKStoreTabHostActivity.isPrimeUser) {
                            // Network availability is checked again, together with an empty
                            // download URL. The task starts only while act.downloadButton.state is
                            // still 0, so a click while that state has changed starts nothing.
                            if (!DimenUtils.isNetworkAvailable(act.getApplicationContext())
                                    || TextUtils.isEmpty(act.themeData.downloadUrl)) {
                                AppUtils.makeToast(act, R.string.network_error, Toast.LENGTH_SHORT).show();
                            } else if (act.downloadButton.state == 0) {
                                // act serves as both the context and the callback of the task,
                                // which runs on the shared AsyncTask thread pool.
                                ThemeDownloadTask task = new ThemeDownloadTask(
                                        act, act.themeData.downloadUrl, act.themeData.savePath, act);
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } else {
                            // The prime screen is started by an implicit action limited to this
                            // package. If that throws, the prefixed action name is tried instead,
                            // and a second failure is silently ignored.
                            Intent intent = new Intent("PrimeActivity");
                            intent.setPackage(act.getPackageName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                act.startActivity(intent);
                            } catch (Exception e) {
                                Intent intentOld = new Intent("com.welrovan.PrimeActivity");
                                intentOld.setPackage(act.getPackageName());
                                intentOld.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    act.startActivity(intentOld);
                                } catch (Exception e1) {
                                }
                            }
                        }
                    } else if (mode == 2) {
                        act.applyTheme();
                        act.iconShapeDialogShown = true;
                    }
                }
                return;
            }
            case 7:
                ((PopupWindow) target).dismiss();
                return;
            case 8: {
                WallpaperPickerActivity wp = (WallpaperPickerActivity) target;
                // Acts only while sectionAdded is set and clears it at the end, so a second click does
                // nothing.
                if (wp.sectionAdded) {
                    wp.pickerTopBar.setVisibility(View.GONE);
                    wp.pickerTitle.setVisibility(View.GONE);
                    // Scrolling resets to the top before the first child of sectionContainer is
                    // removed. removeViewAt(0) requires the container to hold at least one child.
                    wp.pickerScroll.scrollTo(0, 0);
                    wp.sectionContainer.removeViewAt(0);
                    wp.sectionTitle.setVisibility(View.VISIBLE);
                    wp.sectionSubtitle.setVisibility(View.VISIBLE);
                    wp.pickerActionBar.setVisibility(View.GONE);
                    wp.pickerFooter.setVisibility(View.GONE);
                    wp.sectionAdded = false;
                    wp.isSectionOpen = false;
                }
                return;
            }
            case 9: {
                UpgradePrimeDialogActivity act = (UpgradePrimeDialogActivity) target;
                // The opt-out is saved only when the box is checked. An unchecked box never clears
                // a true value saved earlier.
                if (act.noShowCheckBox.isChecked()) {
                    PrefsAccess.getInstance(act)
                            .saveBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.startPrimeActivityNew(act);
                Themes.onEvent(act.getApplicationContext(),
                        "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                return;
            }
            default: {
                // The cast runs before the null check: a null target passes and is skipped, while
                // a target that is not an AlertDialog throws.
                Dialog d = (AlertDialog) target;
                if (d != null) d.dismiss();
                return;
            }
        }
    }
}
