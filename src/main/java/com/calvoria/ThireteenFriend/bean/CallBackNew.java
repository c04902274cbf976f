/*
 * The answer is nested one level, so getData() must be non-null before getTip() can be read.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Answer to "may I sign up for this city date?" (GET city-matching-signups/{id}); on 200 data.tip is
 * the text shown in the declaration dialog.
 */
public class CallBackNew {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tip;

        public String getTip() {
            return tip;
        }
    }
}
