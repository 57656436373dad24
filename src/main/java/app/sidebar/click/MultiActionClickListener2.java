/*
 * Dispatches a click to one of twelve behaviours chosen by the action code, casting the single
 * target to the type that branch expects. Codes 0 to 10 are explicit, and any other value opens
 * this app's store page for an AboutActivity target. The branches cover a ringtone tool, a
 * wallpaper broadcast, showing or leaving a wallpaper section, an icon-shape switch, and a
 * recommended app's store page. They also set or download a video wallpaper, return picked apps,
 * forward a dialog's primary listener, close a screen and open weather.
 */
package app.sidebar.click;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.p.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import common.ArgumentUtils;
import util.AppUtils;
import dialog.BottomDialog;
import download.VideoDownloadTask;
import picker.WallpaperSectionItem;
import theme.livewallpaper.ThumbnailSaveTask;
import windowutil.WindowUtils;

import rounded.corners.roundcorner.AboutActivity;

public final class MultiActionClickListener2 implements View.OnClickListener {
	/**
	 * Meaningful only together with target: each code casts target to a different class.
	 */
	public final int action;
	public final Object target;

	public MultiActionClickListener2(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0: {
			SidebarToolsHolder sidebarToolsHolder = (SidebarToolsHolder) target;
			// Ringtone tool: the same two analytics calls as the calculator tool, with "ring" as
			// the parameter value.
			MobclickAgent.onEvent(sidebarToolsHolder.context, "sidebar_click_tools");
			BubbleTextView.launchRingtone(sidebarToolsHolder.context);
			ArgumentUtils.logEvent(sidebarToolsHolder.context, "new_click_sidebar_tools_bar_para", "ring");
			break;
		}
		case 1: {
			Intent intent = new Intent();
			boolean z = WallpaperTabActivity.wallpaper3dEnabled;
			// The broadcast is limited by setPackage to receivers in this app's package.
			intent.setAction("open_wallpaper3d");
			WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) target;
			intent.setPackage(wallpaperTabActivity.getPackageName());
			wallpaperTabActivity.sendBroadcast(intent);
			break;
		}
		case 2: {
			WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
			// Leaving the section view hides the picker chrome and scrolls to the top; entering it
			// inserts a fresh section view at index 0, and the next tap leaves it.
			if (wallpaperPickerActivity.isSectionOpen) {
				wallpaperPickerActivity.pickerTopBar.setVisibility(View.GONE);
				wallpaperPickerActivity.pickerTitle.setVisibility(View.GONE);
				wallpaperPickerActivity.pickerActionBar.setVisibility(View.GONE);
				wallpaperPickerActivity.pickerCategories.setVisibility(View.GONE);
				wallpaperPickerActivity.pickerScroll.scrollTo(0, 0);
				wallpaperPickerActivity.sectionTitle.setVisibility(View.VISIBLE);
				wallpaperPickerActivity.sectionSubtitle.setVisibility(View.VISIBLE);
				wallpaperPickerActivity.pickerFooter.setVisibility(View.GONE);
				wallpaperPickerActivity.isSectionOpen = false;
			} else {
				wallpaperPickerActivity.sectionTitle.setVisibility(View.GONE);
				wallpaperPickerActivity.sectionSubtitle.setVisibility(View.GONE);
				wallpaperPickerActivity.sectionFooter.setVisibility(View.GONE);
				LinearLayout linearLayout = wallpaperPickerActivity.sectionContainer;
				linearLayout.addView(wallpaperPickerActivity.addSectionView(linearLayout, new WallpaperSectionItem(), false), 0);
				wallpaperPickerActivity.pickerTopBar.setVisibility(View.VISIBLE);
				wallpaperPickerActivity.pickerTitle.setVisibility(View.VISIBLE);
				wallpaperPickerActivity.pickerActionBar.setVisibility(View.VISIBLE);
				wallpaperPickerActivity.pickerFooter.setVisibility(View.VISIBLE);
				wallpaperPickerActivity.sectionAdded = true;
				wallpaperPickerActivity.isSectionOpen = true;
			}
			break;
		}
		case 3: {
			((IconShapeSettingActivity) target).settings.shapeSwitch.toggle();
			break;
		}
		case 4: {
			AppRecommendActivity appRecommendActivity = (AppRecommendActivity) target;
			// Tries the store app's market URI first; if nothing resolves it or starting fails, it
			// retries the https details page with no package through startActivitySafely.
			String pkgName = appRecommendActivity.appInfo.packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + pkgName));
			intent.setPackage("com.android.vending");

			// resolveActivity returns null when no installed activity matches the store package
			// and URI, which skips straight to the web fallback.
			ComponentName cn = intent.resolveActivity(appRecommendActivity.getPackageManager());
			if (cn != null) {
				intent.setComponent(cn);
				try {
					appRecommendActivity.startActivity(intent);
				} catch (Exception e) {
					intent.setComponent(null);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
					intent.setPackage(null);
					WindowUtils.startActivitySafely(appRecommendActivity, intent);
				}
			} else {
				intent.setComponent(null);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
				intent.setPackage(null);
				WindowUtils.startActivitySafely(appRecommendActivity, intent);
			}


			// Recorded after the launch attempt whether or not it succeeded; a package already in
			// the set leaves it unchanged.
			String recomPkg = appRecommendActivity.appInfo.packageName;
			SharedPreferences sp = appRecommendActivity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
			// A copy: the set returned by getStringSet must not be modified in place.
			Set<String> set = new HashSet<>(sp.getStringSet("pref_last_click_pkg", new HashSet<>()));
			set.add(recomPkg);
			sp.edit().putStringSet("pref_last_click_pkg", set).commit();

			AppUtils.logEventWithValue(appRecommendActivity, "ad_ourapp_click_p", appRecommendActivity.appInfo.packageName);
			break;
		}
		case 5: {
			VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) target;
			// A playing preview means the video is ready to be set as wallpaper; otherwise the
			// button starts a download instead.
			if (videoPreviewActivity.videoView.isPlaying()) {
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(videoPreviewActivity.getApplicationContext());
				WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
				int toastResId;
				// If this app's live wallpaper is already active, a broadcast tells it to change
				// video and the path and name are saved. Otherwise the path and name are saved
				// first and the setter is asked to set the wallpaper. Each path shows its own
				// toast text.
				if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(videoPreviewActivity.getPackageName())) {
					Intent intent = new Intent("change_video");
					intent.setPackage(videoPreviewActivity.getPackageName());
					videoPreviewActivity.sendBroadcast(intent);
					AppUtils.saveVideoPath(videoPreviewActivity.context, videoPreviewActivity.videoPath);
					AppUtils.saveWallpaperName(videoPreviewActivity.context, videoPreviewActivity.wallpaperName);
					// A thumbnail is rebuilt only when a video source is known. The old PNG at
					// root/.ThemePlay/wallpaper/thumb/type_video_wallpaper<name>.png is deleted,
					// and ThumbnailSaveTask is given the same directory and file name.
					String url = videoPreviewActivity.videoSource;
					if (url != null) {
						String name = videoPreviewActivity.wallpaperName;
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append(KKStoreTabHostActivity.storageRootPath);
						stringBuilder.append(File.separator);
						stringBuilder.append(".ThemePlay/wallpaper/thumb");
						stringBuilder.append(File.separator);
						stringBuilder.append("type_video_wallpaper");
						stringBuilder.append(name);
						stringBuilder.append(".png");
						String filePath = stringBuilder.toString();
						File file = new File(filePath);
						if (file.exists()) {
							file.delete();
						}

						StringBuilder param1 = new StringBuilder();
						param1.append(KKStoreTabHostActivity.storageRootPath);
						param1.append(File.separator);
						param1.append(".ThemePlay/wallpaper/thumb");
						String filePath1 = param1.toString();

						StringBuilder param2 = new StringBuilder();
						param2.append("type_video_wallpaper");
						param2.append(name);
						param2.append(".png");
						String fileName = param2.toString();
						// Failures to start the task are ignored; the toast and finish still
						// follow.
						try {
							ThumbnailSaveTask thumbnailSaveTask =
									new ThumbnailSaveTask(url, filePath1, fileName);
							thumbnailSaveTask.execute();
						} catch (Exception unused) {
						}
					}
					toastResId = R.string.second_set;
				} else {
					AppUtils.saveVideoPath(videoPreviewActivity.context, videoPreviewActivity.videoPath);
					AppUtils.saveWallpaperName(videoPreviewActivity.context, videoPreviewActivity.wallpaperName);
					videoPreviewActivity.wallpaperSetter.setToWallpaper(videoPreviewActivity.context);
					toastResId = R.string.first_set;
				}
				Toast toast = AppUtils.makeToast(videoPreviewActivity.context, toastResId, Toast.LENGTH_LONG);
				toast.show();
				// Finishing follows the toast, which uses the activity context captured before
				// finish.
				videoPreviewActivity.finish();
			} else {
				// Made unclickable before the task starts so a second tap cannot start another
				// download; the button is also handed to the task.
				videoPreviewActivity.downloadButton.setClickable(false);
				VideoDownloadTask downloadTask = new VideoDownloadTask(videoPreviewActivity, videoPreviewActivity.downloadUrl, videoPreviewActivity.videoSource, videoPreviewActivity.wallpaperName, videoPreviewActivity.downloadButton);
				// Keeps a reference to the running task on the activity.
				videoPreviewActivity.downloadTask = downloadTask;
				downloadTask.execute(new String[0]);
				ArgumentUtils.logEvent(videoPreviewActivity.getApplicationContext(), "video_wp_click_download");
			}
			break;
		}
		case 6: {
			ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) target;
			Intent intent = new Intent();
			// Returns the selected list under intent_key_apps with RESULT_OK to the activity that
			// started this one.
			intent.putParcelableArrayListExtra("intent_key_apps", choseAppsActivity.selectedApps);
			choseAppsActivity.setResult(Activity.RESULT_OK, intent);
			choseAppsActivity.finish();
			break;
		}
		case 7: {
			SelectAppsActivity selectAppsActivity = (SelectAppsActivity) target;
			// Cancel path: no data is returned.
			selectAppsActivity.setResult(Activity.RESULT_CANCELED);
			selectAppsActivity.finish();
			break;
		}
		case 8: {
			BottomDialog bottomDialog = (BottomDialog) target;
			// Runs the primary listener if one is set, then always dismisses, unlike the secondary
			// path in ActionClickListener2, which leaves the dialog open.
			View.OnClickListener onClickListener = bottomDialog.primaryListener;
			if (onClickListener != null) {
				onClickListener.onClick(v);
			}
			bottomDialog.dismiss();
			break;
		}
		case 9: {
			((PrimeActivity) target).finish();
			break;
		}
		case 10: {
			GalaxyWeatherWidget widget = (GalaxyWeatherWidget) target;
			// Passes the widget to the activity's click handler, logs the click, then opens the
			// widget's location data.
			WidgetWeatherActivity.onWidgetClick(widget);
			MobclickAgent.onEvent(widget.getContext(), "new_click_weather");
			WidgetWeatherActivity.openLocation(widget.locationData);
			break;
		}
		default: {
			// Uses the clicked view's context with FLAG_ACTIVITY_NEW_TASK. It first targets the
			// store package; if that start throws, it retries the same market URI with no package
			// so any handler may take it, and if that also fails it shows a short no-store toast.
			Context context = v.getContext();
			String packageName = ((AboutActivity) target).getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + packageName));
			intent.setPackage("com.android.vending");
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				intent.setPackage(null);
				try {
					context.startActivity(intent);
				} catch (Exception e1) {
					Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT).show();
				}
			}
		}
		}
	}
}
