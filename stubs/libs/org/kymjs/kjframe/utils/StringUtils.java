// Stand-in for KJFrame's org.kymjs.kjframe.utils.StringUtils (library not served here).
package org.kymjs.kjframe.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence input) {
        return input == null || input.length() == 0;
    }
}
