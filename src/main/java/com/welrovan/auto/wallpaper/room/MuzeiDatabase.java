/*
 * Holds the single Room database of sources and artworks. On first creation it seeds the built-in
 * featured source, unselected, with its next-artwork command, and it upgrades version 1 files by
 * adding the image address column.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.welrovan.auto.wallpaper.api.UserCommand;
import com.welrovan.auto.wallpaper.sources.FeaturedArtSource;
import com.welrovan.plauncher.R;

import java.util.Collections;

/**
 * The auto wallpaper's sources and the artworks they delivered.
 */
@Database(entities = {Artwork.class, Source.class}, version = 2, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class MuzeiDatabase extends RoomDatabase {
    // Built lazily by getInstance, and then shared by every caller.
    public static MuzeiDatabase instance;

    // Room generates the implementation of this DAO and the one below.
    public abstract SourceDao sourceDao();

    public abstract ArtworkDao artworkDao();

    // Synchronized, so concurrent first calls build only one instance.
    public static synchronized MuzeiDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived instance holds no activity.
            Context app = context.getApplicationContext();
            instance = Room.databaseBuilder(app, MuzeiDatabase.class, "muzei.db")
                    .addCallback(new Callback() {
                        // Runs only when the database file is first created, not after a migration
                        // from version 1.
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            // The built-in source, not chosen yet
                            db.execSQL("INSERT INTO sources (component, label, selected, supportsNextArtwork, commands)"
                                    + " VALUES (?, ?, 0, 1, ?)", new Object[]{
                                    Converters.fromComponent(FeaturedArtSource.component(app)),
                                    app.getString(R.string.featured_art_source),
                                    Converters.fromCommands(Collections.singletonList(new UserCommand(
                                            FeaturedArtSource.COMMAND_ID_NEXT_ARTWORK, app.getString(R.string.next_artwork))))});
                        }
                    })
                    .addMigrations(new Migration(1, 2) {
                        // Needed for files at version 1. Without it, opening one at version 2
                        // fails, since no fallback is set.
                        @Override
                        public void migrate(@NonNull SupportSQLiteDatabase db) {
                            // Artworks keep their image address
                            db.execSQL("ALTER TABLE artwork ADD COLUMN imageUri TEXT");
                        }
                    })
                    .build();
        }
        // Every later call returns the same instance.
        return instance;
    }
}
