package loading;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Told how an image load ended.
 */
public interface LoadCallback {
    void onLoadFailed();

    void onResourceReady(Object resource);

    /** A Glide listener that reports to the callback and lets the target show the image. */
    static RequestListener<Drawable> listener(LoadCallback callback) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onLoadFailed();
                // false lets Glide go on to the target's own failure handling, such as an error
                // drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onResourceReady(resource);
                // false, so the target still displays the drawable; the callback only observes.
                return false;
            }
        };
    }
}
