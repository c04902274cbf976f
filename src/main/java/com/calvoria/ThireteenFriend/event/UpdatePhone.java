/*
 * Holds the new number as text, exactly as it was set; no format check happens here.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * The user's new phone number after a change.
 */
public class UpdatePhone {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
