/*
 * Click handler shared by two lists and chosen by type: 0 toggles an AppInfo's checked state in
 * the cleaner list, and any other value launches a recent app from the search UI. owner and item
 * are untyped and cast per branch, so the constructor's arguments must match the type.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import searchdata.AppInfoItem;
import searchui.RecentAppsAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    public ItemClickListener(int type, Object owner, Object item) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((AppInfo) item).checked = !((AppInfo) item).checked;
                ((AppListAdapter) this.owner).notifyDataSetChanged();
                break;
            default:
                RecentAppsAdapter adapter = (RecentAppsAdapter) this.owner;
                AppInfoItem item = (AppInfoItem) this.item;
                // Entries without an intent ignore the click entirely, with no analytics event and
                // no keyboard change.
                if (item.intent != null) {
                    try {
                        adapter.context.startActivity(item.intent);
                    } catch (Exception e) {
                        // A failed launch shows a toast, and the event is still logged and the
                        // keyboard still hidden.
                        Toast.makeText(adapter.context, "App not found", Toast.LENGTH_LONG).show();
                    }
                    MobclickAgent.onEvent(adapter.context, "search_click_recent");
                    // The adapter's context must be an Activity, otherwise this cast throws.
                    View focusedView = ((Activity) adapter.context).getCurrentFocus();
                    if (focusedView != null) {
                        // Hides the keyboard tied to the focused view's window, only when some
                        // view has focus.
                        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService("input_method");
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
        }
    }
}
