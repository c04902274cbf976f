/*
 * Only the nested VipBean has state: one level's name, price and giveaway as text, and icon_type,
 * quanyi, sort_id and dark as ints. The price stays a String, so any sum or comparison needs it
 * parsed first.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Membership levels; a VipBean is one page of the level pager.
 */
public class vipLevel {

    public static class VipBean {
        private String giveaway;
        private int icon_type;
        private String name;
        private String price;
        private int quanyi;
        /**
         * sort_id can be set, but this class offers no getter for it.
         */
        private int sort_id;
        /**
         * A plain int flag that reads 0 unless it is set.
         */
        private int dark;

        public String getGiveaway() {
            return giveaway;
        }

        public void setGiveaway(String giveaway) {
            this.giveaway = giveaway;
        }

        public int getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(int icon_type) {
            this.icon_type = icon_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuanyi() {
            return quanyi;
        }

        public void setQuanyi(int quanyi) {
            this.quanyi = quanyi;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public int getDark() {
            return dark;
        }

        public void setDark(int dark) {
            this.dark = dark;
        }
    }
}
