/*
 * Keeps the launcher's items in one SQLite table and mirrors them in memory. workspaceItems holds
 * the items on the desktop, and folders maps each folder's id to its FolderInfo. onCreate fills a
 * new database with one shortcut per launchable activity, laid out row by row across pages.
 * loadWorkspace rebuilds both collections from the table. addItem, updateItem and deleteItem write
 * each change to the database first and then to the collections. Each item writes its own columns
 * through onAddToDatabase.
 */
package com.p.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LongSparseArray;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's items, kept in the "favorites" table of launcher.db: the workspace items and the
 * folders with their contents. A new database starts with the launchable apps laid out page by page.
 */
public class LauncherModel extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";
    private final Context mContext;
    private final DeviceProfile mGrid;
    /** The items that lie on the workspace pages (folders among them). */
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    public final LongSparseArray<FolderInfo> folders = new LongSparseArray<>();

    public LauncherModel(Context context, DeviceProfile grid) {
        // Schema version 1. Because onUpgrade is empty, raising this number would leave the
        // existing table unchanged.
        super(context, "launcher.db", null, 1);
        mContext = context;
        mGrid = grid;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only LauncherAppWidgetInfo puts appWidgetId, so shortcut and folder rows get the default
        // of -1.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT)");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        // Apps fill pages row by row. With 4 columns and 5 rows, perPage is 20, so app 23 goes to
        // screen 23 / 20 = 1, cellX 23 % 4 = 3 and cellY (23 % 20) / 4 = 0.
        int perPage = mGrid.numColumns * mGrid.numRows;
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo app = apps.get(i);
            ShortcutInfo info = newShortcut(app.loadLabel(pm), new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = i / perPage;
            info.cellX = i % mGrid.numColumns;
            info.cellY = (i % perPage) / mGrid.numColumns;
            insert(db, info);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds the launch intent shared by every app shortcut: MAIN with LAUNCHER, the given
     * component, and flags that start it as a new task.
     */
    static ShortcutInfo newShortcut(CharSequence title, ComponentName component) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return info;
    }

    /** Reads every item of the database into workspaceItems and folders. */
    public void loadWorkspace() {
        workspaceItems.clear();
        folders.clear();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        // Contents are collected in folderItems and attached only after the loop. A content row
        // can be read before its folder's row has reached folders.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "container, screen")) {
            while (c.moveToNext()) {
                ItemInfo info;
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    info = new FolderInfo();
                } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
                    info = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
                            ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow("appWidgetProvider"))));
                } else {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    try {
                        shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                    } catch (URISyntaxException e) {
                        // A row whose intent cannot be parsed is skipped and ends up in neither
                        // collection.
                        continue;
                    }
                    info = shortcut;
                }
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.title = c.getString(c.getColumnIndexOrThrow("title"));
                info.container = c.getLong(c.getColumnIndexOrThrow("container"));
                info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                if (info instanceof FolderInfo) {
                    folders.put(info.id, (FolderInfo) info);
                }
                if (info.container == ItemInfo.CONTAINER_DESKTOP) {
                    workspaceItems.add(info);
                } else {
                    // Every item outside the desktop must be a shortcut, since it is cast here.
                    folderItems.add((ShortcutInfo) info);
                }
            }
        }
        for (ShortcutInfo item : folderItems) {
            FolderInfo folder = folders.get(item.container);
            // Contents whose folder row is missing are dropped without notice.
            if (folder != null) {
                folder.contents.add(item);
            }
        }
    }

    private static void insert(SQLiteDatabase db, ItemInfo info) {
        ContentValues values = new ContentValues();
        info.onAddToDatabase(values);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the item's id.
        info.id = db.insert(TABLE, null, values);
    }

    /** Stores a new item; it gets its id. */
    public void addItem(ItemInfo info) {
        insert(getWritableDatabase(), info);
        // insert must run first, because a folder is put into folders under the id it has just
        // been given.
        if (info.container == ItemInfo.CONTAINER_DESKTOP) {
            workspaceItems.add(info);
        }
        if (info instanceof FolderInfo) {
            folders.put(info.id, (FolderInfo) info);
        }
    }

    /** Stores an item's new place or title. */
    public void updateItem(ItemInfo info) {
        ContentValues values = new ContentValues();
        info.onAddToDatabase(values);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(info.id)});
        // The item is first removed and then added back only if its container is the desktop. This
        // keeps workspaceItems right when an item moves between the desktop and a folder, and a
        // desktop item moves to the end of the list.
        workspaceItems.remove(info);
        if (info.container == ItemInfo.CONTAINER_DESKTOP) {
            workspaceItems.add(info);
        }
    }

    /** Deletes an item; a folder goes with its contents. */
    public void deleteItem(ItemInfo info) {
        String[] id = {String.valueOf(info.id)};
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "_id = ?", id);
        workspaceItems.remove(info);
        if (info instanceof FolderInfo) {
            // Rows whose container equals the folder's id are its contents, and only these
            // database rows are deleted here.
            db.delete(TABLE, "container = ?", id);
            folders.remove(info.id);
        }
    }
}
