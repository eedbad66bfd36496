/*
 * Registers a new account by phone number. Tapping the code link validates the phone and starts a
 * 60-second TimeCount that relabels and disables the link, then asks the presenter for an SMS
 * code. The success callback stores the returned code in verifyCodeNet; the failure callback stops
 * the countdown. Submit checks every field locally, including the typed code against
 * verifyCodeNet, before calling regist. On success the new user goes into local preferences and
 * AppManager, LOGIN is sent on RxBus, JPush gets an alias and tags, and the assets screen opens.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.mvp_base.utils.Utilities;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.bean.RespUser;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.RegistPresenter;
import com.lorlaren.traffic.utils.LogUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(RegistPresenter.class)
public class RegistActivity extends BaseHoldBackActivity<RegistPresenter> {
    @Bind(R.id.et_userphone)
    TextInputLayout mInputUserPhone;
    @Bind(R.id.et_message_code)
    TextInputLayout mInputMessageCode;
    @Bind(R.id.et_password)
    TextInputLayout mInputPassword;
    @Bind(R.id.et_password_again)
    TextInputLayout mInputpassWordAgain;
    @Bind(R.id.tv_get_verify_code)
    TextView tvGetCode;

    /**
     * Expected SMS code from the last successful request. It stays null until then, and
     * verifyCode.equals(null) is false, so submit rejects every code before a code arrives.
     */
    private String verifyCodeNet;

    /**
     * Shared by getVerifyCode, the failure callback and onDestroy, so one countdown controls the
     * link's state.
     */
    private TimeCount timeCount;

    @Override
    protected String onSetTitle() {
        return "注册";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_registe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs 60000 ms with a tick about every 1000 ms; a tick at 42300 ms remaining shows
        // "42秒后重发".
        timeCount = new TimeCount(1000 * 60, 1000);
    }

    @OnClick(R.id.tv_get_verify_code)
    void getVerifyCode() {
        String userPhone = mInputUserPhone.getEditText().getText().toString();
        if (!Utilities.isPhone(userPhone)) mInputUserPhone.setError("请输入正确的手机号");
        else if (Utilities.isEmpty(userPhone)) {
            mInputUserPhone.setError("手机号码不能为空");
        } else {
            // The countdown starts before the request, so the link is disabled while the request
            // is pending; onGetMessageFailed reverses this.
            timeCount.start();
            getPresenter().getVerifyCode(userPhone);
        }
    }

    public void onGetMessageFailed(String messageRemind) {
        // cancel alone would leave the last tick's label and the view unclickable. Calling
        // onFinish directly restores the default label and makes the link clickable again.
        timeCount.cancel();
        timeCount.onFinish();
        Toast.makeText(this, messageRemind, Toast.LENGTH_SHORT).show();
    }

    public void onGetMessageSuccessful(RespMessage messageResp) {
        // The result is kept as the code that onSubmit compares the typed code against.
        verifyCodeNet = messageResp.getResult();
        Toast.makeText(this, messageResp.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void onRegistFailed(String registRemind) {
        Toast.makeText(this, registRemind, Toast.LENGTH_SHORT).show();
    }

    public void onRegistSuccess(RespUser respuser) {
        User user = respuser.getResult().get(0);
        Toast.makeText(this, "注册成功,请完善用户信息,否则部分功能无法使用", Toast.LENGTH_SHORT).show();
        RxBus.getInstance().send(Events.EventEnum.LOGIN, null);
        // The preferences record the typed phone as the username, remove any stored password, and
        // set the login state to true. They also store the current time in milliseconds as the
        // last login; apply writes in the background.
        SharedPreferences preferences = SharePreferenceManager.getLocalUser(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_USERNAME", mInputUserPhone.getEditText().getText().toString());
        editor.remove("KEY_PASSWORD");
        editor.putString("KEY_NICK_NAME", user.getUserNickName());
        editor.putString("KEY_UID", user.getUserID());
        editor.putLong("KEY_LAST_LOGIN_TIME", new Date().getTime());
        editor.putBoolean("KEY_LOGIN_STATE", true);
        editor.putString("KEY_ICON", user.getUserIcon());
        editor.apply();
        AppManager.LOCAL_LOGINED_USER = user;

        // The alias is the user ID with hyphens removed, so "ab-12-cd" becomes "ab12cd". That
        // alias and the phone number form the tag set. The null callbacks mean the JPush results
        // are not observed here.
        String alias = user.getUserID().replaceAll("-", "");
        LogUtil.info(alias);
        JPushInterface.setAlias(this, alias, null);
        Set<String> tags = new HashSet<>();
        tags.add(alias);
        tags.add(mInputUserPhone.getEditText().getText().toString());
        JPushInterface.setTags(this, tags, null);
        // finish follows the navigation, so pressing back from the assets screen skips the
        // registration form.
        UIManager.gotoMyAssets(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise update tvGetCode after the activity
        // is gone.
        timeCount.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        String userPhone = mInputUserPhone.getEditText().getText().toString();
        String verifyCode = mInputMessageCode.getEditText().getText().toString();
        String password = mInputPassword.getEditText().getText().toString();
        String passwordAgain = mInputpassWordAgain.getEditText().getText().toString();
        // The checks stop at the first failure, so one tap shows at most one error. The password
        // match and the code match are checked locally before any network call.
        if (!Utilities.isPhone(userPhone)) mInputUserPhone.setError("请输入正确的手机号");
        else if (Utilities.isEmpty(userPhone)) {
            mInputUserPhone.setError("手机号码不能为空");
        } else if (Utilities.isEmpty(verifyCode)) {
            mInputMessageCode.setError("短信验证码不能为空");
        } else if (Utilities.isEmpty(password)) {
            mInputPassword.setError("密码不能为空");
        } else if (Utilities.isEmpty(passwordAgain)) {
            mInputpassWordAgain.setError("重复密码不能为空");
        } else if (!password.equals(passwordAgain)) {
            Toast.makeText(this, "两次密码不一致，请检查~！", Toast.LENGTH_SHORT).show();
        } else if (!verifyCode.equals(verifyCodeNet)) {
            Toast.makeText(this, "验证码错误，请检查~！", Toast.LENGTH_SHORT).show();
        } else
            getPresenter().regist(userPhone, password);
    }

    // Shows the remaining seconds on the verify-code button and blocks it until the countdown ends.
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59999 ms remaining shows as 59.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
            // The view is disabled again on every tick, so it stays unclickable for the whole
            // countdown.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(getString(R.string.get_verify_code));
            tvGetCode.setClickable(true);
        }
    }
}
