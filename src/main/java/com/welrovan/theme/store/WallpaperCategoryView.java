/*
 * Shows the wallpaper categories as a grid inside a tab and opens a per-category wallpaper screen
 * when a cell is tapped. The constructor only inflates the layout, and the grid and adapter exist
 * only after onCreate, so update does nothing before then. The tapped cell's tag goes out as the
 * "wallpaper_data" extra, and the new screen is started for a result with request code 1.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.plauncher.R;

import app.theme.listeners.WallpaperCategoryAdapter;

import java.io.Serializable;

public class WallpaperCategoryView extends TabView implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public GridView gridView;
    public WallpaperCategoryAdapter adapter;

    public WallpaperCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast requires an Activity as the context; any other context throws
        // ClassCastException here, during construction.
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.wallpaper_category_view, this, true);
    }

    @Override
    public final void onCreate() {
        gridView = findViewById(R.id.category_grid);
        this.gridView.setOnItemClickListener(this);
        this.adapter = new WallpaperCategoryAdapter(this.activity);
        this.gridView.setAdapter(this.adapter);
    }

    @Override
    public final void update() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(getContext(), WallpaperEachCategoryActivity.class);
        // The cell's tag must be Serializable, or this cast throws; the category screen reads this
        // extra back as a String category name.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }
}
