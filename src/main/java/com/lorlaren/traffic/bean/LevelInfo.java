package com.lorlaren.traffic.bean;

import java.io.Serializable;

/**
 * 会员等级
 */
public class LevelInfo implements Serializable {
    private String LevelID;
    private String LevelName;
    /**
     * The price factor of the level, for example 1 or 0.9.
     */
    private double LevelDiscount;

    public String getLevelName() {
        return LevelName;
    }

    public double getLevelDiscount() {
        return LevelDiscount;
    }
}
