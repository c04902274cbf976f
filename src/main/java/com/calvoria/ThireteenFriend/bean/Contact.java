/*
 * Holds one mutable picker row, filled through setters rather than parsed straight from a
 * response. child has the same untyped list type as CityCallBack's city child, so that list can be
 * handed over as is.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * A row of the city picker: an area, the letter it is filed under, and its sub-areas.
 */
public class Contact {
    /**
     * The letter the row is filed under. Rows with the same index form one group.
     */
    private String index;
    private String name;
    /**
     * Kept apart from name, so rows can be told apart by id even when names are the same.
     */
    private String areaId;
    private List<?> child;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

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

    public List<?> getChild() {
        return child;
    }

    public void setChild(List<?> child) {
        this.child = child;
    }
}
