package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 车管所(违章查询城市)。The keys are lower-case like the violation query's.
 */
public class TrafficAdmin extends Entity implements Serializable {
    private String province;
    private String city;
    /**
     * Plate province character and plate letter, for example "沪" and "A".
     */
    private String lsprefix;
    private String lsnum;
    /**
     * "0" when the query needs no engine (frame) number.
     */
    private String engineno;
    private String frameno;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLsprefix() {
        return lsprefix;
    }

    public String getLsnum() {
        return lsnum;
    }

    public String getEngineno() {
        return engineno;
    }

    public String getFrameno() {
        return frameno;
    }
}
