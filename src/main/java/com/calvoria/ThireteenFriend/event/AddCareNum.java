/*
 * Declares an empty class; an instance carries nothing but its type.
 */
package com.calvoria.ThireteenFriend.event;

public class AddCareNum {
}
