/*
 * The age travels as a String, not a number, so receivers get it as text.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * The user's new age after the birthday changed.
 */
public class UpdateProfileAge {
    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
