/*
 * Returns the text after the last dot of a name, and an empty string for null or empty input.
 */
package com.lorlaren.traffic.utils;

import org.kymjs.kjframe.utils.StringUtils;

public class FileUtil {

    public static String getFileFormat(String str) {
        String sf = "";
        if (StringUtils.isEmpty(str)) {
            sf = "";
        } else {
            // With no dot, lastIndexOf gives -1 and substring(0) returns the whole string, so
            // "readme" gives "readme", while "a.b.jpg" gives "jpg".
            int l = str.lastIndexOf('.');
            sf = str.substring(l + 1);
        }
        return sf;
    }
}
