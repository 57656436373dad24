package com.p.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.welrovan.plauncher.R;

/**
 * The home screen's search bar, drawn in the style that pref_search_bar_style names (the order of
 * R.array.search_bar_styles: a rounded bar, a square bar, the icon only) and drawn again when
 * SearchStyleActivity changes it. A tap opens the search screen.
 */
public class SearchBarWidget extends TextView implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    static final String STYLE = "pref_search_bar_style";

    public SearchBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored style at once, since the listener fires only on later changes.
        onSharedPreferenceChanged(prefs, STYLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered on detach, so a bar that is off screen is no longer redrawn on style
        // changes.
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (STYLE.equals(key)) {
            // Style 0 is rounded, 1 is square, and 2 is the icon only, with a transparent
            // background and no hint. Any other index draws a square white bar with the hint.
            int style = prefs.getInt(STYLE, 0);
            GradientDrawable bar = new GradientDrawable();
            // Colour 0 is fully transparent.
            bar.setColor(style == 2 ? 0 : 0xE6FFFFFF);
            // a radius past half the height gives the bar round ends
            bar.setCornerRadius(style == 0 ? 1000 : 0);
            setBackground(bar);
            setText(style == 2 ? null : getContext().getString(R.string.search_hint));
        }
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), SearchActivity.class));
    }

    /** The search bar as the launcher's widget list offers it (it goes by this class's name), a row high. */
    public static final class Info extends FlipWidget {
        @Override
        public String getLabel() {
            return "Search bar";
        }

        @Override
        public int getPreviewImage() {
            return android.R.drawable.ic_menu_search;
        }

        @Override
        public int getIcon() {
            return android.R.drawable.ic_menu_search;
        }

        @Override
        public int getWidgetLayout() {
            return R.layout.search_bar_widget;
        }

        @Override
        public int getSpanY() {
            return 1;
        }
    }
}
