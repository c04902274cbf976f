/*
 * Declares an empty class with no fields, methods or constructor logic.
 */
package com.calvoria.ThireteenFriend.event;

public class CareChuNum {
}
