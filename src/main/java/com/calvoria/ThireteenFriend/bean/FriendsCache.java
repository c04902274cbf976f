/*
 * A mutable row object for the local friend cache, holding a long user id and three strings. It
 * has an empty constructor and one that sets all four fields, plus a setter for each.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * A friend kept in the local database (table FRIENDS_CACHE, see FriendsCacheDao) for mentions and
 * friend search: the friend's user id (the row key), name, avatar and VIP level.
 */
public class FriendsCache {
    /**
     * A long, unlike the string user_id in the response beans, so a value taken from them must be
     * parsed first, which fails on null or non-numeric text.
     */
    private long userId;
    private String userName;
    private String userAvatar;
    private String userVip;

    public FriendsCache() {
    }

    /**
     * Stores the arguments as given, with no checks; null strings are kept.
     */
    public FriendsCache(long userId, String userName, String userAvatar, String userVip) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userVip = userVip;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }
}
