/*
 * onCreate builds the site list from two parallel string arrays and loads the apps once into
 * allApps. It then fills three grids: the five apps with the newest updateTime, the sites, and the
 * results holder. Each edit filters allApps again into results in afterTextChanged. The keyboard's
 * search action opens the web search url with the encoded query. The content fades in through
 * showAnimator, started by a runnable posted at the end of onCreate.
 */
package com.example.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Collections;

import app.callbacks.ActionRunnable;
import app.sidebar.click.MultiActionClickListener;
import display.ScreenConfig;
import searchdata.AppInfoItem;
import searchdata.SearchSiteItem;
import searchui.RecentAppsAdapter;
import searchview.AppListHolder;
import searchview.SearchHolder;

/**
 * The search screen: the installed apps whose title holds the typed query, the recent apps and a
 * row of websites. The keyboard's search key looks the query up on the web.
 */
public class SearchActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * How many of the newest apps the recent row shows.
     */
    public static final int RECENT_COUNT = 5;

    /**
     * Assigned in onCreate and null before it.
     */
    public Binding binding;
    public Context context;
    public final ArrayList<SearchSiteItem> sites = new ArrayList<>();
    /**
     * Assigned only in onCreate; every query filters this same list.
     */
    public ArrayList<AppInfoItem> allApps;
    public AppListHolder results;
    /**
     * Fades the content in once it is filled (ActionRunnable kind 4).
     */
    public Animator showAnimator;

    /**
     * The views of activity_search; activity is the screen that owns them.
     */
    public static final class Binding {
        public final View toolbar;
        public final EditText searchEdit;
        public final View contentLayout;
        public final View emptyView;
        public final RecyclerView recentList;
        public final RecyclerView siteList;
        public final RecyclerView appList;
        public final SearchActivity activity;

        public Binding(SearchActivity activity) {
            this.activity = activity;
            toolbar = activity.findViewById(R.id.toolbar);
            searchEdit = activity.findViewById(R.id.search_edit);
            contentLayout = activity.findViewById(R.id.content_layout);
            emptyView = activity.findViewById(R.id.empty_view);
            recentList = activity.findViewById(R.id.recent_list);
            siteList = activity.findViewById(R.id.site_list);
            appList = activity.findViewById(R.id.app_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_search);
        binding = new Binding(this);
        // names and urls are paired by index. urls needs at least as many entries as names, or the
        // loop throws.
        String[] names = getResources().getStringArray(R.array.search_site_names);
        String[] urls = getResources().getStringArray(R.array.search_site_urls);
        for (int i = 0; i < names.length; i++) {
            sites.add(new SearchSiteItem(names[i], urls[i]));
        }
        allApps = AppInfoItem.loadApps(this);
        // A copy, so sorting it leaves the order of allApps unchanged for search.
        ArrayList<AppInfoItem> recent = new ArrayList<>(allApps);
        // Compares b to a, so the newest comes first. Times 5, 9 and 7 sort as 9, 7, 5.
        Collections.sort(recent, (a, b) -> Long.compare(b.updateTime, a.updateTime));
        results = new AppListHolder(this);
        binding.recentList.setLayoutManager(new GridLayoutManager(this, RECENT_COUNT));
        // min handles fewer than five apps: with 3 apps the row gets subList(0, 3), and with none
        // an empty list.
        binding.recentList.setAdapter(new RecentAppsAdapter(this, recent.subList(0, Math.min(RECENT_COUNT, recent.size()))));
        binding.siteList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.siteList.setAdapter(new SearchHolder(binding));
        binding.appList.setLayoutManager(new GridLayoutManager(this, 4));
        // This is the same adapter that afterTextChanged changes.
        binding.appList.setAdapter(results);
        binding.searchEdit.addTextChangedListener(this);
        binding.searchEdit.setOnEditorActionListener(this);
        binding.toolbar.setOnClickListener(new MultiActionClickListener(this, 5));
        // Built here but not started; it fades alpha from 0 to 1 over 300 ms.
        showAnimator = ObjectAnimator.ofFloat(binding.contentLayout, View.ALPHA, 0f, 1f).setDuration(300L);
        // post queues the runnable on the view's message queue, so it runs after onCreate has
        // returned.
        binding.contentLayout.post(new ActionRunnable(this, 4));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replaces the whole result list and refreshes the entire grid on each edit.
        results.apps = AppInfoItem.search(allApps, s.toString());
        results.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Trimmed, so a query of only spaces counts as empty.
        String query = v.getText().toString().trim();
        // Returns false for any other action or an empty query, so the event is not consumed.
        if (actionId != EditorInfo.IME_ACTION_SEARCH || query.isEmpty()) {
            return false;
        }
        // Uri.encode escapes the query: "a b&c" becomes "a%20b%26c". It is appended to the base
        // url from resources.
        ScreenConfig.openUrl(this, getString(R.string.search_web_url) + Uri.encode(query));
        return true;
    }
}
