/*
 * Every path that ends an edit goes through dispatchEditDone: an editor action of any kind, or
 * Back on key up before the keyboard handles it. It hides the keyboard, drops the focus and then
 * runs the callback. showKeyboardWithFocus takes the focus first and then posts DeferredRunnable
 * kind 2. The static helpers act on the editor they are given.
 */
package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The folder-name editor: the keyboard comes up with the focus, and Back or Done end the edit. */
public class ExtendedEditText extends EditText {
    private Runnable mOnEditDone;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any action id, not only Done, ends the edit, and returning true consumes the action.
        setOnEditorActionListener((v, actionId, event) -> {
            dispatchEditDone();
            return true;
        });
    }

    /** Runs when the edit ends. */
    public void setOnEditDone(Runnable onEditDone) {
        mOnEditDone = onEditDone;
    }

    public void showKeyboardWithFocus() {
        requestFocus();
        // The post makes the follow-up run on a later message pass, after the focus request.
        post(new DeferredRunnable(this, 2));
    }

    public static void showKeyboard(ExtendedEditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Selects the whole name, so that typing replaces it. */
    public static void onKeyboardShown(ExtendedEditText editText) {
        editText.selectAll();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only key up is handled, so one Back press ends the edit once. super is still called, so
        // the keyboard can handle Back as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dispatchEditDone();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void dispatchEditDone() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
        // With no callback set, the edit still ends and only the callback is skipped.
        if (mOnEditDone != null) {
            mOnEditDone.run();
        }
    }
}
