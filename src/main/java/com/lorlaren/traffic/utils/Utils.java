package com.lorlaren.traffic.utils;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.bean.TrafficAdmin;

public class Utils {

    private static final String[] AREAS = {"北京", "天津", "上海", "重庆", "河北", "河南", "云南", "辽宁",
            "黑龙江", "湖南", "安徽", "山东", "新疆", "江苏", "浙江", "江西", "湖北", "广西", "甘肃", "山西",
            "内蒙古", "陕西", "吉林", "福建", "贵州", "广东", "青海", "西藏", "四川", "宁夏", "海南"};
    private static final String[] CARORGS = {"beijing", "tianjin", "shanghai", "chongqing", "hebei", "henan",
            "yunnan", "liaoning", "heilongjiang", "hunan", "anhui", "shandong", "xinjiang", "jiangsu", "zhejiang",
            "jiangxi", "hubei", "guangxi", "gansu", "shanxi", "neimenggu", "shaanxi", "jilin", "fujian", "guizhou",
            "guangdong", "qinghai", "xizang", "sichuan", "ningxia", "hainan"};

    /**
     * The carorg code of an area, the pinyin of the province or municipality the name starts
     * with: "上海" and "上海市" give "shanghai". A city of the traffic-admin list gives its
     * province's code; an unknown area gives null.
     */
    public static String provice2carorg(String area) {
        if (area != null) {
            for (int i = 0; i < AREAS.length; i++)
                if (area.startsWith(AREAS[i])) return CARORGS[i];
            if (AppManager.LOCAL_TRAFFIC_ADMIN_LIST != null)
                for (TrafficAdmin admin : AppManager.LOCAL_TRAFFIC_ADMIN_LIST)
                    if (area.equals(admin.getCity()) && !area.equals(admin.getProvince()))
                        return provice2carorg(admin.getProvince());
        }
        return null;
    }
}
