/*
 * setColors appends an oval swatch for each colour, outlines the one equal to selected, and then
 * adds a "+" cell. Tapping a swatch passes its colour to pickerDialog. The "+" cell uses a
 * listener that gets this palette.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import app.sidebar.click.ActionClickListener;
import colorpicker.ColorPickerDialog;

/** A row of colour swatches, the chosen one outlined, then a "+" swatch for a custom colour. */
public class ColorPickerPalette extends LinearLayout {
    /**
     * Read when a swatch is tapped, not in setColors, so it can be assigned after setColors but
     * before the first tap.
     */
    public ColorPickerDialog pickerDialog;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors, int selected) {
        // Every swatch is a square of this size, with an outline of size / 8: 48 px gives a 6 px
        // black stroke.
        int size = getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        // Views are only added, never removed, so a second call appends more swatches after the
        // existing ones.
        for (int color : colors) {
            TextView swatch = new TextView(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            // Compares whole ARGB ints, so every swatch whose value equals selected is outlined,
            // duplicates included.
            if (color == selected) {
                shape.setStroke(size / 8, 0xFF000000);
            }
            swatch.setBackground(shape);
            // The lambda captures this loop's colour, so each swatch reports its own value.
            swatch.setOnClickListener(v -> pickerDialog.onColorSelected(color));
            addView(swatch, new LayoutParams(size, size));
        }
        TextView custom = new TextView(getContext());
        custom.setText("+");
        custom.setGravity(android.view.Gravity.CENTER);
        custom.setOnClickListener(new ActionClickListener(this, 6));
        addView(custom, new LayoutParams(size, size));
    }
}
