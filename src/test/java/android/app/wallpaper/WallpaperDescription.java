package android.app.wallpaper;

/** Test stand-in: Robolectric 4.18.1 shadows WallpaperManager with members of this Android 16 class, which SDK 35 lacks. */
public final class WallpaperDescription {
}
