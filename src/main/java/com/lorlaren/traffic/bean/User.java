/*
 * Holds a user's account data as a serializable bean with a plain getter and setter per field, and
 * unlike the other beans here it does not extend Entity. Every scalar value, including the times,
 * the wallet balance and the level, is kept as text, and the level details come as a list of
 * LevelInfo.
 */
package com.lorlaren.traffic.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
	private String UserID;
	private String UserName;
	private String UserPassword;
	private String UserNickName;
	private String UserIcon;
	private String UserLastLoginTime;
	private String UserWalletMoney;
	private String UserRegTime;
	/**
	 * These four flags are Strings rather than booleans, so what counts as present is decided by
	 * whoever fills them.
	 */
	private String HaveDriveLicense;//驾驶证
	private String HaveDLicense;//行驶证
	private String HaveInsurance;//车险
	private String HaveIDCard;//身份证
	private String UserLevel;
	/**
	 * Named the same as its element type; the getter and setter hand over the list reference
	 * itself, so the caller and this object share one list.
	 */
	private List<LevelInfo> LevelInfo;
	
	public User(){}
	
	/**
	 * Sets only the eight account fields, so the four document flags, the level and the level list
	 * stay null until their setters run.
	 */
	public User(String userID, String userName, String userPassword,
			String userNickName, String userIcon, String userLastLoginTime,
			String userWalletMoney, String userRegTime) {
		super();
		UserID = userID;
		UserName = userName;
		UserPassword = userPassword;
		UserNickName = userNickName;
		UserIcon = userIcon;
		UserLastLoginTime = userLastLoginTime;
		UserWalletMoney = userWalletMoney;
		UserRegTime = userRegTime;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPassword() {
		return UserPassword;
	}

	public void setUserPassword(String userPassword) {
		UserPassword = userPassword;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}

	public String getUserLastLoginTime() {
		return UserLastLoginTime;
	}

	public void setUserLastLoginTime(String userLastLoginTime) {
		UserLastLoginTime = userLastLoginTime;
	}

	public String getUserWalletMoney() {
		return UserWalletMoney;
	}

	public void setUserWalletMoney(String userWalletMoney) {
		UserWalletMoney = userWalletMoney;
	}

	public String getUserRegTime() {
		return UserRegTime;
	}

	public void setUserRegTime(String userRegTime) {
		UserRegTime = userRegTime;
	}

	public String getHaveDriveLicense() {
		return HaveDriveLicense;
	}

	public void setHaveDriveLicense(String haveDriveLicense) {
		HaveDriveLicense = haveDriveLicense;
	}

	public String getHaveDLicense() {
		return HaveDLicense;
	}

	public void setHaveDLicense(String haveDLicense) {
		HaveDLicense = haveDLicense;
	}

	public String getHaveInsurance() {
		return HaveInsurance;
	}

	public void setHaveInsurance(String haveInsurance) {
		HaveInsurance = haveInsurance;
	}

	public String getHaveIDCard() {
		return HaveIDCard;
	}

	public void setHaveIDCard(String haveIDCard) {
		HaveIDCard = haveIDCard;
	}

	public String getUserLevel() {
		return UserLevel;
	}

	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}

	public List<LevelInfo> getLevelInfo() {
		return LevelInfo;
	}

	public void setLevelInfo(List<LevelInfo> levelInfo) {
		LevelInfo = levelInfo;
	}

}
