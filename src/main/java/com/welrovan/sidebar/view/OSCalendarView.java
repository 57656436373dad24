/*
 * Fills a card with today's date and the titles of today's calendar event instances, one per line.
 * The constructor builds a view intent for the calendar at the moment of construction and hands
 * it, with this view, to a MultiClickListener. update is called by the sidebar's refresh and after
 * a permission answer, and rereads everything each time.
 */
package com.welrovan.sidebar.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.MultiClickListener;

import java.util.Calendar;

/** The calendar card: today's date and events; a tap opens the calendar or asks to read it. */
public class OSCalendarView extends LinearLayout {
    public final TextView dateText;
    public final TextView eventsText;

    public OSCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.os_calendar_view, this);
        dateText = findViewById(R.id.calendar_date);
        eventsText = findViewById(R.id.calendar_events);
        // The intent keeps the time at which the view was built, not the time of the tap.
        Intent intent = new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(System.currentTimeMillis())).build());
        setOnClickListener(new MultiClickListener(1, this, intent));
    }

    public void update() {
        dateText.setText(DateFormat.format("EEEE, MMM d", System.currentTimeMillis()));
        // Without READ_CALENDAR the events line shows a prompt instead, and no query runs.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            eventsText.setText(R.string.calendar_permission);
            return;
        }
        // The query spans midnight today plus 24 hours; milliseconds are left unset, so the range
        // can start up to a second after midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        StringBuilder events = new StringBuilder();
        Cursor cursor = CalendarContract.Instances.query(getContext().getContentResolver(),
                new String[]{CalendarContract.Instances.TITLE}, day.getTimeInMillis(), day.getTimeInMillis() + DateUtils.DAY_IN_MILLIS);
        // null when no calendar provider is installed
        if (cursor != null) {
            while (cursor.moveToNext()) {
                events.append(cursor.getString(0)).append('\n');
            }
            cursor.close();
        }
        // trim drops the final newline; an empty builder shows the no-events text instead.
        eventsText.setText(events.length() == 0 ? getContext().getString(R.string.calendar_no_events) : events.toString().trim());
    }
}
