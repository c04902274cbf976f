/*
 * Holds three integers, sort_id, price and giveaway, set together by the constructor and
 * individually changeable through setters; no validation or derived values.
 */
package com.calvoria.ThireteenFriend.bean;

public class CoinBean {

    private int sort_id;
    private int price;
    private int giveaway;

    public CoinBean(int sort_id, int price, int giveaway) {
        this.sort_id = sort_id;
        this.price = price;
        this.giveaway = giveaway;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGiveaway() {
        return giveaway;
    }

    public void setGiveaway(int giveaway) {
        this.giveaway = giveaway;
    }


}
