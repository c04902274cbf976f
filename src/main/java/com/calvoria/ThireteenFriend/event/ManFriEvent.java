/*
 * Declares an empty class; only its type distinguishes its instances.
 */
package com.calvoria.ThireteenFriend.event;

public class ManFriEvent {
}
