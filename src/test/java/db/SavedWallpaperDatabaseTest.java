/*
 * Robolectric test of SavedWallpaperDatabase: rows come back newest first, and deleting a row also
 * removes the thumbnail and image files it points to.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedWallpaperDatabaseTest {

    @Test
    public void savedWallpapersAreListedNewestFirstAndDeletedWithTheirFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SavedWallpaperDatabase db = new SavedWallpaperDatabase(context);
        File thumb = new File(context.getFilesDir(), "a_thumb.png"), image = new File(context.getFilesDir(), "a.jpg");
        thumb.createNewFile();
        image.createNewFile();
        db.addImage(thumb.getPath(), image.getPath());
        // This row's paths name no real files; it only has to be newer than the first one.
        db.addImage("b_thumb.png", "b.jpg");
        ArrayList<String[]> images = db.getImages();
        // Column 2 holds the image path, so the row added last, b, comes first.
        assertEquals("b.jpg", images.get(0)[2]);
        // Column 0 of the older row is what identifies it to deleteImage.
        db.deleteImage(images.get(1)[0]);
        assertEquals(1, db.getImages().size());
        assertFalse(image.exists());
        assertFalse(thumb.exists());
    }
}
