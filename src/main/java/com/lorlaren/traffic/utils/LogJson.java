/*
 * Logs objects as JSON at info level under one tag, using Gson, through a shared eagerly created
 * instance.
 */
package com.lorlaren.traffic.utils;

import android.util.Log;

import com.google.gson.Gson;

public class LogJson<T> {
	
	
	private static LogJson logJson = new LogJson();
	
	public static LogJson getIntance(){
		return logJson;
	}

    /**
     * Creates a new Gson for each call; the output is logged only while DEBUG is true.
     */
    public void show(T t) {
        if (DEBUG){
            Gson gson = new Gson();
            String json = gson.toJson(t);
            Log.i(LOG_NAME,json);
        }
    }

    /**
     * This method declares its own T, so it accepts any object regardless of the class's type
     * argument, and it prefixes the JSON with the flag and a newline.
     */
    public <T> void show(String flag, T t) {
        if (DEBUG) {
            Gson gson = new Gson();
            String json = gson.toJson(t);
            Log.i(LOG_NAME,flag +"----返回值---->\n" + json);
        }
    }

    /**日志开关**/
    private static final boolean DEBUG = true;
    /**日志tag**/
    private static final String LOG_NAME = "Hqq";
}
