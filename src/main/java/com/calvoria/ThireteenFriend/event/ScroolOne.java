/*
 * Holds nine string properties through plain getters and setters, with no validation or defaults,
 * so every field is null until set. advUrl is declared after the other accessors but behaves like
 * the rest.
 */
package com.calvoria.ThireteenFriend.event;

public class ScroolOne {
    /**
     * Kept as a String, not a boolean, so whatever text the setter receives is stored as given.
     */
    private String isShow;
    /**
     * The thread id is text as well, and no format is checked here.
     */
    private String threadId;
    private String wxTit;
    private String wxCon;
    private String advImg;
    private String advWxImg;
    private String advTit;
    private String advSubTit;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getWxTit() {
        return wxTit;
    }

    public void setWxTit(String wxTit) {
        this.wxTit = wxTit;
    }

    public String getWxCon() {
        return wxCon;
    }

    public void setWxCon(String wxCon) {
        this.wxCon = wxCon;
    }

    public String getAdvImg() {
        return advImg;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public String getAdvWxImg() {
        return advWxImg;
    }

    public void setAdvWxImg(String advWxImg) {
        this.advWxImg = advWxImg;
    }

    public String getAdvTit() {
        return advTit;
    }

    public void setAdvTit(String advTit) {
        this.advTit = advTit;
    }

    public String getAdvSubTit() {
        return advSubTit;
    }

    public void setAdvSubTit(String advSubTit) {
        this.advSubTit = advSubTit;
    }

    private String advUrl;

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }
}
