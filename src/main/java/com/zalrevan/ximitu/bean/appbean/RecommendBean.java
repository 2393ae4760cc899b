/*
 * Plain holder for one item's image path, name, original and discount price, end time and
 * group-buying flag, with public fields and matching getters and setters.
 */
package com.zalrevan.ximitu.bean.appbean;

public class RecommendBean {
    public String imagePath;
    /**
     * The prices are floats, so a value such as 0.1 is stored only approximately and any sum or
     * comparison carries that rounding.
     */
    public float goods_discountprice;
    public float goods_price;
    /**
     * end_time is a raw long, and this class fixes no unit for it.
     */
    public long end_time;
    public String goods_name;
    /**
     * isgroupbuying is a plain int with no range check and is 0 until set.
     */
    public int isgroupbuying;

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public float getGoods_discountprice() {
        return goods_discountprice;
    }

    public void setGoods_discountprice(float goods_discountprice) {
        this.goods_discountprice = goods_discountprice;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getIsgroupbuying() {
        return isgroupbuying;
    }

    public void setIsgroupbuying(int isgroupbuying) {
        this.isgroupbuying = isgroupbuying;
    }
}
