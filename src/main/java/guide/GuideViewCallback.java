package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.callbacks.ActionRunnable;

import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.welrovan.plauncher.R;

/**
 * Each run of the set-default guide starts with this launcher's row unselected; a second after a run
 * ends, ActionRunnable kind 5 starts the next one while repeats remain.
 */
public final class GuideViewCallback extends AnimatorListenerAdapter {
    public final GuideSetDefaultView guideView;

    public GuideViewCallback(GuideSetDefaultView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset at every run start, so a repeat does not begin with the previous run's selected
        // look.
        guideView.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A 1000 ms pause between runs; kind 5 decides whether another repeat follows.
        guideView.postDelayed(new ActionRunnable(this, 5), 1000L);
    }
}
