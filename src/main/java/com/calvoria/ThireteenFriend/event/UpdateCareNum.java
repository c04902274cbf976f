/*
 * Carries one int, careNum, which stays 0 until it is set.
 */
package com.calvoria.ThireteenFriend.event;

public class UpdateCareNum {
    private int careNum;

    public int getCareNum() {
        return careNum;
    }

    public void setCareNum(int careNum) {
        this.careNum = careNum;
    }
}
