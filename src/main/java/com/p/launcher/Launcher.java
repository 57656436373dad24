/*
 * Builds the home screen from LauncherModel's items and keeps it in step with installed packages,
 * preferences and the search screen's broadcasts. onCreate sets up the views and the widget host,
 * loads the model and binds it, then applies pref_hide_apps and registers the receivers; onDestroy
 * undoes each registration. Package broadcasts and changes to the hidden list go through
 * addPackage, removePackage and updatePackage, which change both the workspace views and the
 * model. A new widget goes through addPendingItem: the launcher's own widgets are added at once,
 * while installed ones are bound, possibly after a bind request and a configure activity.
 * mPendingAddWidget carries the widget across onActivityResult.
 */
package com.p.launcher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.p.launcher.dragndrop.DragLayer;
import com.p.launcher.folder.Folder;
import com.p.launcher.folder.FolderIcon;
import com.p.launcher.notification.NotificationListener;
import com.p.launcher.popup.PopupDataProvider;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.switchwidget.SwitchWidget;
import com.p.launcher.util.OsUtil;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.SearchBarWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdStats;
import app.billing.BillingManager;
import app.freestyle.StyleListView;
import app.widget.WidgetProvider;
import appicon.AppIconEntry;
import freestyle.FreeStyleWidgetHolder;

/** The home screen: the workspace with its apps, folders and widgets. */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * These request codes are matched in onActivityResult, where bind leads on to configure and
     * configure leads on to adding the widget.
     */
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_BIND_APPWIDGET = 11;
    /** A FreeStyle widget's settings (WidgetMenuListener), after which it is bound again. */
    static final int REQUEST_FREE_STYLE_SETTINGS = 4002;
    /** The widgets that the launcher draws itself, listed after the installed ones. */
    static final CustomAppWidget[] CUSTOM_WIDGETS = {new FlipWidget(), new WidgetProvider(0), new WidgetProvider(1), new FreeStyleWidget.Info(),
            new SearchBarWidget.Info(), new SwitchWidget()};
    /**
     * customProvider appends an index to this prefix and getCustomWidget parses it back, so
     * "custom.widget3" stands for CUSTOM_WIDGETS[3].
     */
    private static final String CUSTOM_PROVIDER = "custom.widget";

    public boolean mIsPrimeUser;
    private DeviceProfile mDeviceProfile;
    private LauncherModel mModel;
    private DragLayer mDragLayer;
    private Workspace mWorkspace;
    private ViewGroup mOverviewPanel;
    private DeleteDropTarget mDeleteDropTarget;
    private View mLoadingLayout;
    LauncherAppWidgetHost mAppWidgetHost;
    private PopupDataProvider mPopupDataProvider;
    public Folder mOpenFolder;
    /**
     * Holds a widget from the moment its id is allocated until it is added, or until its id is
     * deleted after a failed bind or configure.
     */
    private LauncherAppWidgetInfo mPendingAddWidget;
    /** The packages of the apps hidden in pref_hide_apps ("pkg;pkg;"), which the home screen leaves out. */
    private String mHiddenApps = "";

    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry a "package:" URI, so the scheme-specific part is the
            // package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // An app update sends REMOVED and then ADDED, both with EXTRA_REPLACING. REMOVED does
            // nothing and ADDED falls to updatePackage, so the shortcuts keep their places.
            // CHANGED always updates.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // the apps of the pickers and the FreeStyle widgets are listed again
            synchronized (AppIconEntry.allEntries) {
                // Clearing the entries and reloading the apps both happen under one lock on
                // allEntries, so no other code holding that lock sees the list half rebuilt.
                AppIconEntry.allEntries.clear();
                StyleListView.loadApps(context);
            }
            SelectAppsActivity.allApps = null;
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                if (!replacing) {
                    removePackage(packageName);
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !replacing) {
                addPackage(packageName);
            } else {
                updatePackage(packageName);
            }
        }
    };

    /**
     * The search screen's app menu: Send to desktop (the component as ComponentName.toString() writes
     * it) puts the app's shortcut in the first free cell; Locate on desktop shows the page holding its icon.
     */
    private final BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().endsWith(".ACTION_PISITIONING")) {
                ComponentName component = intent.getParcelableExtra("componentName");
                // The callback returns true on the first item that targets the component.
                mWorkspace.mapOverItems(true, (view, info) -> {
                    if (component.equals(info.getTargetComponent())) {
                        // The page index is the position of the icon's parent among the
                        // workspace's children.
                        mWorkspace.snapToPage(mWorkspace.indexOfChild((View) view.getParent()));
                        return true;
                    }
                    return false;
                });
                return;
            }
            String name = intent.getStringExtra("componentName");
            // The extra is ComponentName.toString() text: "ComponentInfo{com.a/com.a.Main}" gives
            // "com.a/com.a.Main" between the '{' and the final character, which
            // unflattenFromString reads.
            ComponentName component = ComponentName.unflattenFromString(name.substring(name.indexOf('{') + 1, name.length() - 1));
            PackageManager pm = getPackageManager();
            // The shortcut's title is the label of the activity the component resolves to.
            addShortcut(pm.resolveActivity(new Intent().setComponent(component), 0).loadLabel(pm), component);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPrimeUser = OsUtil.isPrimeUser(this);
        new BillingManager(this, new Workspace$27(this));
        AdStats.getInstance(this);
        mDeviceProfile = new DeviceProfile(this);
        mModel = new LauncherModel(this, mDeviceProfile);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mDeleteDropTarget = findViewById(R.id.delete_target);
        mLoadingLayout = findViewById(R.id.chaye_loading);
        mWorkspace.mPageIndicator = findViewById(R.id.page_indicator);
        mWorkspace.setup(this);
        mDragLayer.setup(mWorkspace);
        findViewById(R.id.widget_button).setOnClickListener(v -> showWidgetsList());
        findViewById(R.id.prime_button).setOnClickListener(new ButtonClickListener(mWorkspace, 0));
        findViewById(R.id.wallpaper_button).setOnClickListener(v -> startActivitySafely(
                Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), getString(R.string.wallpaper_button_text))));
        findViewById(R.id.theme_button).setOnClickListener(v -> startActivitySafely(new Intent()
                .setClassName(this, "com.welrovan.theme.store.KKStoreTabHostActivity").putExtra("EXTRA_TAB_STRING", "THEME")));
        findViewById(R.id.sidebar_button).setOnClickListener(v -> startActivitySafely(new Intent()
                .setClassName(this, "com.welrovan.sidebar.SidebarActivity")));
        findViewById(R.id.settings_button).setOnClickListener(v -> startActivitySafely(new Intent(this, SettingsActivity.class)));
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        // The host listens before the workspace is bound, so the host views made in bindAppWidget
        // receive updates.
        mAppWidgetHost.startListening();
        mPopupDataProvider = new PopupDataProvider(this);
        NotificationListener.setProvider(mPopupDataProvider);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The model is loaded and bound before the hidden list is applied, because removePackage
        // works on the views already on the workspace. mHiddenApps starts as "", so every listed
        // package counts as newly hidden here.
        mModel.loadWorkspace();
        bindWorkspace();
        // the apps hidden in pref_hide_apps ("pkg;pkg;") are taken off the home screen
        onSharedPreferenceChanged(prefs, "pref_hide_apps");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Without the "package" scheme, the filter would not match these broadcasts, which carry
        // package URIs.
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
        IntentFilter search = new IntentFilter(getPackageName() + ".ACTION_SEND_TO_DESKTOP");
        search.addAction(getPackageName() + ".ACTION_PISITIONING");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        registerReceiver(mSearchReceiver, search, Context.RECEIVER_NOT_EXPORTED);
        mWorkspace.askForUsageAccess();
    }

    /** Shows the model's items on the workspace; widgets whose provider is not there yet wait for it. */
    void bindWorkspace() {
        // Binding starts again from a single empty page each time.
        mWorkspace.removeAllViews();
        mWorkspace.addPage();
        ArrayList<LauncherAppWidgetInfo> pendingWidgets = new ArrayList<>();
        // A copy is iterated, so changes to workspaceItems during binding do not disturb the loop.
        for (ItemInfo item : new ArrayList<>(mModel.workspaceItems)) {
            if (item instanceof LauncherAppWidgetInfo) {
                // A widget whose installed provider is missing still gets a placeholder on screen,
                // and is also collected here.
                if (!bindAppWidget((LauncherAppWidgetInfo) item)) {
                    pendingWidgets.add((LauncherAppWidgetInfo) item);
                }
            } else {
                mWorkspace.addInScreen(createItemView(item), item);
            }
        }
        if (!pendingWidgets.isEmpty()) {
            // The widgets still waiting are handed, with the host, to
            // Workspace$DeferredWidgetRefresh; the object is not kept here.
            new Workspace$DeferredWidgetRefresh(mWorkspace, pendingWidgets, mAppWidgetHost);
        }
        mWorkspace.snapToPage(mWorkspace.getDefaultPage());
    }

    public View createItemView(ItemInfo item) {
        // Anything that is not a FolderInfo is cast to ShortcutInfo, so widgets must take the
        // bindAppWidget path instead, as bindWorkspace does.
        return item instanceof FolderInfo ? createFolderIcon((FolderInfo) item) : createShortcut((ShortcutInfo) item);
    }

    public BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView view = new BubbleTextView(this, mDeviceProfile);
        view.applyFromShortcutInfo(info);
        view.applyBadgeState(mPopupDataProvider.getBadgeInfoForItem(info));
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    public FolderIcon createFolderIcon(FolderInfo info) {
        FolderIcon icon = new FolderIcon(this, mDeviceProfile, info);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        return icon;
    }

    /** Shows a widget; false (and a placeholder) while its provider is not installed. */
    public boolean bindAppWidget(LauncherAppWidgetInfo info) {
        // This is null when the id is not bound or its provider is gone.
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        // A custom widget is checked first, so it never needs the provider info above.
        CustomAppWidget custom = getCustomWidget(info.providerName);
        View view;
        if (custom != null) {
            LauncherAppWidgetHostView host = new LauncherAppWidgetHostView(this);
            View widget = getLayoutInflater().inflate(custom.getWidgetLayout(), host, false);
            // Only these two kinds of custom view are given the widget id; other custom layouts
            // get none.
            if (widget instanceof FreeStyleWrapView) {
                ((FreeStyleWrapView) widget).getFreeStyleWidgetView().bindWidget(info.appWidgetId);
            } else if (widget instanceof BasicWidget) {
                ((BasicWidget) widget).widgetId = info.appWidgetId;
            }
            host.addView(widget);
            view = host;
        } else if (providerInfo == null) {
            TextView placeholder = new TextView(this);
            placeholder.setText(R.string.widget_loading);
            placeholder.setTextColor(0xFFFFFFFF);
            view = placeholder;
        } else {
            view = mAppWidgetHost.createView(this, info.appWidgetId, providerInfo);
        }
        view.setOnLongClickListener(this);
        mWorkspace.addInScreen(view, info);
        // A custom widget or a bound installed widget returns true. A missing provider returns
        // false, although its placeholder has been added.
        return custom != null || providerInfo != null;
    }

    private void addPackage(String packageName) {
        // Installing an app that is on the hidden list adds nothing.
        if (mHiddenApps.contains(packageName + ";")) {
            return;
        }
        // There is one shortcut per launcher activity of the package, so an app with two such
        // activities gets two shortcuts.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        PackageManager pm = getPackageManager();
        for (ResolveInfo app : pm.queryIntentActivities(main, 0)) {
            addShortcut(app.loadLabel(pm), new ComponentName(packageName, app.activityInfo.name));
        }
    }

    /** Puts an app's shortcut in the first free cell and keeps it. */
    private void addShortcut(CharSequence label, ComponentName component) {
        // findSpaceForItem chooses the cell after the container is set to the desktop. The model
        // stores the item before its view is placed.
        ShortcutInfo info = LauncherModel.newShortcut(label, component);
        info.container = ItemInfo.CONTAINER_DESKTOP;
        mWorkspace.findSpaceForItem(info);
        mModel.addItem(info);
        mWorkspace.addInScreen(createShortcut(info), info);
    }

    /**
     * Newly hidden apps leave the home screen and unhidden ones come back, as an installed app is
     * put; a change of the badge list shows on the badges at once, one of the folder preview style
     * on the folders.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("pref_badge_hidden_apps".equals(key)) {
            mPopupDataProvider.updateAllBadges();
        } else if ("ui_folder_preview_style".equals(key)) {
            // Each callback returns false, so every item is visited.
            mWorkspace.mapOverItems(false, (view, info) -> {
                if (view instanceof FolderIcon) {
                    ((FolderIcon) view).applyPreviewStyle();
                }
                return false;
            });
        } else if ("pref_hide_apps".equals(key)) {
            // Only the difference between the old and the new list acts. With before "a;b;" and
            // new "b;c;", the split gives a, b, b and c: a comes back through addPackage, c is
            // removed, and b is unchanged. The empty piece from an empty list is skipped.
            String before = mHiddenApps;
            mHiddenApps = prefs.getString(key, "");
            for (String pkg : (before + mHiddenApps).split(";")) {
                boolean hidden = mHiddenApps.contains(pkg + ";");
                if (!pkg.isEmpty() && hidden != before.contains(pkg + ";")) {
                    if (hidden) {
                        removePackage(pkg);
                    } else {
                        addPackage(pkg);
                    }
                }
            }
        }
    }

    /** Takes the new titles (and icons) of an updated app's shortcuts. */
    private void updatePackage(String packageName) {
        PackageManager pm = getPackageManager();
        ArrayList<ShortcutInfo> updated = new ArrayList<>();
        mWorkspace.mapOverItems(true, (view, info) -> {
            ComponentName component = info.getTargetComponent();
            if (info instanceof ShortcutInfo && component != null && component.getPackageName().equals(packageName)) {
                try {
                    // The title is read again from the activity. If the activity no longer exists,
                    // the item is left as it is.
                    info.title = pm.getActivityInfo(component, 0).loadLabel(pm);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
                ((ShortcutInfo) info).icon = null;
                mModel.updateItem(info);
                updated.add((ShortcutInfo) info);
            }
            return false;
        });
        mWorkspace.updateShortcuts(updated);
    }

    /** Removes the items of an uninstalled (or hidden) app, in folders too. */
    private void removePackage(String packageName) {
        // Matches are collected first and removed afterwards, so the workspace is not changed
        // while mapOverItems walks it.
        ArrayList<View> views = new ArrayList<>();
        ArrayList<ItemInfo> items = new ArrayList<>();
        mWorkspace.mapOverItems(true, (view, info) -> {
            ComponentName component = info.getTargetComponent();
            if (component != null && component.getPackageName().equals(packageName)) {
                views.add(view);
                items.add(info);
            }
            return false;
        });
        for (int i = 0; i < items.size(); i++) {
            removeItem(views.get(i), items.get(i), true);
            // a folder left empty goes, as after a drag out of it
            FolderInfo folder = mModel.folders.get(items.get(i).container);
            if (folder != null && folder.contents.isEmpty()) {
                removeItem(mWorkspace.getViewForTag(folder), folder, true);
            }
        }
        // Pages left empty by the removals are dropped.
        mWorkspace.stripEmptyScreens();
    }

    /** Takes an item off the workspace (or out of its folder), and out of the database if asked. */
    public boolean removeItem(View view, ItemInfo info, boolean deleteFromDb) {
        // A shortcut that is not on the desktop lies in a folder. It is removed through its
        // FolderInfo, with no view removed here.
        if (info instanceof ShortcutInfo && info.container != ItemInfo.CONTAINER_DESKTOP) {
            FolderInfo folder = mModel.folders.get(info.container);
            folder.remove((ShortcutInfo) info);
        } else if (info instanceof FolderInfo) {
            ((FolderIcon) view).mInfo.removeListener((FolderIcon) view);
            mWorkspace.removeWorkspaceItem(view);
        } else if (view.getParent() instanceof CellLayout) {
            mWorkspace.removeWorkspaceItem(view);
        } else {
            return false;
        }
        if (deleteFromDb) {
            mModel.deleteItem(info);
            if (info instanceof LauncherAppWidgetInfo) {
                // A deleted widget's id is also released from the host.
                mAppWidgetHost.deleteAppWidgetId(((LauncherAppWidgetInfo) info).appWidgetId);
            }
        }
        return true;
    }

    /**
     * Lists the installed widgets, then the launcher's own (CUSTOM_WIDGETS); the one chosen is placed
     * on the workspace.
     */
    void showWidgetsList() {
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(this).getInstalledProviders();
        // Installed widgets come first, then the custom ones: with 10 providers and 6 custom
        // widgets there are 16 labels, and entry 12 is CUSTOM_WIDGETS[2].
        CharSequence[] labels = new CharSequence[providers.size() + CUSTOM_WIDGETS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < providers.size() ? providers.get(i).loadLabel(getPackageManager()) : CUSTOM_WIDGETS[i - providers.size()].getLabel();
        }
        new AlertDialog.Builder(this).setTitle(R.string.widget_button_text).setItems(labels, (dialog, which) -> {
            CellLayout page = mWorkspace.getCurrentCellLayout();
            AppWidgetProviderInfo provider;
            int spanX;
            int spanY;
            if (which < providers.size()) {
                provider = providers.get(which);
                // The span is the minimum size divided by the cell size, rounded up: a minWidth of
                // 250 over a cellWidth of 100 gives 3. Math.max guards against a zero cell size.
                spanX = (int) Math.ceil(provider.minWidth / (float) Math.max(1, page.cellWidth));
                spanY = (int) Math.ceil(provider.minHeight / (float) Math.max(1, page.cellHeight));
            } else {
                // A custom widget gets a fresh info whose provider is its customProvider name,
                // which addPendingItem then recognises.
                provider = new AppWidgetProviderInfo();
                provider.provider = customProvider(which - providers.size());
                spanX = CUSTOM_WIDGETS[which - providers.size()].getSpanX();
                spanY = CUSTOM_WIDGETS[which - providers.size()].getSpanY();
            }
            mWorkspace.setState(Workspace.STATE_NORMAL, true);
            // Spans are kept between 1 and the page's size: a span of 6 on a 4-column page becomes
            // 4.
            mWorkspace.addPendingItem(new PendingAddItemInfo(provider,
                    Math.max(1, Math.min(page.countX, spanX)), Math.max(1, Math.min(page.countY, spanY))));
        }).show();
    }

    /**
     * A custom widget's provider name: its class (or the class it is declared in), with its place in
     * CUSTOM_WIDGETS as the package.
     */
    static ComponentName customProvider(int index) {
        Class<?> widget = CUSTOM_WIDGETS[index].getClass();
        // FreeStyleWidget.Info at index 3 gives package "custom.widget3" with FreeStyleWidget's
        // class name, since Info is declared inside it.
        return new ComponentName(CUSTOM_PROVIDER + index, (widget.getDeclaringClass() != null ? widget.getDeclaringClass() : widget).getName());
    }

    /** The custom widget a provider name stands for, or null for an installed widget. */
    static CustomAppWidget getCustomWidget(ComponentName provider) {
        String pkg = provider.getPackageName();
        // The digits after the prefix are the index, which reverses customProvider.
        return pkg.startsWith(CUSTOM_PROVIDER) ? CUSTOM_WIDGETS[Integer.parseInt(pkg.substring(CUSTOM_PROVIDER.length()))] : null;
    }

    /** Binds a chosen widget to a new id at its place; asks the user when the app may not bind it. */
    public void addPendingItem(PendingAddItemInfo info, long container, long screenId, int[] cell, int spanX, int spanY) {
        // The id is allocated before any binding, and it is freed in onActivityResult if the user
        // cancels.
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(mAppWidgetHost.allocateAppWidgetId(), info.providerInfo.provider);
        widget.container = container;
        widget.screenId = screenId;
        widget.cellX = cell[0];
        widget.cellY = cell[1];
        widget.spanX = spanX;
        widget.spanY = spanY;
        mPendingAddWidget = widget;
        if (getCustomWidget(widget.providerName) != null) {
            // the launcher draws its own widgets: there is nothing to bind or configure
            mModel.addItem(widget);
            bindAppWidget(widget);
            mPendingAddWidget = null;
        } else if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(widget.appWidgetId, widget.providerName)) {
            configureOrAddWidget();
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, widget.providerName), REQUEST_BIND_APPWIDGET);
        }
    }

    private void configureOrAddWidget() {
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(mPendingAddWidget.appWidgetId);
        // A widget with a configure activity is added only when that activity returns OK as
        // REQUEST_CREATE_APPWIDGET.
        if (providerInfo != null && providerInfo.configure != null) {
            mAppWidgetHost.startAppWidgetConfigureActivityForResult(this, mPendingAddWidget.appWidgetId, 0, REQUEST_CREATE_APPWIDGET, null);
            return;
        }
        mModel.addItem(mPendingAddWidget);
        bindAppWidget(mPendingAddWidget);
        mPendingAddWidget = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The FreeStyle handlers see every result before the widget checks below.
        FreeStyleWidget.onChooserResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FREE_STYLE_SETTINGS && resultCode == RESULT_OK && FreeStyleWidgetHolder.freeStyleWidgetView != null) {
            FreeStyleWidgetHolder.freeStyleWidgetView.bindWidget(FreeStyleWidgetHolder.freeStyleWidgetView.appWidgetId);
        }
        // Only the two widget requests with a widget pending go on.
        if (mPendingAddWidget == null || (requestCode != REQUEST_BIND_APPWIDGET && requestCode != REQUEST_CREATE_APPWIDGET)) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIND_APPWIDGET) {
                configureOrAddWidget();
            } else {
                mModel.addItem(mPendingAddWidget);
                bindAppWidget(mPendingAddWidget);
                mPendingAddWidget = null;
            }
        } else {
            // On cancel or failure, the allocated id is released and any page left empty is
            // stripped.
            mAppWidgetHost.deleteAppWidgetId(mPendingAddWidget.appWidgetId);
            mPendingAddWidget = null;
            mWorkspace.stripEmptyScreens();
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startActivitySafely(((ShortcutInfo) tag).intent);
        } else if (v instanceof FolderIcon) {
            // The workspace behind the opened folder is blurred.
            mOpenFolder = Folder.open(this, ((FolderIcon) v).mInfo);
            addBlurWorkspace();
        }
    }

    void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** A long-pressed item is dragged; a page long-pressed in overview becomes the Home page. */
    @Override
    public boolean onLongClick(View v) {
        if (v instanceof CellLayout) {
            mWorkspace.setDefaultPage((CellLayout) v);
            return true;
        }
        // No drag starts outside the normal state or while another drag is running.
        if (mWorkspace.getState() != Workspace.STATE_NORMAL || mDragLayer.isDragging()) {
            return false;
        }
        // The drag starts at the view's centre mapped into DragLayer coordinates: a 100x120 view
        // starts at (50,60) within itself before mapping.
        float[] xy = {v.getWidth() / 2f, v.getHeight() / 2f};
        mDragLayer.mapCoordInDescendantToSelf(v, xy);
        mWorkspace.startDrag(v, xy[0], xy[1]);
        return true;
    }

    public void closeFolder() {
        // With no folder open this does nothing; mOpenFolder is not cleared here.
        if (mOpenFolder != null) {
            mOpenFolder.close();
            removeBlurWorkspace();
        }
    }

    /** Blurs the workspace behind an open folder or a widget's menu. */
    public void addBlurWorkspace() {
        animateBlur(0f, 1f);
    }

    public void removeBlurWorkspace() {
        animateBlur(1f, 0f);
    }

    private void animateBlur(float from, float to) {
        // Each frame's value, 0 to 1 or back over 200 ms, is passed to a ViewUpdateListener that
        // holds the workspace.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(200);
        animator.addUpdateListener(new ViewUpdateListener(mWorkspace, 0));
        animator.start();
    }

    public void showOverviewMode() {
        mWorkspace.setState(Workspace.STATE_OVERVIEW, true);
    }

    public boolean isOverDeleteTarget(float x, float y) {
        Rect hit = new Rect();
        mDeleteDropTarget.getHitRect(hit);
        // The hit rect is in the target's parent's coordinates, so x and y must be given in those
        // too. A hidden target never counts.
        return mDeleteDropTarget.getVisibility() == View.VISIBLE && hit.contains((int) x, (int) y);
    }

    /** Covers the workspace while an interstitial ad is on its way (OsUtil.showPremiumDialog). */
    public void showChayeLoadingLayout() {
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /** The part of onResume that waits for the window: the ad's loading cover goes. */
    public static void runDeferredUpdate(Launcher launcher) {
        launcher.mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The posted callback runs on the main thread after onResume returns.
        mDragLayer.post(new CallbackRunnable(this, 1));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pressing Home while the launcher is open arrives here as ACTION_MAIN.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            mWorkspace.setState(Workspace.STATE_NORMAL, true);
            mWorkspace.snapToPage(mWorkspace.getDefaultPage());
            // back on the home screen, a free user may see an interstitial
            OsUtil.showPremiumDialog(this, "home");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never leaves the home screen: it only closes a folder or
        // returns to the normal state.
        if (mOpenFolder != null) {
            closeFolder();
        } else if (mWorkspace.getState() != Workspace.STATE_NORMAL) {
            mWorkspace.setState(Workspace.STATE_NORMAL, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in onCreate is undone here.
        unregisterReceiver(mPackageReceiver);
        unregisterReceiver(mSearchReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        NotificationListener.setProvider(null);
        mAppWidgetHost.stopListening();
        mModel.close();
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public ViewGroup getOverviewPanel() {
        return mOverviewPanel;
    }

    public DeleteDropTarget getDeleteDropTarget() {
        return mDeleteDropTarget;
    }

    public PopupDataProvider getPopupDataProvider() {
        return mPopupDataProvider;
    }
}
