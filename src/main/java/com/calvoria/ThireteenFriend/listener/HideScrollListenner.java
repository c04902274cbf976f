/*
 * Callback pair that FabScrollListenner calls to hide or show content.
 */
package com.calvoria.ThireteenFriend.listener;

public interface HideScrollListenner{
    void onHide();
    void onShow();
}
