package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.plauncher.R;
import com.liblauncher.launcherguide.GuideSetDefaultView;

import holder.ViewHolder;

/**
 * Animator callbacks for three kinds of owner, chosen by kind: 0 a ScrubTouchListener whose
 * indicator show animation ended, 1 a GuideSetDefaultView, and any other kind a ViewHolder. For
 * the ViewHolder, the view is made visible and put on a hardware layer when the animation starts,
 * and goes back to a software layer when it ends.
 */
public final class VisibilityListener extends AnimatorListenerAdapter {
    public final Object data;
    public final int kind;

    public VisibilityListener(Object obj, int kind) {
        this.kind = kind;
        this.data = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // Clears the show-in-progress flag. If the touch already ended during the
                // animation, the hide that setIndicatorVisible(false) put off happens now.
                ScrubTouchListener touchListener = (ScrubTouchListener) this.data;
                touchListener.visible = false;
                if (!touchListener.tracking) {
                    touchListener.hideIndicator();
                    return;
                }
                return;
            case 1:
                super.onAnimationEnd(animator);
                ((GuideSetDefaultView) this.data).foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground3);
                return;
            default:
                super.onAnimationEnd(animator);
                ((ViewHolder) this.data).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 2:
                ViewHolder binding = (ViewHolder) this.data;
                // The view is made visible at the start, so the animation's first frame is drawn.
                binding.view.setVisibility(View.VISIBLE);
                binding.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
