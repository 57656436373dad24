/*
 * Handles broadcasts with one receiver class, where kind is fixed at construction and picks both
 * the action listened for and what target is cast to. kind 1 binds a free-style widget when its
 * create broadcast arrives, kind 2 refreshes a theme tab's lists after a theme is installed or
 * uninstalled, and any value from 3 up finishes a prime activity. kind 0 checks for a
 * configuration change. Intents with any other action return without effect. target must have the
 * type its kind implies, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.widget.WidgetProvider;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.ThemeTabActivity;
import com.p.ad.billing.PrimeActivity;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Branch selector for onReceive: 0, 1 and 2 have their own cases, and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on, so its runtime type has to match kind.
     */
    public final Object target;

    public ActionReceiver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
                    ((WidgetProvider) ((WidgetConfigCallback) obj).provider).getClass();
                    return;
                }
                return;
            case 1:
                if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    FreeStyleWidget freeStyleWidget = (FreeStyleWidget) obj;
                    // The lookup falls back to the widget's own id, so a broadcast without the id
                    // extra also binds this widget, while one naming another widget is ignored;
                    // e.g. own id 7 and no extra gives 7 == 7, so it binds.
                    if (intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, freeStyleWidget.appWidgetId) == freeStyleWidget.appWidgetId) {
                        freeStyleWidget.bindWidget(freeStyleWidget.appWidgetId);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                String action = intent.getAction();
                // An install and an uninstall get the same response: both lists are re-read.
                if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
                    ThemeTabActivity themeTabActivity = (ThemeTabActivity) obj;
                    themeTabActivity.latestView.update();
                    themeTabActivity.categoryView.update();
                    return;
                }
                return;
            default:
                // This is the only branch that tests intent for null before reading its action.
                if (intent != null && "receiver_finish".equals(intent.getAction())) {
                    PrimeActivity primeActivity = (PrimeActivity) obj;
                    primeActivity.finish();
                    // Called after finish so the closing transition uses activity_out, with 0
                    // meaning no enter animation.
                    primeActivity.overridePendingTransition(0, R.anim.activity_out);
                    return;
                }
                return;
        }
    }
}
