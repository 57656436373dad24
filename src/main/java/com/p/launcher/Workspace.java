/*
 * Holds the home-screen pages as CellLayout children of PagedView and moves items between pages,
 * folders and the delete bar. A drag runs startDrag, then onDragOver for each move, then onDrop.
 * startDrag frees the item's cells or takes it out of its folder. onDragOver tracks the cell under
 * the finger in mDragOverLayout and mDragOverCell and arms page turns and folder creation. onDrop
 * reads that state to delete, create a folder, add to a folder, move, or put the item back, and
 * writes the result through the launcher's model. mState decides what long presses and taps do,
 * and mapOverItems visits every item view with its tagged ItemInfo.
 */
package com.p.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.Toast;

import com.p.launcher.folder.FolderIcon;
import com.p.launcher.folder.FolderIcon$PreviewBackground;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.QuickAction;
import com.p.launcher.util.OsUtil;
import com.p.launcher.util.PackageUserKey;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The home screen's pages (CellLayouts) with their items. Items are dragged from page to page, onto
 * a folder or onto the Remove bar; a page tapped in overview opens, a long-pressed one becomes the
 * page that Home shows.
 */
public class Workspace extends PagedView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SPRING_LOADED = 1;
    public static final int STATE_OVERVIEW = 2;
    /**
     * Within this class, DRAG_MODE_CREATE_FOLDER is set only through setDragMode, while onDragOver
     * sets DRAG_MODE_ADD_TO_FOLDER. clearDragOver resets both to NONE.
     */
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    private static final String DEFAULT_PAGE = "pref_default_screen";
    /**
     * Milliseconds a shortcut must hover over another shortcut before mFolderAlarm fires.
     */
    private static final int FOLDER_CREATION_TIMEOUT = 250;
    private static final String USAGE_ACCESS_ASKED = "pref_usage_access_asked";

    public Launcher mLauncher;
    /** The menu of the widget that was long-pressed, while it shows. */
    public QuickAction mQuickAction;
    public boolean mDeferRemoveExtraEmptyScreen;
    /**
     * Scratch cell shared by getItemAt, findSpaceForItem and addPendingItem. Each call overwrites
     * it.
     */
    public final int[] mTargetCell = new int[2];
    private int mState = STATE_NORMAL;
    private WorkspaceStateTransitionAnimation mStateTransitionAnimation;
    private FolderIcon$PreviewBackground mFolderCreateBg;
    private View mAnimatingView;
    private int mDragMode = DRAG_MODE_NONE;
    private final GestureDetector mGestureDetector;
    private float mTwoFingersDownY;

    private View mDragView;
    private ItemInfo mDragInfo;
    private CellLayout mDragOverLayout;
    private final int[] mDragOverCell = {-1, -1};
    private CellLayout$ReorderPreviewAnimation mHoverPreview;
    /**
     * Either -1, 0 or 1: the page step mPageTurn takes when it fires.
     */
    private int mPageTurnDirection;
    private final Runnable mPageTurn = () -> snapToPage(getCurrentPage() + mPageTurnDirection);

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    /** A long press on an empty spot opens overview; a tap in overview opens the page. */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // Opens overview only in the normal state, outside a drag, and on a cell with no item.
            if (mState == STATE_NORMAL && !mLauncher.getDragLayer().isDragging() && getItemAt(e) == null) {
                mLauncher.showOverviewMode();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mState == STATE_OVERVIEW) {
                // Opens the current page, not necessarily the page under the tap.
                onCellLayoutClicked(Workspace.this, getCurrentCellLayout());
            }
            return false;
        }
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
        mStateTransitionAnimation = new WorkspaceStateTransitionAnimation(launcher, this);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state, boolean animated) {
        mState = state;
        // mState changes before the animation starts, so code run during it already sees the new
        // state.
        mStateTransitionAnimation.animateToState(state, animated);
    }

    public CellLayout getCurrentCellLayout() {
        return (CellLayout) getChildAt(getCurrentPage());
    }

    public int getDefaultPage() {
        // Clamps the stored index to the pages there are now: with 3 pages, a stored 5 gives 2.
        return Math.min(LauncherPrefs.getIntCustomDefault(mLauncher, 0, DEFAULT_PAGE), getChildCount() - 1);
    }

    /** Makes a page the one that Home shows. */
    public void setDefaultPage(CellLayout page) {
        // Stores the page's index, so adding or removing pages before it changes which page Home
        // shows.
        LauncherPrefs.putInt(mLauncher, indexOfChild(page), DEFAULT_PAGE);
        Toast.makeText(mLauncher, R.string.default_page_set, Toast.LENGTH_SHORT).show();
    }

    /** A page tapped in overview: the workspace goes back to normal on it. */
    public static void onCellLayoutClicked(Workspace workspace, CellLayout page) {
        workspace.snapToPage(workspace.indexOfChild(page));
        workspace.setState(STATE_NORMAL, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector and the two-finger check see events here as well as in onTouchEvent, so
        // long presses and taps are noticed even while a child is getting the touch.
        mGestureDetector.onTouchEvent(ev);
        onTwoFingersTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        onTwoFingersTouch(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Two fingers swiped up (their middle rising a sixth of the workspace's height) run the action
     * that pref_guesture_two_fingers_up names: 13 shows the hidden apps, 0 nothing.
     */
    private void onTwoFingersTouch(MotionEvent ev) {
        if (ev.getPointerCount() != 2) {
            return;
        }
        // Uses the midpoint of the two fingers. The swipe counts if it rises more than a sixth of
        // the height between the second finger going down and one finger lifting. On a 1200-px
        // workspace that is over 200 px.
        float y = (ev.getY(0) + ev.getY(1)) / 2f;
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            mTwoFingersDownY = y;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && mTwoFingersDownY - y > getHeight() / 6f
                && "13".equals(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_guesture_two_fingers_up", "0"))) {
            mLauncher.startActivitySafely(new Intent(mLauncher, HideAppsShowActivity.class));
        }
    }

    private View getItemAt(MotionEvent e) {
        CellLayout layout = getCurrentCellLayout();
        if (layout == null) {
            return null;
        }
        float[] xy = {e.getX(), e.getY()};
        // Moves x into the page's coordinates by adding the scroll and subtracting the page's left
        // edge. y is unchanged because pages are laid out from the top.
        xy[0] += getScrollX() - layout.getLeft();
        layout.pointToCell(xy[0], xy[1], mTargetCell);
        return layout.getChildAt(mTargetCell[0], mTargetCell[1]);
    }

    @Override
    protected void onPageChanged() {
        super.onPageChanged();
        onWorkspacePageIndexChange();
    }

    /** Tells accessibility which page is shown. */
    public void onWorkspacePageIndexChange() {
        // Pages are numbered from 1: on the first of 3 pages the format gets 1 and 3.
        setContentDescription(getContext().getString(R.string.workspace_scroll_format, getCurrentPage() + 1, getChildCount()));
    }

    public CellLayout addPage() {
        DeviceProfile grid = mLauncher.getDeviceProfile();
        CellLayout page = new CellLayout(getContext(), grid.numColumns, grid.numRows);
        int padding = getResources().getDimensionPixelSize(R.dimen.workspace_page_padding);
        page.setPadding(padding, padding, padding, padding);
        addView(page);
        onPageChanged();
        return page;
    }

    /** Adds an item's view at the page and cells that its info names. */
    public void addInScreen(View child, ItemInfo info) {
        // Adds pages until the item's screenId exists, even if the pages in between stay empty.
        while (getChildCount() <= info.screenId) {
            addPage();
        }
        CellLayout page = (CellLayout) getChildAt((int) info.screenId);
        child.setTag(info);
        page.addViewToCellLayout(child, new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
    }

    public void removeWorkspaceItem(View view) {
        ((CellLayout) view.getParent()).removeView(view);
    }

    /** Puts the first free place for the item (page by page, a new page at the end) into its info. */
    public void findSpaceForItem(ItemInfo info) {
        int page = 0;
        // Stops at the first page with room. findCellForSpan writes the free cell into
        // mTargetCell.
        while (page < getChildCount() && !((CellLayout) getChildAt(page)).findCellForSpan(mTargetCell, info.spanX, info.spanY)) {
            page++;
        }
        // When no page has room, the item gets cell 0,0 on index getChildCount(), a page that
        // addInScreen will create.
        if (page == getChildCount()) {
            mTargetCell[0] = 0;
            mTargetCell[1] = 0;
        }
        info.screenId = page;
        info.cellX = mTargetCell[0];
        info.cellY = mTargetCell[1];
    }

    /** Removes the empty pages at the end, all but the first. */
    public void stripEmptyScreens() {
        int count = getChildCount();
        // Keeps at least one page and stops at the first non-empty page from the end, so empty
        // pages in the middle stay. From 5 pages with the last two empty, 3 remain.
        while (count > 1 && ((CellLayout) getChildAt(count - 1)).getChildCount() == 0) {
            removeViewAt(--count);
        }
        // The current page may have been removed, so the view snaps to the new last page.
        if (getCurrentPage() >= count) {
            snapToPage(count - 1);
        }
        onPageChanged();
    }

    /** The deferred strip after a drop, kept back once while a dropped widget is being added. */
    public static void runDeferredUpdate(Workspace workspace) {
        // One-shot flag: it skips exactly one strip and then clears itself.
        if (workspace.mDeferRemoveExtraEmptyScreen) {
            workspace.mDeferRemoveExtraEmptyScreen = false;
            return;
        }
        workspace.stripEmptyScreens();
    }

    /**
     * Hands each item view with its info to the operator until it returns true; with recurse, a
     * folder's items are handed on too (with the folder's view).
     */
    public void mapOverItems(boolean recurse, Workspace$ItemOperator operator) {
        for (int page = 0; page < getChildCount(); page++) {
            CellLayout layout = (CellLayout) getChildAt(page);
            // Children are walked backwards, so an operator that removes the view it is given does
            // not shift the ones still to visit.
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View view = layout.getChildAt(i);
                ItemInfo info = (ItemInfo) view.getTag();
                if (recurse && info instanceof FolderInfo) {
                    // Walks a copy of the contents, so an operator may move items out of the
                    // folder. Each folder's items are visited before the folder itself.
                    for (ShortcutInfo item : new ArrayList<>(((FolderInfo) info).contents)) {
                        if (operator.evaluate(view, item)) {
                            return;
                        }
                    }
                }
                if (operator.evaluate(view, info)) {
                    return;
                }
            }
        }
    }

    public View getFirstMatch(Workspace$ItemOperator operator) {
        View[] value = new View[1];
        mapOverItems(false, new ItemViewOperator(operator, value));
        return value[0];
    }

    public View getViewForTag(Object tag) {
        return getFirstMatch(new Workspace$27(tag, 0));
    }

    /** Shows the new titles and icons of updated shortcuts, on the workspace and on folder icons. */
    public void updateShortcuts(ArrayList<ShortcutInfo> shortcuts) {
        HashSet<Long> folderIds = new HashSet<>();
        // The first pass, with recursion, collects the container id of each updated shortcut.
        mapOverItems(true, (view, info) -> {
            if (shortcuts.contains(info)) {
                // Only BubbleTextViews are refreshed directly. For folder contents, the view
                // passed in is the folder's.
                if (view instanceof BubbleTextView) {
                    ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) info);
                }
                folderIds.add(info.container);
            }
            return false;
        });
        mapOverItems(false, new Workspace$27(folderIds, 2));
    }

    /** Shows the notification badges of the apps whose badges changed, and of their folders. */
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        // One key is refilled for each item, and only items for which updateFromItemInfo returns
        // true are compared.
        PackageUserKey packageUserKey = new PackageUserKey(null);
        HashSet<Long> folderIds = new HashSet<>();
        mapOverItems(true, (view, info) -> {
            if (packageUserKey.updateFromItemInfo(info) && updatedBadges.contains(packageUserKey)) {
                if (view instanceof BubbleTextView) {
                    ((BubbleTextView) view).applyBadgeState(mLauncher.getPopupDataProvider().getBadgeInfoForItem(info));
                }
                folderIds.add(info.container);
            }
            return false;
        });
        mapOverItems(false, new ItemViewOperator(this, folderIds));
    }

    /** Blurs (dims, before Android 12) the workspace by value, 0 to 1 (ViewUpdateListener kind 0). */
    public static void applyAnimatedValue(Workspace workspace, float value) {
        // At value 1 the workspace is at 60% alpha and, from Android 12 on, blurred with radius
        // 24. At 0.5 the alpha is 0.8 and the radius 12.
        workspace.setAlpha(1f - 0.4f * value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            float radius = 24f * value;
            // At value 0 the render effect is removed rather than set.
            workspace.setRenderEffect(radius > 0f ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) : null);
        }
    }

    /**
     * The menu of a widget let go after a long press, over the blurred workspace: a launcher widget's
     * types (WidgetTypeListener), else remove, for a launcher widget edit (the flip clock's edit picks its
     * type, the search bar's its style) and, when the widget shows a clock, the clock (WidgetMenuListener).
     */
    public void showWidgetMenu(View widget) {
        LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) widget.getTag();
        mQuickAction = new QuickAction(mLauncher);
        // A BasicWidget other than the flip clock gets the type list. Every other widget, the flip
        // clock included, gets remove plus the edit and clock items where they apply.
        if (((ViewGroup) widget).getChildAt(0) instanceof BasicWidget
                && !FlipWidget.class.getName().equals(item.providerName.getClassName())) {
            mQuickAction.setOnActionListener(new WidgetTypeListener(this, widget));
            for (String type : getResources().getStringArray(R.array.basic_widget_types)) {
                mQuickAction.addTypeItem(type);
            }
        } else {
            View[] clockView = {findClock(widget)};
            mQuickAction.setOnActionListener(new WidgetMenuListener(this, item.providerName.getClassName(), widget, item, clockView));
            mQuickAction.addActionItem(QuickAction.ACTION_REMOVE, R.string.delete_target_label);
            // Edit appears only when Launcher.getCustomWidget finds a custom widget for the
            // provider.
            if (Launcher.getCustomWidget(item.providerName) != null) {
                mQuickAction.addActionItem(QuickAction.ACTION_EDIT, R.string.widget_edit);
            }
            if (clockView[0] != null) {
                mQuickAction.addActionItem(QuickAction.ACTION_CLOCK, R.string.widget_clock);
            }
        }
        mLauncher.addBlurWorkspace();
        mQuickAction.show(widget);
    }

    /**
     * Depth-first search that returns the first TextClock in the view tree, or null.
     */
    private static View findClock(View view) {
        if (view instanceof TextClock) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View clock = findClock(((ViewGroup) view).getChildAt(i));
                if (clock != null) {
                    return clock;
                }
            }
        }
        return null;
    }

    /**
     * Asks once, while the launcher has no usage access, for it and then to be the default home
     * (UsageAccessClickListener opens both screens).
     */
    public void askForUsageAccess() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Returns without asking when access is granted or the question was asked before, whatever
        // the answer was.
        if (OsUtil.hasUsageStatsPermission(getContext()) || prefs.getBoolean(USAGE_ACCESS_ASKED, false)) {
            return;
        }
        // Marked as asked before the dialog shows, so cancelling it never brings it back.
        prefs.edit().putBoolean(USAGE_ACCESS_ASKED, true).apply();
        new AlertDialog.Builder(mLauncher).setTitle(R.string.usage_grant).setMessage(R.string.usage_access_guide)
                .setPositiveButton(android.R.string.ok, new UsageAccessClickListener(this)).setNegativeButton(R.string.cancel, null).show();
    }

    /** The clock item of a clock widget's menu (WidgetMenuListener): runs the clock's own click, then lifts the blur. */
    public static void onSamsungClockAction(Workspace workspace, View clockView) {
        clockView.performClick();
        workspace.mLauncher.removeBlurWorkspace();
    }

    public static View getAnimatingView(Workspace workspace) {
        return workspace.mAnimatingView;
    }

    public static void setFolderCreateBg(Workspace workspace, FolderIcon$PreviewBackground bg) {
        // A different background, or null, sends the previous one back to rest. Setting the same
        // one again leaves it as it is.
        if (workspace.mFolderCreateBg != null && workspace.mFolderCreateBg != bg) {
            workspace.mFolderCreateBg.animateToRest();
        }
        workspace.mFolderCreateBg = bg;
    }

    public static FolderIcon$PreviewBackground getFolderCreateBg(Workspace workspace) {
        return workspace.mFolderCreateBg;
    }

    public void setDragMode(int dragMode) {
        mDragMode = dragMode;
        // A mode change ends any hover preview that onDragOver started.
        if (mHoverPreview != null) {
            mHoverPreview.finish();
            mHoverPreview = null;
        }
    }

    /** Picks up an item's view under the finger at (x, y) of the drag layer. */
    public void startDrag(View child, float x, float y) {
        // mDragView and mDragInfo hold the picked item until onDrop clears them. onDragOver reads
        // the span from mDragInfo, so it needs startDrag to have run first.
        mDragView = child;
        mDragInfo = (ItemInfo) child.getTag();
        mLauncher.getDragLayer().startDrag(child, x, y);
        // A desktop item frees its cells for the drop and stays invisible in place until onDrop.
        // An item dragged out of a folder is taken out of its FolderInfo at once, after the folder
        // closes.
        if (child.getParent() instanceof CellLayout) {
            ((CellLayout) child.getParent()).markCells((CellLayout.LayoutParams) child.getLayoutParams(), false);
            child.setVisibility(INVISIBLE);
        } else {
            mLauncher.closeFolder();
            mLauncher.getModel().folders.get(mDragInfo.container).remove((ShortcutInfo) mDragInfo);
        }
        // When the last page holds any item, a page is added so there is always an empty one to
        // drop onto.
        if (((CellLayout) getChildAt(getChildCount() - 1)).getChildCount() > 0) {
            addPage();
        }
        View dropBar = mLauncher.getDeleteDropTarget();
        dropBar.animate().cancel();
        dropBar.setAlpha(1f);
        dropBar.setVisibility(VISIBLE);
        setState(STATE_SPRING_LOADED, true);
    }

    private void clearDragOver() {
        // Cancels a pending folder alarm and drops its listener, so any armed folder creation is
        // disarmed.
        removeCallbacks(mFolderAlarm);
        mFolderAlarmListener = null;
        if (mHoverPreview != null) {
            mHoverPreview.finish();
            mHoverPreview = null;
        }
        if (mDragOverLayout != null) {
            mDragOverLayout.clearDragOutlines();
        }
        setFolderCreateBg(this, null);
        mDragMode = DRAG_MODE_NONE;
        // Only x is reset: onDrop treats a negative x as no cell, and the next onDragOver sees a
        // new cell.
        mDragOverCell[0] = -1;
    }

    private OnAlarmListener mFolderAlarmListener;
    private final Runnable mFolderAlarm = () -> {
        if (mFolderAlarmListener != null) {
            mFolderAlarmListener.onAlarm();
        }
    };

    /** The dragged item is over (x, y) of the drag layer. */
    public void onDragOver(float x, float y) {
        boolean overDelete = mLauncher.isOverDeleteTarget(x, y);
        mLauncher.getDeleteDropTarget().setActive(overDelete);
        // Edge zones are a tenth of the workspace width at each side of the drag layer. On a
        // 1080-px workspace, x below 108 turns back after 500 ms. The timer is set only when the
        // direction changes, so resting in a zone turns one page, not several.
        int edge = getWidth() / 10;
        int direction = x < edge ? -1 : x > mLauncher.getDragLayer().getWidth() - edge ? 1 : 0;
        if (direction != mPageTurnDirection) {
            removeCallbacks(mPageTurn);
            mPageTurnDirection = direction;
            if (direction != 0) {
                postDelayed(mPageTurn, 500);
            }
        }
        CellLayout layout = getCurrentCellLayout();
        float[] xy = {x, y};
        // Converts drag-layer coordinates into the current page's own before finding the cell.
        mLauncher.getDragLayer().mapCoordInSelfToDescendant(layout, xy);
        int[] cell = new int[2];
        layout.pointToCell(xy[0], xy[1], cell);
        // Over the delete bar, nothing on the page is highlighted or armed.
        if (overDelete) {
            clearDragOver();
            return;
        }
        // Nothing changes while the finger stays in the same cell of the same page, so previews
        // and the folder alarm start once per cell.
        if (layout == mDragOverLayout && cell[0] == mDragOverCell[0] && cell[1] == mDragOverCell[1]) {
            return;
        }
        clearDragOver();
        mDragOverLayout = layout;
        mDragOverCell[0] = cell[0];
        mDragOverCell[1] = cell[1];
        View target = layout.getChildAt(cell[0], cell[1]);
        if (target == null) {
            // The outline is shown only if the whole span fits from that cell.
            if (layout.isRegionVacant(cell[0], cell[1], mDragInfo.spanX, mDragInfo.spanY)) {
                layout.visualizeDropLocation(cell[0], cell[1], mDragInfo.spanX, mDragInfo.spanY);
            }
        } else if (mDragInfo instanceof ShortcutInfo && target instanceof FolderIcon) {
            mDragMode = DRAG_MODE_ADD_TO_FOLDER;
            FolderIcon$PreviewBackground bg = new FolderIcon$PreviewBackground();
            bg.setContext(mLauncher);
            bg.setup(getResources().getDisplayMetrics(), mLauncher.getDeviceProfile(), null, target.getMeasuredWidth(), target.getPaddingTop());
            bg.isClipping = false;
            setFolderCreateBg(this, bg);
            bg.animateToAccept(cell[0], cell[1], layout);
        } else if (mDragInfo instanceof ShortcutInfo && target instanceof BubbleTextView) {
            // A shortcut over another shortcut scales the target to 1.1. After
            // FOLDER_CREATION_TIMEOUT ms on that cell, the alarm listener runs. A drop creates a
            // folder only if the mode is DRAG_MODE_CREATE_FOLDER by then.
            mHoverPreview = new CellLayout$ReorderPreviewAnimation(target, CellLayout$ReorderPreviewAnimation.MODE_PREVIEW, 0f, 0f, 1.1f);
            mHoverPreview.animate();
            mFolderAlarmListener = new Workspace$FolderCreationAlarmListener(this, layout, cell[0], cell[1]);
            postDelayed(mFolderAlarm, FOLDER_CREATION_TIMEOUT);
        }
    }

    /** The dragged item is let go at (x, y) of the drag layer (or the drag was cancelled). */
    public void onDrop(float x, float y, boolean cancelled) {
        removeCallbacks(mPageTurn);
        mPageTurnDirection = 0;
        // Layout, cell and mode come from the last onDragOver and are copied before clearDragOver
        // resets them.
        CellLayout layout = mDragOverLayout != null ? mDragOverLayout : getCurrentCellLayout();
        int[] cell = {mDragOverCell[0], mDragOverCell[1]};
        int dragMode = mDragMode;
        clearDragOver();
        mDragOverLayout = null;
        View view = mDragView;
        ItemInfo info = mDragInfo;
        mDragView = null;
        mDragInfo = null;
        // Looked up before the item moves, so a folder this drag emptied can be removed further
        // down.
        FolderInfo sourceFolder = mLauncher.getModel().folders.get(info.container);
        // With no tracked cell there is no target, and the move branch below is skipped as well.
        View target = cell[0] < 0 ? null : layout.getChildAt(cell[0], cell[1]);
        // Tried in order: delete bar, new folder on a shortcut, add to a folder, move to a vacant
        // cell. Otherwise the item goes back: its cells are marked taken again, or it returns to
        // its folder.
        if (!cancelled && mLauncher.isOverDeleteTarget(x, y)) {
            DeleteDropTarget.removeWorkspaceOrFolderItem(view, info, mLauncher);
        } else if (!cancelled && dragMode == DRAG_MODE_CREATE_FOLDER && target instanceof BubbleTextView) {
            // The target's view goes and the folder icon takes its cell. addItem gives the folder
            // its id before either shortcut moves into it.
            layout.removeView(target);
            FolderInfo folder = new FolderInfo();
            folder.title = getContext().getString(R.string.folder_name);
            folder.container = ItemInfo.CONTAINER_DESKTOP;
            folder.screenId = indexOfChild(layout);
            folder.cellX = cell[0];
            folder.cellY = cell[1];
            mLauncher.getModel().addItem(folder);
            addInScreen(mLauncher.createFolderIcon(folder), folder);
            moveToFolder((ShortcutInfo) target.getTag(), folder);
            moveToFolder((ShortcutInfo) info, folder);
            removeDraggedView(view);
        } else if (!cancelled && dragMode == DRAG_MODE_ADD_TO_FOLDER && target instanceof FolderIcon) {
            moveToFolder((ShortcutInfo) info, ((FolderIcon) target).mInfo);
            removeDraggedView(view);
        } else if (!cancelled && cell[0] >= 0 && layout.isRegionVacant(cell[0], cell[1], info.spanX, info.spanY)) {
            removeDraggedView(view);
            if (info.container != ItemInfo.CONTAINER_DESKTOP) {
                // An item from a folder has no desktop view yet, so one is made from its info.
                view = mLauncher.createItemView(info);
            }
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = indexOfChild(layout);
            info.cellX = cell[0];
            info.cellY = cell[1];
            mLauncher.getModel().updateItem(info);
            view.setVisibility(VISIBLE);
            addInScreen(view, info);
            float[] xy = {x, y};
            mLauncher.getDragLayer().mapCoordInSelfToDescendant(layout, xy);
            Rect rect = new Rect();
            // The settle animation starts from the offset between the finger and the centre of the
            // target cells.
            layout.cellToRect(cell[0], cell[1], info.spanX, info.spanY, rect);
            new CellLayout$ReorderPreviewAnimation(view, CellLayout$ReorderPreviewAnimation.MODE_COMMIT,
                    xy[0] - rect.centerX(), xy[1] - rect.centerY(), 1f).animate();
        } else if (view.getParent() instanceof CellLayout) {
            ((CellLayout) view.getParent()).markCells((CellLayout.LayoutParams) view.getLayoutParams(), true);
        } else {
            // Back into the folder it came from. Its database row was never changed during the
            // drag.
            mLauncher.getModel().folders.get(info.container).add((ShortcutInfo) info);
        }
        view.setVisibility(VISIBLE);
        // Only a widget that ended up on a page gets the resize frame and the menu.
        if (view instanceof LauncherAppWidgetHostView && view.getParent() != null) {
            View widget = view;
            // once the workspace has grown back from the spring-loaded state
            postDelayed(() -> {
                mLauncher.getDragLayer().addResizeFrame(widget);
                showWidgetMenu(widget);
            }, 350);
        }
        // A folder left with no contents is removed along with its view.
        if (sourceFolder != null && sourceFolder.contents.isEmpty()) {
            mLauncher.removeItem(getViewForTag(sourceFolder), sourceFolder, true);
        }
        View dropBar = mLauncher.getDeleteDropTarget();
        // mAnimatingView points to the delete bar while it fades out.
        mAnimatingView = dropBar;
        dropBar.animate().alpha(0f).setListener(new AnimationEndListener(this, 0));
        setState(STATE_NORMAL, true);
        post(new DeferredRunnable(this, 0));
    }

    private void removeDraggedView(View view) {
        if (view.getParent() instanceof CellLayout) {
            ((CellLayout) view.getParent()).removeView(view);
        }
    }

    private void moveToFolder(ShortcutInfo item, FolderInfo folder) {
        item.container = folder.id;
        // Inside a folder, screenId is the item's position and both cells are -1. The item is
        // appended, so in a folder of 2 items it gets position 2.
        item.screenId = folder.contents.size();
        item.cellX = -1;
        item.cellY = -1;
        mLauncher.getModel().updateItem(item);
        folder.add(item);
    }

    /** Places a chosen widget on the current page (or a new one) and has it bound (AddPendingItemRunnable). */
    public void addPendingItem(PendingAddItemInfo info) {
        CellLayout page = getCurrentCellLayout();
        // When the current page has no room, a new page is added and the widget takes its top-left
        // cell.
        if (!page.findCellForSpan(mTargetCell, info.spanX, info.spanY)) {
            page = addPage();
            mTargetCell[0] = 0;
            mTargetCell[1] = 0;
        }
        snapToPage(indexOfChild(page));
        post(new AddPendingItemRunnable(this, info, ItemInfo.CONTAINER_DESKTOP, indexOfChild(page), info));
        post(new DeferredRunnable(this, 0));
    }
}
