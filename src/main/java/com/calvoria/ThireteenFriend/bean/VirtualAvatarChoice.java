/*
 * Only the nested DataBean carries state: a path plus an int flag that the caller sets to mark the
 * chosen avatar.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * An avatar offered for choice, and whether it is the chosen one (isSelect 1).
 */
public class VirtualAvatarChoice {

    public static class DataBean {
        private String path;
        /**
         * Defaults to 0, so a new choice starts unmarked until it is set to 1.
         */
        private int isSelect;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
