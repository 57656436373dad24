/*
 * Builds an open folder from a FolderInfo and shows it on the launcher's drag layer, then takes it
 * down again. open inflates the layout, fills the name field with the title and adds one shortcut
 * view per content item at a fixed cell size, then attaches the folder. The name goes back through
 * saveName both when editing ends and when close runs, so an edit still in progress is kept on
 * closing.
 */
package com.p.launcher.folder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.p.launcher.BubbleTextView;
import com.p.launcher.ExtendedEditText;
import com.p.launcher.FolderInfo;
import com.p.launcher.Launcher;
import com.p.launcher.ShortcutInfo;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ViewClickListener;

/** An open folder over the workspace: its name, which can be edited, and its apps. */
public class Folder extends FrameLayout {
    private Launcher mLauncher;
    public FolderInfo mInfo;
    private ExtendedEditText mFolderName;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder open(Launcher launcher, FolderInfo info) {
        // Inflated with attachToRoot false, so the fields, listeners and icons are set up before
        // the view joins the drag layer at the end of open.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, launcher.getDragLayer(), false);
        folder.mLauncher = launcher;
        folder.mInfo = info;
        folder.mFolderName = folder.findViewById(R.id.folder_name);
        folder.mFolderName.setText(info.title);
        folder.mFolderName.setOnClickListener(v -> folder.mFolderName.showKeyboardWithFocus());
        folder.mFolderName.setOnEditDone(folder::saveName);
        FolderPagedView content = folder.findViewById(R.id.folder_content);
        int cellSize = launcher.getResources().getDimensionPixelSize(R.dimen.folder_cell_size);
        for (ShortcutInfo item : info.contents) {
            BubbleTextView icon = launcher.createShortcut(item);
            content.addView(icon, cellSize, cellSize);
        }
        folder.setOnClickListener(v -> launcher.closeFolder());
        content.setOnClickListener(new ViewClickListener(content, 2));
        launcher.getDragLayer().addView(folder);
        return folder;
    }

    private void saveName() {
        String name = mFolderName.getText().toString();
        // Only a real change is written: an unchanged title causes no model update and no listener
        // call.
        if (!TextUtils.equals(name, mInfo.title)) {
            mInfo.title = name;
            mLauncher.getModel().updateItem(mInfo);
            mInfo.itemsChanged(false);
        }
    }

    public void close() {
        saveName();
        mLauncher.getDragLayer().removeView(this);
        mLauncher.mOpenFolder = null;
    }
}
