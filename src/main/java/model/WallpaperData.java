package model;

import java.io.Serializable;

/** An online wallpaper; handed to the set and crop screens as "wallpaper_data". */
public class WallpaperData implements Serializable {
    /**
     * Fields must stay Serializable for the "wallpaper_data" extra.
     */
    public String imageUrl;
    public String category;
    /** Where the wallpaper is saved once set. */
    public String path;
}
