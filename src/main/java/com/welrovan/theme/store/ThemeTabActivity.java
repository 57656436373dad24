package com.welrovan.theme.store;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import app.decode.CategoryTabListener;

import app.sidebar.click.ActionClickListener2;

import app.callbacks.ActionReceiver;

import app.callbacks.MultiCallback;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeLikeManager;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.umeng.analytics.MobclickAgent;

import app.theme.listeners.ViewListPagerAdapter;

import common.ArgumentUtils;

import dimen.DimenUtils;

import java.util.ArrayList;

/**
 * Theme store host with "latest" and "categories" pages in a ViewPager, plus a sort button shown
 * only on the latest page.
 */
public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static boolean isSmallScreen;
    public final ArrayList pageViews = new ArrayList();
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;
    public ImageView sortButton;
    public int currentPage;
    public ActionReceiver receiver;
    public boolean isWinner;

    /**
     * Pages are fixed: 0 is latest and 1 is categories. Visibility is applied even when the
     * position is unchanged.
     */
    public final void selectPage(int position) {
        if (currentPage != position && viewPager != null) {
            currentPage = position;
            viewPager.setCurrentItem(currentPage);
            tabLayout.updateTextColors(currentPage);
        }
        if (position == 0 && latestView != null) {
            sortButton.setVisibility(View.VISIBLE);
        }
        if (position == 1 && categoryView != null) {
            sortButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Asks the config service for a refresh, passing the cached version. Failures are ignored,
        // so the store still opens with whatever config exists.
        try {
            int theme_version = PreferenceManager.getDefaultSharedPreferences(this).getInt("extra_theme_version", 0);
            Intent intent = new Intent(this, ThemeConfigService.class);
            intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            intent.putExtra("extra_theme_version", theme_version);
            startService(intent);
        } catch (Exception ignore) {
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int dpi = displayMetrics.densityDpi;
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Diagonal in inches is sqrt(w²+h²)/dpi; 1080x1920 at 480dpi gives about 4.59, so the
        // screen is not small. Once set, the flag is never cleared during the process.
        if ((float) Math.sqrt((width * width) + (height * height)) / dpi < 4.1d) {
            isSmallScreen = true;
        }
        Window window = getWindow();
        if (window != null) {
            // Removing the window background avoids drawing over an area the layout already
            // covers.
            window.setBackgroundDrawable(null);
        }

        ThemeLikeManager.init(this);

        latestView = new ThemeLatestView(this, null);
        latestView.onCreate();

        categoryView = new ThemeCategoryView(this, null, 0);
        categoryView.onCreate();

        isWinner = "com.winner.launcher".equals(getPackageName());
        tabLayout = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        sortButton = (ImageView) findViewById(R.id.theme_sort);
        if (isWinner) {
            // mutate() keeps the tint from changing the shared drawable used elsewhere.
            Drawable wrapDrawable = DrawableCompat.wrap(sortButton.getDrawable().mutate());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.winner_theme_primary_color));
            sortButton.setImageDrawable(wrapDrawable);
        }

        // Page order must match the tab IDs and selectPage's 0 and 1.
        pageViews.add(latestView);
        tabLayout.addTab(0, getString(R.string.theme_latest_tab_name), new MultiCallback(this, 5));
        pageViews.add(categoryView);
        tabLayout.addTab(1, getString(R.string.theme_categories_tab_name), new CategoryTabListener(this, 6));

        currentPage = 0;
        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        tabLayout.updateTextColors(currentPage);
        // setOnPageChangeListener is the single legacy slot; the tab strip is added separately so
        // both receive events.
        viewPager.setOnPageChangeListener(this);

        ThemeTab tabLayout = this.tabLayout;
        viewPager.addOnPageChangeListener(tabLayout);
        // The indicator stays hidden until the tabs and pager are connected.
        tabLayout.drawIndicator = true;
        View childAt = tabLayout.getChildAt(tabLayout.currentPosition);
        tabLayout.updateIndicator(childAt);

        sortButton.setOnClickListener(new ActionClickListener2(this, 4));

        receiver = new ActionReceiver(this, 2);
        IntentFilter intentFilter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        intentFilter.addAction("com.welrovan.themeaction_installed_theme");
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onBackPressed() {
        if (DimenUtils.finishOnBack) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (latestView != null) {
            latestView.onDestroy();
        }
        // The receiver is assumed to be registered; unregistering one that isn't registered
        // throws.
        unregisterReceiver(this.receiver);

        ArgumentUtils.release(this);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        selectPage(i);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();

    }
}
