/*
 * Holds the SwitchCompat with id item_sign inside one sidebar row. The row registers itself as its
 * own click listener with an empty onClick, so taps on the row outside the switch make it
 * clickable but do nothing.
 */
package app.sidebar.click;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class SwitchViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public final SwitchCompat switchView;

    public SwitchViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        switchView = itemView.findViewById(R.id.item_sign);
    }

    @Override
    public final void onClick(View view) { }
}
