package holder;

import android.view.View;

/** Holds the view that an enter animation (VisibilityListener kind 2) shows and layers. */
public class ViewHolder {
    public View view;
}
