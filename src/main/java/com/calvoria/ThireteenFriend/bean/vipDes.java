/*
 * A mutable holder for one benefit cell: img is an int value, not a path; tit and des are the
 * cell's texts; type is an int tag the grid can branch on. All four are set and read through plain
 * accessors.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * One benefit of a membership level, as the level grid shows it.
 */
public class vipDes {
    private int img;
    private String tit;
    private String des;
    private int type;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
