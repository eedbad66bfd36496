/*
 * One announcement from RespNotice, Serializable through Entity. Its title, content and add time
 * are readable as text; the ID has no getter.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.io.Serializable;

/**
 * 公告
 */
public class Notice extends Entity implements Serializable {
    private String NoticeID;
    private String NoticeTitle;
    private String NoticeContent;
    private String NoticeAddtime;

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public String getNoticeAddtime() {
        return NoticeAddtime;
    }
}
