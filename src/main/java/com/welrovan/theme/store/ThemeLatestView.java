package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.android.billingclient.api.q0_2;
import com.android.billingclient.api.t_2;
import com.welrovan.plauncher.R;

import app.theme.listeners.ThemeDetailHolder;

import common.ArgumentUtils;

import requests.ThemeRequester;

import util.AppUtils;

import java.util.ArrayList;

/**
 * Tab page listing the latest online themes. Requests are paged from pageIndex.
 */
public class ThemeLatestView extends TabView {

    public static final int DEFAULT_VALUE = 0;

    public final Activity activity;
    public final ArrayList themes = new ArrayList();
    public GridView gridView;
    public ThemeDetailHolder adapter;
    public View loadingView;
    public int pageIndex = DEFAULT_VALUE;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.theme_latest_view, this, true);
    }

    /**
     * Both callbacks share one result list. What they do with it is defined by those callback
     * classes.
     */
    public final void requestData() {
        ArrayList arrayList = new ArrayList();
        ThemeRequester.request(new q0_2(this, arrayList, 4, false),
                new t_2(this, arrayList, false)
        );
    }

    @Override
    public final void onCreate() {
        gridView = (GridView) findViewById(R.id.grid_view);
        loadingView = findViewById(R.id.progress_loading);

        // The request starts before the adapter exists. The adapter is bound to the same themes
        // list, so later additions appear after notifyDataSetChanged.
        requestData();

        adapter = new ThemeDetailHolder(activity, themes);
        adapter.latestMode = true;
        gridView.setNumColumns(activity.getResources().getInteger(R.integer.theme_grid_columns_online));
        gridView.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onDestroy() {
        if (adapter != null) {
            // Dropping the activity and the list lets the adapter outlive this view without
            // holding onto them.
            adapter.hostActivity = null;
            adapter.themeList = null;
        }
    }

    @Override
    public final void update() {
        // The toast only appears when nothing is loaded yet and there is no network. The request
        // is still sent.
        if (ArgumentUtils.isEmpty(themes) && !ArgumentUtils.isNetworkAvailable()) {
            AppUtils.makeToast(activity, DEFAULT_VALUE, "Network is not available, please check").show();
        }
        requestData();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
