package com.liblauncher.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.freestyle.StyleAdapter;

import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

import styleselect.StyleSelectionCallback;

/**
 * The FreeStyle styles in two columns. Opened from the settings, a tap returns the style
 * (extra_select_position); opened for a dropped widget, a tap opens the settings for it, and once
 * they are saved the widget is told to show them.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    /** Read by callers only to initialise this class first. */
    public static int styleVersion;
    /** The preview of each style, by style. */
    static final int[] STYLE_PREVIEWS = {R.drawable.freestyle_style_0, R.drawable.freestyle_style_1,
            R.drawable.freestyle_style_2, R.drawable.freestyle_style_3};

    int appWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 when the intent carries no widget id.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        ArrayList<Integer> styles = new ArrayList<>();
        // Style indexes 0 to 3, one per preview.
        for (int i = 0; i < STYLE_PREVIEWS.length; i++) {
            styles.add(i);
        }
        // 8 dp in whole pixels. At density 2.625 this is 21 px, and the adapter gets 42.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        StyleAdapter adapter = new StyleAdapter(STYLE_PREVIEWS, 2 * padding, styles);
        adapter.selectedPosition = appWidgetId;
        // The adapter keeps its own icon size when the extra is absent.
        adapter.iconSize = intent.getIntExtra("extra_desktop_icon_size", adapter.iconSize);
        // Only when not opened for a dropped widget does a tap return the style through the
        // callback.
        if (!intent.getBooleanExtra("extra_is_drop_widget", false)) {
            adapter.selectionListener = new StyleSelectionCallback(this);
        }
        RecyclerView list = new RecyclerView(this);
        list.setPadding(padding, padding, padding, padding);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        setContentView(list);
    }

    /** The settings of the dropped widget were saved (its id is the request code). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings opened for this widget, with its id as the request code, count, and
        // only when saved.
        if (requestCode == appWidgetId && resultCode == RESULT_OK) {
            sendBroadcast(new Intent(FreeStyleWidget.ACTION_CREATE).setPackage(getPackageName())
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            finish();
        }
    }
}
