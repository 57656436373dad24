/*
 * Hosts a set of TabView pages in a ViewPager under a tab strip. A subclass calls addPage once per
 * page and then showPages once. addPage runs the page's onCreate hook at once, and showPages
 * attaches the adapter and listeners and selects the starting page. After that, swipes and tab
 * taps both go through selectPage.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;

import app.theme.listeners.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * A store tab made of pages under a tab strip (the wallpaper and mine tabs). The pages' hooks are
 * called from the activity's lifecycle; results go to every page.
 */
public abstract class StorePagesActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public final ArrayList<TabView> pages = new ArrayList<>();
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        findViewById(R.id.theme_sort).setVisibility(View.GONE);
        tabLayout = findViewById(R.id.indicator_layout);
        viewPager = findViewById(R.id.viewpage);
    }

    public final void addPage(int titleRes, TabView page) {
        // The index is taken before the page is added, so the tab's click selects this page.
        int index = pages.size();
        pages.add(page);
        page.onCreate();
        tabLayout.addTab(index, getString(titleRes), () -> selectPage(index));
    }

    /** Shows the pages, the one at first (extra EXTRA_CURRENT_THEME) selected. */
    public final void showPages() {
        // The adapter gets its own copy of the list, so pages added after this call are not shown.
        viewPager.setAdapter(new ViewListPagerAdapter(new ArrayList(pages)));
        viewPager.addOnPageChangeListener(this);
        // The tab strip also receives page changes.
        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.drawIndicator = true;
        selectPage(getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0));
    }

    public final void selectPage(int position) {
        // Clamped to the last page, so an extra of 5 with two pages selects page 1.
        currentPage = Math.min(position, pages.size() - 1);
        viewPager.setCurrentItem(currentPage);
        tabLayout.updateTextColors(currentPage);
        // The tab strip is updated here as well, so a tab tap and a swipe update it the same way.
        tabLayout.onPageSelected(currentPage);
        tabLayout.updateIndicator(tabLayout.getChildAt(currentPage));
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (TabView page : pages) {
            // Each page reloads its content whenever the activity resumes, so changes made on
            // other screens appear.
            page.update();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not filtered by request code, so each page must ignore the results it did
        // not ask for.
        for (TabView page : pages) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (TabView page : pages) {
            page.onDestroy();
        }
    }
}
