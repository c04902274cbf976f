/*
 * Carries one string, locName, which stays null until setLocName is called.
 */
package com.calvoria.ThireteenFriend.event;

public class UpdateFindLocEvent {
    private String locName;

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }
}
