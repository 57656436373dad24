/*
 * Runs WallpaperPickerActivity and WallpaperCropActivity under Robolectric through three paths. In
 * the first, a saved wallpaper is chosen, its info is shown and it is set. In the second, the
 * gallery section opens and closes. In the third, a picture is picked from the gallery, cropped,
 * set and saved. picture writes a blank PNG of the given size into the cache directory, so each
 * image has a real file and known dimensions. Wallpapers are checked through the shadow
 * WallpaperManager's system bitmap, saving through SavedWallpaperDatabase.
 */
package com.android.wallpaperpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.plauncher.R;

import db.SavedWallpaperDatabase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerActivityTest {

    /**
     * A fully transparent ARGB_8888 bitmap compressed as PNG at quality 100 keeps the exact width
     * and height the info dialog later shows.
     */
    static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aSavedWallpaperShowsItsInfoAndIsSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File saved = picture("saved.png", 30, 20);
        // The database holds a thumbnail path and a full image path; the picker lists this entry
        // as the first child of sectionContainer.
        new SavedWallpaperDatabase(context).addImage(picture("saved_thumb.png", 3, 2).getPath(), saved.getPath());
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        // With nothing selected yet, the action bar only shows the info_pic_null toast.
        picker.pickerActionBar.performClick();
        assertEquals(picker.getString(R.string.info_pic_null), ShadowToast.getTextOfLatestToast());
        picker.sectionContainer.getChildAt(0).performClick();
        picker.pickerActionBar.performClick();
        // After selecting the saved entry, the same click opens an info dialog with its file name,
        // width and path.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("saved.png", ((TextView) info.findViewById(R.id.info_pic_title)).getText().toString());
        assertEquals("30", ((TextView) info.findViewById(R.id.info_pic_width)).getText().toString());
        assertEquals(saved.getPath(), ((TextView) info.findViewById(R.id.info_pic_path)).getText().toString());
        info.dismiss();
        // Setting a saved wallpaper goes straight to the system bitmap, with no crop step, then
        // toasts success and finishes the picker.
        picker.findViewById(R.id.picker_set).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(picker.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theGalleryButtonClosesTheSectionItOpened() {
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        // pickerCategories toggles the gallery section and its top bar.
        picker.pickerCategories.performClick();
        picker.findViewById(R.id.section_close).performClick();
        // After section_close, the next click reopens the section rather than closing it again.
        picker.pickerCategories.performClick();
        assertEquals(View.VISIBLE, picker.pickerTopBar.getVisibility());
        picker.pickerCategories.performClick();
        assertEquals(View.GONE, picker.pickerTopBar.getVisibility());
        // Closing leaves only the one child that was there before the section opened.
        assertEquals(1, picker.sectionContainer.getChildCount());
    }

    @Test
    public void aPictureFromTheGallerySectionIsCroppedSetAndSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        picker.pickerCategories.performClick();
        assertEquals(View.VISIBLE, picker.pickerTopBar.getVisibility());
        picker.sectionContainer.getChildAt(0).performClick();
        // The gallery section's first child asks for a picture with ACTION_GET_CONTENT for a
        // result.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.fromFile(picture("picked.png", 60, 40));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The returned picture adds a second child to the container.
        assertEquals(2, picker.sectionContainer.getChildCount());
        picker.findViewById(R.id.section_close).performClick();
        assertEquals(View.GONE, picker.pickerTopBar.getVisibility());
        assertEquals(1, picker.sectionContainer.getChildCount());
        picker.findViewById(R.id.picker_set).performClick();
        // For a picked picture, set opens WallpaperCropActivity with the picture's Uri instead of
        // setting it directly.
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(WallpaperCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri, crop.getData());

        WallpaperCropActivity cropper = Robolectric.buildActivity(WallpaperCropActivity.class, crop).setup().get();
        // The crop screen loads the picture through the main looper before its set button can use
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.wallpaperset).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(cropper.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // The cropped wallpaper is also added to the saved list, which was empty in this test.
        assertEquals(1, new SavedWallpaperDatabase(context).getImages().size());
        assertTrue(cropper.isFinishing());
    }
}
