/*
 * Shows the time as two cards, refreshed by a receiver that is registered only while the view is
 * attached. The receiver listens for each minute tick and for time and time-zone changes. Each
 * refresh formats both numbers to two digits and flips a card only when its text differs, so a
 * tick that changes only the minute turns just the minute card. openFlipWidgetConfig reads its
 * parent BasicWidget's type and id, saves the chosen type through ResultWrapper and applies it at
 * once.
 */
package com.p.launcher.flip;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p.launcher.widget.custom.BasicWidget;
import com.welrovan.plauncher.R;

import java.util.Arrays;
import java.util.Calendar;

import prefs.ResultWrapper;

/**
 * The flip clock's face: an hour card and a minute card, each flipping over when its number changes.
 * It lives in a BasicWidget, whose type the config dialog picks.
 */
public class FlipWidgetView extends LinearLayout {
    TextView hourCard;
    TextView minuteCard;

    final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    public FlipWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hourCard = findViewById(R.id.flip_hour);
        minuteCard = findViewById(R.id.flip_minute);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Registering on attach pairs with unregistering on detach. updateTime runs right away
        // because the next tick can be up to a minute off.
        getContext().registerReceiver(tickReceiver, filter);
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(tickReceiver);
        super.onDetachedFromWindow();
    }

    void updateTime() {
        Calendar now = Calendar.getInstance();
        // In 12-hour mode HOUR runs 0 to 11, with 0 for twelve o'clock. The formula turns 0 into
        // (0 + 11) % 12 + 1 = 12 and leaves 5 as (5 + 11) % 12 + 1 = 5.
        int hour = DateFormat.is24HourFormat(getContext()) ? now.get(Calendar.HOUR_OF_DAY) : (now.get(Calendar.HOUR) + 11) % 12 + 1;
        flipTo(hourCard, String.format("%02d", hour));
        flipTo(minuteCard, String.format("%02d", now.get(Calendar.MINUTE)));
    }

    static void flipTo(TextView card, String text) {
        if (!text.contentEquals(card.getText())) {
            card.setText(text);
            // The card starts edge-on at -90 degrees and turns flat over 300 ms, so the new text
            // seems to flip in.
            card.setRotationX(-90f);
            card.animate().rotationX(0f).setDuration(300L).start();
        }
    }

    /** Lets the user pick the widget's type; the pick is saved for the widget's id and shown at once. */
    public void openFlipWidgetConfig() {
        // The parent must be a BasicWidget, or the cast throws.
        BasicWidget widget = (BasicWidget) getParent();
        String[] types = getResources().getStringArray(R.array.basic_widget_types);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.flip_widget_config_title)
                .setSingleChoiceItems(types, Arrays.asList(types).indexOf(widget.type), (dialog, which) -> {
                    ResultWrapper.setWidgetType(getContext(), widget.widgetId, types[which]);
                    widget.updateType(types[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
