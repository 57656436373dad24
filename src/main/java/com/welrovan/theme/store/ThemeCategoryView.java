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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.LinkedHashMap;

import model.ThemeItem;


/**
 * The theme store's categories page: the first category of each theme in the theme config, shown
 * with the first preview of its first theme. A tap opens that category's themes.
 */
public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {
    public final Activity activity;
    /** Category name to the preview URL that stands for it, in config order. */
    public final LinkedHashMap<String, String> categories = new LinkedHashMap<>();
    public GridView gridView;
    public BaseAdapter adapter;

    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        // Attaching to this view makes the inflated layout its child.
        LayoutInflater.from(activity).inflate(R.layout.wallpaper_category_view, this, true);
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.category_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public Object getItem(int position) {
                // The key set is copied to an array on every call; positions follow insertion
                // order, which is config order.
                return categories.keySet().toArray()[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.wallpaper_category_view_item, parent, false);
                String name = (String) getItem(position);
                Glide.with(activity).load(categories.get(name)).into((ImageView) cell.findViewById(R.id.wallpaper_category_pic));
                ((TextView) cell.findViewById(R.id.wallpaper_category_name)).setText(name);
                // onItemClick reads the category from this tag, not from the position.
                cell.setTag(name);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        update();
    }

    @Override
    public void update() {
        // awaitThemeConfig blocks, so it runs off the main thread. A null config leaves the
        // categories as they were.
        new Thread(() -> {
            String json = ThemeConfigService.awaitThemeConfig();
            if (json != null) {
                // The map and the adapter are changed only on the UI thread.
                activity.runOnUiThread(() -> showCategories(json));
            }
        }).start();
    }

    public final void showCategories(String json) {
        categories.clear();
        for (ThemeItem theme : ThemeConfigService.parseThemes(json)) {
            // The first theme of each category supplies its preview, and themes without a category
            // are skipped. The LinkedHashMap keeps config order.
            if (theme.category != null && !categories.containsKey(theme.category)) {
                categories.put(theme.category, theme.previewUrl);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ThemeEachCategoryActivity.class);
        intent.putExtra("wallpaper_data", (String) view.getTag());
        activity.startActivity(intent);
    }
}
