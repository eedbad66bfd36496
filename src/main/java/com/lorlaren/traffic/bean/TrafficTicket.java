/*
 * One record of fourteen fields, an int identifier and thirteen strings, exposed through a getter
 * and setter per field. It is filled either field by field after the no-argument constructor or
 * all at once through the fourteen-argument one. It extends Entity and implements Serializable.
 * Fee, score and both times are strings, so this class does no parsing, conversion or validation.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 交通罚单
 */

public class TrafficTicket extends Entity implements Serializable{
    private int TrafficTicketID;
    private String TrafficTicketOrderNo;
    private String TrafficTicketUserID;
    private String TrafficTicketlsprefix;
    private String TrafficTicketIsnum;
    private String TrafficTicketUsercarid;
    private String TrafficTicketNo;
    /**
     * Time and add time are two separate strings with no format enforced here, and nothing keeps
     * them consistent with each other.
     */
    private String TrafficTicketTime;
    private String TrafficTicketAddress;
    private String TrafficTicketDetail;
    private String TrafficTicketLegalNum;
    /**
     * Fee and score are strings, so summing or comparing them needs parsing first. Comparing them
     * as text would order "10" before "9".
     */
    private String TrafficTicketFee;
    private String TrafficTicketScore;
    private String TrafficTicketAddtime;

    /**
     * Each accessor reads or overwrites one field with no side effects, so the order of setter
     * calls does not matter.
     */
    public int getTrafficTicketID() {
        return TrafficTicketID;
    }

    public void setTrafficTicketID(int trafficTicketID) {
        TrafficTicketID = trafficTicketID;
    }

    public String getTrafficTicketOrderNo() {
        return TrafficTicketOrderNo;
    }

    public void setTrafficTicketOrderNo(String trafficTicketOrderNo) {
        TrafficTicketOrderNo = trafficTicketOrderNo;
    }

    public String getTrafficTicketUserID() {
        return TrafficTicketUserID;
    }

    public void setTrafficTicketUserID(String trafficTicketUserID) {
        TrafficTicketUserID = trafficTicketUserID;
    }

    public String getTrafficTicketlsprefix() {
        return TrafficTicketlsprefix;
    }

    public void setTrafficTicketlsprefix(String trafficTicketlsprefix) {
        TrafficTicketlsprefix = trafficTicketlsprefix;
    }

    public String getTrafficTicketIsnum() {
        return TrafficTicketIsnum;
    }

    public void setTrafficTicketIsnum(String trafficTicketIsnum) {
        TrafficTicketIsnum = trafficTicketIsnum;
    }

    public String getTrafficTicketUsercarid() {
        return TrafficTicketUsercarid;
    }

    public void setTrafficTicketUsercarid(String trafficTicketUsercarid) {
        TrafficTicketUsercarid = trafficTicketUsercarid;
    }

    public String getTrafficTicketNo() {
        return TrafficTicketNo;
    }

    public void setTrafficTicketNo(String trafficTicketNo) {
        TrafficTicketNo = trafficTicketNo;
    }

    public String getTrafficTicketTime() {
        return TrafficTicketTime;
    }

    public void setTrafficTicketTime(String trafficTicketTime) {
        TrafficTicketTime = trafficTicketTime;
    }

    public String getTrafficTicketAddress() {
        return TrafficTicketAddress;
    }

    public void setTrafficTicketAddress(String trafficTicketAddress) {
        TrafficTicketAddress = trafficTicketAddress;
    }

    public String getTrafficTicketDetail() {
        return TrafficTicketDetail;
    }

    public void setTrafficTicketDetail(String trafficTicketDetail) {
        TrafficTicketDetail = trafficTicketDetail;
    }

    public String getTrafficTicketLegalNum() {
        return TrafficTicketLegalNum;
    }

    public void setTrafficTicketLegalNum(String trafficTicketLegalNum) {
        TrafficTicketLegalNum = trafficTicketLegalNum;
    }

    public String getTrafficTicketFee() {
        return TrafficTicketFee;
    }

    public void setTrafficTicketFee(String trafficTicketFee) {
        TrafficTicketFee = trafficTicketFee;
    }

    public String getTrafficTicketScore() {
        return TrafficTicketScore;
    }

    public void setTrafficTicketScore(String trafficTicketScore) {
        TrafficTicketScore = trafficTicketScore;
    }

    public String getTrafficTicketAddtime() {
        return TrafficTicketAddtime;
    }

    public void setTrafficTicketAddtime(String trafficTicketAddtime) {
        TrafficTicketAddtime = trafficTicketAddtime;
    }

    /**
     * Leaves TrafficTicketID at 0 and every string null until the setters run.
     */
    public TrafficTicket() {
    }

    /**
     * Thirteen consecutive string parameters follow the field order. Transposing two of them, for
     * example fee and score, still compiles and silently stores each value in the other's field.
     */
    public TrafficTicket(int trafficTicketID, String trafficTicketOrderNo, String trafficTicketUserID, String trafficTicketlsprefix,
                         String trafficTicketIsnum, String trafficTicketUsercarid, String trafficTicketNo, String trafficTicketTime,
                         String trafficTicketAddress, String trafficTicketDetail, String trafficTicketLegalNum,
                         String trafficTicketFee, String trafficTicketScore, String trafficTicketAddtime) {
        // Arguments are copied unchanged, with no null or format check.
        TrafficTicketID = trafficTicketID;
        TrafficTicketOrderNo = trafficTicketOrderNo;
        TrafficTicketUserID = trafficTicketUserID;
        TrafficTicketlsprefix = trafficTicketlsprefix;
        TrafficTicketIsnum = trafficTicketIsnum;
        TrafficTicketUsercarid = trafficTicketUsercarid;
        TrafficTicketNo = trafficTicketNo;
        TrafficTicketTime = trafficTicketTime;
        TrafficTicketAddress = trafficTicketAddress;
        TrafficTicketDetail = trafficTicketDetail;
        TrafficTicketLegalNum = trafficTicketLegalNum;
        TrafficTicketFee = trafficTicketFee;
        TrafficTicketScore = trafficTicketScore;
        TrafficTicketAddtime = trafficTicketAddtime;
    }
}
