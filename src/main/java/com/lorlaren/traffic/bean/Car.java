/*
 * One vehicle of the user, from RespCar, Serializable through Entity. The plate, engine and frame
 * numbers, type, query province, Carorg and licence picture number can be changed through setters.
 * The ID, the licence picture URL and both insurance values can only be read.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 车辆
 */
public class Car extends Entity implements Serializable {
    private String CarID;
    /**
     * The province character followed by the plate, for example "沪A12345".
     */
    private String CarNo;
    private String CarEngineNo;
    private String CarFrameNo;
    private String CarType;
    private String QueryProvince;
    private String Carorg;
    /**
     * Picture number and URL of the vehicle licence and of the insurance for this plate.
     */
    private String CarDLicensePicNo;
    private String CarDLicensePic;
    private String CarInsurancePicNo;
    private String CarInsurancePic;

    /**
     * A Car created with new has a null ID, as no setter exists for it.
     */
    public String getCarID() {
        return CarID;
    }

    public String getCarNo() {
        return CarNo;
    }

    /**
     * Takes the whole plate with the province character in front, e.g. "沪A12345", not only the
     * letters after it.
     */
    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getCarEngineNo() {
        return CarEngineNo;
    }

    public void setCarEngineNo(String carEngineNo) {
        CarEngineNo = carEngineNo;
    }

    public String getCarFrameNo() {
        return CarFrameNo;
    }

    public void setCarFrameNo(String carFrameNo) {
        CarFrameNo = carFrameNo;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getQueryProvince() {
        return QueryProvince;
    }

    public void setQueryProvince(String queryProvince) {
        QueryProvince = queryProvince;
    }

    public String getCarorg() {
        return Carorg;
    }

    public void setCarorg(String carorg) {
        Carorg = carorg;
    }

    public String getCarDLicensePicNo() {
        return CarDLicensePicNo;
    }

    public void setCarDLicensePicNo(String carDLicensePicNo) {
        CarDLicensePicNo = carDLicensePicNo;
    }

    public String getCarDLicensePic() {
        return CarDLicensePic;
    }

    public String getCarInsurancePicNo() {
        return CarInsurancePicNo;
    }

    public String getCarInsurancePic() {
        return CarInsurancePic;
    }
}
