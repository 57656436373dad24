/*
 * A Parcelable trending-word record of nine strings. writeToParcel writes them in a fixed order,
 * and the kind-2 creator must read them back in the same order.
 */
package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.ProcessWallpaperCreator;

/**
 * A trending search word. The nine strings travel in the order that ProcessWallpaperCreator
 * (kind 2) reads them.
 */
public class HotWordInfo implements Parcelable {
    /**
     * A raw Creator; its reading order must match writeToParcel field for field.
     */
    public static final Parcelable.Creator CREATOR = new ProcessWallpaperCreator(2);

    public String id;
    public String word;
    public String url;
    public String iconUrl;
    public String title;
    public String description;
    public String type;
    public String source;
    public String extra;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be matched in the creator. writeString also accepts null,
        // so unset fields can be written.
        dest.writeString(id);
        dest.writeString(word);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(source);
        dest.writeString(extra);
    }
}
