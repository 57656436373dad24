/*
 * Dispatches a click to one of ten behaviours chosen by the action code fixed at construction. The
 * single target is cast to whatever type that branch expects, so a caller must pair each code with
 * the matching target or onClick throws ClassCastException. Codes 0 to 8 are explicit cases, and
 * any other value falls to the default branch, which treats the target as
 * UpgradePrimeDialogActivity. The branches launch a tool, open a system screen, refresh weather,
 * switch a theme page, show a sort dialog, close activities or forward to a dialog's secondary
 * listener.
 */
package app.sidebar.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import common.ArgumentUtils;
import app.theme.listeners.SortChoiceListener;
import app.theme.listeners.ThemeDetailHolder;
import dialog.BottomDialog;
import app.prefs.PrefsAccess;


public final class ActionClickListener2 implements View.OnClickListener {
	/**
	 * Selects the branch in onClick; 0 to 8 are explicit and every other value reaches the default
	 * branch.
	 */
	public final int action;
	/**
	 * Typed only as Object; each branch casts it, so its real class must match the action code.
	 */
	public final Object target;

	public ActionClickListener2(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0: {
			// Calculator tool: the click is recorded by two analytics calls around the launch, and
			// the second carries "calc" as the parameter value.
			SidebarToolsHolder sidebarToolsHolder = (SidebarToolsHolder) target;
			MobclickAgent.onEvent(sidebarToolsHolder.context, "sidebar_click_tools");
			BubbleTextView.launchCalculator(sidebarToolsHolder.context);
			ArgumentUtils.logEvent(sidebarToolsHolder.context, "new_click_sidebar_tools_bar_para", "calc");
			break;
		}
		case 1: {
			// Opens the system battery usage screen; the catch swallows any failure to start it,
			// such as no activity handling the action, so the tap then does nothing.
			Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
			// A new task, because the view's context may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				((SidebarContainerView) target).getContext().startActivity(intent);
			} catch (Exception ignored) {
			}
			break;
		}
		case 2: {
			WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
			// Asks the weather activity's manager to refresh; nothing is done with a result here.
			widgetWeatherActivity.weatherManager.refresh();
			break;
		}
		case 3: {
			Activity activity = ((ThemeDetailHolder) target).activity;
			// Switches to page index 1 only when the holder's activity is a ThemeTabActivity; for
			// any other activity the click is ignored.
			if (activity instanceof ThemeTabActivity) {
				((ThemeTabActivity) activity).selectPage(1);
			}
			break;
		}
		case 4: {
			ThemeTabActivity themeTabActivity = (ThemeTabActivity) target;
			MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(themeTabActivity, R.style.LibTheme_MD_Dialog);
			materialAlertDialogBuilder.setTitle(R.string.theme_sort);
			// List position i maps to sort value sort[i], so the three values line up with the
			// first three entries of the string array.
			int[] sort = {0, 1, 2};
			String[] resArray = themeTabActivity.getResources().getStringArray(R.array.theme_sort_array);
			SharedPreferences sharedPreferences = themeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
			// Starts at 0 so the first item is preselected if reading fails; a stored value of
			// another type makes getInt throw, and the catch removes the key so the next read
			// falls back to the default.
			int mSortType = 0;
			try {
				mSortType = sharedPreferences.getInt("theme_latest_sort", 0);
			} catch (Exception e) {
				sharedPreferences.edit().remove("theme_latest_sort").apply();
			}
			// The saved sort type is used directly as the checked index into resArray.
			materialAlertDialogBuilder.setSingleChoiceItems(resArray, mSortType, new SortChoiceListener(themeTabActivity, sort));
			// Corners are rounded only when the builder's background is a MaterialShapeDrawable;
			// any other background keeps its shape.
			Drawable drawable = materialAlertDialogBuilder.getBackground();
			float radius = themeTabActivity.getResources().getDimension(R.dimen.theme_card_round_corner);
			if (drawable instanceof MaterialShapeDrawable) {
				((MaterialShapeDrawable) drawable).setCornerSize(radius);
			}
			materialAlertDialogBuilder.show();
			break;
		}
		case 5: {
			// Cases 5, 6 and 7 each just close their target activity.
			IconShapeSettingActivity settingActivity = (IconShapeSettingActivity) target;
			settingActivity.finish();
			break;
		}
		case 6: {
			AppRecommendActivity appRecommendActivity = (AppRecommendActivity) target;
			appRecommendActivity.finish();
			break;
		}
		case 7: {
			VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) target;
			videoPreviewActivity.finish();
			break;
		}
		case 8: {
			BottomDialog bottomDialog = (BottomDialog) target;
			// Forwards the click, with the same view, to the dialog's secondary listener when one
			// is set; the dialog is not dismissed here, unlike the primary path in
			// MultiActionClickListener2.
			View.OnClickListener onClickListener = bottomDialog.secondaryListener;
			if (onClickListener != null) {
				onClickListener.onClick(v);
			}
			break;
		}
		default: {
			UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) target;
			// The opt-out flag is written only when the box is ticked; an unticked box leaves any
			// earlier true value in place.
			if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
				PrefsAccess.getInstance(upgradePrimeDialogActivity).saveBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
			}

			// Logs the "later" choice before finishing; the event key is passed exactly as
			// written, trailing space included.
			Themes.onEvent(upgradePrimeDialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "later");
			upgradePrimeDialogActivity.finish();
		}
		}
	}
}
