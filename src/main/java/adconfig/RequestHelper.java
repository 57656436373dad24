package adconfig;

import android.content.Context;
import android.preference.PreferenceManager;

import app.ads.AdStats;

import com.welrovan.plauncher.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote ad configuration: the address it is fetched from and what it sets.
 */
public final class RequestHelper {
    // The setting ad_config_url (the string resource, overridden by the default preference of the
    // same name). While it is empty nothing is fetched.
    public static String requestUrl;

    /**
     * AdStats.getInstance calls this before it starts the refresh task, so requestUrl is set when
     * that task reads it.
     */
    public static void init(Context context) {
        requestUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ad_config_url", context.getString(R.string.ad_config_url));
    }

    /**
     * Keeps the configuration for the next start, with the values the ad code reads from
     * damixgg_pref. A manager that has no slots yet takes it at once.
     */
    public static void handleResponse(Context context, String response) throws JSONException {
        // Parsing comes first, so a malformed response throws JSONException and the saved
        // configuration stays as it was.
        JSONObject config = new JSONObject(response);
        // commit writes synchronously, so canShowAd sees ad_config once this returns. Missing keys
        // store 30, 0 and 5.
        context.getSharedPreferences("damixgg_pref", 0).edit()
                .putString("ad_config", response)
                .putString("pkg_name", config.optString("pkg_name"))
                .putInt("interval", config.optInt("interval", 30))
                .putInt("app_open_interval", config.optInt("app_open_interval", 0))
                .putFloat("openapp_ad_use_third_app_min_d5", (float) config.optDouble("openapp_ad_use_third_app_min_d5", 5))
                .commit();
        // applyConfig runs on the main handler. A manager that already has slots keeps them, and
        // the saved ad_config takes effect on the next start.
        AdStats.handler.post(() -> {
            AdStats manager = AdStats.getInstance(context);
            if (manager.slots.isEmpty()) {
                manager.applyConfig(config);
            }
        });
    }

    // seconds between two requests of one ad slot
    public static int getInterval(Context context) {
        return context.getSharedPreferences("damixgg_pref", 0).getInt("interval", 30);
    }
}
