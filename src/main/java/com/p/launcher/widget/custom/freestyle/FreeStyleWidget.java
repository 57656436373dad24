package com.p.launcher.widget.custom.freestyle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callbacks.ActionReceiver;
import app.freestyle.StyleListView;
import app.freestyle.WidgetDropClickListener;
import app.sidebar.click.MultiActionClickListener;

import appicon.AppIconEntry;

import com.p.launcher.widget.custom.FlipWidget;
import com.welrovan.plauncher.R;

import freestyle.OnAppsChosenCallback;
import freestyle.widget.AppItem;
import freestyle.widget.AppItemAdapter;
import freestyle.widget.AppListSource;
import freestyle.widget.WidgetPrefs;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;

/**
 * A home-screen widget of app icons in a style of the user's choosing. Until it is set up it asks to
 * be tapped, which opens the style picker; the settings saved there are bound when the picker
 * broadcasts ACTION_CREATE.
 */
public class FreeStyleWidget extends FrameLayout implements OnAppsChosenCallback {
    public static final String ACTION_CREATE = "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    /** Background of the widget by style. */
    static final int[] STYLE_COLORS = {0x801E88E5, 0x8043A047, 0x80FB8C00, 0x808E24AA};
    /** The widget whose cell opened the app chooser (request 4001). */
    public static FreeStyleWidget pendingCallback;

    /**
     * Stays -1 until bindWidget.
     */
    public int appWidgetId = -1;
    /** -1 until a style is chosen. */
    public int style = -1;
    /** 0 edits the apps (the settings preview), 1 shows them (the home screen). */
    public int mode = 1;
    /** Cells per row at most; 0 fits as many as the width holds. */
    public int columns;
    public float iconScale = 1f;
    public float viewScale = 1f;
    public AppListSource source = new AppListSource();
    public final StyleListView listView;
    final TextView hint;
    final ActionReceiver receiver = new ActionReceiver(this, 1);

    public FreeStyleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hint is added after the list, so it draws over it.
        listView = new StyleListView(context, null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hint = new TextView(context);
        hint.setText(R.string.freestyle_tap_to_set);
        hint.setTextColor(0xFFFFFFFF);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the settings saved for this widget id. */
    public void bindWidget(int appWidgetId) {
        Context context = getContext();
        this.appWidgetId = appWidgetId;
        style = WidgetPrefs.getStyle(context, appWidgetId);
        source.apps = WidgetPrefs.getApps(context, appWidgetId);
        source.itemCount = WidgetPrefs.getAppCount(context, appWidgetId);
        source.switchChecked = WidgetPrefs.isSwitchChecked(context, appWidgetId);
        // Sizes are stored as percentages: 100 gives a scale of 1, 80 gives 0.8.
        iconScale = WidgetPrefs.getIconSize(context, appWidgetId) / 100f;
        viewScale = WidgetPrefs.getViewSize(context, appWidgetId) / 100f;
        rebuild();
    }

    /** Makes the cells again from the source, the style and the sizes. */
    public void rebuild() {
        boolean unset = style < 0;
        hint.setVisibility(unset ? VISIBLE : GONE);
        // Only an unset widget opens the picker on a tap. Once a style is chosen, the listener is
        // cleared.
        listView.setOnClickListener(unset ? new WidgetDropClickListener(listView, appWidgetId) : null);
        // Styles past the colour list wrap around, so style 5 uses colour 1.
        setBackgroundColor(unset ? 0x80000000 : STYLE_COLORS[style % STYLE_COLORS.length]);
        ArrayList<AppItem> slots = new ArrayList<>();
        // An unset widget gets no cells.
        for (int i = 0; !unset && i < source.getItemCount(); i++) {
            slots.add(new AppItem(i));
        }
        AppItemAdapter adapter = new AppItemAdapter(getContext(), slots, columns, -1);
        adapter.setAppInfos(source.getApps());
        // A copy, so the adapter's list can change without touching allEntries.
        adapter.iconEntries = new ArrayList(AppIconEntry.allEntries);
        // Cells are laid out for the screen width, not the widget's own width.
        adapter.containerWidth = getResources().getDisplayMetrics().widthPixels;
        adapter.itemScale = iconScale;
        adapter.setShowTitle(source.switchChecked);
        adapter.callback = this;
        adapter.clickListener = new MultiActionClickListener(adapter, 4);
        listView.gridAdapter = adapter;
        listView.setScaleX(viewScale);
        listView.setScaleY(viewScale);
        listView.refresh(mode);
    }

    /**
     * The chooser answers with every app checked, the widget's own among them (checked by package):
     * those keep their cells, the unchecked ones leave; each new app goes to the clicked cell while
     * it is free, else to the first free cell. On the home screen the apps are saved at once; the
     * settings screen saves them on OK.
     */
    @Override
    public void onAppsChosen(ArrayList<ComponentName> apps) {
        // Walks backward so removing index i doesn't shift the apps not yet visited. Each match is
        // removed from apps, leaving only the new ones for the next loop.
        for (int i = source.apps.size() - 1; i >= 0; i--) {
            String pkg = source.apps.get(i).packageName;
            ComponentName own = source.apps.get(i).appInfo.componentName;
            // An exact component match wins, and otherwise the first chosen app of the same
            // package stands in. With no match, remove(null) returns false and the cell's app is
            // dropped.
            if (!apps.remove(apps.contains(own) ? own : apps.stream().filter(app -> app.getPackageName().equals(pkg)).findFirst().orElse(null))) {
                source.apps.remove(i);
            }
        }
        for (ComponentName app : apps) {
            // The first new app takes the clicked cell. The rest go to the first free cells, and
            // apps with no free cell are dropped.
            int slot = freeSlot(listView.gridAdapter.clickedViewId);
            if (slot >= 0) {
                source.apps.add(new FreeStyleAppInfo(slot, app));
            }
        }
        // In edit mode (0) nothing is saved here.
        if (mode == 1) {
            WidgetPrefs.saveApps(getContext(), appWidgetId, source.apps);
        }
        rebuild();
    }

    /** The cell asked for while it is free, else the first free cell; -1 when all are taken. */
    int freeSlot(int wanted) {
        // i starts at -1 to try the wanted cell first. With 4 cells, cells 0 and 2 taken and 2
        // wanted, this returns 1. A wanted value out of range, -1 included, counts as taken.
        for (int i = -1; i < source.getItemCount(); i++) {
            int slot = i < 0 ? wanted : i;
            boolean taken = slot < 0 || slot >= source.getItemCount();
            for (FreeStyleAppInfo app : source.apps) {
                taken |= app.id == slot;
            }
            if (!taken) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * The app chooser's answer (request 4001) to the settings screen or the launcher: its component
     * names ("intent_key_apps") go to the widget whose cell opened it.
     */
    public static void onChooserResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the pending widget once and is then cleared, so a later result
        // without a new request is ignored.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK && pendingCallback != null) {
            pendingCallback.onAppsChosen(data.getParcelableArrayListExtra("intent_key_apps"));
            pendingCallback = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(ACTION_CREATE);
        // From API 33 the receiver takes only this app's broadcasts (RECEIVER_NOT_EXPORTED).
        // Earlier versions register it without that flag.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every attach registers the receiver, so every detach must unregister it.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * The FreeStyle widget as the launcher's widget list offers it (it goes by this class's name),
     * sized and resized as the flip clock.
     */
    public static final class Info extends FlipWidget {
        @Override
        public String getLabel() {
            return "FreeStyle";
        }

        @Override
        public int getPreviewImage() {
            return R.drawable.freestyle_style_0;
        }

        @Override
        public int getIcon() {
            return R.drawable.freestyle_style_0;
        }

        @Override
        public int getWidgetLayout() {
            return R.layout.freestyle_widget;
        }
    }
}
