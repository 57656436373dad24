/*
 * Reads the widget id and icon size from the intent. A new widget takes its style from the intent
 * and starts with an empty app source; an existing one loads style, apps, count and switch from
 * WidgetPrefs. Rows come from the item count and four columns. The preview shares appSource, and
 * the seek bars drive methods that change these fields and rebuild the preview. A style result
 * (4003) updates the preview, and every successful result also goes to
 * FreeStyleWidget.onChooserResult.
 */
package com.liblauncher.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.freestyle.ClickActionHandler;
import app.freestyle.SizeSeekBarListener;
import app.freestyle.ToggleCheckListener;
import app.sidebar.click.MultiActionClickListener;

import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.welrovan.plauncher.R;

import freestyle.widget.AppListSource;
import freestyle.widget.WidgetPrefs;

/**
 * The settings of one FreeStyle widget over a live preview: icon and widget size, columns and rows,
 * app names, the style (floating menu) and the apps (tap a cell). OK saves them (ClickActionHandler
 * kind 0).
 */
public class FreeStyleSettingActivity extends Activity {
    /** Read by callers only to initialise this class first. */
    public static int styleVersion;

    /**
     * -1 when the intent has no widget id.
     */
    public int appWidgetId;
    public int desktopIconSize;
    public int widgetStyle;
    public AppListSource appSource;
    public boolean switchChecked;
    public SeekBar iconSizeBar;
    public SeekBar viewSizeBar;
    public TextView iconSizeText;
    public TextView viewSizeText;
    public float iconScale;
    public float viewScale;
    public FreeStyleWidget previewView;
    /**
     * Starts at 4; rows is derived from it in onCreate.
     */
    int columns = 4;
    int rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_setting);
        Intent intent = getIntent();
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        desktopIconSize = intent.getIntExtra("extra_desktop_icon_size", getResources().getDimensionPixelSize(R.dimen.app_icon_size));
        // A new widget starts from the picked style; an existing one from what it saved.
        boolean create = intent.getBooleanExtra("extra_is_create_setting", false);
        // Math.max turns a negative stored style, such as -1, into 0.
        widgetStyle = create ? intent.getIntExtra("widget_style", 0) : Math.max(0, WidgetPrefs.getStyle(this, appWidgetId));
        appSource = new AppListSource();
        if (!create) {
            appSource.apps = WidgetPrefs.getApps(this, appWidgetId);
            appSource.itemCount = WidgetPrefs.getAppCount(this, appWidgetId);
            switchChecked = WidgetPrefs.isSwitchChecked(this, appWidgetId);
        }
        appSource.setSwitchChecked(switchChecked);
        // Ceiling division: 10 items in 4 columns give (10 + 3) / 4 = 3 rows, and 0 items give 0
        // rows.
        rows = (appSource.getItemCount() + columns - 1) / columns;

        previewView = findViewById(R.id.preview);
        previewView.mode = 0;
        previewView.appWidgetId = appWidgetId;
        previewView.style = widgetStyle;
        previewView.columns = columns;
        // The preview holds the same source, so itemCount changes made here show on its next
        // rebuild.
        previewView.source = appSource;
        iconSizeText = findViewById(R.id.icon_size_text);
        viewSizeText = findViewById(R.id.view_size_text);
        // Bars are offset by 80: a saved size of 100 gives progress 20. A new widget starts at
        // 100.
        iconSizeBar = sizeBar(R.id.icon_size, (create ? 100 : WidgetPrefs.getIconSize(this, appWidgetId)) - 80);
        viewSizeBar = sizeBar(R.id.view_size, (create ? 100 : WidgetPrefs.getViewSize(this, appWidgetId)) - 80);
        // Columns and rows are offset by 2: 4 columns give progress 2. With 0 rows the value is
        // -2, which SeekBar clamps to its minimum.
        sizeBar(R.id.column_size, columns - 2);
        sizeBar(R.id.row_size, rows - 2);
        CompoundButton toggle = findViewById(R.id.freestyle_switch);
        toggle.setChecked(switchChecked);
        toggle.setOnCheckedChangeListener(new ToggleCheckListener(this));
        // OK and cancel both get the same kind-0 handler.
        findViewById(R.id.ok).setOnClickListener(new ClickActionHandler(this, 0));
        findViewById(R.id.freestyle_cancel).setOnClickListener(new ClickActionHandler(this, 0));
        findViewById(R.id.freestyle_fab_style).setOnClickListener(new MultiActionClickListener(this, 1));
    }

    SeekBar sizeBar(int id, int progress) {
        SeekBar bar = findViewById(id);
        bar.setProgress(progress);
        SizeSeekBarListener listener = new SizeSeekBarListener(this);
        // The sizes show their percentage at once; columns and rows keep the saved app count.
        if (id == R.id.icon_size || id == R.id.view_size) {
            listener.onProgressChanged(bar, progress, false);
        }
        bar.setOnSeekBarChangeListener(listener);
        return bar;
    }

    /**
     * Copies the current iconScale into the preview, so iconScale must be set before this call.
     */
    public void applyIconScale() {
        previewView.iconScale = iconScale;
        previewView.rebuild();
    }

    public void applyViewScale() {
        previewView.viewScale = viewScale;
        previewView.rebuild();
    }

    /** Columns times rows is the number of app cells. */
    public void setColumnCount(int count) {
        // The cell count follows both values: 5 columns by 3 rows give 15 cells.
        columns = count;
        previewView.columns = count;
        appSource.itemCount = columns * rows;
        previewView.rebuild();
    }

    public void setRowCount(int count) {
        // Unlike setColumnCount, this leaves the preview's columns as they are and changes only
        // the count.
        rows = count;
        appSource.itemCount = columns * rows;
        previewView.rebuild();
    }

    /** 4003: the style picker's choice; 4001: the apps picked for the preview's cell. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code, 4001
        // included.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 4003) {
            widgetStyle = data.getIntExtra("extra_select_position", widgetStyle);
            previewView.style = widgetStyle;
            previewView.rebuild();
        }
        // Also reached for 4003, so onChooserResult sees every successful result.
        FreeStyleWidget.onChooserResult(requestCode, resultCode, data);
    }
}
