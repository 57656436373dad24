package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An artwork that a source delivered; the newest one of the selected source is the current one.
 */
@Entity(tableName = "artwork")
public class Artwork {
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Stored flattened to a short string and joined to sources.component.
     */
    @NonNull
    public ComponentName sourceComponentName;
    public String title;
    public String byline;
    public String attribution;
    /** Opens the artwork's details; null when it has none. */
    public Intent viewIntent;
    /** The address of the artwork's image. */
    public String imageUri;
}
