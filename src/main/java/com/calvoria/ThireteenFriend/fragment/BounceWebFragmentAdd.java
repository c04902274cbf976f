/*
 * A factory method wraps the arguments into a new fragment, and onViewCreated then switches the
 * page's WebView to always show the over-scroll effect.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A web page that can always be pulled past its top and bottom: the WebView shows its over-scroll
 * effect even when the page is shorter than the screen.
 */
public class BounceWebFragmentAdd extends AgentWebFragmentAdd {

    public static BounceWebFragmentAdd getInstance(Bundle bundle) {
        BounceWebFragmentAdd fragment = new BounceWebFragmentAdd();
        // Arguments go in through setArguments, so they survive the system recreating the
        // fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after super.onViewCreated, so the parent's setup has run before the WebView is
        // read.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
