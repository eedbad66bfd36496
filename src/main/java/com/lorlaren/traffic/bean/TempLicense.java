/*
 * Collects one record of sixteen fields, five ints and eleven strings, with a getter and setter
 * for each and a constructor taking every field. It extends Entity but does not itself declare
 * Serializable. Values that look numeric or temporal, such as the fee and add time, are kept as
 * plain strings, so no parsing or formatting happens here.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

/**
 * 临牌
 */

public class TempLicense extends Entity {
    private int TempLicenseID;
    private String TempLicenseOrderNo;
    private String TempLicenseUserID;
    private int TempLicenseCategoryID;
    private int TempLicenseSpeed;
    private String TempLicenseIDCardNo;
    private String TempLicenseInsurance;
    private String TempLicenseInvoice;
    private String TempLicenseLFactory;
    /**
     * The fee is a String, not a number, so callers must parse it before any arithmetic, and an
     * empty or non-numeric value is stored without complaint.
     */
    private String TempLicenseFee;
    private String TempLicenseUserName;
    private String TempLicenseAddress;
    private String TempLicenseTel;
    /**
     * Status, pay method, category and speed are bare ints with no named constants or range checks
     * here. Any int, including a negative one, is accepted, and an unset one reads as 0.
     */
    private int TempLicenseStatus;
    private int TempLicensePayMethod;
    /**
     * The add time is stored as text, and this class fixes no format for it.
     */
    private String TempLicenseAddtime;

    /**
     * Each getter returns its field as stored, and each setter overwrites it with no checks or
     * side effects, so the order of setter calls does not matter.
     */
    public int getTempLicenseID() {
        return TempLicenseID;
    }

    public void setTempLicenseID(int tempLicenseID) {
        TempLicenseID = tempLicenseID;
    }

    public String getTempLicenseOrderNo() {
        return TempLicenseOrderNo;
    }

    public void setTempLicenseOrderNo(String tempLicenseOrderNo) {
        TempLicenseOrderNo = tempLicenseOrderNo;
    }

    public String getTempLicenseUserID() {
        return TempLicenseUserID;
    }

    public void setTempLicenseUserID(String tempLicenseUserID) {
        TempLicenseUserID = tempLicenseUserID;
    }

    public int getTempLicenseCategoryID() {
        return TempLicenseCategoryID;
    }

    public void setTempLicenseCategoryID(int tempLicenseCategoryID) {
        TempLicenseCategoryID = tempLicenseCategoryID;
    }

    public int getTempLicenseSpeed() {
        return TempLicenseSpeed;
    }

    public void setTempLicenseSpeed(int tempLicenseSpeed) {
        TempLicenseSpeed = tempLicenseSpeed;
    }

    public String getTempLicenseIDCardNo() {
        return TempLicenseIDCardNo;
    }

    public void setTempLicenseIDCardNo(String tempLicenseIDCardNo) {
        TempLicenseIDCardNo = tempLicenseIDCardNo;
    }

    public String getTempLicenseInsurance() {
        return TempLicenseInsurance;
    }

    public void setTempLicenseInsurance(String tempLicenseInsurance) {
        TempLicenseInsurance = tempLicenseInsurance;
    }

    public String getTempLicenseInvoice() {
        return TempLicenseInvoice;
    }

    public void setTempLicenseInvoice(String tempLicenseInvoice) {
        TempLicenseInvoice = tempLicenseInvoice;
    }

    public String getTempLicenseLFactory() {
        return TempLicenseLFactory;
    }

    public void setTempLicenseLFactory(String tempLicenseLFactory) {
        TempLicenseLFactory = tempLicenseLFactory;
    }

    public String getTempLicenseFee() {
        return TempLicenseFee;
    }

    public void setTempLicenseFee(String tempLicenseFee) {
        TempLicenseFee = tempLicenseFee;
    }

    public String getTempLicenseUserName() {
        return TempLicenseUserName;
    }

    public void setTempLicenseUserName(String tempLicenseUserName) {
        TempLicenseUserName = tempLicenseUserName;
    }

    public String getTempLicenseAddress() {
        return TempLicenseAddress;
    }

    public void setTempLicenseAddress(String tempLicenseAddress) {
        TempLicenseAddress = tempLicenseAddress;
    }

    public String getTempLicenseTel() {
        return TempLicenseTel;
    }

    public void setTempLicenseTel(String tempLicenseTel) {
        TempLicenseTel = tempLicenseTel;
    }

    public int getTempLicenseStatus() {
        return TempLicenseStatus;
    }

    public void setTempLicenseStatus(int tempLicenseStatus) {
        TempLicenseStatus = tempLicenseStatus;
    }

    public int getTempLicensePayMethod() {
        return TempLicensePayMethod;
    }

    public void setTempLicensePayMethod(int tempLicensePayMethod) {
        TempLicensePayMethod = tempLicensePayMethod;
    }

    public String getTempLicenseAddtime() {
        return TempLicenseAddtime;
    }

    public void setTempLicenseAddtime(String tempLicenseAddtime) {
        TempLicenseAddtime = tempLicenseAddtime;
    }

    /**
     * Leaves every int at 0 and every string null, so the object can be filled field by field
     * through the setters.
     */
    public TempLicense() {
    }

    /**
     * Parameter order matches field declaration order, and neighbours often share a type, such as
     * category and speed or status and pay method. Swapping two same-typed arguments therefore
     * still compiles and silently stores each value in the other's field.
     */
    public TempLicense(int tempLicenseID, String tempLicenseOrderNo, String tempLicenseUserID, int tempLicenseCategoryID,
                       int tempLicenseSpeed, String tempLicenseIDCardNo, String tempLicenseInsurance,
                       String tempLicenseInvoice, String tempLicenseLFactory, String tempLicenseFee, String tempLicenseUserName,
                       String tempLicenseAddress, String tempLicenseTel, int tempLicenseStatus, int tempLicensePayMethod, String tempLicenseAddtime) {
        // No validation happens, so null, empty or out-of-range values land in the fields
        // unchanged.
        TempLicenseID = tempLicenseID;
        TempLicenseOrderNo = tempLicenseOrderNo;
        TempLicenseUserID = tempLicenseUserID;
        TempLicenseCategoryID = tempLicenseCategoryID;
        TempLicenseSpeed = tempLicenseSpeed;
        TempLicenseIDCardNo = tempLicenseIDCardNo;
        TempLicenseInsurance = tempLicenseInsurance;
        TempLicenseInvoice = tempLicenseInvoice;
        TempLicenseLFactory = tempLicenseLFactory;
        TempLicenseFee = tempLicenseFee;
        TempLicenseUserName = tempLicenseUserName;
        TempLicenseAddress = tempLicenseAddress;
        TempLicenseTel = tempLicenseTel;
        TempLicenseStatus = tempLicenseStatus;
        TempLicensePayMethod = tempLicensePayMethod;
        TempLicenseAddtime = tempLicenseAddtime;
    }


}
