package action;

/**
 * Receives the code of the entry picked in an action menu (100 to 103 for the app menu).
 */
public interface OnActionClickListener {
    /**
     * The code is the only thing passed, so each code must identify one menu entry.
     */
    void onActionClick(int code);
}
