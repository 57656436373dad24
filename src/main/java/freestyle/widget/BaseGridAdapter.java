package freestyle.widget;

import android.content.Context;
import android.view.View;

import freestyle.OnAppsChosenCallback;

import java.util.ArrayList;
import java.util.List;

/** The cells of a FreeStyle widget: the apps by slot and the icons they are drawn with. */
public abstract class BaseGridAdapter implements SidebarToolsHolder {
    public final Context context;
    /** FreeStyleAppInfo of each bound slot. */
    public List apps = new ArrayList();
    /** AppIconEntry of every launchable app. */
    public ArrayList iconEntries = new ArrayList();
    /**
     * Columns of the grid.
     */
    public int spanCount;
    /** 0 edits the widget, 1 shows it. */
    public int mode;
    public int containerWidth;
    /**
     * 1f draws the cells at their unscaled size.
     */
    public float itemScale = 1f;
    public int clickedViewId;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public OnAppsChosenCallback callback;

    /**
     * Only context is fixed here; every other field is set after construction.
     */
    public BaseGridAdapter(Context context) {
        this.context = context;
    }
}
