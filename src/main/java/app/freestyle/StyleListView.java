/*
 * A ViewGroup that lays out a FreeStyle widget's cells from a BaseGridAdapter in rows. A row wraps
 * when it reaches the adapter's column count or runs out of width. The first attach starts a
 * single background load of launchable apps, which is posted to the static appList; each attached
 * view observes appList through its StyleListObserver until it is detached. refresh needs
 * gridAdapter to be set, and measuring and layout both go through place, so both compute the same
 * rows.
 */
package app.freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import appicon.AppIconEntry;

import freestyle.widget.AppItem;
import freestyle.widget.BaseGridAdapter;

import java.util.ArrayList;

import windowutil.WindowUtils;

/** The cells of a FreeStyle widget, placed row by row. */
public final class StyleListView extends ViewGroup {
    /** The launchable apps; each new list redraws the grids on screen. */
    public static final MutableLiveData<ArrayList> appList = new MutableLiveData<>();
    /**
     * The flag is static, so one load runs per process however many views attach. It is set before
     * the thread starts, so a later attach on the main thread finds it set.
     */
    static boolean loadStarted;

    public BaseGridAdapter gridAdapter;
    public int displayMode;
    final StyleListObserver observer;

    public StyleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        observer = new StyleListObserver(this, context);
    }

    /** Shows the adapter's cells; mode 0 edits the apps, 1 shows them. */
    public void refresh(int mode) {
        displayMode = mode;
        removeAllViews();
        if (mode == 1) {
            gridAdapter.setShowMode();
        }
        for (int i = 0; i < gridAdapter.getItemCount(); i++) {
            // Cells are fetched by each item's id; an id with no view is skipped, so there can be
            // fewer children than items.
            View cell = gridAdapter.getItem(((AppItem) gridAdapter.getItemAt(i)).id);
            if (cell != null) {
                addView(cell);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever has no lifecycle, so the matching removal in onDetachedFromWindow is what
        // stops the static LiveData from keeping this view.
        appList.observeForever(observer);
        if (!loadStarted) {
            loadStarted = true;
            // The thread gets the application context, so the load does not hold the view's
            // context.
            Context context = getContext().getApplicationContext();
            new Thread(() -> loadApps(context)).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        appList.removeObserver(observer);
    }

    /** Fills AppIconEntry.allEntries with the launchable apps unless the app picker already did. */
    public static void loadApps(Context context) {
        ArrayList<AppIconEntry> entries = AppIconEntry.allEntries;
        // The lock keeps two fillers of the shared list from interleaving; a list that is already
        // filled is only posted again.
        synchronized (entries) {
            if (entries.isEmpty()) {
                PackageManager pm = context.getPackageManager();
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                    ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    entries.add(new AppIconEntry(info.loadLabel(pm).toString(),
                            WindowUtils.createIconBitmap(context, info.loadIcon(pm)), null,
                            new Intent(main).setComponent(component).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), component));
                }
            }
            // A copy is posted, so observers see a list that later additions to allEntries do not
            // change; postValue delivers it on the main thread.
            appList.postValue(new ArrayList(entries));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is left unspecified, so each cell takes its natural height while the width
        // follows the parent.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // place runs without laying out, only to total the height, which resolveSize then fits to
        // the height spec.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the cells left to right, starting a row when one is full; returns the height used. */
    int place(int width, boolean layout) {
        int columns = gridAdapter == null ? 0 : gridAdapter.getColumns();
        int x = 0, y = 0, rowHeight = 0, column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int w = cell.getMeasuredWidth(), h = cell.getMeasuredHeight();
            // The column > 0 test keeps a cell wider than the row on its own line instead of
            // leaving an empty row. For example, with width 300, 4 columns and cells 100 wide, the
            // fourth cell starts at x=300, 400 > 300 wraps it, and only three cells fit per row.
            if (column > 0 && (x + w > width || column == columns)) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
                column = 0;
            }
            if (layout) {
                cell.layout(x, y, x + w, y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            column++;
        }
        // The last row's height is added here; with no children the result is 0.
        return y + rowHeight;
    }
}
