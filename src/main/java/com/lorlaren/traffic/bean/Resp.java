package com.lorlaren.traffic.bean;

/**
 * The server's reply envelope {"Code":..,"Message":..,"Result":..}. Code 1 means success. The
 * Resp* wrappers only fix the type of Result.
 */
public class Resp<T> {
    private int Code;
    private String Message;
    private T Result;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public T getResult() {
        return Result;
    }
}
