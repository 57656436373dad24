/*
 * Click listener that opens FreeStyleSelectStyleActivity for the stored widget id, flagged as a
 * dropped widget and carrying a 48 dp icon size in pixels.
 */
package app.freestyle;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;

import windowutil.WindowUtils;

public final class WidgetDropClickListener implements View.OnClickListener {
    public final StyleListView hostView;

    public final int appWidgetId;

    public WidgetDropClickListener(StyleListView hostView, int appWidgetId) {
        this.hostView = hostView;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void onClick(View v) {
        // Converts 48 dp to pixels with the host view's display metrics.
        int iconSize = WindowUtils.dpToPx(48f, this.hostView.getResources().getDisplayMetrics());
        Context context = this.hostView.getContext();

        int styleVersion = FreeStyleSelectStyleActivity.styleVersion;
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
        intent.putExtra("extra_is_drop_widget", true);
        intent.putExtra("extra_desktop_icon_size", iconSize);
        // Plain startActivity, so no result comes back to this view.
        context.startActivity(intent);
    }
}
