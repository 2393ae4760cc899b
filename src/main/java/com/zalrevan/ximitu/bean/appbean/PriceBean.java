/*
 * Holds one tip amount option: an id, an integer price and its unit, writable through setters
 * only.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 打赏金额选项
 */
public class PriceBean {
    private int id;
    private int price;
    private String unit;

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
