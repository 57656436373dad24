/*
 * Builds the sidebar panel from its layout and wires its lists and cards: tools in a four-column
 * grid, favorites in a five-column grid, and a list of card switches filled from the sidebar_cards
 * string array. refresh reads the sidebar_pref preferences to show or hide each card and updates
 * the calendar. The owning activity calls refresh on resume and forwards its activity results to
 * onActivityResult, which passes the chosen apps to the favorites adapter.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.OSCalendarView;

import java.util.ArrayList;
import java.util.Arrays;

import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener;
import app.sidebar.click.SidebarAdapter;
import app.sidebar.click.SidebarToolsHolder;
import favorites.FavoritesAdapter;

/**
 * The sidebar panel: tools, calendar, favorites and the memory, battery and storage cards; the
 * gear swaps the cards for the switches that choose which cards show.
 */
public class SidebarContainerView extends LinearLayout implements View.OnClickListener {
    public final SidebarToolsHolder tools;
    public final FavoritesAdapter favorites;
    public final OSCalendarView calendar;
    public final RecyclerView configs;

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.sidebar_container, this);
        tools = new SidebarToolsHolder(context);
        RecyclerView toolList = findViewById(R.id.sidebar_tools);
        toolList.setLayoutManager(new GridLayoutManager(context, 4));
        toolList.setAdapter(tools);
        favorites = new FavoritesAdapter(context);
        RecyclerView favoriteList = findViewById(R.id.sidebar_favorites);
        favoriteList.setLayoutManager(new GridLayoutManager(context, 5));
        favoriteList.setAdapter(favorites);
        calendar = findViewById(R.id.sidebar_calendar);
        configs = findViewById(R.id.sidebar_configs);
        configs.setLayoutManager(new LinearLayoutManager(context));
        // The array is copied into a resizable ArrayList, since Arrays.asList gives a fixed-size
        // list; the adapter also receives the list view itself.
        configs.setAdapter(new SidebarAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sidebar_cards))), configs));
        // The gear and the memory card share onClick, which tells them apart by view id; battery
        // and storage get listeners of their own.
        findViewById(R.id.sidebar_settings).setOnClickListener(this);
        findViewById(R.id.sidebar_memory).setOnClickListener(this);
        findViewById(R.id.sidebar_battery).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.sidebar_storage).setOnClickListener(new MultiActionClickListener(context, 2));
        // Running refresh here makes the card visibility match the stored switches before the
        // first resume.
        refresh();
    }

    /** Shows the cards whose switches are on (all are on until switched off). */
    public void refresh() {
        SharedPreferences prefs = getContext().getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
        findViewById(R.id.sidebar_favorites_card).setVisibility(prefs.getBoolean("showFavorites", true) ? VISIBLE : GONE);
        findViewById(R.id.sidebar_memory).setVisibility(prefs.getBoolean("showMemoryClean", true) ? VISIBLE : GONE);
        findViewById(R.id.sidebar_battery).setVisibility(prefs.getBoolean("showBatteryManage", true) ? VISIBLE : GONE);
        findViewById(R.id.sidebar_storage).setVisibility(prefs.getBoolean("showStorageManage", true) ? VISIBLE : GONE);
        // The calendar card rereads the date and today's events each time the panel is refreshed.
        calendar.update();
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the memory card is the gear, since only these two views register
        // this listener.
        if (v.getId() == R.id.sidebar_memory) {
            StorageManageActivity.cleanMemory(getContext());
        } else if (configs.getVisibility() == VISIBLE) {
            configs.setVisibility(GONE);
            findViewById(R.id.sidebar_cards).setVisibility(VISIBLE);
            refresh();
        } else {
            configs.setVisibility(VISIBLE);
            findViewById(R.id.sidebar_cards).setVisibility(GONE);
        }
    }

    /** The app chooser's answer to the favorites card (request 3003). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored; the chosen apps arrive as a
        // parcelable list under intent_key_apps.
        if (requestCode == 3003 && resultCode == Activity.RESULT_OK) {
            favorites.setFavorites(data.getParcelableArrayListExtra("intent_key_apps"));
        }
    }
}
