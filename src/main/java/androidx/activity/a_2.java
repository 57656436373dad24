package androidx.activity;

import android.view.View;

import com.welrovan.auto.wallpaper.ArtDetailFragment;

/**
 * A runnable of the artwork detail screen (kind 6: the error panel has faded out).
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final int kind;

    /**
     * run never reads kind, and owner must be an ArtDetailFragment or the cast throws.
     */
    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ArtDetailFragment) owner).errorContainer.setVisibility(View.GONE);
    }
}
