package com.liveeffectlib.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.ProcessWallpaperCreator;

/**
 * A live wallpaper of the gallery as handed between screens: its type, name and where its files
 * and preview come from.
 */
public class WallpaperItem implements Parcelable {
    public static final Parcelable.Creator<WallpaperItem> CREATOR = new ProcessWallpaperCreator(3);
    public String type;
    public String name;
    public String downloadUrl;
    public String previewUrl;

    public WallpaperItem(Parcel parcel) {
        // Read in writeToParcel's order. Null strings survive the round trip as null.
        type = parcel.readString();
        name = parcel.readString();
        downloadUrl = parcel.readString();
        previewUrl = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(downloadUrl);
        dest.writeString(previewUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
