/*
 * Holds the newest version's number, update notes, app name and url as strings, with
 * is_force_update as an int that callers branch on.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The latest app version (GET version-controls); is_force_update 4 means up to date, 1 forced,
 * 2 optional.
 */
public class VersionCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * is_force_update is a primitive int, so a missing value reads 0, which is none of the
         * codes the class comment lists and so matches no branch that compares against them.
         */
        private int is_force_update;
        private String version;
        private String update_info;
        private String app_name;
        private String url;

        public int getIs_force_update() {
            return is_force_update;
        }

        public String getVersion() {
            return version;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
