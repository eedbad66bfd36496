/*
 * Wraps android.util.Log at four levels under one shared tag, and logs only while DEBUG is true.
 */
package com.lorlaren.traffic.utils;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "Hqq";
    public static final boolean DEBUG = true;

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }
}
