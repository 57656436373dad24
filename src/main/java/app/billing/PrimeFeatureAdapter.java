/*
 * Feeds the prime carousel. Each position inflates activity_prime_s20_item through data binding
 * and sets the icon and title found at that index of two parallel arrays.
 */
package app.billing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * The prime screen's feature carousel: one page per feature, its icon and title.
 */
public final class PrimeFeatureAdapter extends RecyclerView.Adapter<PrimeItemViewHolder> {
    public final Integer[] icons;
    public final String[] titles;

    public PrimeFeatureAdapter(Integer[] icons, String[] titles) {
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public PrimeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrimeItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.activity_prime_s20_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PrimeItemViewHolder holder, int position) {
        // The Integer is unboxed here, so a null element throws NullPointerException.
        holder.binding.featureIcon.setImageResource(icons[position]);
        holder.binding.featureTitle.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from icons alone, so titles must be at least as long or binding throws
        // ArrayIndexOutOfBoundsException.
        return icons.length;
    }
}
