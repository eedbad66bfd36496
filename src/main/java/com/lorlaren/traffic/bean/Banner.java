/*
 * One home-page banner from RespBanner, Serializable on its own rather than through Entity, with
 * its title and image URL readable.
 */
package com.lorlaren.traffic.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class Banner implements Serializable {
    private String BannerID;
    private String BannerTitle;
    /**
     * Image URL.
     */
    private String BannerPic;

    public String getBannerTitle() {
        return BannerTitle;
    }

    public String getBannerPic() {
        return BannerPic;
    }
}
