/*
 * Carries six string properties through plain getters and setters, with no validation, so each
 * field stays null until set.
 */
package com.calvoria.ThireteenFriend.event;

public class UpdateIsFollowEvent {
    private String image;
    private String des;
    private String hotNum;
    /**
     * Counts such as hotNum and canyuNum are kept as text, so any parsing falls to the code that
     * reads them.
     */
    private String canyuNum;
    /**
     * A String rather than a boolean, so it holds whatever value the setter receives.
     */
    private String isFollow;
    private String thread_type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getHotNum() {
        return hotNum;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public String getCanyuNum() {
        return canyuNum;
    }

    public void setCanyuNum(String canyuNum) {
        this.canyuNum = canyuNum;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }
}
