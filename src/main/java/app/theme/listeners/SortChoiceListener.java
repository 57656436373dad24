/*
 * Stores the sort picked in the dialog and reorders the latest page in place. sort and savedSort
 * are static, so the stored choice can be read and applied without this listener. onClick maps the
 * dialog row through sortTypes, so a row's position and the value stored for it can differ.
 */
package app.theme.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.sidebar.SecondaryComparator;
import com.welrovan.theme.store.ThemeTabActivity;

import model.ThemeItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The latest-themes sort dialog: stores the chosen order (store_pref_file / theme_latest_sort)
 * and sorts the latest page with it.
 */
public final class SortChoiceListener implements DialogInterface.OnClickListener {
    public final ThemeTabActivity activity;
    public final int[] sortTypes;

    public SortChoiceListener(ThemeTabActivity activity, int[] sortTypes) {
        this.activity = activity;
        this.sortTypes = sortTypes;
    }

    /** 0: the config's order (newest first), 1: most liked first, 2: by name. */
    public static void sort(List themes, int sortType) {
        // Any value other than 1 or 2, including an old stored value, falls back to sortIndex
        // order.
        Comparator<ThemeItem> order = sortType == 1 ? new SecondaryComparator(1)
                : sortType == 2 ? (a, b) -> a.name.compareToIgnoreCase(b.name)
                : (a, b) -> Integer.compare(a.sortIndex, b.sortIndex);
        // Sorts the caller's list in place; the adapter showing it has to be notified afterwards.
        Collections.sort((List<ThemeItem>) themes, order);
    }

    public static int savedSort(Context context) {
        return context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply writes to disk asynchronously; the sort below does not wait for the write.
        activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit().putInt("theme_latest_sort", sortTypes[which]).apply();
        sort(activity.latestView.themes, sortTypes[which]);
        activity.latestView.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
