/*
 * Keeps the saved wallpapers in one SQLite table of auto-numbered rows, each holding two file
 * paths. addImage inserts a row, getImages reads every row newest first, and deleteImage removes
 * the two files before the row, because the row is the only record of where they are. A change of
 * version drops the table and its rows instead of migrating them.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The wallpapers saved by the wallpaper picker's crop screen: one row per wallpaper with the paths
 * of its picture and its thumbnail.
 */
public class SavedWallpaperDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade drop every saved row; it does not delete the picture files.
     */
    public static final int version = 1;
    public static final String TABLE = "saved_wallpaper_images";

    public SavedWallpaperDatabase(Context context) {
        super(context, "saved_wallpaper_images.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids from being reused after deletes, so ordering by id DESC in
        // getImages gives the newest insert first.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, image_thumbnail TEXT NOT NULL, image TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public final long addImage(String thumbnailPath, String imagePath) {
        ContentValues values = new ContentValues();
        values.put("image_thumbnail", thumbnailPath);
        values.put("image", imagePath);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** {id, thumbnail path, image path} of each saved wallpaper, newest first. */
    public final ArrayList<String[]> getImages() {
        ArrayList<String[]> images = new ArrayList<>();
        // The id column holds integers but is read back as a String, the form that deleteImage
        // takes.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "image_thumbnail", "image"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                images.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        return images;
    }

    /** Removes the row and the wallpaper's two files. */
    public final void deleteImage(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Paths are read before the row is deleted below; an unknown id finds no row, so no file
        // is deleted and the delete removes nothing.
        try (Cursor cursor = db.query(TABLE, new String[]{"image_thumbnail", "image"}, "id = ?", new String[]{id}, null, null, null)) {
            if (cursor.moveToFirst()) {
                new File(cursor.getString(0)).delete();
                new File(cursor.getString(1)).delete();
            }
        }
        db.delete(TABLE, "id = ?", new String[]{id});
    }
}
