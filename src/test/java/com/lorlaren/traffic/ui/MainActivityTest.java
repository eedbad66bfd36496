/*
 * Launches the home screen, waits for the notice and the service phone line to show their expected
 * texts, then checks that the user menu leads to the login screen.
 */
package com.lorlaren.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ui.activity.LoginActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsNewestNoticeAndServicePhoneAndUserMenuAsksToLogIn() {
        MainActivity main = launch(MainActivity.class);
        TextView notice = (TextView) main.findViewById(R.id.tv_notice);
        TextView contact = (TextView) main.findViewById(R.id.tv_contact_service);
        // Both views are tested in one condition, so the wait ends only when the notice and the
        // phone text are both in place.
        waitUntil("home content loaded", () -> "系统维护通知".equals(notice.getText().toString())
                && contact.getText().toString().equals("联系客服(021-12345678)"));

        openUserMenu(main, LoginActivity.class);
    }
}
