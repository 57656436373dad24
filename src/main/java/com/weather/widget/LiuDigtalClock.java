package com.weather.widget;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ViewClickListener;

import app.decode.WallpaperImageCache;

/**
 * The digital clock widget: time and date (TextClocks, which keep themselves current), coloured
 * after the wallpaper. A tap on the time opens the alarms, a tap on the date the calendar.
 */
public class LiuDigtalClock extends LinearLayout {
    public TextView timeView;
    public TextView dateView;

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.liu_digital_clock);
    }

    /**
     * Subclasses pass their own layout, which must hold views with the ids clock_time and
     * clock_date, or setting the listeners below throws.
     */
    protected LiuDigtalClock(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With this as root, the layout's views are attached to the clock, so findViewById below
        // finds them.
        inflate(context, layout, this);
        timeView = findViewById(R.id.clock_time);
        dateView = findViewById(R.id.clock_date);
        // One listener serves both views, and handleClick tells them apart by the view that was
        // tapped.
        ViewClickListener listener = new ViewClickListener(this, 1);
        timeView.setOnClickListener(listener);
        dateView.setOnClickListener(listener);
    }

    /**
     * Reads the wallpaper and makes its palette off the main thread; WallpaperImageCache.back then
     * posts a PaletteUpdateTask that colours the clock.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Decoding the wallpaper and generating its palette are slow, so they stay off the main
        // thread, and the views are touched only by the posted task.
        new Thread(() -> {
            Drawable wallpaper;
            try {
                wallpaper = WallpaperManager.getInstance(context).getDrawable();
            } catch (SecurityException e) {
                // Without the permission to read the wallpaper the clock keeps its colour.
                return;
            }
            // Only a bitmap wallpaper gives a palette. A live wallpaper, another drawable or null
            // leaves the colour as it is.
            if (wallpaper instanceof BitmapDrawable) {
                Palette palette = Palette.from(((BitmapDrawable) wallpaper).getBitmap()).generate();
                new WallpaperImageCache(this, new Palette[]{palette}).back("wallpaper");
            }
        }).start();
    }

    public static void handleClick(LiuDigtalClock clock, View view) {
        // Any view other than the date, that is the time, opens the alarms.
        Intent intent = view == clock.dateView
                ? new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build())
                : new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        // NEW_TASK lets the start succeed from a context that is not an activity.
        try {
            clock.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
