package com.lorlaren.traffic;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlaren.traffic.bean.TrafficAdmin;
import com.lorlaren.traffic.bean.User;

import java.util.List;

/**
 * The application: holds the process-wide state that the screens share.
 */
public class AppManager extends Application {

    /** The logged-in user, null when nobody is logged in. */
    public static User LOCAL_LOGINED_USER;
    public static List<TrafficAdmin> LOCAL_TRAFFIC_ADMIN_LIST;
    /** The WeChat payment in progress: 1 recharge, 2 order payment. */
    public static int payState;
    public static String PAY_ORDER_NO;
    public static String PAY_CATOGARY_ID;

    private static AppManager instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
