/*
 * Gives every carousel page a left and a right inset of prime_feature_spacing, so two neighbouring
 * pages sit twice that spacing apart.
 */
package app.billing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * Keeps the feature pages of the carousel apart.
 */
public final class FeatureItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    /**
     * The dimension is read in pixels once, at construction, and each page reuses it.
     */
    public FeatureItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.prime_feature_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
