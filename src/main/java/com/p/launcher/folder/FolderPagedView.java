package com.p.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.p.launcher.Launcher;

/** The grid of an open folder's apps. */
public class FolderPagedView extends GridLayout {
    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tap on the grid's empty space closes the folder, as a tap beside it does. */
    public static void handleClick(FolderPagedView page) {
        ((Launcher) page.getContext()).closeFolder();
    }
}
