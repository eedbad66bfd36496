/*
 * Edits the signed-in user's nickname. It prefills the field from AppManager.LOCAL_LOGINED_USER
 * and opens the soft keyboard after a short delay. On save it broadcasts the text as a
 * DELIVER_CHANGE_NICKNAME event, which the profile screen subscribes to, then updates the global
 * user and closes.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;

import java.util.Timer;
import java.util.TimerTask;

public class UserNickNameActivity extends BaseHoldBackActivity {

    @Bind(R.id.et_nickname)
    EditText etNickName;

    private User user;

    /**
     * Title
     *
     * @return 头标题
     */
    @Override
    protected String onSetTitle() {
        return "修改昵称";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_user_nickname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        etNickName.requestFocus();
        //开启软键盘
        Timer timer = new Timer();
        // Runs once, 300 ms later, on the Timer's background thread; it first shows the keyboard
        // for the field and then toggles it forced.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etNickName, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);

        user = AppManager.LOCAL_LOGINED_USER;
        if (user != null && user.getUserNickName() != null) {
            etNickName.setText(user.getUserNickName());
            // Puts the cursor at the end of the prefilled nickname.
            etNickName.setSelection(user.getUserNickName().length());
        }
    }

    @OnClick(R.id.btn_save)
    void changeNickName() {
        //发送事件
        String nickName = etNickName.getText().toString();
        // Text longer than 20 characters is rejected with a toast and the screen stays open;
        // exactly 20 characters or an empty string passes.
        if (nickName.length() > 20) {
            Toast.makeText(this, "昵称过长", Toast.LENGTH_SHORT).show();
        } else {
            Events<String> events = Events.just(nickName);
            events.what = Events.EventEnum.DELIVER_CHANGE_NICKNAME;
            RxBus.getInstance().send(events);
            if (user != null) user.setUserNickName(nickName);
            // The global user is reassigned even when null, so it stays null when nobody was
            // logged in.
            AppManager.LOCAL_LOGINED_USER = user;
            finish();
        }
    }
}
