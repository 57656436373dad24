/*
 * Room queries for the current artwork, for counting a source's artworks, and for adding an
 * artwork.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface ArtworkDao {
    /**
     * Newest by id of the selected source. The LiveData gives null when that source has no artwork
     * yet.
     */
    @Query("SELECT artwork.* FROM artwork INNER JOIN sources ON artwork.sourceComponentName = sources.component"
            + " WHERE sources.selected = 1 ORDER BY artwork.id DESC LIMIT 1")
    LiveData<Artwork> getCurrentArtwork();

    /**
     * Counts all rows of one source, and FeaturedArtSource uses it as the index of the next list
     * item.
     */
    @Query("SELECT COUNT(*) FROM artwork WHERE sourceComponentName = :component")
    int countFor(ComponentName component);

    @Insert
    void insert(Artwork artwork);
}
