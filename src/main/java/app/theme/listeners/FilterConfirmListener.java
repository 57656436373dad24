/*
 * Collects the checked tag buttons from the filter popup's four tag groups into the activity's
 * selectedTags, then closes the popup. The list is cleared first, so confirming with nothing
 * checked leaves an empty selection.
 */
package app.theme.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * The filter popup's confirm: the checked tags of the four groups become the selection, and the
 * popup closes (its dismiss listener applies the filter).
 */
public final class FilterConfirmListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout[] groups;
    public final PopupWindow popupWindow;

    public FilterConfirmListener(NewThemeTabActivity activity, FlowLayout style, FlowLayout shape, FlowLayout color, FlowLayout life, PopupWindow popupWindow) {
        this.activity = activity;
        // The group order here sets the order in which tags are added to the selection.
        this.groups = new FlowLayout[]{style, shape, color, life};
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        activity.selectedTags.clear();
        for (FlowLayout group : groups) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every child of a group is cast to CompoundButton; any other child type makes the
                // cast throw.
                CompoundButton tag = (CompoundButton) group.getChildAt(i);
                if (tag.isChecked()) {
                    activity.selectedTags.add(tag.getText().toString());
                }
            }
        }
        popupWindow.dismiss();
    }
}
