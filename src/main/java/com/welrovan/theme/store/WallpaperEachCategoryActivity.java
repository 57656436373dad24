/*
 * Lists the wallpapers of one category in a grid. The category name arrives in the
 * "wallpaper_data" extra. reloadWallpapers reads the cached wallpaper JSON through AppUtils,
 * parses it and drops every item whose category differs, and the resulting list is handed to the
 * grid adapter. A receiver registered in onCreate and unregistered in onDestroy listens for the
 * online-wallpaper broadcast. A tap opens either the cropper or the plain set screen, chosen by a
 * static flag, and passes the cell's tag along.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.WallpaperReceiver;
import com.umeng.analytics.MobclickAgent;

import app.theme.listeners.WallpaperAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class WallpaperEachCategoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int DEFAULT_TYPE = 0;
    public String categoryName;
    public String cachedJson;
    public TextView titleText;
    public WallpaperAdapter adapter;
    public GridView photoGrid;
    public LinearLayout finishButton;
    /**
     * Created once and then cleared and refilled in place by reloadWallpapers, so the instance
     * given to the adapter stays the same.
     */
    public ArrayList wallpapers;
    public WallpaperReceiver receiver;
    public ProgressDialog loadingDialog;
    public final Handler handler = new Handler();

    /**
     * categoryName must be set first, as onCreate does; it is only dereferenced when the list has
     * items. Missing or empty JSON leaves the list empty.
     */
    public final void reloadWallpapers() {
        if (this.wallpapers != null) {
            this.wallpapers.clear();
        } else {
            this.wallpapers = new ArrayList();
        }
        cachedJson = null;
        cachedJson = util.AppUtils.loadWallpaperJson();
        if (cachedJson != null && cachedJson.length() != 0) {
            this.wallpapers.addAll(util.AppUtils.parseWallpapers(this.cachedJson));
            // keep only the wallpapers of this category
            Iterator iterator = this.wallpapers.iterator();
            while (iterator.hasNext()) {
                String cateStr = ((model.WallpaperData) iterator.next()).category;
                // The match ignores case and surrounding spaces in the category name; an item
                // with no category matches none.
                if (!this.categoryName.trim().equalsIgnoreCase(cateStr)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        util.AppUtils.init();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wallpaper_each_category_activity);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }

        ImageView titleIcon = findViewById(R.id.wallpaper_each_category_title_icon);
        this.finishButton = findViewById(R.id.finish_icon);
        this.titleText = findViewById(R.id.wallpaper_each_category_title_text);
        this.photoGrid = findViewById(R.id.photo_grid);
        // Read as a String; any other type stored under this key throws ClassCastException.
        this.categoryName = (String) this.getIntent().getSerializableExtra("wallpaper_data");
        this.titleText.setText(this.categoryName);
        // The list must be filled before the adapter is built from it, just below.
        this.reloadWallpapers();
        this.photoGrid.setOnItemClickListener(this);
        this.finishButton.setOnClickListener(this);
        if (this.adapter != null) {
            this.adapter.release();
        }

        this.adapter = new WallpaperAdapter(this, this.wallpapers);
        this.photoGrid.setAdapter(this.adapter);
        this.receiver = new WallpaperReceiver(this, 2);
        // Refreshes the grid when the online wallpaper list is broadcast; the flag registers the
        // receiver as not exported, so only this app's broadcasts reach it.
        registerReceiver(this.receiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the superclass except an OK result with no data, which is dropped.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver requires the receiver registered in onCreate; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        this.wallpapers.clear();
        adapter.release();
        unregisterReceiver(this.receiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish_icon) {
            finish();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // useCropper is a static flag read at each tap, so its current value picks the screen;
        // request code 1 matches the one the category view uses.
        intent.setClass(this, WallpaperTabActivity.useCropper ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
        // The cell's tag becomes the wallpaper item that the cropper reads back with
        // getSerializableExtra.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        this.startActivityForResult(intent, 1);
    }
}
