/*
 * Latest-version record from RespVersion: an int code plus a name, URL and description as text.
 */
package com.lorlaren.traffic.bean;

/**
 * 最新版本
 */
public class VersionBean {
    private int Versioncode;
    private String Versionname;
    private String Url;
    private String Description;

    /**
     * Zero when the field was never filled.
     */
    public int getVersioncode() {
        return Versioncode;
    }

    public String getVersionname() {
        return Versionname;
    }

    public String getUrl() {
        return Url;
    }

    public String getDescription() {
        return Description;
    }
}
