/*
 * One View.OnClickListener serves many screens: the constructor stores a host and a type code, and
 * onClick casts the host to the class that code stands for and runs that screen's action. Codes 0
 * to 7 each name a host (widget settings, floating menu, theme filter popup, theme apply and
 * download screens, a plain finish, app choosing and app selecting), and any other code falls to
 * the corner-style screen. Each branch reads and writes the host's public fields directly, so
 * those fields must already be set when the click arrives.
 */
package app.freestyle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callbacks.ActionRunnable;
import app.decode.CategoryTabListener;
import app.sidebar.click.MultiActionClickListener;
import app.theme.listeners.FilterConfirmListener;
import app.theme.listeners.FilterDismissListener;
import app.theme.listeners.FilterLoadTask;

import appicon.AppIconEntry;

import com.example.application.usetime.BaseActivity;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.util.FlowLayout;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.material.widget.FloatingActionMenu;

import freestyle.widget.AppListSource;
import freestyle.widget.WidgetPrefs;

import menuanim.MenuAnimConfig;

import java.util.ArrayList;

import rounded.corners.roundcorner.CornerStyleActivity;

// Shared click handler; actionType selects which kind of host the target is.
public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick; a code that does not match the host's real class fails there
     * with ClassCastException.
     */
    public final int actionType;
    public final KeyEvent.Callback target;

    public ClickActionHandler(KeyEvent.Callback callback, int type) {
        this.actionType = type;
        this.target = callback;
    }

    @Override
    public void onClick(View v) {
        // Shared counter: case 2 reuses it for tag lookups, and case 7 relies on it still being 0.
        int index = 0;
        KeyEvent.Callback self = this.target;
        switch (this.actionType)
        {
            case 0:
            {
                FreeStyleSettingActivity mSettings = ((FreeStyleSettingActivity) self);
                // Dereferences appSource first, so a null source throws before any preference is
                // written.
                mSettings.appSource.getClass();

                // Only the ok button saves settings and reports RESULT_OK; any other view just
                // finishes, leaving the default cancelled result.
                if (v.getId() == R.id.ok) {
                    WidgetPrefs.saveApps(mSettings, mSettings.appWidgetId, ((AppListSource) mSettings.appSource).getApps());
                    WidgetPrefs.saveStyle(mSettings, mSettings.appWidgetId, mSettings.widgetStyle);
                    WidgetPrefs.saveAppCount(mSettings, mSettings.appWidgetId, ((AppListSource) mSettings.appSource).getItemCount());
                    // Seek bars count from 0, so the stored size is progress + 80: progress 20
                    // gives 100, matching the percent SizeSeekBarListener shows.
                    WidgetPrefs.saveIconSize(mSettings, mSettings.appWidgetId, mSettings.iconSizeBar.getProgress() + 80);
                    mSettings.iconSizeBar.getProgress();

                    WidgetPrefs.saveViewSize(mSettings, mSettings.appWidgetId, mSettings.viewSizeBar.getProgress() + 80);

                    WidgetPrefs.saveSwitchChecked(mSettings, mSettings.appWidgetId, mSettings.switchChecked);
                    mSettings.setResult(Activity.RESULT_OK);
                }

                mSettings.finish();
                return;
            }

            case 1:
            {
                FloatingActionMenu mSettings = (FloatingActionMenu) self;
                // A click on an open menu closes it and stops here; only a closed menu goes on to
                // open.
                if (mSettings.opened) {
                    mSettings.close();
                    return;
                }
                if (!mSettings.opened) {
                    mSettings.opened = true;

                    MenuAnimConfig mAnimConfig = mSettings.animConfig;

                    // The config's animator is reached through CategoryTabListener.delegate;
                    // cancelling first lets a running animation restart from fromValue with the
                    // current duration and interpolator.
                    ValueAnimator animator = (ValueAnimator) ((CategoryTabListener) mAnimConfig.animator.impl).delegate;
                    animator.cancel();
                    animator.setFloatValues(mAnimConfig.fromValue, mAnimConfig.toValue);
                    animator.setDuration(mSettings.animationDuration);
                    animator.setInterpolator(mAnimConfig.interpolator);
                    animator.start();
                    // Walks children from the last index down and skips the menu button, so j
                    // counts only animated items: with buttonCount 4 and the button at index 3,
                    // children 2, 1 and 0 get delays 0, animationDelay and 2 × animationDelay.
                    int realX = mSettings.buttonCount - 1;

                    int j = 0;
                    for (; realX >= 0; realX--) {
                        View childView = mSettings.getChildAt(realX);
                        if (childView == mSettings.menuButton) {
                            // the menu button itself is not animated
                            continue;
                        }

                        mSettings.handler.postDelayed(new ActionRunnable(childView, 1), mSettings.animationDelay * j);
                        j++;

                    }

                    // Takes focus once the staggered runnables are queued on the menu's handler.
                    mSettings.requestFocus();
                }
                return;
            }

            case 2:
            {
                int TAG_filter = NewThemeTabActivity.FILTER_TAG;
                NewThemeTabActivity mSettings = ((NewThemeTabActivity) self);
                // The popup is 90% of the display width and 1.4 times as tall: a 1080 px display
                // gives 972 × 1360 (1360.8 truncated).
                int width = (int) (((float) mSettings.getWindowManager().getDefaultDisplay().getWidth()) * 0.9f);
                int height = (int) (((float) width) * 1.4f);
                View mPopupView = LayoutInflater.from(mSettings).inflate(R.layout.new_theme_filter_popup, mSettings.rootLayout, false);

                LinearLayout linearLayout = (LinearLayout) mPopupView.findViewById(R.id.pop_filter_bottom);

                TextView cancelText = (TextView) mPopupView.findViewById(R.id.pop_filter_bottom_cancel);
                TextView confirmText = (TextView) mPopupView.findViewById(R.id.pop_filter_bottom_confirm);
                FlowLayout flowLayout = (FlowLayout) mPopupView.findViewById(R.id.pop_filter_style_fl);
                FlowLayout shapeLayout = (FlowLayout) mPopupView.findViewById(R.id.pop_filter_shape_fl);
                FlowLayout colorLayout = (FlowLayout) mPopupView.findViewById(R.id.pop_filter_color_fl);
                FlowLayout lifeLayout = (FlowLayout) mPopupView.findViewById(R.id.pop_filter_life_fl);


                // Clears the four selections, so a category with no tag in selectedTags is shown
                // with nothing chosen.
                mSettings.selectedStyle = null;
                mSettings.selectedShape = null;
                mSettings.selectedColor = null;
                mSettings.selectedLife = null;

                int i = 0;
                // Each selected tag is looked up in the style, shape, color and life lists in that
                // order; the first list holding it stores the tag's position as a string, and a
                // later tag matching the same list overwrites that value.
                while (i < mSettings.selectedTags.size()) {
                    String currentTag = (String) mSettings.selectedTags.get(i);

                    boolean foundTag = false;

                    index = 0;
                    while (index < mSettings.styleTags.size()) {
                        if (currentTag.equals((String) mSettings.styleTags.get(index))) {
                            foundTag = true;
                            mSettings.selectedStyle = String.valueOf(index);
                            break;
                        }
                        index++;
                    }

                    // foundTag stops a tag that has already matched from being searched in later
                    // lists.
                    if (!foundTag) {
                        index = 0;
                        while (index < mSettings.shapeTags.size()) {
                            if (currentTag.equals((String) mSettings.shapeTags.get(index))) {
                                foundTag = true;
                                mSettings.selectedShape = String.valueOf(index);
                                break;
                            } else {
                                index++;
                            }
                        }
                    }

                    if (!foundTag) {
                        index = 0;
                        while (index < mSettings.colorTags.size()) {
                            if (currentTag.equals((String) mSettings.colorTags.get(index))) {
                                foundTag = true;
                                mSettings.selectedColor = String.valueOf(index);
                                break;
                            } else {
                                index++;
                            }
                        }
                    }

                    // This is the last list, so no foundTag update is needed after a match.
                    if (!foundTag) {
                        index = 0;
                        while (index < mSettings.lifeTags.size()) {
                            if (currentTag.equals((String) mSettings.lifeTags.get(index))) {
                                mSettings.selectedLife = String.valueOf(index);
                                break;
                            } else {
                                index++;
                            }
                        }

                    }
                    i++;
                }

                // Each FlowLayout is filled from its tag list, with the position string found
                // above or null.
                mSettings.fillFilterLayout(mSettings.styleTags, flowLayout, mSettings.selectedStyle);
                mSettings.fillFilterLayout(mSettings.shapeTags, shapeLayout, mSettings.selectedShape);
                mSettings.fillFilterLayout(mSettings.colorTags, colorLayout, mSettings.selectedColor);
                mSettings.fillFilterLayout(mSettings.lifeTags, lifeLayout, mSettings.selectedLife);

                // The bottom bar height is the popup height / 9.66, so a height of 1360 gives 140.
                linearLayout.getLayoutParams().height = (int) (((float) height) / 9.66f);


                // Focusable popup; the transparent background and outside-touchable setting let a
                // touch outside it dismiss it.
                PopupWindow popupWindow = new PopupWindow(mPopupView, width, height, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setAnimationStyle(R.style.animTranslate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.showAtLocation(mSettings.rootLayout, Gravity.CENTER, 0, 0);
                // Starts FilterLoadTask on a new thread, so the click handler does not wait for
                // it.
                Thread myThread = new Thread(new FilterLoadTask(mSettings, true));
                myThread.start(); //启动线程
                // Confirm gets all four FlowLayouts and the popup; cancel and dismiss are wired
                // through their own listeners.
                confirmText.setOnClickListener(new FilterConfirmListener(mSettings, flowLayout, shapeLayout, colorLayout, lifeLayout, popupWindow));
                cancelText.setOnClickListener(
                         new MultiActionClickListener(popupWindow, 7));
                popupWindow.setOnDismissListener(new FilterDismissListener(mSettings));
                return;
            }

            case 3:
            {
                ThemeApplyActivity mSettings = ((ThemeApplyActivity) self);

                mSettings.pendingConfirm = true;
                mSettings.iconShapeDialogShown = false;

                String smallWidthStr = "";
                // One of the two arguments is always the empty string: with apkInfo set,
                // packageName goes first and the second is empty; without it, the first is empty
                // and filePath goes second.
                String largeWidthStr = mSettings.themeItem.apkInfo != null ? mSettings.themeItem.packageName : smallWidthStr;
                String smallestScreenWidth2 = mSettings.themeItem.apkInfo != null ? smallWidthStr : mSettings.themeItem.filePath;
                ThemeDownloadActivity.startIconShapeActivity(mSettings, largeWidthStr, smallestScreenWidth2);
                return;
            }

            case 4:
            {
                ThemeDownloadActivity mSettings2 = ((ThemeDownloadActivity) self);

                mSettings2.pendingConfirm = true;
                mSettings2.iconShapeDialogShown = false;

                String smallestScreenWidth2 = "";
                // Same split as case 3, keyed on installed: an installed theme passes packageName
                // first; otherwise packageName goes second and the first is empty.
                String largeWidthStr = mSettings2.themeData.installed ? mSettings2.themeData.packageName : smallestScreenWidth2;
                String smallWidthStr = mSettings2.themeData.installed ? smallestScreenWidth2 : mSettings2.themeData.packageName;
                ThemeDownloadActivity.startIconShapeActivity(mSettings2, largeWidthStr, smallWidthStr);
                return;
            }

            case 5:
                ((BaseActivity) self).finish();
                return;

            case 6:
            {
                ChoseAppsActivity mSettings3 = (ChoseAppsActivity)self;
                // Leaving by this click reports RESULT_CANCELED to the caller.
                mSettings3.setResult(Activity.RESULT_CANCELED);
                mSettings3.finish();

                return;
            }

            case 7:
            {
                SelectAppsActivity mSettings4 = ((SelectAppsActivity) self);
                // Clicks made before loaded is set are ignored, and the screen stays open.
                if (mSettings4.loaded) {
                    Intent gotoActivityIntent = new Intent();
                    ArrayList selectedList = new ArrayList();
                    // index is still 0 here, since only case 2 changes it; this collects the
                    // package names of every entry in the static allApps whose selected flag is
                    // set.
                    for (; index < SelectAppsActivity.allApps.size(); index++) {
                        if (((AppIconEntry) SelectAppsActivity.allApps.get(index)).selected) {
                            selectedList.add(((AppIconEntry) SelectAppsActivity.allApps.get(index)).packageName);
                        }
                    }
                    // A raw ArrayList resolves to the Serializable overload of putExtra.
                    gotoActivityIntent.putExtra("extra_selected", selectedList);
                    mSettings4.setResult(Activity.RESULT_OK, gotoActivityIntent);
                    mSettings4.finish();
                } else {
                    return;
                }
                return;
            }

            default:
            {
                // Any code outside 0 to 7 lands here.
                CornerStyleActivity mSettings5 = ((CornerStyleActivity) self);
                int index2 = mSettings5.styleAdapter.selectedStyle;

                // commit() writes synchronously, so the stored style is saved before the preview
                // applies it and the activity finishes.
                PreferenceManager.getDefaultSharedPreferences(mSettings5).edit().putInt("pref_style_selected", index2).commit();
                mSettings5.preview.applyStyle(mSettings5.styleAdapter.selectedStyle);
                mSettings5.finish();
            }
        }
    }
}
