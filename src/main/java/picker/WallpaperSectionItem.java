package picker;

import com.welrovan.plauncher.R;

/**
 * A section tile of the wallpaper picker: by default the one that picks a picture from the gallery.
 */
public final class WallpaperSectionItem {
    /**
     * Fixed at construction, so every instance is the gallery tile.
     */
    public final int titleRes = R.string.picker_section_gallery;
}
