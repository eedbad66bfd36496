/*
 * Carries two strings, an order number and a category, through plain getters and setters; it
 * neither extends Entity nor implements Serializable.
 */
package com.lorlaren.traffic.bean;

/**
 * 自动缴费
 */

public class JPBean {
    private String OrderNo;
    private String Category;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
