/*
 * The name and both ids are Strings set one by one, so a receiver may find any of them null if the
 * sender skipped a setter. areaId and shengId travel together to place the area within its
 * province.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * The area the user picked: its name, its id and the id of its province.
 */
public class UpdateMineLoc {
    private String name;
    private String areaId;
    private String shengId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getShengId() {
        return shengId;
    }

    public void setShengId(String shengId) {
        this.shengId = shengId;
    }
}
