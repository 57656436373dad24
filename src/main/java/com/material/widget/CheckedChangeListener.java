package com.material.widget;

/**
 * Told the new state each time a two-state control is checked or unchecked.
 */
public interface CheckedChangeListener {
    /**
     * Only the new state is passed, not the control that changed.
     */
    void onCheckedChanged(boolean isChecked);
}
