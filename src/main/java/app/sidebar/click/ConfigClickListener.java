/*
 * Routes a click to one of five behaviours by action code, each casting a primary and a secondary
 * target to the types that branch needs. Code 0 toggles the sidebar: it picks a device-specific or
 * default toggle, may divert to a permission dialog, and otherwise flips the enabled preference,
 * icon tint and toggle together. Code 1 saves a schedule start time from a time picker, 2 opens a
 * search site, 3 opens a theme for download or in a browser. Any other code loads an image into
 * the wallpaper crop screen.
 */
package app.sidebar.click;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.example.search.SearchActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.AttrIds;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.sidebar.view.DefaultSidebarToggle;
import com.welrovan.sidebar.view.XiaomiSidebarToggle;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import app.theme.listeners.ThemeDownloadHolder;
import compat.DeviceCompat;
import display.ScreenConfig;
import searchdata.SearchSiteItem;
import searchview.SearchHolder;
import searchview.SearchResultItemView;
import settings.SidebarPrefs;
import sidebaritem.SidebarItemHolder;
import model.ThemeItem;
import dimen.DimenUtils;
import windowutil.WindowUtils;

import java.text.DecimalFormat;

public final class ConfigClickListener implements View.OnClickListener {
	/**
	 * 0 to 3 are explicit; every other value runs the wallpaper crop branch.
	 */
	public final int action;
	public final Object primaryTarget;
	public final Object secondaryTarget;

	public ConfigClickListener(int action, Object primaryTarget, Object secondaryTarget) {
		this.action = action;
		this.primaryTarget = primaryTarget;
		this.secondaryTarget = secondaryTarget;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0: {
			SidebarToolsHolder holder = (SidebarToolsHolder) primaryTarget;
			MobclickAgent.onEvent(holder.context, "sidebar_click_tools");

			// The special toggle is chosen only when the brand matches, DeviceCompat reports
			// version 8 and the SDK is below 25; in every other case the default toggle is used.
			// Exactly one toggle field is non-null afterwards, and the boolean flag records which
			// one.
			if (TextUtils.equals("Xiaomi", Build.BRAND)
					&& DeviceCompat.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
				holder.xiaomiToggle = XiaomiSidebarToggle.create(holder.context);
				holder.defaultToggle = null;
				holder.useXiaomi = true;
			} else {
				holder.defaultToggle = DefaultSidebarToggle.create(holder.context);
				holder.xiaomiToggle = null;
				holder.useXiaomi = false;
			}

			// When the popup permission is missing, shouldToggle is cleared so the block at the
			// end does nothing, and the dialog's listeners take over. gotIt is a one-element array
			// shared by the button and dismiss listeners, so the button can mark confirmation
			// before the dismiss listener reads it.
			if (TextUtils.equals("Xiaomi", Build.BRAND)
					&& (DeviceCompat.getMiuiVersion() > 8 || DeviceCompat.isSpecialPermission)
					&& !DeviceCompat.isPopupPermissionGranted(holder.context)) {
				holder.shouldToggle = false;
				boolean[] gotIt = new boolean[]{false};
				Context ctx = holder.context;
				// Reads the dialog style from the theme's first attribute and falls back to the
				// MaterialComponents alert style when it is unset (-1).
				TypedArray ta = ctx.getTheme().obtainStyledAttributes(AttrIds.firstAttrIds);
				int id = ta.getIndex(0);
				int defStyle = ta.getResourceId(id, -1);
				if (defStyle == -1) defStyle = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
				ta.recycle();
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, defStyle);
				builder.setTitle(R.string.notice)
						.setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
				builder.setPositiveButton(R.string.got_it, new OverlayPermissionListener(holder, gotIt));
				Drawable drawable = builder.getBackground();
				float radius = ctx.getResources().getDimension(R.dimen.card_radius_bg);
				if (drawable instanceof MaterialShapeDrawable) {
					((MaterialShapeDrawable) drawable).setCornerSize(radius);
				}
				builder.setOnDismissListener(new PermissionDismissListener(holder, gotIt));
				builder.show();
			} else if (DeviceCompat.isSpecialPermission
					&& !WindowUtils.canDrawOverlays(holder.context)) {
				// Reached when the first permission check does not apply but overlay drawing is
				// not allowed; the button hands off to ActionDialogListener with code 0, and no
				// dismiss listener is attached on this path.
				holder.shouldToggle = false;
				Context ctx = holder.context;
				TypedArray ta = ctx.getTheme().obtainStyledAttributes(AttrIds.firstAttrIds);
				int id = ta.getIndex(0);
				int defStyle = ta.getResourceId(id, -1);
				if (defStyle == -1) defStyle = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
				ta.recycle();
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, defStyle);
				builder.setTitle(R.string.notice)
						.setMessage(R.string.request_draw_over_app);
				builder.setPositiveButton(R.string.got_it, new ActionDialogListener(0, holder));
				Drawable drawable = builder.getBackground();
				float radius = ctx.getResources().getDimension(R.dimen.card_radius_bg);
				if (drawable instanceof MaterialShapeDrawable) {
					((MaterialShapeDrawable) drawable).setCornerSize(radius);
				}
				builder.show();
			}
			// This method only ever clears shouldToggle, in the two permission branches; it never
			// sets it back to true, so the toggle runs only if it is still set from elsewhere.
			if (holder.shouldToggle) {
				SidebarItemHolder itemHolder = (SidebarItemHolder) secondaryTarget;
				// Flips the state: enabled becomes disabled with a white icon tint, and disabled
				// becomes enabled with a fixed colour tint. The chosen toggle is turned off or on
				// to match the stored preference.
				if (SidebarPrefs.isEnabled(holder.context)) {
					itemHolder.icon.setColorFilter(0xFFFFFFFF);
					SidebarPrefs.setEnabled(holder.context, false);
					if (holder.useXiaomi) holder.xiaomiToggle.turnOff();
					else holder.defaultToggle.turnOff();
				} else {
					itemHolder.icon.setColorFilter(Color.parseColor("#69DF4D"));
					SidebarPrefs.setEnabled(holder.context, true);
					if (holder.useXiaomi) holder.xiaomiToggle.turnOn();
					else holder.defaultToggle.turnOn();
				}
			}
			break;
		}
		case 1: {
			// Pads both parts to two digits, so 7 hours and 5 minutes become "07:05".
			final DecimalFormat format = new DecimalFormat("00");
			MaterialTimePicker picker = (MaterialTimePicker) secondaryTarget;
			String time = format.format(picker.getHour()) + ":" + format.format(picker.getMinute());
			EyeProtectionActivity activity = (EyeProtectionActivity) primaryTarget;
			SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			// commit writes synchronously, so the value is stored before refreshSchedule runs.
			e.putString("pref_protection_start_time", time).commit();
			activity.refreshSchedule();
			activity.startTimeView.setText(time);
			if (activity.isInScheduledTime() && activity.scheduleSwitch.isChecked()) {
				// The switch is only forced on when now is in the schedule and the schedule is on.
				activity.enableSwitch.setChecked(true);
			}
			break;
		}
		case 2: {
			// The item view's position indexes the activity's site list; an out-of-range position
			// throws.
			int index = ((SearchResultItemView) secondaryTarget).getPosition();
			SearchHolder holder = (SearchHolder) primaryTarget;
			SearchActivity activity = holder.host.activity;
			ScreenConfig.openUrl(activity, ((SearchSiteItem) activity.sites.get(index)).url);
			MobclickAgent.onEvent(activity.context, "search_homepage_websites");
			break;
		}
		case 3: {
			ThemeItem item = (ThemeItem) secondaryTarget;
			ThemeDownloadHolder holder = (ThemeDownloadHolder) primaryTarget;
			// Online themes go to the download screen with the item attached as an extra; others
			// open their page URL in a browser.
			if (item.isOnline) {
				Intent intent = new Intent(holder.activity, ThemeDownloadActivity.class);
				intent.putExtra("theme_data", item);
				holder.activity.startActivity(intent);
			} else {
				DimenUtils.openBrowser(holder.activity, item.pageUrl);
			}
			break;
		}
		default: {
			WallpaperCropActivity activity = (WallpaperCropActivity) primaryTarget;
			// Hides the placeholder, if there is one, before loading the chosen Uri without extra
			// options.
			View view = activity.placeholderView;
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			Uri uri = (Uri) secondaryTarget;
			activity.loadImage(uri, null, false);
		}
		}
	}
}
