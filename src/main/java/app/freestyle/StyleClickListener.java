/*
 * Handles a click on one style tile in StyleAdapter. With a selection callback set, the tile's
 * style code is returned as extra_select_position to the FreeStyleSelectStyleActivity held by that
 * callback, which then finishes. Without one, FreeStyleSettingActivity is started for a result
 * with the style, icon size and widget id, flagged as a create setting.
 */
package app.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;

public final class StyleClickListener implements View.OnClickListener {
    public final StyleAdapter mAdapter;
    public final int position;

    public StyleClickListener(StyleAdapter adapter, int position) {
        mAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (mAdapter.selectionListener != null) {
            int selectedStyle = (Integer) mAdapter.styleValues.get(position);
            mAdapter.selectionListener.getClass();
            Intent intent = new Intent();
            intent.putExtra("extra_select_position", selectedStyle);
            FreeStyleSelectStyleActivity activity1 = (FreeStyleSelectStyleActivity) mAdapter.selectionListener.activity;
            activity1.setResult(Activity.RESULT_OK, intent);
            activity1.finish();
            return;
        }
        Context context = v.getContext();
        // selectedPosition is sent as the widget id and reused as the request code; Android
        // delivers a result only for a request code of 0 or more, so the adapter's initial -1 gets
        // none.
        int selectedAppWidgetId = mAdapter.selectedPosition;

        int iconSize = mAdapter.iconSize;
        int style = (Integer) mAdapter.styleValues.get(position);
        int styleVersion = FreeStyleSettingActivity.styleVersion;
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("widget_style", style);
        intent.putExtra("extra_desktop_icon_size", iconSize);

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, selectedAppWidgetId);
        intent.putExtra("extra_is_create_setting", true);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, selectedAppWidgetId);
    }
}
