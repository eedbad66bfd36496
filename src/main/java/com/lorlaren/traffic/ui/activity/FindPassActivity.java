/*
 * Runs password recovery in two steps that share state. getVerifyCode checks the phone format,
 * keeps the number in verifyPhone and asks FindPassPresenter for a code; onGetMessageSuccessful
 * stores the code returned in verifyCodeNet. onSubmit compares the typed code with that value and,
 * on a match, passes verifyPhone to UIManager.gotoResetPass and closes.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.mvp_base.utils.Utilities;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.presenter.FindPassPresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Sends a code to the mobile, compares it here with the typed one, as RegistActivity does, and
 * then opens ResetPassActivity for the mobile the code was sent to.
 */
@RequiresPresenter(FindPassPresenter.class)
public class FindPassActivity extends BaseHoldBackActivity<FindPassPresenter> {
    @Bind(R.id.et_userphone)
    TextInputLayout mInputUserPhone;
    @Bind(R.id.et_message_code)
    TextInputLayout mInputMessageCode;

    private String verifyPhone;
    /**
     * Null until a code arrives, so a submit before that always fails the comparison, since equals
     * with null is false.
     */
    private String verifyCodeNet;

    @Override
    protected String onSetTitle() {
        return "找回密码";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_find_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Optional prefill from the caller; without the extra the field starts empty.
        String userName = getIntent().getStringExtra("BUNDLE_KEY_USERNAME");
        if (userName != null) mInputUserPhone.getEditText().setText(userName);
    }

    @OnClick(R.id.tv_get_verify_code)
    void getVerifyCode() {
        String userPhone = mInputUserPhone.getEditText().getText().toString();
        if (!Utilities.isPhone(userPhone)) mInputUserPhone.setError("请输入正确的手机号");
        else {
            // Saved at request time, so the number passed on is the one the code was sent to, even
            // if the field is edited afterwards.
            verifyPhone = userPhone;
            getPresenter().getVerifyCode(userPhone);
        }
    }

    public void onGetMessageSuccessful(RespMessage result) {
        // A later request overwrites this, so only the newest code is accepted.
        verifyCodeNet = result.getResult();
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void onGetMessageFailed(String message) {
        Toast.makeText(this, message == null ? "获取验证码失败" : message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        String verifyCode = mInputMessageCode.getEditText().getText().toString();
        // An empty code is flagged on its field; a wrong one only gets a toast and keeps the
        // screen open.
        if (Utilities.isEmpty(verifyCode)) {
            mInputMessageCode.setError("短信验证码不能为空");
        } else if (!verifyCode.equals(verifyCodeNet)) {
            Toast.makeText(this, "验证码错误，请检查~！", Toast.LENGTH_SHORT).show();
        } else {
            UIManager.gotoResetPass(this, verifyPhone);
            finish();
        }
    }
}
