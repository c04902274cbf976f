package com.calvoria.ThireteenFriend.bean;

/**
 * Answer to asking for an SMS code (POST send-codes); nothing of it is read.
 */
public class SendCodeCallBack {
}
