/*
 * Runs the login screen. login reads the phone and password from the two TextInputLayouts and
 * hands them to LoginPresenter, which answers through the LogView callbacks. showProgressDialog
 * opens the dialog that onLoadSuccessful and onLoadFailed dismiss, so those callbacks expect it to
 * have been shown first. On success the user is kept in AppManager.LOCAL_LOGINED_USER and
 * registered with JPush as alias and tags, and the screen closes. A LOGIN event on RxBus also
 * closes it, until the activity is destroyed.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.listener.LogView;
import com.lorlaren.traffic.presenter.LoginPresenter;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import nucleus.factory.RequiresPresenter;

/**
 * Logs in with phone and password. LoginPresenter saves nothing, so a successful login is stored
 * here under the keys MainActivity.loadLocalUser reads, as RegistActivity does after registering.
 */
@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseHoldBackActivity<LoginPresenter> implements LogView {
    /**
     * Both inputs are TextInputLayouts; the text lives in the wrapped EditText, which is reached
     * through getEditText().
     */
    @Bind(R.id.et_username)
    TextInputLayout mInputUserName;
    @Bind(R.id.et_password)
    TextInputLayout mInputPassword;

    /**
     * Set only by showProgressDialog. The success and failure callbacks call dismiss on it without
     * a null check.
     */
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "登录";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mInputUserName and mInputPassword and attaches the three click handlers below.
        ButterKnife.bind(this);
        // A registration started from here logs the user in and posts LOGIN, so this screen closes.
        RxBus.with(this).setEvent(Events.EventEnum.LOGIN).setEndEvent(ActivityEvent.DESTROY)
                .onNext(events -> finish()).create();
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Passes both texts exactly as typed, without trimming.
        getPresenter().login(mInputUserName.getEditText().getText().toString(),
                mInputPassword.getEditText().getText().toString());
    }

    @OnClick(R.id.tv_regist)
    void regist() {
        UIManager.showRegist(this);
    }

    @OnClick(R.id.tv_forget_pass)
    void forgetPass() {
        // Passes whatever is in the username field, which may be empty.
        UIManager.showForgetPass(this, mInputUserName.getEditText().getText().toString());
    }

    @Override
    public void showProgressDialog() {
        // The four-argument show makes the dialog indeterminate and not cancelable, so it stays up
        // until a callback dismisses it.
        progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
    }

    @Override
    public void onLoadSuccessful(User user) {
        progressDialog.dismiss();
        // The username is read back from the field rather than from User, so what is stored and
        // used as a push tag is what was typed.
        String userName = mInputUserName.getEditText().getText().toString();
        SharedPreferences.Editor editor = SharePreferenceManager.getLocalUser(this).edit();
        editor.putString("KEY_USERNAME", userName);
        // Any previously stored password is removed; only the username and profile data are kept.
        editor.remove("KEY_PASSWORD");
        editor.putString("KEY_NICK_NAME", user.getUserNickName());
        editor.putString("KEY_UID", user.getUserID());
        // Login time is stored in milliseconds since the epoch.
        editor.putLong("KEY_LAST_LOGIN_TIME", new Date().getTime());
        editor.putBoolean("KEY_LOGIN_STATE", true);
        editor.putString("KEY_ICON", user.getUserIcon());
        editor.apply();
        // Shared in-memory copy of the logged-in user; RechargeActivity, for example, reads its
        // user ID from here.
        AppManager.LOCAL_LOGINED_USER = user;

        // Hyphens are stripped from the user ID to form the push alias; for example, an ID
        // "ab-12-cd" becomes the alias "ab12cd".
        String alias = user.getUserID().replaceAll("-", "");
        JPushInterface.setAlias(this, alias, null);
        Set<String> tags = new HashSet<>();
        tags.add(alias);
        tags.add(userName);
        // The tags are the alias plus the typed username, and the HashSet merges them if they are
        // equal. The null callbacks mean the registration results are not checked.
        JPushInterface.setTags(this, tags, null);
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLoadFailed(String msg) {
        progressDialog.dismiss();
        // A null message falls back to the generic failure text.
        Toast.makeText(this, msg == null ? "登录失败" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditTextError(String msg) {
        // Input problems only show a toast; no dialog is open at this point, so nothing is
        // dismissed.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
