package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.welrovan.plauncher.R;

import app.theme.listeners.WallpaperEntry;
import app.theme.listeners.WallpaperLongClickListener2;
import util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Mine" wallpapers: the saved pictures, the downloaded video wallpapers and the downloaded live
 * wallpapers. The first cell picks a picture to crop; a saved picture opens in the wallpaper
 * setter; a long press deletes a wallpaper.
 */
public class MineWallpaperView extends TabView implements AdapterView.OnItemClickListener {
    public final Context context;
    public List wallpaperList = new ArrayList();
    public List wallpaperItems = new ArrayList();
    public GridView gridView;
    public BaseAdapter adapter;

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wallpaper_category_view, this, true);
    }

    /** Entries for the saved pictures of these names, then for the downloaded video and live wallpapers. */
    public static List buildWallpaperItems(List names) {
        ArrayList<WallpaperEntry> items = new ArrayList<>();
        for (Object name : names) {
            File thumb = new File(WallpaperLocalView.wallpaperDir(), "thumb/" + name + ".png");
            items.add(new WallpaperEntry("normal", (String) name,
                    (thumb.exists() ? thumb : WallpaperLocalView.wallpaperFile((String) name)).getPath()));
        }
        File[] videos = new File(KKStoreTabHostActivity.storageRootPath, "VideoWallpaper").listFiles();
        for (int i = 0; videos != null && i < videos.length; i++) {
            String file = videos[i].getPath();
            if (file.endsWith(".mp4")) {
                items.add(new WallpaperEntry("type_video_wallpaper", videos[i].getName().replace(".mp4", ""), file.replace(".mp4", ".jpg")));
            }
        }
        File[] lives = new File(KKStoreTabHostActivity.storageRootPath, ".ThemePlay/wallpaper/LiveWallpaper").listFiles();
        for (int i = 0; lives != null && i < lives.length; i++) {
            if (lives[i].isDirectory()) {
                File background = new File(lives[i], "background.jpg");
                items.add(new WallpaperEntry("live", lives[i].getName(),
                        (background.exists() ? background : new File(lives[i], "background.png")).getPath()));
            }
        }
        return items;
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.category_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return wallpaperItems.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? null : wallpaperItems.get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    return WallpaperLocalView.pickCell((Activity) context, convertView, parent);
                }
                WallpaperEntry entry = (WallpaperEntry) getItem(position);
                View cell = WallpaperLocalView.pictureCell((Activity) context, convertView, parent, null, new File(entry.thumbPath));
                cell.setTag(entry.type.equals("normal") ? entry.name : entry.type + entry.name);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(new WallpaperLongClickListener2(this));
        update();
    }

    @Override
    public void update() {
        wallpaperList = AppUtils.getWallpaperList();
        wallpaperItems = buildWallpaperItems(wallpaperList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WallpaperLocalView.onPicked((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            WallpaperLocalView.pickPicture((Activity) context);
        } else if (((WallpaperEntry) wallpaperItems.get(position - 1)).type.equals("normal")) {
            WallpaperLocalView.openSetter((Activity) context, WallpaperLocalView.wallpaperFile((String) view.getTag()));
        }
    }
}
