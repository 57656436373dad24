/*
 * Runs one of two background jobs, chosen by kind. A kind of 0 writes the install profile through
 * ProfileInstaller. Any other value fetches remote config from RequestHelper.requestUrl and hands
 * the response to RequestHelper.handleResponse. The fetch is throttled by a timestamp kept in
 * private shared preferences, so every instance built over the same app context shares that limit.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;

import adconfig.RequestHelper;
import util.AppUtils;

public final class AdConfigRefreshTask implements Runnable {
    public final int kind;
    public final Context context;

    public AdConfigRefreshTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // kind is final and set in the constructor, so a given instance always runs the same
        // branch.
        switch (kind) {
            case 0:
                // The served initializer keeps its background writer private; this is the write it runs.
                ProfileInstaller.writeProfile(context);
                return;
            default:
                // A null or empty URL skips the request and leaves the stored timestamp untouched.
                if (!TextUtils.isEmpty(RequestHelper.requestUrl)) {
                    final SharedPreferences preferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The value is -1 until a request succeeds, so the first run always passes the
                    // throttle. With a last run at 1,000,000, a run at 1,000,000 + 43,199,999
                    // returns early, while a run at 1,000,000 + 43,200,000 proceeds.
                    long lastRequestTime = preferences.getLong("last_req_times", -1L);
                    // At most one request every 12 hours
                    if (currentTimeMillis - lastRequestTime < 43200000)
                        return;
                    try {
                        RequestHelper.handleResponse(context, AppUtils.request(RequestHelper.requestUrl, new Bundle()));
                        // The time is stored only after handleResponse returns without throwing,
                        // so a failed request is tried again on the next run. commit() writes
                        // synchronously on the calling thread.
                        preferences.edit().putLong("last_req_times", currentTimeMillis).commit();
                        return;
                    } catch (final IOException iOException) {
                        iOException.printStackTrace();
                        return;
                    } catch (final Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
        }
    }
}
