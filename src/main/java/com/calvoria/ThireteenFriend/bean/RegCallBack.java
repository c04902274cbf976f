/*
 * Declares an empty class with no fields or methods.
 */
package com.calvoria.ThireteenFriend.bean;

public class RegCallBack {
}
