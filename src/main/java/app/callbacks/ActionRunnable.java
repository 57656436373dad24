/*
 * Dispatches one of twelve small tasks on a target object, chosen by kind, so one Runnable type
 * can be posted or scheduled for many views, activities and loaders. Most branches make a single
 * call. The longer ones fetch and parse weather and post the result to the activity's handler as
 * message 105. Another advances a ripple drawable's animation by one step and reschedules itself
 * about every 16 ms while it runs. The last fills the later pages of the app-selection pager with
 * item views. target must have the type its kind implies.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.material.widget.FloatingActionButton;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.LocationInfo;
import com.weather.widget.WeatherLoader;
import com.weather.widget.WeatherResult;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

import appicon.AppIconEntry;
import appselect.AppItemClickListener;
import prefs.ResultWrapper;
import dialogs.DialogHolder;
import guide.GuideViewCallback;
import app.ads.AdStats;
import app.ads.AppOpenFullScreenCallback;

import rounded.corners.roundcorner.protectprocess.OnePixelActivity;

import ripple.RippleEffectDrawable;

public final class ActionRunnable implements Runnable {
    /**
     * Branch selector for run: values 0 to 10 have their own cases, and any other value fills the
     * app-selection pages.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and works on; the ripple branch also reads its own updater
     * from it.
     */
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((OnePixelActivity) obj).moveTaskToBack(true);
                return;
            case 1:
                View view = (View) obj;
                ((FloatingActionButton) view).updateBackground();
                return;
            case 2:
                ImageView imageView = ((LiuDigtalClock7) obj).weatherIconIv;
                Drawable drawable = imageView.getDrawable();
                // Only an animated drawable can be stopped; a static icon is left as it is.
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).stop();
                }
                return;
            case 3:
                WeatherLoader weatherLoader = (WeatherLoader) obj;
                WeatherResult result;
                // If fetching or parsing throws, the method returns without sending any message to
                // the activity.
                try {
                    result = ResultWrapper.parseWeather(WidgetWeatherActivity.fetchWeatherData(weatherLoader.activity.cityKey));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                WidgetWeatherActivity widgetWeatherActivity = weatherLoader.activity;
                try {
                    // The stored location name and code are copied onto the result only when there
                    // is a result and the name is non-empty; a null result is still sent.
                    if (result != null && !TextUtils.isEmpty(widgetWeatherActivity.locationInfo.name)) {
                        LocationInfo locationInfo = widgetWeatherActivity.locationInfo;
                        result.locationName = locationInfo.name;
                        result.locationCode = locationInfo.code;
                    }
                    // Message.obtain takes a message from the shared pool, and what = 105 lets the
                    // activity's handler tell this weather result apart, handling it on the
                    // handler's own thread.
                    Message obtain = Message.obtain();
                    obtain.what = 105;
                    obtain.obj = result;
                    widgetWeatherActivity.handler.sendMessage(obtain);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                SearchActivity searchActivity = (SearchActivity) obj;
                searchActivity.binding.contentLayout.setVisibility(View.VISIBLE);
                searchActivity.binding.emptyView.setVisibility(View.GONE);
                // The content is made visible and the empty view removed before the show animation
                // starts, so the animation runs on a visible layout.
                searchActivity.showAnimator.start();
                return;
            case 5:
                GuideSetDefaultView guideView = ((GuideViewCallback) obj).guideView;
                // Any non-zero count, negative included, starts the animator set again and is
                // lowered by one even when the set is null; e.g. 2 gives two more starts, then
                // later runs do nothing.
                if (guideView.remainingRepeats != 0) {
                    AnimatorSet animatorSet = guideView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    guideView.remainingRepeats--;
                }
                return;
            case 6:
                ((DialogHolder) obj).dialog.dismiss();
                return;
            case 7:
                // commit writes the edits synchronously on whichever thread runs this, and both
                // its boolean result and any exception are discarded.
                try {
                    ((SharedPreferences.Editor) obj).commit();
                } catch (Exception unused) {
                }
                return;
            case 8:
                ((AppOpenFullScreenCallback) obj).bean.load(AdStats.application);
                return;
            case 9:
                RippleEffectDrawable rippleDrawable = (RippleEffectDrawable) obj;
                int rippleType = rippleDrawable.rippleType;
                ActionRunnable updater = rippleDrawable.updater;
                // Types -1 and 0 animate a background fade together with the ripple, type 1
                // animates the ripple alone, and any other type does nothing and does not
                // reschedule.
                if (rippleType != -1 && rippleType != 0) {
                    if (rippleType == 1) {
                        // Elapsed time over duration, capped at 1; e.g. 150 ms after startTime
                        // with a 300 ms duration gives 0.5, and every run from 300 ms on gives 1.
                        float progress = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - rippleDrawable.startTime) / rippleDrawable.rippleDuration);
                        PointF center = rippleDrawable.center;
                        if (rippleDrawable.state != 4) {
                            rippleDrawable.setRipple(center.x, center.y, rippleDrawable.inInterpolator.getInterpolation(progress) * rippleDrawable.maxRadius);
                            // At full progress the clock restarts for the next state; state 1
                            // moves to 2, while any other state drops the radius to 0 and moves to
                            // 4.
                            if (progress == 1.0f) {
                                rippleDrawable.startTime = SystemClock.uptimeMillis();
                                if (rippleDrawable.state == 1) {
                                    rippleDrawable.changeState(2);
                                } else {
                                    rippleDrawable.setRipple(center.x, center.y, 0.0f);
                                    rippleDrawable.changeState(4);
                                }
                            }
                        } else {
                            // In state 4 the radius follows outInterpolator from startTime, and
                            // the ripple returns to state 0 once progress reaches 1.
                            rippleDrawable.setRipple(center.x, center.y, rippleDrawable.outInterpolator.getInterpolation(progress) * rippleDrawable.maxRadius);
                            if (progress == 1.0f) {
                                rippleDrawable.changeState(0);
                            }
                        }
                        // As long as isRunning reports true, the same updater is scheduled again
                        // about 16 ms ahead, which is roughly one frame at 60 Hz; invalidateSelf
                        // then asks for a redraw with the new radius.
                        if (rippleDrawable.isRunning()) {
                            rippleDrawable.scheduleSelf(updater, SystemClock.uptimeMillis() + 16L);
                        }
                        rippleDrawable.invalidateSelf();
                    }
                } else {
                    PointF rippleCenter = rippleDrawable.center;
                    int rippleDuration = rippleDrawable.rippleDuration;
                    int backgroundColor = rippleDrawable.backgroundColor;
                    int fadeDuration = rippleDrawable.fadeDuration;
                    if (rippleDrawable.state != 4) {
                        // Fade and ripple share startTime but use their own durations, so the
                        // state advances only when both reach 1; e.g. with fade 100 ms and ripple
                        // 300 ms, at 200 ms the fade is at 1 but the ripple is at about 0.67.
                        float fadeProgress = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - rippleDrawable.startTime) / fadeDuration);
                        TimeInterpolator inInterpolator = rippleDrawable.inInterpolator;
                        // backgroundAlpha is a fraction from 0 to 1: the eased progress times the
                        // color's own alpha over 255; e.g. alpha 128 at full progress gives about
                        // 0.5.
                        rippleDrawable.backgroundAlpha = inInterpolator.getInterpolation(fadeProgress) * Color.alpha(backgroundColor) / 255.0f;
                        float rippleProgress = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - rippleDrawable.startTime) / rippleDuration);
                        rippleDrawable.rippleProgress = inInterpolator.getInterpolation(rippleProgress);
                        rippleDrawable.setRipple(rippleCenter.x, rippleCenter.y, inInterpolator.getInterpolation(rippleProgress) * rippleDrawable.maxRadius);
                        if (fadeProgress == 1.0f && rippleProgress == 1.0f) {
                            // Restarting startTime makes the next state's timing begin now; state
                            // 1 goes to 2 and any other state goes to 4.
                            rippleDrawable.startTime = SystemClock.uptimeMillis();
                            rippleDrawable.changeState(rippleDrawable.state == 1 ? 2 : 4);
                        }
                    } else {
                        float fadeProgress = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - rippleDrawable.startTime) / fadeDuration);
                        TimeInterpolator outInterpolator = rippleDrawable.outInterpolator;
                        rippleDrawable.backgroundAlpha = (1.0f - outInterpolator.getInterpolation(fadeProgress)) * Color.alpha(backgroundColor) / 255.0f;
                        float rippleProgress = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - rippleDrawable.startTime) / rippleDuration);
                        rippleDrawable.rippleProgress = 1.0f - outInterpolator.getInterpolation(rippleProgress);
                        // For an interpolator that maps 0 to 0 and 1 to 1, the exit grows the
                        // radius from 1 to 1.5 times maxRadius, while rippleProgress and the
                        // background alpha fall to 0.
                        rippleDrawable.setRipple(rippleCenter.x, rippleCenter.y, (outInterpolator.getInterpolation(rippleProgress) * 0.5f + 1.0f) * rippleDrawable.maxRadius);
                        if (fadeProgress == 1.0f && rippleProgress == 1.0f) {
                            rippleDrawable.changeState(0);
                        }
                    }
                    if (rippleDrawable.isRunning()) {
                        rippleDrawable.scheduleSelf(updater, SystemClock.uptimeMillis() + 16L);
                    }
                    rippleDrawable.invalidateSelf();
                }
                return;
            case 10:
                // setThreadPriority changes the priority of whichever thread calls run, and the
                // lowered priority stays after the wrapped task returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) obj).run();
                return;
            default:
                ArrayList arrayList = SelectAppsActivity.allApps;
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) obj;
                // Nothing is built once the activity is finishing.
                if (!selectAppsActivity.isFinishing()) {
                    // Filling starts at entry rows * columns, so the first rows * columns apps are
                    // not placed by this loop; e.g. with 4 rows and 5 columns, page 1 takes
                    // entries 20 to 39.
                    int appIndex = selectAppsActivity.rows * selectAppsActivity.columns;
                    DisplayMetrics displayMetrics = selectAppsActivity.getResources().getDisplayMetrics();
                    int shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    // appIndex is shared across pages, so each page continues where the previous one
                    // stopped and the loop ends once allApps runs out.
                    for (int page = 1; page < selectAppsActivity.pagedView.getChildCount(); page++) {
                        PageLayout pageLayout = (PageLayout) selectAppsActivity.pagedView.getChildAt(page);
                        // A null child is skipped without using up any apps, so the next page
                        // picks up at the same entry.
                        if (pageLayout != null) {
                            int slot = 0;
                            while (slot < selectAppsActivity.rows * selectAppsActivity.columns && appIndex < SelectAppsActivity.allApps.size()) {
                                AppIconEntry appIconEntry = (AppIconEntry) SelectAppsActivity.allApps.get(appIndex);
                                View inflate = LayoutInflater.from(selectAppsActivity).inflate(R.layout.app_select_apps_item, (ViewGroup) pageLayout, false);
                                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.app_select_item_check);
                                ImageView imageView3 = (ImageView) inflate.findViewById(R.id.app_select_item_iv);
                                TextView textView = (TextView) inflate.findViewById(R.id.app_select_item_tv);
                                // Each cell is a quarter of the screen's shorter side, whatever
                                // the column count; e.g. a 1080 x 2340 screen gives 270 px cells.
                                int cellSize = shortSide / 4;
                                // The slot is split into column slot % columns and row slot /
                                // columns; e.g. with 4 columns, slot 6 lands at column 2, row 1.
                                PageLayout.LayoutParams layoutParams = new PageLayout.LayoutParams(slot % selectAppsActivity.columns, slot / selectAppsActivity.columns);
                                layoutParams.height = cellSize;
                                layoutParams.width = cellSize;
                                // MeasureSpec.EXACTLY forces the item to the cell size.
                                inflate.measure(View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY));
                                inflate.setTag(appIconEntry);
                                // The check mark reflects the entry's current selected flag when
                                // the view is built.
                                imageView2.setImageResource(appIconEntry.selected ? R.drawable.app_check : R.drawable.app_uncheck);
                                imageView3.setImageBitmap(appIconEntry.icon);
                                textView.setText(appIconEntry.title);
                                // The entry is stored as the view's tag and also passed to the
                                // click listener, together with the check image.
                                inflate.setOnClickListener(new AppItemClickListener(selectAppsActivity, appIconEntry, imageView2));
                                pageLayout.addView(inflate, layoutParams);
                                slot++;
                                appIndex++;
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }
}
