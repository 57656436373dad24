package targets;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target at the image's own size that hands the loaded drawable to onResourceReady.
 */
public abstract class ImageLoadTarget extends CustomTarget<Drawable> {

    /**
     * Receives the Drawable as an Object; subclasses must also implement onLoadCleared from
     * CustomTarget.
     */
    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The transition is dropped, so no Glide animation is applied.
        onResourceReady((Object) resource);
    }
}
