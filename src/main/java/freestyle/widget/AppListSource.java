package freestyle.widget;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;

/** The apps, the slot count and the names switch of one FreeStyle widget. */
public final class AppListSource {
    public ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
    /**
     * 8 slots by default, the same default as WidgetPrefs.getAppCount.
     */
    public int itemCount = 8;
    /**
     * Whether app names show under the icons.
     */
    public boolean switchChecked;

    public ArrayList<FreeStyleAppInfo> getApps() {
        return apps;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setSwitchChecked(boolean checked) {
        switchChecked = checked;
    }
}
