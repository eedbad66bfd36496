package com.lorlaren.mvp_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utilities {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * An 11-digit mainland mobile number, e.g. "13800138000".
     */
    public static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * Shows a "yyyy-MM-dd HH:mm:ss" time as its date, e.g. "2016-03-01 08:30:00" gives
     * "2016-03-01". Other text, null included, is returned as it is.
     */
    public static String dateFormat2(String time) {
        if (time == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * An http(s) URL of a jpg, jpeg, png, gif or bmp image.
     */
    public static boolean isImgUrl(String url) {
        return url != null && url.toLowerCase(Locale.US).matches("https?://.+\\.(jpg|jpeg|png|gif|bmp)");
    }
}
