package com.calvoria.ThireteenFriend.common;

/**
 * Base of the screens that lay their content under the status bar (a profile's header picture);
 * the same contract as BaseAppActivity.
 */
public abstract class BaseAppActivityAd extends BaseAppActivity {
}
