/*
 * On click, sends a "later" event through Themes.onEvent and does nothing else; isFirstTime
 * chooses between the first-time and other-time event keys.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.p.launcher.util.Themes;

public final class LaterClickListener implements View.OnClickListener {
    public final boolean isFirstTime;
    public final Activity activity;

    public LaterClickListener(Activity activity, boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Themes.onEvent(this.activity, this.isFirstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p", "later");
    }
}
