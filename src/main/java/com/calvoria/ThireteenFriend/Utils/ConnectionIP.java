/*
 * Plain static fields with no reset. Any screen may read or overwrite them, and a value lasts
 * until the next assignment.
 */
package com.calvoria.ThireteenFriend.Utils;

/**
 * Selections shared between screens: the VIP level tab chosen on the level screen, and the
 * coin package chosen on the recharge screen (-1 while none is chosen).
 */
public class ConnectionIP {

    public static int index = 0;

    public static int currHeartType = -1;

    public static int currHeartPrice = -1;
}
