/*
 * Wraps a single MsgNum.DataBean reference, null until set, with a getter and setter.
 */
package com.calvoria.ThireteenFriend.event;

import com.calvoria.ThireteenFriend.bean.MsgNum;

public class UpdateUnreadNum {


    private  MsgNum.DataBean mn;

    public MsgNum.DataBean getMn() {
        return mn;
    }

    public void setMn( MsgNum.DataBean mn) {
        this.mn = mn;
    }
}
