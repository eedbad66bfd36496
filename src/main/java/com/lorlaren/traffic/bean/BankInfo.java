/*
 * One bound bank card from RespBank's list; only the bank, the account number and the holder's
 * name have getters.
 */
package com.lorlaren.traffic.bean;

/**
 * 绑定的银行卡
 */
public class BankInfo {
    private String BankAccountID;
    private String BankAccountUserID;
    private String BankAccountCompany;
    private String BankAccountNo;
    private String BankAccountUserName;

    public String getBankAccountCompany() {
        return BankAccountCompany;
    }

    public String getBankAccountNo() {
        return BankAccountNo;
    }

    public String getBankAccountUserName() {
        return BankAccountUserName;
    }
}
