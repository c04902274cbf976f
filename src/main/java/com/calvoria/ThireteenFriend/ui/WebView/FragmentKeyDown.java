/*
 * A single method: returning true tells the caller the fragment has used the key.
 */
package com.calvoria.ThireteenFriend.ui.WebView;

import android.view.KeyEvent;

/**
 * A fragment that may use a key before its activity does.
 */
public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
