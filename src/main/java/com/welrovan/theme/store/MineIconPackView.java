/*
 * Lists the themes the user can apply on this device in a grid and opens the apply screen for the
 * one tapped. update rebuilds themeItems in a fixed order: the default theme at position 0, then
 * every installed icon pack, then every downloaded theme folder. It also records each package
 * name's position in themePositions and whether that item is the applied one. The anonymous
 * adapter reads straight from themeItems, so update must run only after onCreate has created it. A
 * long press opens a dialog whose listener is given the position and package name, and applyTheme
 * queues the apply work on the view.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeLikeManager;

import app.theme.listeners.ApplyThemeRunnable;
import app.theme.listeners.MineIconPackClickListener;
import model.ThemeItem;
import util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Mine" themes: the launcher's default theme, the icon packs installed on this device (apps
 * that answer org.adw.launcher.THEMES) and the themes downloaded from the store, the applied one
 * marked. A tap opens the theme's apply screen; a long press offers to apply it or, for a pack,
 * to uninstall it.
 */
public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final Context context;
    /**
     * Filled only by update; an index here is also the item's grid position.
     */
    public final List themeItems = new ArrayList();
    /**
     * Maps a package name to its index in themeItems; for a duplicate package name the later index
     * wins.
     */
    public final Map themePositions = new HashMap();
    public String applyThemePkg;
    public Dialog dialog;
    public GridView gridView;
    public BaseAdapter adapter;

    public MineIconPackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wallpaper_category_view, this, true);
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.category_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return themeItems.size();
            }

            @Override
            public Object getItem(int position) {
                return themeItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.wallpaper_category_view_item, parent, false);
                ThemeItem item = (ThemeItem) themeItems.get(position);
                // a downloaded theme shows its picture, an app its icon
                Object picture = item.previewUrl;
                // Installed packs and the default theme have no previewUrl, nor does a downloaded
                // theme without a wallpaper file. For those the package's app icon is tried, and
                // the built-in preview picture is used if no app has that package name.
                if (picture == null) {
                    try {
                        picture = context.getPackageManager().getApplicationIcon(item.packageName);
                    } catch (PackageManager.NameNotFoundException e) {
                        picture = R.drawable.theme_preview_ic;
                    }
                }
                Glide.with(context).load(picture).into((ImageView) cell.findViewById(R.id.wallpaper_category_pic));
                ((TextView) cell.findViewById(R.id.wallpaper_category_name)).setText(item.applied ? context.getString(R.string.theme_applied, item.name) : item.name);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // Runs after the adapter exists, because update ends by notifying it.
        update();
    }

    @Override
    public void update() {
        themeItems.clear();
        themePositions.clear();
        // Read before the list is built, so each item's applied flag below is compared against it.
        applyThemePkg = ThemeLikeManager.getThemePackageName(context);
        ThemeItem defaultTheme = new ThemeItem();
        defaultTheme.name = context.getString(R.string.theme_default_name);
        defaultTheme.packageName = context.getPackageName();
        defaultTheme.apkInfo = context.getApplicationInfo().sourceDir;
        // The launcher itself is always added first, so position 0 is the default theme, which
        // onItemLongClick relies on.
        themeItems.add(defaultTheme);
        PackageManager pm = context.getPackageManager();
        // Every app with an activity answering this action is listed as an icon pack, in the order
        // the package manager returns them.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0)) {
            ThemeItem pack = new ThemeItem();
            pack.name = info.loadLabel(pm).toString();
            pack.packageName = info.activityInfo.packageName;
            pack.apkInfo = info.activityInfo.applicationInfo.sourceDir;
            themeItems.add(pack);
        }
        // The themes downloaded from the store, each unpacked into its folder of the theme folder.
        File[] downloaded = new File(AppUtils.themeDir).listFiles(File::isDirectory);
        // listFiles returns null when the theme folder does not exist, and then no downloaded
        // themes are added.
        for (int i = 0; downloaded != null && i < downloaded.length; i++) {
            ThemeItem theme = new ThemeItem();
            theme.name = downloaded[i].getName();
            // A downloaded theme gets a package-style key made of a fixed prefix and its folder
            // name, so the applied check and themePositions treat it like a pack.
            theme.packageName = "com.welrovan.theme." + theme.name;
            theme.filePath = downloaded[i].getPath();
            // its picture is the wallpaper that applying it sets, a jpg before a png
            File picture = new File(downloaded[i], "wallpaper.jpg");
            if (!picture.isFile()) picture = new File(downloaded[i], "wallpaper.png");
            if (picture.isFile()) theme.previewUrl = picture.getPath();
            themeItems.add(theme);
        }
        // For example, with two packs and one downloaded theme the positions are 0 for the
        // default, 1 and 2 for the packs, and 3 for the downloaded one.
        for (int i = 0; i < themeItems.size(); i++) {
            ThemeItem item = (ThemeItem) themeItems.get(i);
            themePositions.put(item.packageName, i);
            // equals is false when no theme package is stored, so in that case no item is marked.
            item.applied = item.packageName.equals(applyThemePkg);
        }
        adapter.notifyDataSetChanged();
    }

    public final void applyTheme(int position) {
        // Posted rather than run at once, so it runs on the UI thread after the current event
        // finishes.
        post(new ApplyThemeRunnable(this, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the ThemeItem itself as an extra, which ThemeApplyActivity reads back with
        // getSerializableExtra.
        context.startActivity(new Intent(context, ThemeApplyActivity.class).putExtra("theme_data", (ThemeItem) themeItems.get(position)));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem item = (ThemeItem) themeItems.get(position);
        String[] actions = context.getResources().getStringArray(R.array.mine_theme_actions);
        if (position == 0 || item.filePath != null) {
            // The default theme and a downloaded theme are no apps to uninstall.
            actions = new String[]{actions[0]};
        }
        dialog = new MaterialAlertDialogBuilder(context).setTitle(item.name)
                .setItems(actions, new MineIconPackClickListener(this, position, item.packageName)).show();
        // Returning true consumes the long press, so no tap is reported after it.
        return true;
    }
}
