/*
 * Builds a popup menu of text rows in a vertical list inside a focusable PopupWindow and reports
 * taps to one listener. Action rows call onActionClick and then dismiss the window; type rows only
 * call onTypeClick. Any dismissal ends in onDismiss. setOnActionListener must be called before a
 * row is tapped.
 */
package com.p.launcher.setting;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/**
 * The menu a long-pressed widget shows: actions (remove 102, edit 105, clock 110), which close the
 * menu once the listener has run them, and types to pick, which the listener closes.
 */
public class QuickAction {
    public static final int ACTION_REMOVE = 102;
    public static final int ACTION_EDIT = 105;
    public static final int ACTION_CLOCK = 110;

    private final Context mContext;
    private final LinearLayout mItems;
    private final PopupWindow mWindow;
    private QuickAction$onActionListener mListener;

    public QuickAction(Context context) {
        mContext = context;
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundResource(R.drawable.quick_action_bg);
        mWindow = new PopupWindow(mItems, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
    }

    public void setOnActionListener(QuickAction$onActionListener listener) {
        mListener = listener;
    }

    public void addActionItem(int actionId, int titleRes) {
        addItem(mContext.getString(titleRes)).setOnClickListener(v -> {
            // The listener runs before dismiss, so for an action row onActionClick always comes
            // before onDismiss.
            mListener.onActionClick(actionId);
            dismiss();
        });
    }

    public void addTypeItem(String type) {
        addItem(type).setOnClickListener(v -> mListener.onTypeClick(type));
    }

    private TextView addItem(String title) {
        TextView item = new TextView(mContext);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.quick_action_item_padding);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(0xFF212121);
        item.setText(title);
        mItems.addView(item);
        return item;
    }

    public void show(View anchor) {
        // A y offset of minus half the anchor's height pulls the menu up so its top sits at the
        // anchor's vertical middle; for a 120 px anchor it is raised 60 px.
        mWindow.showAsDropDown(anchor, 0, -anchor.getHeight() / 2);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
