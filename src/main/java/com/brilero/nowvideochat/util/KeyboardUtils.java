package com.brilero.nowvideochat.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showKeyboard(EditText editText) {
        // Focus comes first, because the keyboard is only shown for the focused view.
        // SHOW_IMPLICIT lets the system decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
