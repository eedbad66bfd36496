/*
 * Holds four values for one record, an int identifier plus three strings, each read and written
 * through a matching getter and setter. It extends Entity and implements Serializable, so it can
 * be passed wherever that base type or Java serialization is expected.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 行驶证的实体
 */
public class DLicense extends Entity implements Serializable{

    private int DLicenseID;
    private String DLicenseUserID;
    private String DLicenseNo;
    private String DLicensePic;

    public int getDLicenseID() {
        return DLicenseID;
    }

    public void setDLicenseID(int DLicenseID) {
        this.DLicenseID = DLicenseID;
    }

    public String getDLicenseUserID() {
        return DLicenseUserID;
    }

    public void setDLicenseUserID(String DLicenseUserID) {
        this.DLicenseUserID = DLicenseUserID;
    }

    public String getDLicenseNo() {
        return DLicenseNo;
    }

    public void setDLicenseNo(String DLicenseNo) {
        this.DLicenseNo = DLicenseNo;
    }

    public String getDLicensePic() {
        return DLicensePic;
    }

    public void setDLicensePic(String DLicensePic) {
        this.DLicensePic = DLicensePic;
    }

    public DLicense() {
    }

    /**
     * Copies all four arguments into the fields in declaration order with no checks, so null or
     * empty strings are stored exactly as given.
     */
    public DLicense(int DLicenseID, String DLicenseUserID, String DLicenseNo, String DLicensePic) {
        this.DLicenseID = DLicenseID;
        this.DLicenseUserID = DLicenseUserID;
        this.DLicenseNo = DLicenseNo;
        this.DLicensePic = DLicensePic;
    }
}
