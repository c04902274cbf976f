/*
 * Filtering happens only after each change, so the whole text is rewritten whenever a disallowed
 * character appears.
 */
package com.calvoria.ThireteenFriend.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only letters, digits and Chinese characters in an EditText: anything else typed or pasted
 * is removed and the cursor goes to the end. Length is left to the caller.
 */
public class LimitInputTextWatcher implements TextWatcher {

    /**
     * A negated class that matches any character outside ASCII letters, digits and the CJK range
     * 4E00 to 9FA5, so "ab c!" becomes "abc".
     */
    private static final String REGEX = "[^a-zA-Z0-9\u4E00-\u9FA5]";

    private EditText et;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String clean = str.replaceAll(REGEX, "");
        if (!str.equals(clean)) {
            // setText runs this watcher again, and the second pass finds nothing to remove.
            et.setText(clean);
            // Any cursor position in the middle of the text is lost, and the caret is placed at
            // the end.
            et.setSelection(clean.length());
        }
    }
}
