package com.lorlaren.traffic.car;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.ui.activity.MainActivity;

/** Logs in once the traffic-admin list is there and finds cars by plate, for the car and violation tests. */
abstract class CarTestBase extends AppTestBase {

    /** Logs in the gold-level fixture user from the home screen, once it has loaded the traffic-admin list. */
    static MainActivity login() {
        MainActivity main = logInAs("13800000001", "123456");
        waitUntil("traffic admins loaded", () -> AppManager.LOCAL_TRAFFIC_ADMIN_LIST != null);
        return main;
    }

    /** The row whose view {@code id} shows {@code text}. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i, id).equals(text)) return row(list, i);
        }
        throw new AssertionError(text + " not listed");
    }
}
