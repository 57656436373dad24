package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import app.theme.listeners.WallpaperLongClickListener;
import util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures this device has set as wallpaper (kept in the wallpaper folder). The first cell
 * picks another picture to crop; a picture opens in the wallpaper setter; a long press deletes it.
 */
public class WallpaperLocalView extends TabView implements AdapterView.OnItemClickListener {
    public static final int REQUEST_PICK_PICTURE = 12;
    public final Activity activity;
    /**
     * This is replaced as a whole on every update.
     */
    public ArrayList cachedWallpapers = new ArrayList();
    public GridView gridView;
    public BaseAdapter adapter;

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.wallpaper_category_view, this, true);
    }

    public static File wallpaperDir() {
        // The wallpaper folder is the folder holding the wallpaper JSON file.
        return new File(AppUtils.wallpaperJsonPath).getParentFile();
    }

    /** The saved picture of that name (any of its extensions), or its .jpg path when there is none. */
    public static File wallpaperFile(String name) {
        // .png is tried before .jpeg. The .jpg path comes back even when no such file exists.
        for (String extension : new String[]{".png", ".jpeg"}) {
            File file = new File(wallpaperDir(), name + extension);
            if (file.exists()) {
                return file;
            }
        }
        return new File(wallpaperDir(), name + ".jpg");
    }

    /** The wallpapers shown after the first cell. */
    public List shown() {
        return cachedWallpapers;
    }

    /** Shows a saved picture (its thumbnail when it has one), tagged with its name. */
    public void bind(View cell, int index) {
        String name = (String) cachedWallpapers.get(index);
        // This is the thumbnail saveThumbnail writes: thumb/<name>.png.
        File thumb = new File(wallpaperDir(), "thumb/" + name + ".png");
        Glide.with(activity).load(thumb.exists() ? thumb : wallpaperFile(name)).into((ImageView) cell);
        cell.setTag(name);
    }

    public AdapterView.OnItemLongClickListener longClickListener() {
        return new WallpaperLongClickListener(this);
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.category_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell, the picker, sits at position 0, so wallpaper i is at position i
                // + 1.
                return shown().size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? null : shown().get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                // Two view types mean a recycled picker cell is never handed to a wallpaper, nor
                // the other way round.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView != null ? convertView : LayoutInflater.from(activity)
                        .inflate(position == 0 ? R.layout.wallpaper_pick_item : R.layout.wallpaper_grid_item, parent, false);
                // The picker cell needs no binding.
                if (position > 0) {
                    bind(cell, position - 1);
                }
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(longClickListener());
        update();
    }

    @Override
    public void update() {
        // Runs on every host resume, so wallpapers set in the meantime appear.
        cachedWallpapers = AppUtils.getWallpaperList();
        adapter.notifyDataSetChanged();
    }

    /** Opens a picture picked from the gallery in the cropper. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host passes every result to every page, so only request 12 is acted on here.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            activity.startActivity(new Intent(activity, WallpaperCropperActivity.class).setData(data.getData()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // The result goes to the host activity, which hands it to this page's
            // onActivityResult.
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PICTURE);
        } else {
            open(view, position - 1);
        }
    }

    /** A saved picture opens in the wallpaper setter. */
    public void open(View cell, int index) {
        // The file comes from the name bind put in the cell's tag.
        activity.startActivity(new Intent(activity, WallpaperSetActivity.class).setData(Uri.fromFile(wallpaperFile((String) cell.getTag()))));
    }
}
