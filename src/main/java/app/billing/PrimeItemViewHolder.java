/*
 * RecyclerView holder that keeps the item's view binding so an adapter can reach the item's views
 * through it.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.databinding.ActivityPrimeS20ItemBinding;

public final class PrimeItemViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPrimeS20ItemBinding binding;

    public PrimeItemViewHolder(ActivityPrimeS20ItemBinding activityPrimeS20ItemBinding) {
        super(activityPrimeS20ItemBinding.getRoot());
        this.binding = activityPrimeS20ItemBinding;
    }
}
