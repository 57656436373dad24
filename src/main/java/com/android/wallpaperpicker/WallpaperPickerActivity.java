/*
 * The picker's flow runs through the shared pair selectedFile and selectedUri, which select always
 * sets together. A saved tile passes only a file and a gallery tile only a URI. onClick reads the
 * pair, and a URI wins over a file. In onCreate, views are found, the saved-wallpaper database is
 * opened and the gallery result callback is registered before any tile exists. Then one tile is
 * added per stored row. A saved tile can be long-pressed to delete its row, while a gallery tile
 * is selected as soon as it is added.
 */
package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import app.callbacks.MultiCallback;
import app.decode.WallpaperImageCache;
import app.sidebar.click.ActionClickListener;
import app.sidebar.click.MultiActionClickListener;
import app.sidebar.click.MultiActionClickListener2;
import db.SavedWallpaperDatabase;
import picker.WallpaperSectionItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The wallpaper picker: a strip of tiles (the wallpapers saved by the crop screen, and pictures
 * picked from the gallery) above a preview. A saved wallpaper is set as it is; a picked picture
 * goes to the crop screen. "Gallery" opens the gallery section (its tile picks a picture), whose
 * close button takes it away; "Info" tells about the selected file.
 */
public class WallpaperPickerActivity extends AppCompatActivity implements View.OnClickListener {
    public static int pickerState;
    public boolean isSectionOpen;
    /**
     * When true, the container's first child is kept in front, so gallery tiles are inserted at
     * index 1 instead of 0.
     */
    public boolean sectionAdded;
    public View pickerTopBar, pickerTitle, pickerActionBar, pickerCategories, pickerFooter;
    public View sectionTitle, sectionSubtitle, sectionFooter;
    public HorizontalScrollView pickerScroll;
    public LinearLayout sectionContainer;
    public ImageView previewImage;
    /** The selected saved wallpaper, and what the info dialog shows of it. */
    public File selectedFile;
    public String infoName, infoTime, infoSize;
    /**
     * Non-null only for a picture picked from the gallery; select clears it whenever a saved file
     * is chosen.
     */
    public Uri selectedUri;
    public SavedWallpaperDatabase database;
    public ActivityResultLauncher<String> pickImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker_activity);
        pickerTopBar = findViewById(R.id.picker_top_bar);
        pickerTitle = findViewById(R.id.picker_title);
        pickerActionBar = findViewById(R.id.picker_info);
        pickerCategories = findViewById(R.id.picker_categories);
        pickerFooter = findViewById(R.id.picker_footer);
        sectionTitle = findViewById(R.id.section_title);
        sectionSubtitle = findViewById(R.id.section_subtitle);
        sectionFooter = findViewById(R.id.section_more);
        pickerScroll = findViewById(R.id.picker_scroll);
        sectionContainer = findViewById(R.id.section_container);
        previewImage = findViewById(R.id.picker_preview);
        database = (SavedWallpaperDatabase) new WallpaperImageCache(this).data;
        // AndroidX requires result launchers to be registered before the activity starts, hence
        // here in onCreate. Picked pictures reach the MultiCallback built with kind 3.
        pickImage = registerForActivityResult(new ActivityResultContracts.GetContent(), new MultiCallback(this, 3));
        findViewById(R.id.picker_set).setOnClickListener(this);
        pickerActionBar.setOnClickListener(new ActionClickListener(this, 5));
        pickerCategories.setOnClickListener(new MultiActionClickListener2(this, 2));
        findViewById(R.id.section_close).setOnClickListener(new MultiActionClickListener(this, 8));
        // Each row is a String array. addSavedTile uses index 0 as the deletion key, index 1 for
        // the tile's picture and index 2 for the file to set.
        for (String[] image : database.getImages()) {
            addSavedTile(image);
        }
    }

    public final void addSavedTile(String[] image) {
        View tile = LayoutInflater.from(this).inflate(R.layout.wallpaper_picker_tile, sectionContainer, false);
        Glide.with(this).load(new File(image[1])).into((ImageView) tile.findViewById(R.id.tile_image));
        // A null URI makes onClick set this file directly instead of cropping it.
        tile.setOnClickListener(v -> select(new File(image[2]), null));
        // The row with key image[0] is removed along with its tile. Returning true consumes the
        // long press, so no click follows it.
        tile.setOnLongClickListener(v -> {
            database.deleteImage(image[0]);
            sectionContainer.removeView(tile);
            return true;
        });
        sectionContainer.addView(tile);
    }

    /** A tile for a picture picked from the gallery, selected at once. */
    public final void addTemporaryWallpaperTile(Uri uri, boolean fromSection) {
        View tile = LayoutInflater.from(this).inflate(R.layout.wallpaper_picker_tile, sectionContainer, false);
        Glide.with(this).load(uri).into((ImageView) tile.findViewById(R.id.tile_image));
        tile.setOnClickListener(v -> select(null, uri));
        // For example, with sectionAdded true the new tile lands second, and every later pick goes
        // in at that same spot, newest first.
        sectionContainer.addView(tile, sectionAdded ? 1 : 0);
        // Selected at once, so the set button sends this picture to the crop screen.
        select(null, uri);
    }

    /** The section's tile: it picks a picture from the gallery. */
    public final View addSectionView(LinearLayout container, WallpaperSectionItem item, boolean selected) {
        View tile = LayoutInflater.from(this).inflate(R.layout.wallpaper_picker_tile, container, false);
        ((TextView) tile.findViewById(R.id.tile_label)).setText(item.titleRes);
        tile.setOnClickListener(v -> pickImage.launch("image/*"));
        return tile;
    }

    public final void select(File file, Uri uri) {
        selectedFile = file;
        selectedUri = uri;
        if (file != null) {
            Glide.with(this).load(file).into(previewImage);
        } else {
            // With both arguments null, nothing usable is loaded into the preview.
            Glide.with(this).load(uri).into(previewImage);
        }
    }

    /** Sets the selected saved wallpaper, or crops the selected picked picture. */
    @Override
    public void onClick(View v) {
        // A picked picture must be cropped first, so it opens the crop screen and this screen
        // stays. With nothing selected the button does nothing.
        if (selectedUri != null) {
            startActivity(new Intent(this, WallpaperCropActivity.class).setData(selectedUri));
        } else if (selectedFile != null) {
            try (InputStream in = new FileInputStream(selectedFile)) {
                // Saved files came out of the crop screen already cropped, so the file is set as
                // the wallpaper unchanged.
                WallpaperManager.getInstance(this).setStream(in);
                Toast.makeText(this, R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
                finish();
            } catch (IOException e) {
                // The picker stays open after a failed read or set, keeping the selection.
                Toast.makeText(this, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
