/*
 * Four ints, written and read in the same fixed order, carry the wallpaper's colours and hints.
 */
package com.liblauncher.material.color;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.ProcFileCreator;

/**
 * The wallpaper's main colours and its colour hints, as handed between processes.
 */
public class WallpaperColorWrap implements Parcelable {
    public static final Parcelable.Creator<WallpaperColorWrap> CREATOR = new ProcFileCreator(1);
    public int primaryColor;
    public int secondaryColor;
    public int tertiaryColor;
    public int colorHints;

    /**
     * Same order as writeToParcel: primary, secondary, tertiary, hints.
     */
    public WallpaperColorWrap(Parcel parcel) {
        primaryColor = parcel.readInt();
        secondaryColor = parcel.readInt();
        tertiaryColor = parcel.readInt();
        colorHints = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(primaryColor);
        dest.writeInt(secondaryColor);
        dest.writeInt(tertiaryColor);
        dest.writeInt(colorHints);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
