/*
 * The answer is nested one level. Its id is an int, unlike the string ids of the other responses.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Answer to saving the female city-match profile (POST city-matchings): the id of the profile to
 * publish dates from.
 */
public class FabuDateFirst {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
