package androidx.appcompat.widget;

import com.welrovan.auto.wallpaper.ArtDetailFragment;
import com.welrovan.auto.wallpaper.IntroFragment;

/**
 * Runnables of the auto wallpaper screens, merged into one class; kind selects which.
 */
public final class c_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 4 needs an ArtDetailFragment owner.
            case 4:
                ((ArtDetailFragment) owner).updateLoadingIndicators();
                break;
            // Every kind but 4 lands here, so owner must then be an IntroFragment or the cast
            // throws.
            default:
                // IntroFragment, once the logo is in: the activate button fades in
                ((IntroFragment) owner).activateButton.animate().alpha(1f).setDuration(500);
                break;
        }
    }
}
