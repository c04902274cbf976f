// Replacement for the ImmersionBar library, written from the app's callers.
package com.gyf.barlibrary;

/** Which system bar ImmersionBar.hideBar hides. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_SHOW_BAR
}
