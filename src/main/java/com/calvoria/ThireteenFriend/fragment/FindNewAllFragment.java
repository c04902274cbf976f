package com.calvoria.ThireteenFriend.fragment;

/**
 * The thread feed under the name its given FindNewAllFragment_ViewBinding is written for; the feed
 * itself is FindAllFragment, whose four bound fields that binding fills.
 */
public class FindNewAllFragment extends FindAllFragment {
}
