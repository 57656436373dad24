package com.welrovan.theme.store;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.util.FlowLayout;

import app.freestyle.ClickActionHandler;
import app.theme.listeners.FilterLoadTask;
import app.theme.listeners.ThemeDetailHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The theme tab of builds whose package name contains "model": the online themes, narrowed by a
 * filter of style, shape, colour and life tags (a theme's theme_tags).
 */
public class NewThemeTabActivity extends AppCompatActivity {
    public static final int FILTER_TAG = 0;
    public ViewGroup rootLayout;
    public final ArrayList styleTags = new ArrayList();
    public final ArrayList shapeTags = new ArrayList();
    public final ArrayList colorTags = new ArrayList();
    public final ArrayList lifeTags = new ArrayList();
    public final ArrayList selectedTags = new ArrayList();
    public String selectedStyle, selectedShape, selectedColor, selectedLife;
    /** Every online theme; themes is what the filter lets through. */
    public ArrayList allThemes;
    public final ArrayList themes = new ArrayList();
    public ThemeDetailHolder adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_theme_tab_activity);
        rootLayout = findViewById(R.id.new_theme_root);
        // The four tag lists are filled from resources in array order; a filter's selected value
        // is an index into one of them.
        styleTags.addAll(Arrays.asList(getResources().getStringArray(R.array.theme_filter_styles)));
        shapeTags.addAll(Arrays.asList(getResources().getStringArray(R.array.theme_filter_shapes)));
        colorTags.addAll(Arrays.asList(getResources().getStringArray(R.array.theme_filter_colors)));
        lifeTags.addAll(Arrays.asList(getResources().getStringArray(R.array.theme_filter_lifes)));
        // The grid shows themes, the filtered list, and not allThemes.
        adapter = new ThemeDetailHolder(this, themes);
        GridView grid = findViewById(R.id.grid_view);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        grid.setAdapter(adapter);
        findViewById(R.id.new_theme_filter).setOnClickListener(new ClickActionHandler(this, 2));
        // Themes load on a worker thread, so onCreate returns with the grid still empty.
        new Thread(new FilterLoadTask(this, false)).start();
    }

    /** One checkable tag per entry of tags; the one at index selected (a number as text) is checked. */
    public final void fillFilterLayout(ArrayList tags, FlowLayout layout, String selected) {
        // Clearing first lets the same layout be refilled without stacking a second set of tags.
        layout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            CheckBox tag = new CheckBox(this);
            tag.setText((String) tags.get(i));
            // The comparison is on text, so a null or non-numeric selected checks no tag; "2"
            // checks the third.
            tag.setChecked(String.valueOf(i).equals(selected));
            layout.addView(tag);
        }
    }
}
