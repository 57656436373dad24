/*
 * Shows the user's own wallpapers in the local wallpaper grid and lets a long press remove them.
 * update reads the saved picture names, turns them into WallpaperEntry items with
 * buildWallpaperItems and notifies the inherited adapter. shown and bind make the grid draw those
 * entries instead of the plain names, and each cell is tagged with its entry.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.theme.listeners.WallpaperEntry;
import app.theme.listeners.MineWallpaperLongClickListener;
import theme.livewallpaper.FileNameComparator;
import util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "Mine" wallpapers: the saved pictures, then the downloaded video and live wallpapers; used as the
 * local view, except that a long press may delete any of them.
 */
public class MineWallpaperView extends WallpaperLocalView {
    public final Context context;
    /**
     * Names of the saved pictures; wallpaperItems holds the entries actually shown, built from
     * these names plus the downloaded files.
     */
    public List wallpaperList = new ArrayList();
    public List wallpaperItems = new ArrayList();

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** Entries for the saved pictures of these names, then for the downloaded video and live wallpapers. */
    public static List buildWallpaperItems(List names) {
        ArrayList<WallpaperEntry> items = new ArrayList<>();
        for (Object name : names) {
            File thumb = new File(wallpaperDir(), "thumb/" + name + ".png");
            // Uses the picture's thumbnail under thumb/ when one exists, and otherwise the full
            // saved file.
            items.add(new WallpaperEntry("normal", (String) name, (thumb.exists() ? thumb : wallpaperFile((String) name)).getPath()));
        }
        // storageRootPath is set when the store's host activity is created. listFiles returns null
        // if the folder is missing, which adds no videos, and videos keep the order the file
        // system gives.
        File[] videos = new File(KKStoreTabHostActivity.storageRootPath, "VideoWallpaper").listFiles((dir, file) -> file.endsWith(".mp4"));
        for (int i = 0; videos != null && i < videos.length; i++) {
            String path = videos[i].getPath();
            // For sea.mp4 the entry is named sea and its thumbnail path is sea.jpg beside the
            // video.
            items.add(new WallpaperEntry("type_video_wallpaper", videos[i].getName().replace(".mp4", ""), path.replace(".mp4", ".jpg")));
        }
        File[] lives = new File(KKStoreTabHostActivity.storageRootPath, ".ThemePlay/wallpaper/LiveWallpaper").listFiles(File::isDirectory);
        if (lives != null) {
            // Only the live wallpapers are sorted, using FileNameComparator.
            Arrays.sort(lives, new FileNameComparator());
            for (File live : lives) {
                File background = new File(live, "background.jpg");
                // Falls back to background.png without checking that it exists.
                items.add(new WallpaperEntry("live", live.getName(), (background.exists() ? background : new File(live, "background.png")).getPath()));
            }
        }
        return items;
    }

    @Override
    public List shown() {
        return wallpaperItems;
    }

    @Override
    public void bind(View cell, int index) {
        WallpaperEntry entry = (WallpaperEntry) wallpaperItems.get(index);
        Glide.with(context).load(new File(entry.thumbPath)).into((ImageView) cell);
        // A picture is tagged with its bare name and any other entry with its type and name
        // joined; for example, type live and name sea give the tag livesea.
        cell.setTag(entry.type.equals("normal") ? entry.name : entry.type + entry.name);
    }

    @Override
    public AdapterView.OnItemLongClickListener longClickListener() {
        return new MineWallpaperLongClickListener(this);
    }

    @Override
    public void update() {
        wallpaperList = AppUtils.getWallpaperList();
        wallpaperItems = buildWallpaperItems(wallpaperList);
        adapter.notifyDataSetChanged();
    }

    /** Only a saved picture opens (in the wallpaper setter). */
    @Override
    public void open(View cell, int index) {
        if (((WallpaperEntry) wallpaperItems.get(index)).type.equals("normal")) {
            super.open(cell, index);
        }
    }
}
