package app.theme.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import app.sidebar.click.ConfigClickListener;
import model.ThemeItem;

import java.util.ArrayList;

/**
 * Grid of one category's online themes; a card opens the theme's detail screen.
 */
public final class ThemeDownloadHolder extends BaseAdapter {
    public Activity activity;
    public ArrayList themes;

    public ThemeDownloadHolder(Activity activity, ArrayList themes) {
        this.activity = activity;
        this.themes = themes;
    }

    /** Shows a theme's first preview, its name and, for a prime theme, the prime badge. */
    public static void bindCell(Activity activity, View cell, ThemeItem item) {
        // Loading into a recycled ImageView replaces that view's earlier Glide request, so a stale
        // preview does not land in the cell.
        Glide.with(activity).load(item.previewUrl).into((ImageView) cell.findViewById(R.id.theme_item_preview));
        ((TextView) cell.findViewById(R.id.theme_item_name)).setText(item.name);
        // The badge is set to GONE rather than left alone, so a recycled cell loses a badge left
        // over from its earlier theme.
        cell.findViewById(R.id.theme_item_prime).setVisibility(item.isPrime ? View.VISIBLE : View.GONE);
    }

    /** Lets go of the screen and its list once the screen is done with this adapter. */
    public final void release() {
        // After release, getCount reports 0, so the grid asks for no further views.
        activity = null;
        themes = null;
    }

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.theme_grid_item, parent, false);
        ThemeItem item = (ThemeItem) themes.get(position);
        bindCell(activity, cell, item);
        // A new listener is made on every bind, so a recycled cell opens the theme it now shows.
        cell.setOnClickListener(new ConfigClickListener(3, this, item));
        return cell;
    }
}
