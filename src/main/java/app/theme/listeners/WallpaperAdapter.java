/*
 * BaseAdapter that shows each online wallpaper's image, loaded by Glide from imageUrl. It stores
 * the WallpaperData as the cell's tag, so a click handler on the grid can read it back from the
 * view. release clears both references, after which getCount reports 0.
 */
package app.theme.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import model.WallpaperData;

import java.util.ArrayList;

/**
 * Grid of online wallpapers; each cell carries its WallpaperData as the tag.
 */
public final class WallpaperAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList wallpapers;

    public WallpaperAdapter(Activity activity, ArrayList wallpapers) {
        this.activity = activity;
        this.wallpapers = wallpapers;
    }

    /** Lets go of the screen and its list once the screen is done with this adapter. */
    public final void release() {
        // After this, getCount returns 0; getItem and getView must not be called, because they use
        // the cleared fields.
        activity = null;
        wallpapers = null;
    }

    @Override
    public int getCount() {
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.wallpaper_grid_item, parent, false);
        WallpaperData data = (WallpaperData) wallpapers.get(position);
        // Glide.with(activity) ties the request to the activity's lifecycle; loading into a reused
        // ImageView replaces its earlier request.
        Glide.with(activity).load(data.imageUrl).into((ImageView) cell.findViewById(R.id.wallpaper_item_pic));
        // The tag is set on every bind, so a recycled cell never keeps another wallpaper's data.
        cell.setTag(data);
        return cell;
    }
}
