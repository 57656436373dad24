/*
 * Handles three kinds of launch click selected by action code. It starts a sidebar tool's app,
 * opens an app picked from a search list, or opens a theme either in the download screen or in a
 * browser. Both targets are plain Objects cast per branch, so each code needs the matching pair of
 * types.
 */
package app.sidebar.click;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import searchdata.AppInfoItem;
import searchview.AppListHolder;
import searchview.AppListItemView;
import model.ThemeItem;
import app.theme.listeners.ThemeDetailHolder;
import dimen.DimenUtils;

/**
 * The action code selects the branch; values above 1 need a ThemeDetailHolder and a ThemeItem.
 */
public final class LaunchClickListener implements View.OnClickListener {
    /**
     * 0 and 1 are explicit; any other value takes the theme branch.
     */
    public final int action;
    public final Object primaryTarget;
    public final Object secondaryTarget;

    public LaunchClickListener(int action, Object primaryTarget, Object secondaryTarget) {
        this.action = action;
        this.primaryTarget = primaryTarget;
        this.secondaryTarget = secondaryTarget;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
        case 0: {
            SidebarToolsHolder sidebarToolsHolder = (SidebarToolsHolder) primaryTarget;
            MobclickAgent.onEvent(sidebarToolsHolder.context, "sidebar_click_tools");
            // A MAIN intent in the LAUNCHER category, so the component is started as its launcher
            // entry.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            BubbleTextView bubbleTextView = (BubbleTextView) secondaryTarget;
            // The app that the tool stands for.
            intent.setComponent(bubbleTextView.componentName);
            // A new task, because the holder's context may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sidebarToolsHolder.context.startActivity(intent);
            break;
        }
        case 1: {
            // The tapped row's position indexes holder.apps; items whose intent is null are
            // ignored.
            int index = ((AppListItemView) secondaryTarget).getPosition();
            AppListHolder holder = (AppListHolder) primaryTarget;
            if (((AppInfoItem) holder.apps.get(index)).intent != null) {
                try {
                    try {
                        // A failed start only shows a toast and then falls through, so the
                        // keyboard is still hidden afterwards.
                        holder.context.startActivity(((AppInfoItem) holder.apps.get(index)).intent);
                    } catch(Exception e) {
                        Toast.makeText(holder.context, "App not found", Toast.LENGTH_LONG).show();
                    }
                    // Casts the context to Activity; if it is not one, the outer catch just prints
                    // the stack trace. The keyboard is hidden only when some view has focus.
                    if (((Activity) holder.context).getCurrentFocus() != null) {
                        ((InputMethodManager) holder.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) holder.context).getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            break;
        }
        default: {
            ThemeItem item = (ThemeItem) secondaryTarget;
            ThemeDetailHolder holder = (ThemeDetailHolder) primaryTarget;
            // Same split as the theme branch in ConfigClickListener: online items open the
            // download screen with the item attached, others open pageUrl in a browser.
            if (item.isOnline) {
                Activity ctx = holder.activity;
                Intent intent = new Intent(ctx, ThemeDownloadActivity.class);
                intent.putExtra("theme_data", item);
                holder.activity.startActivity(intent);
            } else {
                DimenUtils.openBrowser(holder.activity, item.pageUrl);
            }
        }
        }
    }
}
