package com.calvoria.ThireteenFriend.fragment;

import com.calvoria.ThireteenFriend.ui.WebView.AgentWebFragment;

/**
 * The web page fragment of CommonWebActivityAdd: AgentWebFragment's page, which loads the argument
 * "url_key" and takes the back key for the page's history first.
 */
public class AgentWebFragmentAdd extends AgentWebFragment {
}
