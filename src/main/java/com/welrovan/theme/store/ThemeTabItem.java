/*
 * Builds one tab header for the theme store: a frame that inflates a layout holding one text view,
 * shows the tab's label in it and reports a caller-chosen tab id in place of the usual view id.
 * Selection shows only as a change in text colour and size, done in setSelected.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

public class ThemeTabItem extends FrameLayout {
    public final Context context;
    public String label;
    public int tabId;
    public TextView textView;

    /**
     * Inflates with attachToRoot true, so the layout's children join this frame and findViewById
     * can find the text view; this must run after label is set, as the first constructor does.
     */
    public final void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.theme_tab_item, this, true);
        this.textView = findViewById(R.id.textview);
        this.textView.setText(this.label);
    }

    public ThemeTabItem(Context context, int tabId, String label) {
        super(context);
        this.context = context;
        this.tabId = tabId;
        this.label = label;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Used when inflating from XML: label is still null and tabId is 0 here, so getId returns 0
     * until those fields are set.
     */
    public ThemeTabItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initView();
    }

    @Override
    public final int getId() {
        return this.tabId;
    }

    @Override
    public final void setSelected(boolean z) {
        // A selected tab uses the resource colour at 16 dip; an unselected one uses 15 dip, so the
        // selected label grows by one dip.
        if (z) {
            this.textView.setTextColor(getResources().getColor(R.color.theme_store_text_selected_color));
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            return;
        }
        // grey text for an unselected tab
        this.textView.setTextColor(-9671572);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
    }
}
