/*
 * Plain data holder with five string fields and a getter and setter for each. Unlike DLicense, its
 * identifier is a String rather than an int. It declares no constructor, so only the implicit
 * no-argument one exists, and every field stays null until a setter runs.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 代驾证
 */

public class DriveLicense extends Entity implements Serializable{
    private String DriveLicenseID;
    private String DriveLicenseUserID;
    private String DriveLicenseNo;
    private String DriveLicenseName;
    private String DriveLicensePic;

    public String getDriveLicenseID() {
        return DriveLicenseID;
    }

    /**
     * The lower-case parameter name differs from the capitalised field, so the assignment reaches
     * the field without needing this.
     */
    public void setDriveLicenseID(String driveLicenseID) {
        DriveLicenseID = driveLicenseID;
    }

    public String getDriveLicenseUserID() {
        return DriveLicenseUserID;
    }

    public void setDriveLicenseUserID(String driveLicenseUserID) {
        DriveLicenseUserID = driveLicenseUserID;
    }

    public String getDriveLicenseNo() {
        return DriveLicenseNo;
    }

    public void setDriveLicenseNo(String driveLicenseNo) {
        DriveLicenseNo = driveLicenseNo;
    }

    public String getDriveLicenseName() {
        return DriveLicenseName;
    }

    public void setDriveLicenseName(String driveLicenseName) {
        DriveLicenseName = driveLicenseName;
    }

    public String getDriveLicensePic() {
        return DriveLicensePic;
    }

    public void setDriveLicensePic(String driveLicensePic) {
        DriveLicensePic = driveLicensePic;
    }
}
