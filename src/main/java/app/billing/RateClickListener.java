/*
 * On click, opens rating through AboutPreFragment.rate, records the time, and sends a "go_rating"
 * event under the first-time or other-time key.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.p.launcher.setting.fragment.AboutPreFragment;
import com.p.launcher.util.Themes;

import util.AppUtils;

public final class RateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean isFirstTime;

    public RateClickListener(Activity activity, boolean isFirstTime) {
        this.activity = activity;
        this.isFirstTime = isFirstTime;
    }

    @Override
    public final void onClick(View view) {
        AboutPreFragment.rate(this.activity);
        // Stored in the static AppUtils.lastRateTime as wall-clock milliseconds.
        AppUtils.lastRateTime = System.currentTimeMillis();
        Themes.onEvent(this.activity, this.isFirstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p", "go_rating");
    }
}
