package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.welrovan.auto.wallpaper.api.UserCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of artwork; the selected one is the current source.
 */
@Entity(tableName = "sources")
public class Source {
    /** Names the source; started with FROM_MUZEI_SETTINGS for its settings. */
    @PrimaryKey
    @NonNull
    public ComponentName component;
    /**
     * Shown in the source list, which is ordered by it.
     */
    public String label;
    /**
     * Starts false for the built-in source; selectSource leaves only the chosen row true.
     */
    public boolean selected;
    public boolean supportsNextArtwork;
    @NonNull
    public List<UserCommand> commands = new ArrayList<>();
}
