package app.theme.listeners;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

/**
 * When the filter popup closes, the themes are shown again under the current selection.
 */
public final class FilterDismissListener implements PopupWindow.OnDismissListener {
    public final NewThemeTabActivity activity;

    public FilterDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // This also runs when the popup closes by back or an outside tap, with whatever selection
        // is current then.
        new Thread(new FilterLoadTask(activity, false)).start();
    }
}
