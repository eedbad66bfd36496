/*
 * Record of one int identifier and three strings, reachable through getters and setters or through
 * an all-fields constructor. It extends Entity and is Serializable.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 保险单的实体
 */

public class Insurance extends Entity implements Serializable {
    private int InsuranceID;
    private String InsuranceUserID;
    private String InsuranceCarNo;
    private String InsurancePic;

    public int getInsuranceID() {
        return InsuranceID;
    }

    public void setInsuranceID(int insuranceID) {
        InsuranceID = insuranceID;
    }

    public String getInsuranceUserID() {
        return InsuranceUserID;
    }

    public void setInsuranceUserID(String insuranceUserID) {
        InsuranceUserID = insuranceUserID;
    }

    public String getInsuranceCarNo() {
        return InsuranceCarNo;
    }

    public void setInsuranceCarNo(String insuranceCarNo) {
        InsuranceCarNo = insuranceCarNo;
    }

    public String getInsurancePic() {
        return InsurancePic;
    }

    public void setInsurancePic(String insurancePic) {
        InsurancePic = insurancePic;
    }

    /**
     * Declaring the four-argument constructor removes Java's implicit default, so this empty one
     * is needed for no-argument creation. It leaves InsuranceID at 0 and the strings null.
     */
    public Insurance() {
    }

    /**
     * Arguments are stored unchanged, in field order, with no checks.
     */
    public Insurance(int insuranceID, String insuranceUserID, String insuranceCarNo, String insurancePic) {
        InsuranceID = insuranceID;
        InsuranceUserID = insuranceUserID;
        InsuranceCarNo = insuranceCarNo;
        InsurancePic = insurancePic;
    }
}
