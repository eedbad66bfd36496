/*
 * One appeal record as carried in RespAppeal's Result list. Entity makes it Serializable, and its
 * values can only be read through getters; none can be set here.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 违停解答
 */
public class Appeal extends Entity implements Serializable {
    private String AppealID;
    private String AppealUserID;
    private String AppealOrderNo;
    private String AppealCarNo;
    private String AppealTime;
    private String AppealAddress;
    /**
     * The fee stays a string, like the time and the other text fields; only status and pay method
     * are ints.
     */
    private String AppealFee;
    private String AppealPic;
    private String AppealResult;
    private String AppealDetail;
    /**
     * 0 已取消, 1 待审核, 2 幸运用户, 3 福利用户, 4 普通用户.
     */
    private int AppealStatus;
    /**
     * 0 未付款, 1 支付宝, 2 微信, 3 余额.
     */
    private int AppealPayMethod;

    public String getAppealID() {
        return AppealID;
    }

    public String getAppealOrderNo() {
        return AppealOrderNo;
    }

    public String getAppealCarNo() {
        return AppealCarNo;
    }

    public String getAppealTime() {
        return AppealTime;
    }

    public String getAppealAddress() {
        return AppealAddress;
    }

    public String getAppealFee() {
        return AppealFee;
    }

    public String getAppealPic() {
        return AppealPic;
    }

    public String getAppealResult() {
        return AppealResult;
    }

    public String getAppealDetail() {
        return AppealDetail;
    }

    /**
     * Returns one of the codes listed on the field. A value never filled stays at the int default
     * 0 and so reads as cancelled.
     */
    public int getAppealStatus() {
        return AppealStatus;
    }

    public int getAppealPayMethod() {
        return AppealPayMethod;
    }
}
