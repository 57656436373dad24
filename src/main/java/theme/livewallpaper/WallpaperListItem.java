/*
 * Describes one live wallpaper entry and derives its local paths from type and name at
 * construction: the thumbnail, the downloaded zip, the extraction folder and, for some types,
 * background and mask images. The adapter checks these paths to choose between applying at once
 * and downloading. URLs, size and label are assigned after construction.
 */
package theme.livewallpaper;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

public final class WallpaperListItem {
    public final String name;
    public final String maskPath;
    public final String backgroundPath;
    public final String type;
    public final String thumbPath;
    public final String zipPath;
    public final String wallpaperDir;
    public String downloadUrl;
    public String previewUrl;
    /**
     * Stays 0 unless assigned after construction; the adapter displays it only for video items.
     */
    public int fileSize;
    public String videoLabel;

    public WallpaperListItem(String type, String name) {
        this.name = name;
        this.type = type;

        // Type and name are joined with no separator, e.g. type "space" and name "Nebula" give
        // spaceNebula.png in the thumb folder.
        this.thumbPath = KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/wallpaper/thumb"
                + File.separator + type + name + ".png";
        this.zipPath = KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper"
                + File.separator + name + ".zip";
        this.wallpaperDir = KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper"
                + File.separator + name;

        // Background paths are relative to the storage root, except for the clock wallpapers
        switch (type) {
            // Example: name "Rain" gives .ThemePlay/wallpaper/LiveWallpaper/Rain/background.png
            // and the same folder's mask.png, both relative to the storage root.
            case "type_water_ripple_wallpaper":
                this.backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper"
                        + File.separator + name + File.separator + "background.png";
                this.maskPath = ".ThemePlay/wallpaper/LiveWallpaper"
                        + File.separator + name + File.separator + "mask.png";

                break;

            case "xperiaz02":
            case "xperiaz01":
            case "xperiaz03":
            case "particle":
                this.backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper"
                        + File.separator + name + File.separator + "background.jpg";
                this.maskPath = null;
                break;

            case "hypnotic_clock":
            case "bezier_clock":
                this.backgroundPath = KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper"
                        + File.separator + name + File.separator + "background.jpg";
                this.maskPath = null;

                break;

            // Video, gradient, space and any unlisted type get neither image path, so both stay
            // null.
            default:
                this.backgroundPath = null;
                this.maskPath = null;
                break;
        }
    }
}
