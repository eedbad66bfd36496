/*
 * Carries one vehicle validation request as a serializable bean extending Entity: the requesting
 * user, order number, car and its category, speed, licence and insurance picture references, fee,
 * contact name, address and phone, status, payment method and creation time. Every field has a
 * plain getter and setter. The fifteen-argument constructor fills all of them at once, while the
 * no-argument one leaves them at their defaults to be filled field by field.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

public class ValidateCar extends Entity implements Serializable  {
	
	/**
	 * With the no-argument constructor the int fields start at 0 and the text fields at null, so
	 * an id, category, speed or status of 0 cannot be told apart from an unset one.
	 */
	private int ValidateCarID;
	private String ValidateCarUserID;
	private String ValidateCarOrderNo;
	private String  ValidateCarNo;
	private int ValidateCarCategoryID;
	private int ValidateCarSpeed;
	/**
	 * The picture fields hold only strings; nothing in this class loads, checks or stores the
	 * images they point to.
	 */
	private String ValidateCarDLicensePic;
	private String ValidateCarInsurancePic;
	/**
	 * The fee is text with no numeric check, and unlike the other fields its name lacks the Car
	 * part, so its accessors are getValidateFee and setValidateFee.
	 */
	private String ValidateFee;
	private String ValidateCarUserName;
	private String ValidateCarAddress;
	private String ValidateCarTel;
	private int ValidateCarStatus;
	/**
	 * Payment method is a String here but an int in TrafficTicketOrder, so a value cannot pass
	 * between the two without conversion.
	 */
	private String ValidateCarPayMethod;
	private String ValidateCarAddtime;
	
	
	public int getValidateCarID() {
		return ValidateCarID;
	}
	public void setValidateCarID(int validateCarID) {
		ValidateCarID = validateCarID;
	}
	public String getValidateCarUserID() {
		return ValidateCarUserID;
	}
	public void setValidateCarUserID(String validateCarUserID) {
		ValidateCarUserID = validateCarUserID;
	}
	public String getValidateCarOrderNo() {
		return ValidateCarOrderNo;
	}
	public void setValidateCarOrderNo(String validateCarOrderNo) {
		ValidateCarOrderNo = validateCarOrderNo;
	}
	public String getValidateCarNo() {
		return ValidateCarNo;
	}
	public void setValidateCarNo(String validateCarNo) {
		ValidateCarNo = validateCarNo;
	}
	public int getValidateCarCategoryID() {
		return ValidateCarCategoryID;
	}
	public void setValidateCarCategoryID(int validateCarCategoryID) {
		ValidateCarCategoryID = validateCarCategoryID;
	}
	public int getValidateCarSpeed() {
		return ValidateCarSpeed;
	}
	public void setValidateCarSpeed(int validateCarSpeed) {
		ValidateCarSpeed = validateCarSpeed;
	}
	public String getValidateFee() {
		return ValidateFee;
	}
	public void setValidateFee(String validateFee) {
		ValidateFee = validateFee;
	}
	public String getValidateCarUserName() {
		return ValidateCarUserName;
	}
	public void setValidateCarUserName(String validateCarUserName) {
		ValidateCarUserName = validateCarUserName;
	}
	public String getValidateCarAddress() {
		return ValidateCarAddress;
	}
	public void setValidateCarAddress(String validateCarAddress) {
		ValidateCarAddress = validateCarAddress;
	}
	public String getValidateCarTel() {
		return ValidateCarTel;
	}
	public void setValidateCarTel(String validateCarTel) {
		ValidateCarTel = validateCarTel;
	}
	public int getValidateCarStatus() {
		return ValidateCarStatus;
	}
	public void setValidateCarStatus(int validateCarStatus) {
		ValidateCarStatus = validateCarStatus;
	}

	public String getValidateCarPayMethod() {
		return ValidateCarPayMethod;
	}
	public void setValidateCarPayMethod(String validateCarPayMethod) {
		ValidateCarPayMethod = validateCarPayMethod;
	}
	public String getValidateCarAddtime() {
		return ValidateCarAddtime;
	}
	public void setValidateCarAddtime(String validateCarAddtime) {
		ValidateCarAddtime = validateCarAddtime;
	}

	
	public String getValidateCarDLicensePic() {
		return ValidateCarDLicensePic;
	}
	public void setValidateCarDLicensePic(String validateCarDLicensePic) {
		ValidateCarDLicensePic = validateCarDLicensePic;
	}
	public String getValidateCarInsurancePic() {
		return ValidateCarInsurancePic;
	}
	public void setValidateCarInsurancePic(String validateCarInsurancePic) {
		ValidateCarInsurancePic = validateCarInsurancePic;
	}
	public ValidateCar(){}
	/**
	 * Parameter order is ID, user, order number, car number, category, speed, licence picture,
	 * insurance picture, fee, name, address, phone, status, payment method, add time; long runs of
	 * adjacent String parameters mean a swapped pair still compiles.
	 */
	public ValidateCar(int validateCarID, String validateCarUserID,
			String validateCarOrderNo, String validateCarNo,
			int validateCarCategoryID, int validateCarSpeed,
			String validateCarDLicensePic, String validateCarInsurancePic,
			String validateFee, String validateCarUserName,
			String validateCarAddress, String validateCarTel,
			int validateCarStatus, String validateCarPayMethod,
			String validateCarAddtime) {
		super();
		ValidateCarID = validateCarID;
		ValidateCarUserID = validateCarUserID;
		ValidateCarOrderNo = validateCarOrderNo;
		ValidateCarNo = validateCarNo;
		ValidateCarCategoryID = validateCarCategoryID;
		ValidateCarSpeed = validateCarSpeed;
		ValidateCarDLicensePic = validateCarDLicensePic;
		ValidateCarInsurancePic = validateCarInsurancePic;
		ValidateFee = validateFee;
		ValidateCarUserName = validateCarUserName;
		ValidateCarAddress = validateCarAddress;
		ValidateCarTel = validateCarTel;
		ValidateCarStatus = validateCarStatus;
		ValidateCarPayMethod = validateCarPayMethod;
		ValidateCarAddtime = validateCarAddtime;
	}
}
