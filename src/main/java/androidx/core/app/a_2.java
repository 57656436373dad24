package androidx.core.app;

import android.view.View;

import com.welrovan.auto.wallpaper.ArtDetailFragment;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;

/**
 * Runnables of the auto wallpaper screens, merged into one class; kind selects which.
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                // The loading spinner has faded out
                ((ArtDetailFragment) owner).loadingContainer.setVisibility(View.GONE);
                break;
            // Every kind but 6 lands here, so owner must then be an AnimatedMuzeiLogoFragment or
            // the cast throws.
            default:
                ((AnimatedMuzeiLogoFragment) owner).start();
                break;
        }
    }
}
