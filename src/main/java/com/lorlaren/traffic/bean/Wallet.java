/*
 * Records one wallet entry for a user, with title, category, amount and creation time, as a
 * serializable bean extending Entity.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * null until its setter runs; ids and money alike are kept as String, so no arithmetic or format
 * check happens here.
 */
public class Wallet extends Entity implements Serializable{
	
	private String WalletID;
	private String WalletUserID;
	private String WalletTitle;
	private String WalletCategoryID;
	private String WalletMoney;
	private String WalletAddtime;
	
	public String getWalletID() {
		return WalletID;
	}
	public void setWalletID(String walletID) {
		WalletID = walletID;
	}
	public String getWalletUserID() {
		return WalletUserID;
	}
	public void setWalletUserID(String walletUserID) {
		WalletUserID = walletUserID;
	}
	public String getWalletTitle() {
		return WalletTitle;
	}
	public void setWalletTitle(String walletTitle) {
		WalletTitle = walletTitle;
	}
	public String getWalletCategoryID() {
		return WalletCategoryID;
	}
	public void setWalletCategoryID(String walletCategoryID) {
		WalletCategoryID = walletCategoryID;
	}
	public String getWalletMoney() {
		return WalletMoney;
	}
	public void setWalletMoney(String walletMoney) {
		WalletMoney = walletMoney;
	}
	public String getWalletAddtime() {
		return WalletAddtime;
	}
	public void setWalletAddtime(String walletAddtime) {
		WalletAddtime = walletAddtime;
	}
}
