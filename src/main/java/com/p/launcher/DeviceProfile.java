/*
 * Grid counts and pixel sizes are read from resources once, in the constructor, and stay fixed for
 * the life of the object.
 */
package com.p.launcher;

import android.content.Context;
import android.content.res.Resources;

import com.welrovan.plauncher.R;

/** The workspace grid and the sizes of icons and folder previews on this device. */
public class DeviceProfile {
    public final int numColumns;
    public final int numRows;
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int folderIconSizePx;
    public final int folderIconPreviewPadding;

    public DeviceProfile(Context context) {
        Resources res = context.getResources();
        numColumns = res.getInteger(R.integer.workspace_columns);
        numRows = res.getInteger(R.integer.workspace_rows);
        // getDimensionPixelSize rounds the dimension to whole pixels, to at least 1 px for any
        // non-zero value.
        iconSizePx = res.getDimensionPixelSize(R.dimen.workspace_icon_size);
        iconTextSizePx = res.getDimensionPixelSize(R.dimen.workspace_icon_text_size);
        iconDrawablePaddingPx = res.getDimensionPixelSize(R.dimen.workspace_icon_drawable_padding);
        // A folder icon is the same size as an app icon.
        folderIconSizePx = iconSizePx;
        folderIconPreviewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
    }
}
