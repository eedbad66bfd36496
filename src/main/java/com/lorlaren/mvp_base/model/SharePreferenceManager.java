package com.lorlaren.mvp_base.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {
    private static final String LOCAL_USER = "local_user";

    /**
     * The private preferences that hold the logged-in user.
     */
    public static SharedPreferences getLocalUser(Context context) {
        return context.getSharedPreferences(LOCAL_USER, Context.MODE_PRIVATE);
    }
}
