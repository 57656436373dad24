/*
 * Room queries that read the selected source and the list of sources, and switch the selection.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SourceDao {
    /**
     * Gives null when no row is selected.
     */
    @Query("SELECT * FROM sources WHERE selected = 1")
    LiveData<Source> getCurrentSource();

    /**
     * Sorted by label, and sent again whenever the sources table changes.
     */
    @Query("SELECT * FROM sources ORDER BY label")
    LiveData<List<Source>> getSources();

    /** Makes the given source the only selected one. */
    @Query("UPDATE sources SET selected = (component = :component)")
    void selectSource(ComponentName component);
}
