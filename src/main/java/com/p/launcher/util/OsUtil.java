/*
 * Static helpers for a launcher app: copying and deleting storage trees, a one-time Android 11
 * data migration gated on a stored version number, Play Store navigation with fallbacks,
 * premium-status checks, reading a zipped JSON ranking of package names from assets, choosing and
 * showing an interstitial ad, unpacking a bundled theme zip, and process lookup and termination.
 * All members are static. The shared state is a few static caches (install check, test-package
 * check, package-variant flag, version name), filled lazily and kept for the process lifetime.
 * showPremiumDialog depends on isPrimeUser, and upZipInternalTheme clears its target with
 * deleteFolder before extracting.
 */
package com.p.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;
import com.welrovan.plauncher.R;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherApplication;
import com.p.launcher.Utilities;
import com.p.launcher.locker.StoragePermissionChecker;
import com.p.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import app.ads.AdStats;
import app.ads.InterstitialAdManager;

import common.ArgumentUtils;

import app.prefs.PrefsAccess;

import org.json.JSONObject;

import preload.AdPreloader;

import o4.ThemeRequester;

import app.ads.BaseAdBean;

public abstract class OsUtil {

    /**
     * Starts the intent as given. On any exception it adds FLAG_ACTIVITY_NEW_TASK and retries
     * once. It returns false only when the retry throws ActivityNotFoundException; any other
     * exception from the retry propagates to the caller.
     */
    private static boolean MyStartActivity(Activity context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies a file or a whole directory tree; existing target files are kept.
     */
    public static void copyToFile(File oldpath, File newpath) {
        copyFile(oldpath, newpath);
    }

    /**
     * 适配安卓11
     * @param activity activity
     */
    public static void checkMigrate11(final Activity activity){
        //是否已经移动过了
        boolean isMigrated = true;
        // If reading the flag throws ClassCastException, the key is rewritten as the boolean true
        // and the method returns, so migration is marked done without ever running.
        try {
            isMigrated = LauncherPrefs.getBooleanCustomDefault(activity, "migrate_android_11", false);
        }catch (ClassCastException e){
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().remove("migrate_android_11").putBoolean("migrate_android_11", true).commit();
            return;
        }

        //系统版本小于6.0，或者已有存储权限时才迁移
        if (!isMigrated){
            // On API 23 and up, migration waits until the permission check returns 0, and the
            // scoped-storage flag picks which checker runs. An early return leaves the flag false,
            // so a later call tries again. Below API 23 no check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ArgumentUtils.isScopedStorage(activity)
                ? StoragePermissionChecker.checkStoragePermission(activity)
                : StoragePermissionChecker.checkLegacyStoragePermission(activity)) != 0) {
                return;
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // A value of -1 means no version was ever stored. The lastVersion > 0 test excludes
            // that, so fresh installs are never migrated.
            int lastVersion = sharedPreferences.getInt("key_primary_version", -1);
            // The same number that getDefaultVersion stores as the default version. Only upgrades
            // from a stored version below it qualify.
            int currentVersion = 136;
            if (lastVersion > 0 && lastVersion < currentVersion) {
                // Each launcher flavor has its own cut-off. For example, with IS_P_LAUNCHER a
                // stored version of 90 migrates, but 100 does not. In that case the flag is never
                // set, so every call re-evaluates these conditions.
                if ((Utilities.IS_O_LAUNCHER && lastVersion <= 111) || (Utilities.IS_P_LAUNCHER && lastVersion <= 97)
                    || (Utilities.IS_GN8_LAUNCHER && lastVersion <= 72) || (Utilities.IS_GS8_LAUNCHER && lastVersion <= 14)) {
                    //后台执行迁移
                    ThemeRequester.execute(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.migrateToAndroid11(activity);
                        }
                    }, new CharacterParser(1));
                    LauncherPrefs.putBoolean(activity, "migrate_android_11", true);
                }
            }

        }
    }

    /**
     * Works recursively. A directory is created on the target side, and each child is copied into
     * a same-named child there. A plain file is skipped if the target already exists; otherwise
     * its bytes are streamed in 256 KiB chunks. If listFiles returns null, the directory is
     * created but nothing inside it is copied.
     */
    private static void copyFile(File fromFile,File toFile) {
        if(fromFile.isDirectory()){
            if (!toFile.exists()){
                toFile.mkdirs();
            }
            File[] files = fromFile.listFiles();
            if (files != null){
                for(int i=0; i<files.length; i++){
                    File from = files[i];
                    File to = new File(toFile, files[i].getName());
                    copyFile(from, to);
                }
            }
        }else{

            //目标文件 所在目录以及文件名
            if (toFile.exists()){
                return;
            }
            try {
                //目标文件
                boolean isSuccess = toFile.createNewFile();
                // createNewFile returns false if the target appeared after the exists check. The
                // copy is then skipped rather than overwriting it.
                if(isSuccess) {
                    try (FileInputStream ins = new FileInputStream(fromFile);
                    FileOutputStream out = new FileOutputStream(toFile)) {
                    // 缓冲数组
                    byte[] b = new byte[1024 * 256];
                    int len = 0;
                    while ((len = ins.read(b)) > 0) {
                        out.write(b, 0, len);
                    }
                    ins.close();
                    out.flush();
                    out.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // a partial copy would be kept as done by the next copy
                toFile.delete();
            }
        }
    }
    
    
    /**
     * Cache for the companion-package check in isPrimeUser: -1 means not checked yet, 0 means not
     * found, 1 means found.
     */
    private static int InstallCheck = -1;
    /**
     * Cache for the test-package lookup in isPrimeUser, using the same -1/0/1 encoding as
     * InstallCheck.
     */
    private static int TEST_PRIME = -1;

    /**
     * Cache for cs8s: -1 until the first call, then 0 or 1 for the rest of the process lifetime.
     */
    private static int packageVariantState = -1;

    /**
     * @return true if the reversed package name (dots removed) is one of the known variants
     */
    public static boolean cs8s(Activity activity) {
        // Evaluated once per process. The dots are removed, the string is reversed, and the result
        // is compared with a fixed list of six names. For example, a package "a.bc" becomes "abc",
        // then "cba".
        if (packageVariantState == -1) {
            String appPackage = activity.getPackageName().replace(".", "");

            StringBuffer buffer = new StringBuffer(appPackage);
            appPackage = buffer.reverse().toString();

            if (TextUtils.equals(appPackage, "oerorehcnualmoc")
                || TextUtils.equals(appPackage, "rehcnualsyxalag02srehcnualmoc")
                || TextUtils.equals(appPackage, "rehcnualprehcnualmoc")
                || TextUtils.equals(appPackage, "31diordnarehcnualmoc")
                || TextUtils.equals(appPackage, "xallaraprehcnualmoc")
                || TextUtils.equals(appPackage, "etonrehcnualrehcnual")) {

                packageVariantState = 1;
            } else {
                packageVariantState = 0;
            }
        }

        return packageVariantState > 0;
    }
    
    
    /**
     * 递归删除文件夹
     */

    public static void deleteFolder(String path)
    {
        // Works depth-first: files are deleted, subfolders are recursed into, then the folder
        // itself is removed. Every exception and every failed delete is ignored, so the caller
        // cannot tell whether anything remains.
        try {
            File folder = new java.io.File(path);
            if(folder.exists() == false){
                return ;
            }
            try {
                File fs = new File(path);

                File[] files = fs.listFiles();
                if (files != null){
                    for (File f:files){
                        if (f.isFile()) {
                            f.delete();
                        } else {
                            deleteFolder(f.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception e){}
            // File.delete only removes an empty directory, so this succeeds only if every child
            // was removed above.
            folder.delete();
        } catch (Exception e){}

    }
    
    /**
     * @return the base storage path of the launcher
     */
    public static String getBasePath() {
        return LauncherApplication.ROOT_PATH + File.separator
                + "/launcher_p";
    }

    /**
     * Splits on semicolons and skips empty pieces, so "a/.B;;c/.D" gives two ComponentNames. A
     * piece without a '/' adds null, because unflattenFromString returns null for it. A null str
     * throws NullPointerException.
     */
    public static ArrayList getComponentNameList(String str) {
        ArrayList lst = new ArrayList();

        if (!str.equals("")) {
            String strArray[] = str.split(";");
            for (int i = 0; i < strArray.length; i ++) {
                if (!strArray[i].equals("") && !strArray[i].equals(";")) {
                    ComponentName cn = ComponentName.unflattenFromString(strArray[i]);
                    lst.add(cn);
                }
            }
        }
        return lst;
    }
    
    /**
     * Takes effect once per install. When the stored default version reads as -1, it records 136
     * and the current time; after that, later calls find the value and do nothing.
     */
    public static void getDefaultVersion(Context context) {
    	if (LauncherPrefs.getIntCustomDefault(context, -1, "key_default_primary_version") == -1) {
    		//default version
    		LauncherPrefs.putInt(context, 136, "key_default_primary_version");
    		//日期版本
    		PreferenceManager.getDefaultSharedPreferences(context).edit()
    				.putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
    	}
    }
    
    /**
     * Cached version name. "unknown" means not yet resolved, so a failed lookup is retried on the
     * next call instead of being cached.
     */
    private static String sVersionName = "unknown";

    /**
     * 获取当前app的版本名称
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        if (sVersionName != null && !sVersionName.equals("unknown")) {
            return sVersionName;
        }
        try {
            // Any failure, including package not found, leaves the cache as it was. A null
            // versionName is turned back into "unknown" below, so null is never returned.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                sVersionName = pi.versionName;
            }
        } catch (Throwable e) {
        }
        if (sVersionName == null) {
            sVersionName = "unknown";
        }
        return sVersionName;
    }

    public static void gotoGooglePlay(Activity context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        if(!MyStartActivity(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage(null);
            ComponentName cn = intent.resolveActivity(context.getPackageManager());
            if (cn != null) {
                intent.setComponent(cn);
            } else {
                intent = Intent.createChooser(intent, "");
            }
            if(!MyStartActivity(context, intent)) {
                Toast.makeText(context, context.getString(R.string.no_google_play_toast),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The intent is pinned to the Play Store package only when that package has a launch intent.
     * Otherwise the URL goes to any handler, and a toast appears when nothing can start it.
     */
    public static void gotoGooglePlayByUrl(Activity context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            Intent googlePlayIntent = pm.getLaunchIntentForPackage("com.android.vending");
            //if Google Play exist, set package name
            if (googlePlayIntent != null) {
                intent.setPackage("com.android.vending");
            }
        }
        intent.setData(Uri.parse(url));
        if (!MyStartActivity(context, intent)) {
            Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }
    }


    public static boolean hasUsageStatsPermission(Context context) {
        final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Any mode other than MODE_ALLOWED, such as MODE_DEFAULT or MODE_IGNORED, counts as not
        // granted.
        final int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isInstalledPackage(Context context, String packageName) {  
        try {  
            // Any exception from the lookup, normally NameNotFoundException, is taken to mean the
            // package is not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);  
            return true;  
        } catch (Exception e) {  
            return false;  
        }  
    }

    /**
     * Util method to determine if the current user is a paying user
     */
    public static boolean isPrimeUser(Context context) {
        boolean result = false;
        // The companion-package check runs only once. A positive result returns true on every
        // later call; a negative one falls through to the purchase flags each time.
        if (InstallCheck >= 0) {
            if (InstallCheck > 0) {
                return true;
            }
        } else {
            boolean bIsPrimePackage = isInstalledPackage(context, "com.welrovan.nicelauncher.prime");
            if (bIsPrimePackage) {
                Intent premiunKeyIntent =  new Intent("com.welrovan.nicelauncher.PREMIUN_KEY");
                // The package counts only if some activity answers the key intent action. An
                // installed package with that name alone is not enough.
                int activities_count = context.getPackageManager().queryIntentActivities(premiunKeyIntent, 0).size();
                if (activities_count > 0) {
                    InstallCheck = 1;
                    return true;
                }
            }
            InstallCheck = 0;
        }
        final boolean purchased = PrefsAccess.getInstance(context).getBoolean(
                PrefsAccess.getPrefsName(context), "is_purchased", false);
        // The purchase flag, the subscription flag and the two flavor flags are read on every
        // call, not cached, so a purchase takes effect immediately.
        if(purchased || LauncherPrefs.getBooleanCustomDefault(context, "is_sub_user", false) || Utilities.IS_RR_LAUNCHER || Utilities.IS_PARALLAX_LAUNCHER) {
            result = true;
        } else if (TEST_PRIME >= 0) {
            if (TEST_PRIME > 0) {
                return true;
            }
        } else {
            // Reached only when no flag is set and the test package has not been looked up yet.
            // The result is cached in TEST_PRIME, so installing or removing that package later
            // goes unnoticed until the process restarts.
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo("launcher.prime.test", PackageManager.GET_ACTIVITIES);  
                result = true;
                TEST_PRIME = 1;
            } catch (Exception e) {  
                e.printStackTrace();
                TEST_PRIME = 0;
            }
        }
        return result;
    }

    /**
     * Unzips the rank_100 asset and joins every line of every file entry, decoded as GBK, into one
     * JSON string. It returns the keys of the object for the device country, followed by CN keys
     * not already listed. A null context or missing asset gives an empty list.
     */
    public static ArrayList readAssetsRankPkgFile(Context context) {
        ArrayList result = new ArrayList();
        if (context == null) return result;

        AssetManager assetManager = context.getAssets();
        if (assetManager == null) return result;

        StringBuffer str = new StringBuffer();

        InputStream in = null;
        try {
            in = assetManager.open("rank_100");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == in) {
            return result;
        }

        try (ZipInputStream zipInputStream = new ZipInputStream(in)) {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null){
                // 判断是否为目录
                if (zipEntry.isDirectory()) continue;
                // 读取内容
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(zipInputStream, "GBK"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are appended without separators, so the JSON must not rely on line
                    // breaks.
                    str.append(line);
                }
            }

            String theme = new String(str);
            boolean isAtLeastT = Utilities.ATLEAST_T;

            String country;
            Locale defaultLocale = Locale.getDefault();
            if (isAtLeastT && !TextUtils.isEmpty(null)) {
                country = defaultLocale.getCountry();
            }else{
                country = defaultLocale.getCountry().toLowerCase();
            }
            if (country == null) {
                country = "error";
            }
            // The lookup key is the upper-case country code; for example, a locale of en_US gives
            // "US".
            country = country.toUpperCase();

            if (!TextUtils.isEmpty(theme)) {
                JSONObject jsonObject = new JSONObject(theme);

                JSONObject jsonObjectCountry = jsonObject.optJSONObject(country);
                // a country missing from the file has only the CN list
                Iterator iterator = jsonObjectCountry != null ? jsonObjectCountry.keys() : Collections.emptyIterator();
                while (iterator.hasNext()) {
                    result.add((String) iterator.next());
                }

                // CN keys are appended after the local ones without duplicates: local [a, b] and
                // CN [b, c] give [a, b, c]. If CN is absent, the resulting exception is swallowed
                // below and the keys collected so far are returned.
                country = "CN";
                jsonObjectCountry = jsonObject.optJSONObject(country);
                iterator = jsonObjectCountry.keys();
                while (iterator.hasNext()) {
                    String pkg = (String) iterator.next();
                    if (!result.contains(pkg)) {
                        result.add(pkg);
                    }
                }
            }
            return result;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Shows at most one interstitial, and only to non-prime users in portrait. The ad is either a
     * ready AdStats ad or an IronSource interstitial, chosen by rotating a shared source queue.
     */
    public static void showPremiumDialog (Activity activity, String type) {
        BaseAdBean adBean = null;
        boolean isShowIronAd = false;
        boolean needOpenAd = !isPrimeUser(activity);

        // For prime users or landscape orientation, no candidate is set, so the method returns at
        // the early-exit check below.
        if (needOpenAd && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //getFbAd
            adBean = AdStats.getInstance(activity).getReadyAd(activity);

            boolean isShowFb = false;
            String usePriority = null;
            AdStats adRemoveBase = AdStats.getInstance(activity);
            // The refill, poll and re-append happen under the queue's own lock, so together they
            // act as one step on the shared AdStats instance.
            synchronized (adRemoveBase.sourceQueue) {
                // An empty queue is refilled with two entries. The source that preferredSource
                // starts with goes first; facebook goes first when preferredSource is empty or
                // does not start with admob.
                if (((LinkedList) adRemoveBase.sourceQueue).size() == 0) {
                    //防止出错的保险
                    if (!TextUtils.isEmpty((String) adRemoveBase.preferredSource) && ((String) adRemoveBase.preferredSource).startsWith("admob")) {
                        ((LinkedList) adRemoveBase.sourceQueue).addFirst("admob");
                        ((LinkedList) adRemoveBase.sourceQueue).addLast("facebook");
                    } else {
                        ((LinkedList) adRemoveBase.sourceQueue).addFirst("facebook");
                        ((LinkedList) adRemoveBase.sourceQueue).addLast("admob");
                    }
                }
                if(ArgumentUtils.isNotEmpty((LinkedList) adRemoveBase.sourceQueue)) {
                    // Round robin: the head moves to the tail, so [admob, facebook] uses admob now
                    // and facebook on the next call.
                    String pollValue = (String)((LinkedList) adRemoveBase.sourceQueue).poll();
                    ((LinkedList) adRemoveBase.sourceQueue).addLast(pollValue);
                    usePriority = pollValue;

                    // isShowFb is true only for the admob entry, or for an empty queue. That path
                    // tries the AdStats ad first, with IronSource as fallback; the other path
                    // tries IronSource first, with AdStats as fallback.
                    isShowFb = TextUtils.equals(usePriority, "admob") ;
                }else{
                    isShowFb = true;
                }
                if(!isShowFb) {
                    InterstitialAdManager.getInstance();
                    if (IronSource.isInterstitialReady()) {
                        if (!IronSource.isInterstitialPlacementCapped(null)) {
                            isShowIronAd = true;
                        }
                    }
                    if(!isShowIronAd) {
                        adBean = AdStats.getInstance(activity).getReadyAd(activity);
                    }
                }
            }

            if (isShowFb) {
                //getFbAd
                adBean = AdStats.getInstance(activity).getReadyAd(activity);
                if(adBean == null) {
                    InterstitialAdManager.getInstance();
                    if (IronSource.isInterstitialReady()) {
                        if (!IronSource.isInterstitialPlacementCapped(null)) {
                            isShowIronAd = true;
                        }
                    }
                }
            }
        }

        // Returns when there is neither an AdStats ad nor a ready, uncapped IronSource
        // interstitial. When both are set, the AdStats ad wins, because adBean is checked first
        // below.
        if (!isShowIronAd && adBean == null) return;

        final ViewGroup parent = (ViewGroup)activity.getWindow().getDecorView();
        // Inside Launcher, a loading layout is shown and the ad follows 500 ms later, posted on
        // the decor view. Elsewhere the ad is shown at once and more ads are preloaded.
        if (activity instanceof Launcher) {
            ((Launcher)activity).showChayeLoadingLayout();
            final BaseAdBean showAdBean = adBean;
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(showAdBean != null) {
                        AdStats.getInstance(activity).showAd(showAdBean, activity, parent);
                    } else {
                        InterstitialAdManager.getInstance().showInterstitial();
                    }
                }
            }, 500);
        } else {
            if(adBean != null) {
                AdStats.getInstance(activity).showAd(adBean, activity, parent);
            } else {
                InterstitialAdManager.getInstance().showInterstitial();
            }
            AdPreloader.preload(activity);  // 预加载更多广告
        }
        // The event is logged only for a non-empty type, and only when an ad was going to be
        // shown, since the method returns earlier otherwise.
        if (!TextUtils.isEmpty(type)) {
            Themes.onEvent(activity, "ad_popup", type);
        }
    }

    public static String THEME_FILE_PATH = "/.ThemePlay/";

    public static boolean sSmartRefreshDesktop;

    //解压assets中的内置主题压缩包
    public static void upZipInternalTheme(Context context, String assetPath, File newPath) {
        // Replaces newPath with the extracted contents of a zip asset. The old folder is deleted
        // recursively and recreated, then each file entry is written beneath it. A missing asset
        // returns before newPath is touched.
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) return;

        InputStream in = null;
        try {
            in = assetManager.open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == in) {
            return;
        }

        //新建压缩包解释后文件夹
        if (newPath.exists()) {
            deleteFolder(newPath.getAbsolutePath());
        }
        newPath.mkdirs();

        ZipInputStream zipInputStream = null;
        // A zip, IO or argument error stops extraction and leaves the files already written in
        // newPath. The stream is closed in finally either way.
        try {
            //解压
            zipInputStream = new ZipInputStream(in);
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null){
                // 判断是否为目录
                File innerFile = new File(newPath, zipEntry.getName());
                //安全检查
                try {
                    // Entries whose canonical path is not strictly inside newPath, such as names
                    // containing ../, are skipped while the rest are extracted. The separator
                    // suffix also rejects a sibling such as theme2 when newPath is theme. If
                    // getCanonicalPath throws IOException, extraction stops through the outer
                    // catch.
                    String s = innerFile.getCanonicalPath();
                    if(!s.startsWith(newPath.getCanonicalPath() + File.separator)){
                        throw new SecurityException("Found Zip Path Traversal Vulnerability with " + s);
                    }
                }catch(SecurityException e){
                    continue;
                }

                // Parent folders are created for each file entry below, so archives without
                // directory entries still extract correctly.
                if (zipEntry.isDirectory()) continue;

                innerFile.getParentFile().mkdirs();

                try (FileOutputStream fileOutputStream = new FileOutputStream(innerFile)) {
                long unzipZize = zipEntry.getSize();  //zip文件数据大小
                byte[] buffer = new byte[4 * 1024 * 2]; // 设置缓存
                int len;
                // read on a ZipInputStream stops at the end of the current entry, so each file
                // receives only its own bytes.
                while ((len = zipInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);  //写入文件
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                }
            }
        }catch (ZipException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static String getProcessName(Context context) {
        // On API 28 and up, the platform call is used directly. Earlier versions scan the running
        // processes for this pid and return null when the list is null or has no match.
        if (Utilities.ATLEAST_P) {
            return Application.getProcessName();
        }

        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == myPid) {
                return info.processName;
            }
        }
        return null;
    }

    public static void killSelf(Context context) {
        // Analytics is notified first, because nothing runs after killProcess is called on the
        // app's own pid.
        MobclickAgent.onKillProcess(context);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
