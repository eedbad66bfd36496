/*
 * Stores seven string values, each behind a getter and setter with no validation, so every field
 * is null until it is set. Unlike most classes in this package it does not extend Entity and only
 * implements Serializable. It declares no constructor, so the implicit no-argument one is the only
 * way to create it.
 */
package com.lorlaren.traffic.bean;

import java.io.Serializable;

/**
 * 身份证的实体
 */

public class IDCard implements Serializable {
    private String IDCardID;
    private String IDCardUserID;
    private String IDCardNo;
    private String ProductCategoryNo;
    private String ProductName;
    private String IDCardFront;
    private String IDCardBack;

    public String getIDCardID() {
        return IDCardID;
    }

    public void setIDCardID(String IDCardID) {
        this.IDCardID = IDCardID;
    }

    public String getIDCardUserID() {
        return IDCardUserID;
    }

    public void setIDCardUserID(String IDCardUserID) {
        this.IDCardUserID = IDCardUserID;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getProductCategoryNo() {
        return ProductCategoryNo;
    }

    /**
     * Here the parameter name differs from the field only in case, so no this is needed. The
     * IDCard-prefixed setters reuse the exact field name and must qualify the assignment with
     * this.
     */
    public void setProductCategoryNo(String productCategoryNo) {
        ProductCategoryNo = productCategoryNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getIDCardFront() {
        return IDCardFront;
    }

    public void setIDCardFront(String IDCardFront) {
        this.IDCardFront = IDCardFront;
    }

    public String getIDCardBack() {
        return IDCardBack;
    }

    public void setIDCardBack(String IDCardBack) {
        this.IDCardBack = IDCardBack;
    }
}
