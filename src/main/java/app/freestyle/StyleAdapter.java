/*
 * RecyclerView adapter that shows one square image per style resource, each tinted from a fixed
 * colour list, and attaches a StyleClickListener carrying its position. The item count follows
 * styleIds, while styleValues supplies the style code the listener sends for the same position, so
 * the two lists must line up.
 */
package app.freestyle;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

import styleselect.StyleSelectionCallback;

public final class StyleAdapter extends RecyclerView.Adapter {
    public final int[] styleIds;

    public final int horizontalPadding;

    public final ArrayList styleValues;

    public StyleSelectionCallback selectionListener;

    /**
     * Starts at -1; StyleClickListener sends it as the app-widget id and as the request code.
     */
    public int selectedPosition;

    /**
     * Icon size the click listener puts in its intent, 58 unless changed.
     */
    public int iconSize;

    public final int[] tintColors;

    public StyleAdapter(int[] styleIds, int horizontalPadding, ArrayList styleValues) {
        this.selectedPosition = -1;
        this.iconSize = 58;
        // Seven tints, reused in turn by position.
        this.tintColors = new int[] {-9859, -3473485, -1331, -17734, -5383962, -793173, -5383962};
        this.styleIds = styleIds;
        this.horizontalPadding = horizontalPadding;
        this.styleValues = styleValues;
    }

    @Override
    public int getItemCount() {
        return this.styleIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleViewHolder viewHolder = ((StyleViewHolder) holder);

        int width = viewHolder.imageView.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fits two square cells across the screen: a 1080 px width with 60 px padding gives 510 ×
        // 510.
        int realWidth = (width - this.horizontalPadding) / 2;
        layoutParams.width = realWidth;
        layoutParams.height = realWidth;

        ImageView imageView = viewHolder.imageView;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(this.styleIds[position]);
        // The position wraps over the tint list, so position 9 uses tint 2.
        ViewCompat.setBackgroundTintList(imageView, ColorStateList.valueOf(this.tintColors[position % this.tintColors.length]));
        imageView.setOnClickListener(new StyleClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_img_list_view, parent, false);
        return new StyleViewHolder(itemView);
    }
}
