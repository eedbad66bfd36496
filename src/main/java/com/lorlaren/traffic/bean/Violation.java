package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 违章记录。The keys are lower-case like the rest of the violation query's answer.
 */
public class Violation extends Entity implements Serializable {
    private String id;
    private String time;
    private String address;
    private String content;
    private String legalnum;
    /**
     * The fine, an integer as text.
     */
    private String price;
    private String score;
    /**
     * Selected in the list; set on the client only.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
