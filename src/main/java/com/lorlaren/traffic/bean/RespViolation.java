/*
 * Wraps a status code, a message and a nested Violations result. Pass-through accessors on the
 * outer object mirror the result's fields, while status and msg live directly on the outer object.
 */
package com.lorlaren.traffic.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 违章查询的实体
 */
public class RespViolation implements Serializable {

    private int status;
    private String msg;
    private Violations result;

    /**
     * Inner, non-static class, so each instance is tied to an enclosing RespViolation. Its
     * constructor is private, so outside code cannot create one, while code inside RespViolation
     * can.
     */
    public class Violations implements Serializable{
        String lsprefix;
        String lsnum;
        String carorg;
        String usercarid;
        ArrayList<Violation> list;

        private Violations() {
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Violations getResult() {
        return result;
    }

    public void setResult(Violations result) {
        this.result = result;
    }

    /**
     * This accessor and every one below it read or write through result without a null check, so
     * calling any of them before setResult supplies a Violations throws NullPointerException.
     */
    public String getLsprefix() {
        return result.lsprefix;
    }

    public void setLsprefix(String lsprefix) {
        result.lsprefix = lsprefix;
    }

    public String getLsnum() {
        return result.lsnum;
    }

    public void setLsnum(String lsnum) {
        result.lsnum = lsnum;
    }

    public String getCarorg() {
        return result.carorg;
    }

    public void setCarorg(String carorg) {
        result.carorg = carorg;
    }

    public String getUsercarid() {
        return result.usercarid;
    }

    public void setUsercarid(String usercarid) {
        result.usercarid = usercarid;
    }

    public ArrayList<Violation> getList() {
        return result.list;
    }

    public void setList(ArrayList<Violation> list) {
        result.list = list;
    }
}
