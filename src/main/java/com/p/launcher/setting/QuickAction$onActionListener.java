package com.p.launcher.setting;

/** Told what was chosen in a QuickAction menu, and when the menu goes. */
public interface QuickAction$onActionListener {
    void onActionClick(int actionId);

    /**
     * The menu stays open after this; closing it is left to the listener.
     */
    void onTypeClick(String type);

    void onDismiss();
}
