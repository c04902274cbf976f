/*
 * The fragment's view is an empty FrameLayout; onViewCreated hands it to AgentWeb as the parent of
 * the web view and starts loading the argument URL. The fragment's resume, pause and view
 * destruction are forwarded to AgentWeb's web life cycle, and onFragmentKeyDown lets the host give
 * a key to the page first.
 */
package com.calvoria.ThireteenFriend.ui.WebView;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;

/**
 * A web page in a fragment: it loads the argument "url_key", and the back key goes back in the
 * page's history first.
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {
    public static final String URL_KEY = "url_key";
    protected AgentWeb mAgentWeb;

    /**
     * The bundle should carry the page address under URL_KEY; it becomes the fragment's arguments.
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty container; AgentWeb adds the web view to it in onViewCreated.
        return new FrameLayout(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    public String getUrl() {
        // Null when there are no arguments or the key is absent.
        return getArguments() == null ? null : getArguments().getString(URL_KEY);
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // false before the web view exists, so the host then handles the key itself.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Tied to the view rather than the fragment, since the web view lives in this fragment's
        // view hierarchy.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
