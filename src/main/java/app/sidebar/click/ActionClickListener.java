/*
 * Dispatches a view click to one of eight actions chosen by kind. Each case casts target to the
 * object it expects: a sidebar music shortcut, a weather refresh, like toggles on two theme
 * screens, wallpaper saving, a wallpaper info dialog, a color picker launch, or hiding a native ad
 * frame. The cases read and write public fields of their targets directly. A target of the wrong
 * type therefore throws ClassCastException when the view is clicked. Every branch does one action
 * and returns, and any kind above 6 falls to the default.
 */
package app.sidebar.click;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.ThemeLikeManager;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WeatherLocation;
import com.weather.widget.WidgetWeatherActivity;

import app.theme.listeners.DialogChoiceClickListener;
import app.theme.listeners.WallpaperSaveTask;

import model.ThemeItem;

import common.ArgumentUtils;

import dimen.DimenUtils;

import colorpicker.ColorPickerDialog;
import colorpicker.PickerCallback;

import java.io.File;
import java.text.SimpleDateFormat;

import common.OkButtonListener;

/**
 * 通用点击监听器，通过 kind 区分类型。
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed at construction. Values 0 to 6 have their own
     * cases; any other value, including a negative one, treats target as a NativeRootView.
     */
    public final int kind;
    /**
     * The object the chosen case casts and acts on. Its required type depends on kind; for
     * example, kind 1 needs a WidgetWeatherActivity and kind 6 needs a ColorPickerPalette.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SidebarToolsHolder holder = (SidebarToolsHolder) target;
                // The general tools event is logged before the try, so it is recorded even when
                // opening music throws. The music-specific event inside the try is logged only on
                // success.
                MobclickAgent.onEvent(holder.context, "sidebar_click_tools");
                // Any exception from opening music is printed and swallowed, so this click never
                // propagates a failure to the view.
                try {
                    BubbleTextView.openMusic(holder.context);
                    ArgumentUtils.logEvent(holder.context, "new_click_sidebar_tools_bar_para", "music");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                WidgetWeatherActivity act = (WidgetWeatherActivity) target;
                WeatherLocation location = act.location;
                // With a known location, weather is requested directly as a manual refresh with
                // requestMode 1. Without one, only a location request is made.
                if (location != null) {
                    act.requestMode = 1;
                    act.isManualRefresh = true;
                    act.requestWeather(location, act);
                } else {
                    act.requestLocation();
                }
                // The refresh animation starts in both branches; a null refreshIcon just skips it.
                View view = act.refreshIcon;
                if (view != null) {
                    view.startAnimation(act.refreshAnimation);
                }
                return;
            }
            case 2: {
                ThemeApplyActivity act = (ThemeApplyActivity) target;
                ThemeItem t = act.themeItem;
                // A theme with a downloadUrl is keyed by name and counted in likeNum. A local
                // theme is keyed by packageName and counted in localLikeNum. The same choice is
                // repeated below for every value written.
                String key;
                if (t.downloadUrl != null) {
                    key = t.name;
                    // Reloads act.likeNum from ThemeLikeManager, passing the item's current count,
                    // before the toggle. Every later write is computed from this refreshed value.
                    act.likeNum = ThemeLikeManager.getThemeLikeNum(act, t.likeNum, key);
                    key = act.themeItem.name;
                } else {
                    key = t.packageName;
                    act.likeNum = ThemeLikeManager.getThemeLikeNum(act, t.localLikeNum, key);
                    key = act.themeItem.packageName;
                }
                // The stored liked flag, not the item's isLike field, decides whether this click
                // likes or unlikes.
                act.isLiked = ThemeLikeManager.getThemeIsLike(act, key);
                // Like path: the text view, the stored count and the item all receive likeNum + 1.
                // For example, a base of 7 becomes 8 in all three. The icon and the stored and
                // item liked flags then switch to liked.
                if (!act.isLiked) {
                    ThemeLikeManager.setLikeNumAdd(act.themeItem);
                    act.likeNumText.setText(String.valueOf(act.likeNum + 1));
                    ThemeItem t2 = act.themeItem;
                    String key2 = (t2.downloadUrl != null) ? t2.name : t2.packageName;
                    ThemeLikeManager.setThemeLikeNum(act, act.likeNum + 1, key2);
                    ThemeItem t3 = act.themeItem;
                    if (t3.downloadUrl != null) {
                        t3.likeNum = act.likeNum + 1;
                    } else {
                        t3.localLikeNum = act.likeNum + 1;
                    }
                    act.likeIcon.setImageResource(R.drawable.ic_love_selected);
                    ThemeItem t4 = act.themeItem;
                    String key4 = (t4.downloadUrl != null) ? t4.name : t4.packageName;
                    ThemeLikeManager.setThemeIsLike(act, key4, true);
                    act.themeItem.isLike = true;
                } else {
                    // Unlike path mirrors the like path with likeNum - 1, so a base of 8 becomes 7
                    // everywhere, and the icon and flags switch back to not liked.
                    ThemeLikeManager.setLikeNumMin(act.themeItem);
                    act.likeNumText.setText(String.valueOf(act.likeNum - 1));
                    ThemeItem t2 = act.themeItem;
                    String key2 = (t2.downloadUrl != null) ? t2.name : t2.packageName;
                    ThemeLikeManager.setThemeLikeNum(act, act.likeNum - 1, key2);
                    ThemeItem t3 = act.themeItem;
                    if (t3.downloadUrl != null) {
                        t3.likeNum = act.likeNum - 1;
                    } else {
                        t3.localLikeNum = act.likeNum - 1;
                    }
                    act.likeIcon.setImageResource(R.drawable.ic_love);
                    ThemeItem t4 = act.themeItem;
                    String key4 = (t4.downloadUrl != null) ? t4.name : t4.packageName;
                    ThemeLikeManager.setThemeIsLike(act, key4, false);
                    act.themeItem.isLike = false;
                }
                return;
            }
            case 3: {
                ThemeDownloadActivity act = (ThemeDownloadActivity) target;
                ThemeItem t = act.themeData;
                // This screen always keys by themeData.name and counts in likeNum; it has no
                // local-package branch.
                String key = t.name;
                act.likeNum = ThemeLikeManager.getThemeLikeNum(act, t.likeNum, key);
                act.isLiked = ThemeLikeManager.getThemeIsLike(act, act.themeData.name);
                if (!act.isLiked) {
                    ThemeLikeManager.setLikeNumAdd(act.themeData);
                    act.likeCountText.setText("" + (act.likeNum + 1));
                    ThemeLikeManager.setThemeLikeNum(act, act.likeNum + 1, act.themeData.name);
                    act.themeData.likeNum = act.likeNum + 1;
                    act.loveIcon.setImageResource(R.drawable.ic_love_selected);
                    ThemeLikeManager.setThemeIsLike(act, act.themeData.name, true);
                    act.themeData.isLike = true;
                } else {
                    ThemeLikeManager.setLikeNumMin(act.themeData);
                    act.likeCountText.setText("" + (act.likeNum - 1));
                    ThemeLikeManager.setThemeLikeNum(act, act.likeNum - 1, act.themeData.name);
                    act.themeData.likeNum = act.likeNum - 1;
                    act.loveIcon.setImageResource(R.drawable.ic_love);
                    ThemeLikeManager.setThemeIsLike(act, act.themeData.name, false);
                    act.themeData.isLike = false;
                }
                // The like animation plays after either toggle direction.
                act.loveIcon.startAnimation(
                        AnimationUtils.loadAnimation(act, R.anim.like_icon_anim));
                return;
            }
            case 4: {
                WallpaperCropperActivity act = (WallpaperCropperActivity) target;
                // When a wallpaper target choice is available, a dialog asks which target to use,
                // and its item clicks go to DialogChoiceClickListener with this listener.
                // Otherwise the wallpaper is saved straight away by WallpaperSaveTask on the
                // shared AsyncTask thread pool, off the click thread.
                if (DimenUtils.hasWallpaperTargetChoice()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                            act, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                    builder.setTitle(R.string.wallpaper_instructions)
                            .setItems(R.array.which_wallpaper_options, new DialogChoiceClickListener(this, 0))
                            .show();
                    // The corner size is applied after show(), and only when the background is a
                    // MaterialShapeDrawable; any other drawable keeps its own corners.
                    Drawable bg = builder.getBackground();
                    if (bg instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) bg)
                                .setCornerSize(act.getResources().getDimension(R.dimen.round_corner_28));
                    }
                } else {
                    WallpaperSaveTask task = new WallpaperSaveTask(act, act, 1);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                return;
            }
            case 5: {
                WallpaperPickerActivity wp = (WallpaperPickerActivity) target;
                // The layout is inflated with the builder's context, so its views use the dialog
                // theme chosen by ArgumentUtils.
                int dialogTheme = ArgumentUtils.getDialogTheme(wp);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(wp, dialogTheme);

                View infoView = LayoutInflater.from(dialogBuilder.getContext())
                        .inflate(R.layout.wallpaper_picker_info_dialog, null);
                TextView tvTitle = infoView.findViewById(R.id.info_pic_title);
                TextView tvTime = infoView.findViewById(R.id.info_pic_time);
                TextView tvWidth = infoView.findViewById(R.id.info_pic_width);
                TextView tvHeight = infoView.findViewById(R.id.info_pic_height);
                TextView tvSize = infoView.findViewById(R.id.info_pic_size);
                TextView tvPath = infoView.findViewById(R.id.info_pic_path);

                // The file details are written to the text views and also cached on the activity's
                // infoName, infoTime and infoSize fields.
                if (wp.selectedFile != null) {
                    wp.infoName = wp.selectedFile.getName();
                    wp.infoTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(wp.selectedFile.lastModified());
                    try {
                        // Size is in whole kilobytes with the remainder dropped, so a 2,560-byte
                        // file shows as 2kb.
                        wp.infoSize = String.valueOf(wp.selectedFile.length() / 1024);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // inJustDecodeBounds reads only the image header and fills outWidth and
                    // outHeight without allocating pixels. A file that can't be decoded leaves
                    // both at -1.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(wp.selectedFile.getAbsolutePath(), opts);
                    int width = opts.outWidth;
                    int height = opts.outHeight;

                    tvTitle.setText(wp.infoName);
                    tvTime.setText(wp.infoTime);
                    tvWidth.setText(width + "");
                    tvHeight.setText(height + "");
                    tvSize.setText(wp.infoSize + "kb");
                    String path = wp.selectedFile.getPath();
                    tvPath.setText(path);
                } else {
                    // Without a selected file, every field gets the literal text null, but the
                    // dialog itself is not shown (see the check below).
                    tvTitle.setText("null");
                    tvTime.setText("null");
                    tvWidth.setText("null");
                    tvHeight.setText("null");
                    tvSize.setText("null");
                    tvPath.setText("null");
                }

                dialogBuilder.setTitle(R.string.info_title)
                        .setView(infoView)
                        .setPositiveButton("OK", new OkButtonListener());
                // The dialog is shown only when a file is selected; otherwise a short toast with
                // info_pic_null is shown instead.
                if (wp.selectedFile != null) {
                    dialogBuilder.show();
                    Drawable bg = dialogBuilder.getBackground();
                    // The corner radius is 24dp converted to pixels with the system display
                    // density; for example, density 3.0 gives 72 px.
                    if (bg instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) bg)
                                .setCornerSize((int) (24 * Resources.getSystem().getDisplayMetrics().density));
                    }
                } else {
                    Toast.makeText(wp, wp.getString(R.string.info_pic_null).toString(),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 6: {
                ColorPickerPalette palette = (ColorPickerPalette) target;
                // The palette's owning dialog supplies the host activity and the current
                // selectedColor. It is handed to the new picker wrapped in a PickerCallback.
                ColorPickerDialog dialogDelegate = palette.pickerDialog;
                ColorPickerDialog.showPicker(dialogDelegate.getActivity(), dialogDelegate.selectedColor,
                        new PickerCallback(dialogDelegate));
                return;
            }
            default: {
                // Reached by every kind not matched above, so target must then be a
                // NativeRootView.
                NativeRootView rootView = (NativeRootView) target;
                // The native ad's frame is hidden.
                rootView.setVisibility(View.GONE);
            }
        }
    }
}
