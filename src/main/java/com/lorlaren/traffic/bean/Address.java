/*
 * Holds one user's delivery address as plain string fields. Most fields have a getter and setter,
 * while the id has only a getter and the default flag is read-only. It is Serializable through
 * Entity, so it can be cached or passed between screens.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address extends Entity implements Serializable {
    /**
     * Has a getter but no setter, so it keeps whatever value the object was deserialized or built
     * with.
     */
    private String AddressID;
    private String AddressUserID;
    private String AddressUserName;
    private String AddressTel;
    /**
     * Three separate location levels, stored apart from the free-text detail line.
     */
    private String AddressLocation1;
    private String AddressLocation2;
    private String AddressLocation3;
    private String AddressLocationDetail;
    /**
     * "1" for the user's default address, "0" otherwise.
     */
    private String AddressIfDefault;

    public String getAddressID() {
        return AddressID;
    }

    public String getAddressUserName() {
        return AddressUserName;
    }

    public void setAddressUserName(String addressUserName) {
        AddressUserName = addressUserName;
    }

    public String getAddressTel() {
        return AddressTel;
    }

    public void setAddressTel(String addressTel) {
        AddressTel = addressTel;
    }

    public String getAddressLocation1() {
        return AddressLocation1;
    }

    public void setAddressLocation1(String addressLocation1) {
        AddressLocation1 = addressLocation1;
    }

    public String getAddressLocation2() {
        return AddressLocation2;
    }

    public void setAddressLocation2(String addressLocation2) {
        AddressLocation2 = addressLocation2;
    }

    public String getAddressLocation3() {
        return AddressLocation3;
    }

    public void setAddressLocation3(String addressLocation3) {
        AddressLocation3 = addressLocation3;
    }

    public String getAddressLocationDetail() {
        return AddressLocationDetail;
    }

    public void setAddressLocationDetail(String addressLocationDetail) {
        AddressLocationDetail = addressLocationDetail;
    }

    /**
     * Returns the raw flag string, which may be null, so it is safer to compare it with "1" than
     * to parse it.
     */
    public String getAddressIfDefault() {
        return AddressIfDefault;
    }
}
