/*
 * Groups one int and eight double price amounts, each with a getter and setter and no validation
 * or arithmetic, so any total must be computed by the caller. It neither extends Entity nor
 * implements Serializable.
 */
package com.lorlaren.traffic.bean;

/**
 * 查询价格
 */

public class PriceWatch {
    /**
     * PriceOrder is the only int field; every other amount is a double, so a decimal price such as
     * 12.5 is stored without truncation. Doubles still carry binary floating-point rounding, so
     * for example 0.1 + 0.2 sums to 0.30000000000000004.
     */
    private int PriceOrder;
    /**
     * Any field that is never set defaults to 0 or 0.0, so an unset price reads as zero rather
     * than as missing, and callers cannot tell the two apart from this object alone.
     */
    private double PriceValidateCarSH;
    private double PriceValidateCarOther;
    private double PriceValidateCarAdd;
    private double PriceAppeal;
    private double PriceTempLicenseSH;
    private double PriceTempLicenseOther;
    private double PriceTempLicenseAdd;
    private double PriceOrderAdd;

    public int getPriceOrder() {
        return PriceOrder;
    }

    public void setPriceOrder(int priceOrder) {
        PriceOrder = priceOrder;
    }

    public double getPriceValidateCarSH() {
        return PriceValidateCarSH;
    }

    public void setPriceValidateCarSH(double priceValidateCarSH) {
        PriceValidateCarSH = priceValidateCarSH;
    }

    public double getPriceValidateCarOther() {
        return PriceValidateCarOther;
    }

    public void setPriceValidateCarOther(double priceValidateCarOther) {
        PriceValidateCarOther = priceValidateCarOther;
    }

    public double getPriceValidateCarAdd() {
        return PriceValidateCarAdd;
    }

    public void setPriceValidateCarAdd(double priceValidateCarAdd) {
        PriceValidateCarAdd = priceValidateCarAdd;
    }

    public double getPriceAppeal() {
        return PriceAppeal;
    }

    public void setPriceAppeal(double priceAppeal) {
        PriceAppeal = priceAppeal;
    }

    public double getPriceTempLicenseSH() {
        return PriceTempLicenseSH;
    }

    public void setPriceTempLicenseSH(double priceTempLicenseSH) {
        PriceTempLicenseSH = priceTempLicenseSH;
    }

    public double getPriceTempLicenseOther() {
        return PriceTempLicenseOther;
    }

    public void setPriceTempLicenseOther(double priceTempLicenseOther) {
        PriceTempLicenseOther = priceTempLicenseOther;
    }

    public double getPriceTempLicenseAdd() {
        return PriceTempLicenseAdd;
    }

    public void setPriceTempLicenseAdd(double priceTempLicenseAdd) {
        PriceTempLicenseAdd = priceTempLicenseAdd;
    }

    public double getPriceOrderAdd() {
        return PriceOrderAdd;
    }

    public void setPriceOrderAdd(double priceOrderAdd) {
        PriceOrderAdd = priceOrderAdd;
    }
}
