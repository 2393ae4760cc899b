/*
 * Holder for one product: id, title, image, group-buy flag, end time as text, current price and
 * market price. The fields are public and are also exposed through getters. The prices are floats,
 * so sums of them may not be exact.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 商品
 */
public class GoodsBean {
    public int id;
    public String title;
    public String image;
    public int is_team; //1 团购
    public String end_time; //yyyy-MM-dd HH:mm:ss
    public float price;
    public float market_price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getIs_team() {
        return is_team;
    }

    public String getEnd_time() {
        return end_time;
    }

    public float getPrice() {
        return price;
    }

    public float getMarket_price() {
        return market_price;
    }
}
