package listeners;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.ThemeDownloadActivity;

/**
 * Puts the small first preview (loaded at 100 x 100, so it shows soft) behind the detail screen.
 */
public final class FirstPreviewTarget extends CustomTarget<Drawable> {
    public final ThemeDownloadActivity activity;

    public FirstPreviewTarget(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // A background is drawn to the view's bounds, so the 100 x 100 image is stretched over the
        // root.
        activity.downloadRoot.setBackground(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
