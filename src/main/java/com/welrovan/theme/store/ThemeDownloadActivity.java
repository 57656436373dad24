/*
 * Shows one theme before it is applied. onCreate fills in the name, the like count, a thumbnail
 * and up to three pager previews from the ThemeItem passed in the intent, and makes this activity
 * the download button's callback. applyTheme sends two in-app broadcasts, shows a blocking
 * progress dialog and may set the theme's wallpaper. The icon shape comes back from a screen
 * started with request code 414; on back or close, a differing shape plus pendingConfirm brings up
 * a single confirm dialog. onCreate also registers a non-exported receiver for the apply-finished
 * broadcast, which onDestroy unregisters, and for one package it keeps rating-prompt counters in
 * shared preferences.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.sidebar.click.ActionClickListener;

import app.freestyle.ClickActionHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeLikeManager;
import com.p.launcher.compat.SystemBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.IntentReceiver;

import app.theme.listeners.DialogActionListener;
import listeners.DownloadCallback;
import listeners.FirstPreviewTarget;
import listeners.PreviewPageTarget;
import listeners.ApplyWallpaperTask;

import adapter.PreviewPagerAdapter;
import display.ScreenConfig;
import model.ThemeItem;
import app.prefs.PrefsAccess;
import util.AppUtils;
import common.ArgumentUtils;
import dimen.DimenUtils;
import widget.ThemeProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeDownloadActivity extends AppCompatActivity
implements View.OnClickListener, DownloadCallback {
    public static final int DEFAULT_FLAG;
    public DownLoadButton downloadButton;
    public TextView changeIconShapeView, titleText, themeName;
    public String[] previewUrls;
    public String originalIconShape;
    public ImageView loveIcon;
    public TextView likeCountText;
    public LinearLayout likeLayout, downloadRoot, finishIcon;
    public ThemeItem themeData;
    /**
     * Self reference set in onCreate; applyTheme uses it as the context of the progress dialog.
     */
    public ThemeDownloadActivity activity;
    public int likeNum;
    public boolean isLiked;
    public final Handler handler = new Handler();
    public ThemeProgressDialog applyingDialog;
    public MaterialCheckBox applyWallpaperBox;
    /**
     * Shared with PreviewPagerAdapter; onCreate adds one null slot per preview URL, and each
     * PreviewPageTarget is given that slot's index.
     */
    public final ArrayList pageViews = new ArrayList();

    public IntentReceiver finishReceiver;
    public boolean isLauncherD3d;
    /**
     * Set once showIconShapeConfirm runs; back and close both check it, so the confirm dialog
     * appears at most once from those paths.
     */
    public boolean iconShapeDialogShown = false;
    public boolean pendingConfirm = false;
    public String selectedIconShape = "";

    static {
        DEFAULT_FLAG = 0;
    }

	/**
	 * The intent is limited to this app's own package, and request code 414 must match the check
	 * in onActivityResult; a failure to start is printed and swallowed.
	 */
	public static void startIconShapeActivity(AppCompatActivity activity, String themePkg, String themeFileName) {
    	Intent intent = new Intent("com.welrovan.theme.Iconshape.ACTION");
        intent.setPackage(activity.getPackageName());
    	intent.putExtra("temp_theme_file", themeFileName);
    	intent.putExtra("temp_theme_pkg", themePkg);
        try {
            activity.startActivityForResult(intent, 414);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	public final void applyTheme() {
    	// Flag on the shared ThemeItem, so repeated taps send the apply broadcasts only once per
    	// item.
    	if (themeData.applying) {
    		return;
    	}
    	themeData.applying = true;
        Intent broadcastIntent = new Intent("action_download_and_apply_theme");
        broadcastIntent.putExtra("extra_theme_package_name", themeData.packageName);
        broadcastIntent.setPackage(getPackageName());
        this.sendBroadcast(broadcastIntent);
        
		// The dialog is built on the activity field; once it is assigned, onBackPressed ignores
		// back presses.
		applyingDialog = new ThemeProgressDialog(activity, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
        applyingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        applyingDialog.setCancelable(true);
        Window window = applyingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
        }
        // This later call overrides the setCancelable(true) above, so neither back nor an outside
        // touch can dismiss the dialog.
        applyingDialog.setCancelable(false);
        applyingDialog.setCanceledOnTouchOutside(false);
        applyingDialog.show();

        // The action is derived from the package name; the file-name and theme-name extras both
        // carry themeData.name.
        Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.name);
        intent.putExtra("EXTRA_THEME_PKG", themeData.packageName);
        intent.putExtra("EXTRA_THEME_NAME", themeData.name);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
                
    	// Trimmed so that stray spaces do not end up in the paths; a name " Ocean " looks for
    	// AppUtils.themeDir + "Ocean/wallpaper.jpg" first.
    	final String themeName = themeData.name.trim();
    	
        String wallpaperJpgPath = AppUtils.themeDir+themeName+"/wallpaper.jpg";
        String wallpaperPngPath = AppUtils.themeDir+themeName+"/wallpaper.png";
        // Lookup order: a jpg in the theme folder, then a png there, then only a jpg under
        // .ThemePlay on external storage; the first file found wins.
        if (AppUtils.isFileExists(wallpaperJpgPath)) {
        	setWallpaperFromPath(wallpaperJpgPath);
        } else if (AppUtils.isFileExists(wallpaperPngPath)) {
        	setWallpaperFromPath(wallpaperPngPath);
        } else {
        	try {
            	String themeDirPath = Environment.getExternalStorageDirectory()
        				.getPath() + "/.ThemePlay/" + themeName;
            	String wallpaperPath = themeDirPath + "/wallpaper.jpg";
            	if (AppUtils.isFileExists(wallpaperPath)) {
                	setWallpaperFromPath(wallpaperPath);
            	}
            } catch (Exception ignored) {

            }
        }
    }
	
	public final void showIconShapeConfirm() {
		// OK hands off to DialogActionListener with code 0; Cancel only closes the dialog.
		new MaterialAlertDialogBuilder(this, ArgumentUtils.getDialogTheme(this))
	    .setTitle(R.string.notice)
	    .setMessage(R.string.apply_icon_shape_msg)
	    .setNegativeButton(android.R.string.cancel, null)
	    .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 0))
	    .show();
		iconShapeDialogShown = true;
	}
	
	public final void setWallpaperFromPath(String selectedImagePath) {
        // Nothing happens unless the checkbox was found and is checked; the thread-pool executor
        // lets the task run without queuing behind other AsyncTasks.
        if (applyWallpaperBox != null && applyWallpaperBox.isChecked()) {
            new ApplyWallpaperTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedImagePath);
        }
    }
	
	@Override
    public final void onCreate(android.os.Bundle icicle) {
		// Runs before super.onCreate, so AppUtils is set up before any layout or fragment code.
		AppUtils.init();
		super.onCreate(icicle);
        setContentView(R.layout.theme_download_activity);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On Lollipop and later the translucent flag is cleared again and replaced by stable
        // fullscreen layout plus app-drawn bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // إعدادات إضافية لحالة الشريط
            Window window2 = getWindow();
            window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window2.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            SystemBarUtils.applySystemBarStyle(window2);
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化Activity与数据
    	if (!DimenUtils.isNetworkAvailable(getApplicationContext())) {
    		handler.removeCallbacksAndMessages(null);
    	    AppUtils.makeToast(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    	   }
    	
        this.activity = this;
        LinearLayout titleContainer = (LinearLayout) findViewById(R.id.wallpaper_each_category_title);
        ImageView imageView = (ImageView) findViewById(R.id.wallpaper_each_category_title_icon);
        titleText = (TextView) findViewById(R.id.wallpaper_each_category_title_text);
        LinearLayout attachmentListView = (LinearLayout) findViewById(R.id.theme_pic_container);
        themeName = (TextView) findViewById(R.id.theme_name);
        loveIcon = (ImageView) findViewById(R.id.ic_love);
        likeCountText = (TextView) findViewById(R.id.theme_like_num);
        downloadButton = (DownLoadButton) findViewById(R.id.theme_download_button);
        finishIcon = (LinearLayout) findViewById(R.id.finish_icon);
        likeLayout = (LinearLayout) findViewById(R.id.theme_like);
        downloadRoot = (LinearLayout) findViewById(R.id.download_root);
        changeIconShapeView = (TextView) findViewById(R.id.theme_change_iconshape);
        applyWallpaperBox = (MaterialCheckBox) findViewById(R.id.apply_wallpaper);
        if (changeIconShapeView != null) {
        	// INVISIBLE keeps the view's space in the layout while hiding it.
        	changeIconShapeView.setVisibility(View.INVISIBLE);
        	downloadButton.setTextSize(15.0f);
        	changeIconShapeView.setOnClickListener(new ClickActionHandler(this, 4));
		}
        // 获取Intent并初始化View
        Intent intent = getIntent();
        // The theme_data extra must be present; without it the next line throws a
        // NullPointerException.
        this.themeData = (ThemeItem) intent.getSerializableExtra("theme_data");
        titleText.setText(themeData.name);
        themeName.setText(themeData.name);
        downloadButton.downloadInfo = themeData.downloadInfo;
        if (TextUtils.isEmpty(themeData.downloadUrl)) {
        	// An empty download URL is only reported to analytics; the screen still opens.
        	MobclickAgent.reportError(this, "空的主题下载链接 " + themeData.name);
        }
        // 从 themeData.previewList 获取预览图 URL，最多取3张
        ArrayList<String> previewPicList = themeData.previewList;
        // A copy, so themeData.previewList stays intact for the thumbnail below. With three or
        // more URLs the first is dropped: 4 URLs leave 3 pages, 3 leave 2, and 2 stay as 2.
        ArrayList<String> list = new ArrayList<String>(previewPicList);
        if (list.size() >= 3) {
        	list.remove(0);
        }
        previewUrls = new String[Math.min(3, list.size())];
        // Copies at most three URLs.
        for (int i = 0; i < 3; i++) {
        	if (i >= list.size()) {
        		break;
        	}
            // The size check above keeps this inside both the copied list and the array, whose
            // length is at most 3.
            previewUrls[i] = list.get(i);
        }

        // 获取点赞数与喜欢状态
        String name = themeData.name;
        // Reads the locally stored count, with the server count as fallback, plus the locally
        // saved like state.
        likeNum = ThemeLikeManager.getThemeLikeNum(this, themeData.likeNum, name);
        isLiked = ThemeLikeManager.getThemeIsLike(this, themeData.name);
        // 修正点赞数
        if (likeNum - themeData.likeNum <= 1 && likeNum - themeData.likeNum >= 0) {
        } else {
            // A stored count is kept only if it is 0 or 1 above the server count; for a server
            // count of 10, a stored 11 stays, while 13 or 9 is reset to 10 and saved.
            likeNum = themeData.likeNum;
            ThemeLikeManager.setThemeLikeNum(this, likeNum, themeData.name);
        }

        // 更新点赞UI
        likeCountText.setText(likeNum + "");
        // Copied onto the item so that other code holding themeData sees the same like state.
        themeData.isLike = isLiked;
        loveIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        likeLayout.setOnClickListener(new ActionClickListener(this, 3));

        int statusBarH = DimenUtils.getStatusBarHeight(getResources());
        int navigationBarH = DimenUtils.getNavigationBarHeight(this);
        // The 74dp title bar and 43dp control bar are subtracted from the screen height to size
        // the pager pages.
        int titleBarH = DimenUtils.dpToPx(this, 74);
        int controlBarH = DimenUtils.dpToPx(this, 43);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
		// 加载第一张预览图
        if (ArgumentUtils.isNotEmpty(themeData.previewList)) {
        	// Uses the first URL of the full list, which the copy above may have dropped from the
        	// pager, loaded at 100x100.
        	String previewUrl = themeData.previewList.get(0);
        	if (!TextUtils.isEmpty(previewUrl)) {
        		Glide.with(this).load(previewUrl).override(100, 100).into(new FirstPreviewTarget(this));
        	}
        }

        // System metrics give the whole display size, independent of this window's insets.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float mScale = (float) screenHeight / screenWidth;
        int pagerW = screenWidth;
        // For example, on a 2400px-high screen with a 126px navigation bar, density 3 gives
        // 2400-126-129-222 = 1923px.
        int pagerH = screenHeight - navigationBarH - controlBarH - titleBarH;
        
        	PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this, pageViews);
			// 加载每页的大图
			for (int i = 0; i < previewUrls.length; i++) {
				// 占位
				pageViews.add(null);
				// The slot is added before the load starts, so the list already holds the index
				// when Glide calls back.
				final int pageIndex = i;
				Glide.with(this).load(previewUrls[i]).priority(Priority.HIGH).into(new PreviewPageTarget(this, pageIndex, pagerAdapter, pagerH, pagerW, viewPager));
			}

        	// 设置ViewPager边距
        	if (mScale <= 1.8f) {
        		// Aspect 1.8 or less (1080x1920 gives 1.78) gets 13dp between pages; taller
        		// screens (1080x2400 gives 2.22) get 10dp.
        		viewPager.setPageMargin((int)(13 * this.getResources().getDisplayMetrics().density));
        	} else {
        		viewPager.setPageMargin((int)(10 * this.getResources().getDisplayMetrics().density));
        	}
		viewPager.setAdapter(pagerAdapter);

        
    // 设置点击监听
        finishIcon.setOnClickListener(this);
        // The download button reports back to this activity through the DownloadCallback
        // interface.
        downloadButton.downloadCallback=this;
        // True only when running under that exact package name.
        isLauncherD3d = "launcher.d3d.launcher".equals(getPackageName());
		finishReceiver = new IntentReceiver(this, 3);
		
        String themeFinishAction = getPackageName() + "_THEME_APPLY_FINISH_ACTION";
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the action string is
        // tied to the package name.
        registerReceiver(finishReceiver, new IntentFilter(themeFinishAction), Context.RECEIVER_NOT_EXPORTED);

        // Rating-prompt bookkeeping is done only for this one package.
        if (getPackageName().equals("com.winner.launcher")) {
        	String stime = "";
        	String sflag="";
        	// The free-prime timer is checked first and counts only after more than 10 s; a click
        	// 25 s ago gives stime "25" with the free-prime flag, otherwise the no-ad timer is
        	// checked the same way.
        	if (ScreenConfig.freePrimeClickTime!=-1l && System.currentTimeMillis()-ScreenConfig.freePrimeClickTime>10000l) {
            	long time = (System.currentTimeMillis()-ScreenConfig.freePrimeClickTime)/1000;
            	 stime = time+"";
            	 sflag = "new_rating_free_prime_click_rate_sec_p";
            	
			} else if(ScreenConfig.noAdClickTime!=-1l && System.currentTimeMillis()-ScreenConfig.noAdClickTime>10000l){
            	long time = (System.currentTimeMillis()-ScreenConfig.noAdClickTime)/1000;
            	 stime = time+"";
            	 sflag = "new_rating_noad_user_click_rate_sec_p";
			}

        	// Only when a timer qualified: log the event, turn the prompt flag off and create the
        	// .rate_prime marker.
        	if(!TextUtils.isEmpty(stime))
        	{
        		ArgumentUtils.logEvent(this, sflag, stime);
    			 PrefsAccess.getInstance(this).saveBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
            	
        		String ratePrimeUrl =KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/";
        		String ratePrimeFilePath = ratePrimeUrl + "/" + ".rate_prime" + "/";
        		File ratePrimeFile = new File(ratePrimeFilePath);
        		if (!ratePrimeFile.exists()) {
					try {
						ratePrimeFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
        	}
        	
        	// Both timers are reset on every entry, so one click time is logged at most once.
        	ScreenConfig.freePrimeClickTime=-1;
        	ScreenConfig.noAdClickTime=-1;

			// Defaults to true when the flag has never been saved.
			boolean show_prime_rate_flag = PrefsAccess.getInstance(this).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true);
			if (show_prime_rate_flag) {
				try {
					String ratePrimeUrl =KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/";
					String ratePrimeFilePath = ratePrimeUrl + "/" + ".rate_prime" + "/";
					File ratePrimeFile = new File(ratePrimeFilePath);
					//开关
					if (ratePrimeFile.exists()) {
						 PrefsAccess.getInstance(this).saveBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
						 return;
					}
			 	 }catch (Exception e) {
			}
				//第n次进来
				if (ScreenConfig.primeRateClickCount==0) {
					// The in-memory counter is read from preferences only while it is 0, such as
					// after a process restart.
					ScreenConfig.primeRateClickCount = PrefsAccess.getInstance(this).getInt(0, "launcher_extra_pre_name", "show_prime_rate_click");
				}
				
				PrefsAccess prefsAccess = PrefsAccess.getInstance(this);
				HashMap prefsMap = (HashMap) prefsAccess.preferencesCache;
				// Fetches the preferences through PrefsAccess's cache map and fills the cache on a
				// miss.
				SharedPreferences preferences = (SharedPreferences) prefsMap.get("launcher_extra_pre_name");
				if (preferences == null) {
					preferences = ((Context) prefsAccess.context).getSharedPreferences("launcher_extra_pre_name", 0);
					prefsMap.put("launcher_extra_pre_name", preferences);
				}
				long lastOpenTime = preferences.getLong("show_prime_rate_last", -1L);
				long currentTime = System.currentTimeMillis();

				//每5次进来记录一次时间
				if (ScreenConfig.primeRateClickCount%5==0) {
					ScreenConfig.primeRateClickCount++;
					PrefsAccess.getInstance(this).saveLong(currentTime, "launcher_extra_pre_name", "show_prime_rate_last");
				} else {
					ScreenConfig.primeRateClickCount++;
				}		
				// Persisted each time so the count survives restarts.
				PrefsAccess.getInstance(this).saveInt(ScreenConfig.primeRateClickCount, "launcher_extra_pre_name", "show_prime_rate_click");
			}
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 414 counts; a missing extra leaves the shape as an empty
        // string.
        if (resultCode == Activity.RESULT_OK && requestCode == 414) {
            if (data != null) {

                Bundle extras = data.getExtras();
                if (extras != null) {
                    selectedIconShape = extras.getString("EXTRA_THEME_ICONSHAPE", "");
				}
            }
        }
    }

	@Override
	public final void onBackPressed() {
		// Back does nothing once the applying dialog has been created.
		if (applyingDialog != null) {
			return; 
		}
	// The confirm dialog is offered instead of leaving only when the shape changed, pendingConfirm
	// is set and the dialog has not been shown yet; pendingConfirm is cleared first.
	if (!TextUtils.equals(originalIconShape, selectedIconShape)
            && !iconShapeDialogShown && pendingConfirm) {
			pendingConfirm = false;
			showIconShapeConfirm();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.finish_icon) {
        	// The close icon follows the same confirm-or-leave rule as back.
        	if (!TextUtils.equals(originalIconShape, selectedIconShape)
					&& !iconShapeDialogShown && pendingConfirm) {
				pendingConfirm = false;
				showIconShapeConfirm();
			} else {
				this.finish();
			}
        }
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
        	// Drops any pending messages or callbacks on the handler so none run after the
        	// activity is destroyed.
        	handler.removeCallbacksAndMessages(null);
        }
        try {
            // unregisterReceiver throws for a receiver that was never registered, for example when
            // onCreate failed before registering; that is swallowed.
            unregisterReceiver(finishReceiver);
        } catch (Exception ignored) {
        }
        ArgumentUtils.release(this);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Umeng analytics session tracking is paired with onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    	// Reset on every resume, so any non-empty selectedIconShape counts as a change for the
    	// confirm check.
    	originalIconShape = "";
    }
}
