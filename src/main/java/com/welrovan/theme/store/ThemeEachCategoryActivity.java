/*
 * Builds the theme grid for one category named by the launching intent. loadThemes parses the
 * cached theme config JSON into ThemeItem objects, leaves out themes already on disk, and keeps
 * only those whose first category matches categoryName. onCreate hands the resulting list to a
 * ThemeDownloadHolder bound to the grid. A receiver for theme installed and uninstalled broadcasts
 * is registered in onCreate. onDestroy unregisters it, clears the list and releases the adapter.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.weather.widget.IntentReceiver;

import app.theme.listeners.ThemeDownloadHolder;

import model.ThemeItem;

import util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The adapter is built around this same list in onCreate, so loadThemes must fill it before
     * that point.
     */
    public ArrayList themes;
    public ThemeDownloadHolder adapter;
    public GridView photoGrid;

    public TextView titleText;

    public LinearLayout finishIcon;

    public String categoryName;
    public String configJson;
    public ProgressDialog progressDialog;
    /**
     * Gives each kept theme its sortIndex in parse order across the layer and regular arrays;
     * loadThemes never resets it, so a second call would continue numbering where the first
     * stopped.
     */
    public int sortCounter = DEFAULT_VALUE;

    public static final int DEFAULT_VALUE = 0;
    public final Handler handler = new Handler();
    public IntentReceiver receiver;

    /**
     * Rebuilds themes from the config string. An exception while parsing jumps past the category
     * filter, so themes ends up empty rather than partly filled.
     */
    public final void loadThemes() {
        // The existing list is cleared rather than replaced, so anything holding the same
        // reference sees the new contents.
        if (this.themes != null) {
            this.themes.clear();
        } else {
            this.themes = new ArrayList();
        }
        // Reset first so that a failed fetch below leaves configJson null and the whole parse is
        // skipped.
        this.configJson = null;

        try {
            String theme_config = ThemeConfigService.getThemeConfig();
            this.configJson = theme_config;

        } catch (Exception ignore) {
        }
        if (configJson != null) {
            ArrayList arrayList = new ArrayList();
            try {
                JSONObject obj = new JSONObject(this.configJson);
                JSONArray themeArray;
                JSONObject themeObject;
                boolean layerTheme = false;
                JSONArray layerArray = obj.optJSONArray("layer_themes");
                // A missing or empty layer_themes array means only the regular array is read;
                // getJSONArray throws if "themes" is missing too, and the catch then leaves no
                // themes.
                if (layerArray != null && layerArray.length() > 0) {
                    themeArray = layerArray;
                    layerTheme = true;
                } else {
                    themeArray = obj.getJSONArray("themes");
                }
                // Layer themes are read first, then the regular themes join the same list
                while (true) {
                    for (int i = DEFAULT_VALUE; i < themeArray.length(); i++) {
                        themeObject = themeArray.getJSONObject(i);
                        ThemeItem themeItem = new ThemeItem();
                        ArrayList categories = themeItem.categories;
                        ArrayList previews = themeItem.previewList;
                        themeItem.name = themeObject.optString("theme_name");
                        themeItem.savePath = AppUtils.themeDir;
                        themeItem.zipSize = themeObject.optDouble("zip_size");
                        themeItem.themeId = themeObject.optInt("theme_id");
                        themeItem.likeNum = themeObject.optInt("theme_like");
                        // prime_tag must be exactly 1; a missing key reads as 0 and gives false.
                        themeItem.isPrime = themeObject.optInt("prime_tag") == 1 ? true : false;
                        // For this one hard-coded package name, every theme is marked prime
                        // whatever prime_tag says.
                        if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                            themeItem.isPrime = true;
                        }
                        previews.clear();
                        // Both branches read theme_preview the same way; layerTheme only decides
                        // which branch runs.
                        if (layerTheme) {
                            JSONArray previewArray = themeObject.optJSONArray("theme_preview");
                            if (previewArray != null) {
                                for (int i2 = DEFAULT_VALUE; i2 < previewArray.length(); i2++) {
                                    String preview = previewArray.getString(i2);
                                    // Percent-encodes the URL but leaves the listed characters,
                                    // including the scheme and query separators, unchanged.
                                    String encodePreview = Uri.encode(preview, "-![.:/,%?&=]");
                                    if (encodePreview.contains("ZZZ_winner_")) {
                                        String replace = encodePreview.replace("ZZZ_winner_", "");
                                        if ("com.winner.launcher".equals(getPackageName())) {
                                            String replaceAll = Pattern.compile("\\?.*").matcher(replace).replaceAll("");
                                            int size = previews.size();
                                            int i3 = DEFAULT_VALUE;
                                            // Stops at the first match; if no earlier entry
                                            // matches, the marked URL is discarded.
                                            while (true) {
                                                if (i3 >= size) {
                                                    break;
                                                } else if (TextUtils.equals((CharSequence) previews.get(i3), replaceAll)) {
                                                    previews.set(i3, encodePreview);
                                                    break;
                                                } else {
                                                    i3++;
                                                }
                                            }
                                        }
                                    } else {
                                        previews.add(encodePreview);
                                    }
                                }
                            }
                        } else {
                            JSONArray previewArray2 = themeObject.optJSONArray("theme_preview");
                            if (previewArray2 != null) {
                                for (int i5 = DEFAULT_VALUE; i5 < previewArray2.length(); i5++) {
                                    String preview2 = previewArray2.getString(i5);
                                    String encodePreview2 = Uri.encode(preview2, "-![.:/,%?&=]");
                                    if (encodePreview2.contains("ZZZ_winner_")) {
                                        String replace2 = encodePreview2.replace("ZZZ_winner_", "");
                                        if ("com.winner.launcher".equals(getPackageName())) {
                                            String replaceAll2 = Pattern.compile("\\?.*").matcher(replace2).replaceAll("");
                                            int size2 = previews.size();
                                            int i6 = DEFAULT_VALUE;
                                            while (true) {
                                                if (i6 >= size2) {
                                                    break;
                                                } else if (TextUtils.equals((CharSequence) previews.get(i6), replaceAll2)) {
                                                    previews.set(i6, encodePreview2);
                                                    break;
                                                } else {
                                                    i6++;
                                                }
                                            }
                                        }
                                    } else {
                                        previews.add(encodePreview2);
                                    }
                                }
                            }
                        }

                        // A theme without previews keeps a null preview URL.
                        if (!previews.isEmpty()) {
                            themeItem.previewUrl = (String) previews.get(DEFAULT_VALUE);
                        }
                        categories.clear();
                        // "category_name" is required; only the first category is used for
                        // filtering, and a theme with none is in no category.
                        JSONArray category_array = themeObject.getJSONArray("category_name");
                        for (int i8 = DEFAULT_VALUE; i8 < category_array.length(); i8++) {
                            categories.add(category_array.getString(i8));
                        }
                        if (!categories.isEmpty()) {
                            themeItem.category = (String) categories.get(DEFAULT_VALUE);
                        }
                        themeItem.newHotTag = themeObject.optInt("new_hot_tag");
                        themeItem.downloadUrl = Uri.encode(themeObject.optString("zip_url"), "-![.:/,%?&=]");
                        themeItem.isOnline = true;
                        // The package name is "com.welrovan.theme." plus the theme name.
                        // substring(19) removes that 19-character prefix and leaves only the name.
                        themeItem.packageName = "com.welrovan.theme." + themeItem.name;

                        // Themes that already exist under themeDir are skipped and take no
                        // sortIndex. For a theme named Ocean the check is themeDir + "Ocean".
                        if (!new File(themeItem.savePath + themeItem.packageName.substring(19)).exists()) {
                            // Post-increment: the first kept theme gets 0, the next 1, and so on.
                            themeItem.sortIndex = this.sortCounter++;
                            arrayList.add(themeItem);
                        }
                    }
                    // layerTheme is cleared before the second pass, so the loop ends once the
                    // regular array has been read.
                    if (!layerTheme) {
                        break;
                    }
                    layerTheme = false;
                    themeArray = obj.getJSONArray("themes");
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ThemeItem item = (ThemeItem) it.next();
                    String category_name = item.category;
                    // Case is ignored, and spaces are trimmed from categoryName but not from the
                    // theme's category; a theme with no category never matches.
                    if (category_name != null && category_name.equalsIgnoreCase(categoryName.trim())) {
                        this.themes.add(item);
                    }
                }
                // nextInt(4) returns 0 to 3, so about one load in four shuffles the list;
                // otherwise the config order is kept.
                int random = new Random().nextInt(4);
                if (random == 0) {
                    Collections.shuffle(themes);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * categoryName must be set before loadThemes, which filters on it, and loadThemes must run
     * before the adapter is built around themes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // AppUtils.init() runs before super.onCreate.
        AppUtils.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_each_category_activity);
        // setStatusBarColor only takes effect with the translucent-status flag cleared and
        // system-bar backgrounds enabled, which both need API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }
        finishIcon = (LinearLayout) findViewById(R.id.finish_icon);

        titleText = (TextView) findViewById(R.id.wallpaper_each_category_title_text);
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        // If the extra is missing, categoryName is null. The trim in loadThemes then throws at the
        // first theme with a category, and the catch leaves the grid empty.
        categoryName = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleText.setText(categoryName);

        loadThemes();

        finishIcon.setOnClickListener(this);
        // adapter is still null on a fresh onCreate, so the release only matters when one was
        // already set.
        if (adapter != null) {
            adapter.release();
        }
        adapter = new ThemeDownloadHolder(this, themes);

        // The column count comes from resources, so it can differ per device configuration.
        photoGrid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        photoGrid.setAdapter(adapter);

        // Listens for theme install and uninstall broadcasts; RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering them. This registration is balanced by unregisterReceiver in
        // onDestroy.
        receiver = new IntentReceiver(this, 4);
        IntentFilter intentFilter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        intentFilter.addAction("com.welrovan.themeaction_installed_theme");
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The back icon is the only view wired to this listener.
        if (id == R.id.finish_icon) {
            finish();
        }
    }

    /**
     * Empties the list the adapter holds before releasing the adapter. Unregistering the receiver
     * balances the registration made in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (themes != null) {
            themes.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
        unregisterReceiver(receiver);
    }
}
