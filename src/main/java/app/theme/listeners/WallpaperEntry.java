package app.theme.listeners;

/**
 * A wallpaper kept on this device: type "normal" (a picture), "type_video_wallpaper" or "live";
 * thumbPath is the picture that stands for it.
 */
public final class WallpaperEntry {
    /**
     * All fields are final, so a changed wallpaper needs a new entry.
     */
    public final String type;
    public final String name;
    public final String thumbPath;

    public WallpaperEntry(String type, String name, String thumbPath) {
        this.type = type;
        this.name = name;
        this.thumbPath = thumbPath;
    }
}
