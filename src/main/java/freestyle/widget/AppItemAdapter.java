/*
 * Builds the grid cells of a freestyle widget, one per cell id, through getItem. For an id it
 * finds the bound app in apps, matches its icon entry in iconEntries by component name, and
 * inflates the edit or show layout chosen by mode. It measures the icon by counting strongly
 * opaque pixels along the middle row, middle column and diagonals. Depending on those counts, it
 * either shrinks the icon onto a white shaped backing or enlarges it and clips it to a mask. Ids
 * with no bound app get an add-item placeholder. The canvas and mask are static, so every adapter
 * instance shares them.
 */
package freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appicon.AppIconEntry;

import com.welrovan.plauncher.R;
import com.liblauncher.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppItemAdapter extends BaseGridAdapter implements SidebarToolsHolder {

    /**
     * Shared by all instances and retargeted with setBitmap for each icon, which is why every use
     * in getItem is inside a synchronized block on it.
     */
    public static final Canvas drawCanvas = new Canvas();
    /**
     * Created lazily on first use from the mask resource, scaled to that first icon's size, then
     * reused. Each draw stretches it to the current icon's bounds and sets its xfermode again.
     */
    public static BitmapDrawable maskDrawable;
    public final ArrayList items; // 应用
    public final int columnCount;
    public boolean showTitle = false;
    /**
     * Starts as the size of the items list in the constructor; setItemCount can replace it without
     * touching the list.
     */
    public int itemCount = 13;
    public int selectedIndex = -1;

    /**
     * The maxCount argument is stored as selectedIndex, which getSelectedIndex then returns.
     */
    public AppItemAdapter(Context context, ArrayList items, int columnCount, int maxCount) {
        super(context);
        this.items = items;
        itemCount = items.size();
        this.columnCount = columnCount;
        this.selectedIndex = maxCount;
    }

    @Override
    public final void setAppInfos(List appInfos) {
        this.apps = appInfos;
    }

    @Override
    public final int getSpanCount() {
        // Returns the inherited spanCount, not the columnCount passed to the constructor.
        return spanCount;
    }

    @Override
    public final void setItemCount(int count) {
        itemCount = count;
    }

    @Override
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public final AppItem getItemAt(int position) {
        // Casts the stored element, so the list must hold AppItem objects at any position read
        // here.
        return (AppItem) items.get(position);
    }

    @Override
    public final int getColumns() {
        return columnCount;
    }

    @Override
    public final void setShowMode() {
        // Mode 1 makes getItem inflate the show layout; mode 0 gives the edit layout.
        mode = 1;
    }

    @Override
    public final View getItem(int wpillId) {
        // Cell width is the smaller of one eighth of the container and the icon dimension. For
        // example, a 1080-pixel container and a 144-pixel icon size give min(135, 144) = 135.
        int w = containerWidth;
        int maxW = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 1;
        int size = Math.min(w / 8, maxW);
        // The first app whose id equals the requested id decides the result; if none matches, the
        // loop falls through to the placeholder at the end.
        for (FreeStyleAppInfo sInfo : (List<FreeStyleAppInfo>) apps) {
            if (sInfo.id == wpillId) {
                ComponentName componentName = sInfo.appInfo.componentName;
                AppIconEntry entry = null;
                for (AppIconEntry iconEntry : (List<AppIconEntry>) iconEntries) {
                    if (iconEntry.componentName.equals(componentName)) {
                        entry = iconEntry;
                        break;
                    }
                }

                // If the app has no matching icon entry, view stays null and the method returns
                // null instead of the placeholder.
                View view = null;
                if (entry != null) {
                    switch (mode) {
                        case 0: {
                            view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                        }
                        break;
                        case 1: {
                            view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                        }
                        break;
                    }
                    ImageView icon = view.findViewById(R.id.icon);
                    TextView title = view.findViewById(R.id.title);

                    Bitmap bitmap = entry.icon;
                    Context context = this.context;
                    Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    int medianHeight = bitmap.getHeight();
                    int medianWidth = bitmap.getWidth();
                    int medianCountHeight = 0;
                    int medianCountWidth = 0;
                    int medianCountOneOverTwo = 0;
                    int medianCountTwoOverTwo = 0;
                    // 计算顶点到底边和中间到底边是否都有icon
                    for (int i = 0; i < Math.max(medianWidth, medianHeight); i++) {
                        // A pixel counts only if it is non-zero and has alpha of at least 200. The
                        // loop runs to the longer side, and the bounds checks stop the row or
                        // column count once its own side is used up.
                        int pixelAlpha = i < medianWidth ? Color.alpha(bitmap.getPixel(i, medianHeight / 2)) : 0;
                        if (i < medianWidth && bitmap.getPixel(i, medianHeight / 2) != 0 && pixelAlpha >= 200) {
                            medianCountWidth++;
                        }
                        pixelAlpha = i < medianHeight ? Color.alpha(bitmap.getPixel(medianWidth / 2, i)) : 0;
                        if (i < medianHeight && bitmap.getPixel(medianWidth / 2, i) != 0 && pixelAlpha >= 200) {
                            medianCountHeight++;
                        }
                        // The diagonals are walked only over their first half, from the top-left
                        // and bottom-left corners to the centre. After the loop the counts are doubled
                        // to estimate the full diagonals.
                        if (i < Math.min(medianWidth, medianHeight) / 2) {
                            pixelAlpha = Color.alpha(bitmap.getPixel(i, i));
                            if (bitmap.getPixel(i, i) != 0 && pixelAlpha >= 200) {
                                ++medianCountOneOverTwo;
                            }
                            pixelAlpha = Color.alpha(bitmap.getPixel(i, bitmap.getHeight() - 1 - i));
                            if (bitmap.getPixel(i, bitmap.getHeight() - 1 - i) != 0 && pixelAlpha >= 200) {
                                ++medianCountTwoOverTwo;
                            }
                        }
                    }
                    // Example: in a 192×192 bitmap each half diagonal covers i from 0 to 95, so a
                    // fully opaque icon gives 96 per half, doubled to 192.
                    medianCountOneOverTwo *= 2;
                    medianCountTwoOverTwo *= 2;
                    // Decide from the opaque pixel counts whether the icon already fills a square shape
                    float coverScale = Math.min(medianCountWidth, medianCountHeight) * 1.0f
                            / Math.max(medianCountWidth, medianCountHeight);
                    // Coverage test: an opaque middle run of 140 in a 192-pixel row gives 140/192
                    // ≈ 0.729, which is below 0.782, so the icon takes the shrink path.
                    if (Math.min(medianCountWidth * 1.0f / medianWidth,
                            medianCountHeight * 1.0f / medianHeight) < 0.782) {
                        coverScale = 0.819f;
                    }
                    // The value 0.819 marks "shrink" for the steps below. Lopsided diagonals,
                    // differing by more than 20, also select it.
                    if (coverScale != 0.819f && Math.abs(medianCountOneOverTwo - medianCountTwoOverTwo) > 20) {
                        coverScale = 0.819f;
                    }
                    if (coverScale != 0.819f && (Math.abs(medianCountWidth - medianCountHeight) <= 10
                            || Math.abs(medianCountOneOverTwo - medianCountTwoOverTwo) <= 12)) {
                        double minMedian = Math.min(medianCountWidth, medianCountHeight);
                        double minDiagonal = Math.min(medianCountOneOverTwo, medianCountTwoOverTwo);
                        // Example: a middle run of 180 and a diagonal of 120 give 180 − 120 ×
                        // 1.414 ≈ 10.3, which is above 10, so the icon is marked for shrinking.
                        if (minMedian - minDiagonal * 1.414 > 10.0) {
                            coverScale = 0.819f;
                        }
                    }
                    float[] scale = {coverScale,
                            medianWidth * 1.0f / Math.min(medianCountWidth, medianCountHeight) * 0.908f};
                    synchronized (drawCanvas) {
                        float scaleCoverIcon = scale[0];
                        // Values marked 0.819, or ratios below 0.83, take the shrink path; larger
                        // ratios take the clip path.
                        if (scaleCoverIcon < 0.83f) {
                            BitmapDrawable mIconBackDraw = new BitmapDrawable(bitmap);
                            mIconBackDraw.setBounds(r);
                            // The source is drawn into a fresh bitmap of the same size, so later
                            // drawing never modifies the bitmap held by the icon entry.
                            bitmap = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
                            drawCanvas.setBitmap(bitmap);
                            float scaleIcon = 0.75f;
                            drawCanvas.save();
                            // The icon is scaled to 75% around the bitmap centre, leaving a margin
                            // for the backing.
                            drawCanvas.scale(scaleIcon, scaleIcon, r.width() / 2, r.height() / 2);
                            mIconBackDraw.draw(drawCanvas);
                            drawCanvas.restore();
                            if (maskDrawable == null) {
                                BitmapDrawable drawable = (BitmapDrawable) context.getResources()
                                        .getDrawable(R.drawable
                                                .freestyle_shape_q_mask);
                                Bitmap scaleBitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), bitmap
                                        .getWidth(), bitmap.getHeight(), false);
                                maskDrawable = new BitmapDrawable(scaleBitmap);
                            }
                            if (maskDrawable != null) {
                                maskDrawable.setBounds(r);
                                // The mask is tinted white, and DST_OVER paints it only behind
                                // pixels already drawn. The shrunken icon therefore sits on a
                                // white shape.
                                maskDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode
                                        .DST_OVER));
                                maskDrawable.draw(drawCanvas);
                            }
                        } else {
                            float scaleIcon2 = scale[1];
                            //把icon原尺寸剪切
                            BitmapDrawable mIconBackDraw = new BitmapDrawable(bitmap);
                            mIconBackDraw.setBounds(r);
                            bitmap = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
                            drawCanvas.setBitmap(bitmap);
                            drawCanvas.save();
                            // Enlarging by scale[1] pushes transparent edges outward before the
                            // mask trims them.
                            drawCanvas.scale(scaleIcon2, scaleIcon2, r.width() / 2, r.height() / 2);
                            mIconBackDraw.draw(drawCanvas);
                            drawCanvas.restore();
                            if (maskDrawable == null) {
                                BitmapDrawable drawable = (BitmapDrawable) context.getResources()
                                        .getDrawable(R.drawable
                                                .freestyle_shape_q_mask);
                                Bitmap scaleBitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), bitmap
                                        .getWidth(), bitmap.getHeight(), false);
                                maskDrawable = new BitmapDrawable(scaleBitmap);
                            }
                            if (maskDrawable != null) {
                                maskDrawable.setBounds(r);
                                // DST_IN keeps the icon pixels only where the mask is opaque,
                                // cutting the icon to the mask shape.
                                maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode
                                        .DST_IN));
                                maskDrawable.draw(drawCanvas);
                            }
                        }
                    }

                    // The processed bitmap is a new one built above, not the entry's original
                    // icon.
                    icon.setImageBitmap(bitmap);
                    view.setOnTouchListener(touchListener);
                    if (showTitle) {
                        title.setText(entry.title);
                    } else {
                        // With titles off, the label is removed from layout entirely rather than
                        // just hidden.
                        title.setVisibility(View.GONE);
                    }
                    // The tag carries the component name so that listeners can tell which app a
                    // cell belongs to.
                    view.setTag(componentName);
                }
                if (view == null) {
                    return null;
                }
                // The same inherited itemScale, width rule and click listener are applied here as
                // on the placeholder below, so both kinds of cell size and respond alike.
                view.setScaleY(itemScale);
                view.setScaleX(itemScale);
                view.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(clickListener);
                // The view id is set to the cell id, which lets the shared click listener tell
                // cells apart.
                view.setId(wpillId);
                return view;
            }
        }
        // No app is bound to this id: show the "add item" placeholder
        View view = View.inflate(context, R.layout.freestyle_widget_additem, null);
        // Unlike app cells, whose height wraps their content, the placeholder is a square of the
        // computed size.
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setOnClickListener(clickListener);
        view.setId(wpillId);
        view.setScaleX(itemScale);
        view.setScaleY(itemScale);
        return view;
    }

    @Override
    public final int getItemCount() {
        // Returns the stored count, which may differ from the list size after setItemCount.
        return itemCount;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        // This takes effect only for views built by later getItem calls; views already built keep
        // their title state.
        this.showTitle = showTitle;
    }
}
