/*
 * Reacts to a tapped push notification by starting the main screen, passing on all of the
 * notification's extras plus a FromJPush flag.
 */
package com.lorlaren.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lorlaren.traffic.ui.activity.MainActivity;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 用户点击了通知，交给主界面打开对应的订单
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtras(intent);
            main.putExtra(MainActivity.FromJPush, true);
            // A receiver's context has no task of its own, so the activity needs a new one.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }

    }
}
