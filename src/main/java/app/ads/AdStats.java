package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.profileinstaller.AdConfigRefreshTask;

import com.da.config.AdMobBean;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.Launcher;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import adconfig.FileHelper;
import adconfig.RequestHelper;
import preload.AdPreloader;
import tasks.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad manager. It holds the application and main handler the ad code posts to, counts the
 * day's ad events against the daily caps, and keeps the ad slots that the remote ad configuration
 * lists: it hands out the first ready interstitial (the preferred source first) and shows it.
 */
public final class AdStats {
    /**
     * application and handler stay null until the first getInstance sets them.
     */
    public static Application application;
    public static Handler handler;
    // daily caps on requests, shows and clicks; the ad configuration sets them
    public static int maxRequests = 60;
    public static int maxShows = 20;
    public static int maxClicks = 10;
    // the app went to the background with the screen off; cleared when the user is back
    public static boolean screenOffStop;
    // a full-screen ad shown through showAd is on screen
    public static boolean fullScreenShowing;
    // the configuration has an app-open unit
    public static boolean appOpenEnabled;

    private static AdStats instance;

    // "admob" or "fb": whose slots come first
    public Object preferredSource = "admob";
    // the order in which ad sources take turns
    public final LinkedList sourceQueue = new LinkedList();
    /**
     * applyConfig re-sorts the slots every time, and getReadyAd walks them in that order.
     */
    public final ArrayList<BaseAdBean> slots = new ArrayList<>();

    /**
     * The first call starts the manager: the ad SDKs, the configuration kept from the last fetch,
     * and a fetch of the current one (at most every 12 hours).
     */
    public static synchronized AdStats getInstance(Context context) {
        // synchronized so that two first callers cannot both register receivers and start tasks.
        if (instance == null) {
            application = (Application) context.getApplicationContext();
            handler = new Handler(Looper.getMainLooper());
            instance = new AdStats();
            // Runs before the refresh task below, so requestUrl is set when that task reads it.
            RequestHelper.init(application);
            // The screen going off allows the next app-open ad (AdMobBean.screenOffTime); the user
            // unlocking ends the block that a stop with the screen off set.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // The receiver is registered on the application context, so it is not tied to any
            // activity.
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        AdMobBean.screenOffTime = System.currentTimeMillis();
                    } else {
                        screenOffStop = false;
                    }
                }
            }, filter);
            // The last fetched configuration, so slots exist before the network answers. A bad
            // saved value is only logged.
            String saved = application.getSharedPreferences("damixgg_pref", 0).getString("ad_config", null);
            if (saved != null) {
                try {
                    // When this fills slots, a later handleResponse in the same process leaves
                    // them as they are.
                    instance.applyConfig(new JSONObject(saved));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handler.post(new AdSdkInitTask());
            TaskExecutor.execute(new AdConfigRefreshTask(application, 1));
        }
        return instance;
    }

    /**
     * Takes the slots, caps and source order of an ad configuration, and loads the slots. An
     * "app_open" placement becomes the slot that shows an ad when the app comes back to the
     * foreground.
     */
    public void applyConfig(JSONObject config) {
        // Missing keys keep the current caps, so a configuration can change just one.
        maxRequests = config.optInt("max_requests", maxRequests);
        maxShows = config.optInt("max_shows", maxShows);
        maxClicks = config.optInt("max_clicks", maxClicks);
        // A missing priority resets to admob instead of keeping the previous value.
        preferredSource = config.optString("priority", "admob");
        // Both lists are rebuilt from scratch. A configuration without placements leaves no slots.
        slots.clear();
        FileHelper.placementIds.clear();
        JSONArray placements = config.optJSONArray("placements");
        // A missing placements array skips the loop.
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            // Any source other than admob, including a missing one, becomes a Facebook slot.
            BaseAdBean slot = "admob".equals(placement.optString("source")) ? new AdMobBean() : new FacebookInterstitialSlot();
            slot.source = placement.optString("source");
            slot.placementId = placement.optString("id");
            // Null when the placement has no second_id.
            slot.adUnitName = placement.optString("second_id", null);
            slot.setAdType(placement.optString("type", "interstitial"));
            // Nothing here sets it back to false, so a later configuration without app_open leaves
            // it true.
            appOpenEnabled |= "app_open".equals(slot.adType);
            slots.add(slot);
            FileHelper.placementIds.add(slot.placementId);
        }
        // The sort runs after all slots are added.
        Collections.sort(slots, new SourcePriorityComparator(this));
        // the slots of the configuration start loading, so that an ad is ready when one is shown
        AdPreloader.preload(application);
    }

    // today's count of an ad event
    public static int getCount(Context context, String event) {
        SharedPreferences prefs = context.getSharedPreferences("ad_stats", 0);
        // A count stored on another day reads as 0, so counts start over at local midnight with no
        // cleanup.
        return TextUtils.equals(today(), prefs.getString(event + "_day", null)) ? prefs.getInt(event, 0) : 0;
    }

    public static void logEvent(Context context, String event) {
        // The first event of a new day reads 0 and stores 1 with the new day.
        int count = getCount(context, event) + 1;
        context.getSharedPreferences("ad_stats", 0).edit().putString(event + "_day", today()).putInt(event, count).apply();
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so the stored day compares equal across locale
        // changes.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Ads are requested only once an ad configuration has been received, and never for a user who
     * bought prime.
     */
    public static boolean canShowAd(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // ad_config exists only after handleResponse has stored a fetched configuration.
        return context.getSharedPreferences("damixgg_pref", 0).contains("ad_config")
                && !prefs.getBoolean("is_purchased", false) && !prefs.getBoolean("is_sub_user", false);
    }

    // the first interstitial slot with an ad ready, or null
    public BaseAdBean getReadyAd(Activity activity) {
        for (BaseAdBean slot : slots) {
            // Ready slots of any other type are skipped.
            if (TextUtils.equals("interstitial", slot.adType) && slot.isReady()) {
                return slot;
            }
        }
        return null;
    }

    public void showAd(BaseAdBean slot, Activity activity, ViewGroup parent) {
        // The flag is set before the show. It is cleared below when the ad is neither interstitial
        // type.
        Object ad = slot.getAd();
        fullScreenShowing = true;
        slot.setListener(() -> {
            fullScreenShowing = false;
            if (activity instanceof Launcher) {
                Launcher.runDeferredUpdate((Launcher) activity);
            }
            // the shown slot (back to "none") loads the next ad
            AdPreloader.preload(activity);
            // after the ad, prime is offered unless the user asked not to see the offer again
            if (!activity.getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false)) {
                activity.startActivity(new Intent(activity, UpgradePrimeDialogActivity.class));
            }
        });
        if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).show(activity);
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) ad).show();
        } else {
            // Nothing was shown, so the flag is cleared here.
            fullScreenShowing = false;
        }
    }
}
