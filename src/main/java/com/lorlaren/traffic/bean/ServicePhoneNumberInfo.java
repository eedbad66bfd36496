/*
 * Holds one string behind a getter and setter, with an explicit empty constructor; the value stays
 * null until it is set.
 */
package com.lorlaren.traffic.bean;

/**
 * 客服电话信息
 */

public class ServicePhoneNumberInfo {
    private String ServicePhoneNumber;

    public ServicePhoneNumberInfo() {
    }
    public String getServicePhoneNumber() {
        return ServicePhoneNumber;
    }

    public void setServicePhoneNumber(String servicePhoneNumber) {
        ServicePhoneNumber = servicePhoneNumber;
    }
}
