/*
 * Sets a new password for a phone number that the launching intent passes under
 * BUNDLE_KEY_USERPHONE. submit requires both password fields to be filled and equal before passing
 * the phone and password to the presenter's uodatePass. onLoadSuccessful shows a toast and closes
 * the screen. onLoadFailed only shows a toast, so the user can edit the fields and submit again.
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
import com.lorlaren.traffic.presenter.ResetPassPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ResetPassPresenter.class)
public class ResetPassActivity extends BaseHoldBackActivity<ResetPassPresenter> {

    public static final String BUNDLE_KEY_USERPHONE = "BUNDLE_KEY_USERPHONE";

    @Bind(R.id.et_password)
    TextInputLayout mInputPass;
    @Bind(R.id.et_password_again)
    TextInputLayout mInputPassAgain;

    /**
     * Read once in onCreate from the intent extra. It is null when the extra is absent and is
     * passed to the presenter as it is.
     */
    private String userPhone;

    @Override
    protected String onSetTitle() {
        return "重设密码";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_reset_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        userPhone = getIntent().getStringExtra(BUNDLE_KEY_USERPHONE);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        String pass = mInputPass.getEditText().getText().toString();
        String passAgain = mInputPassAgain.getEditText().getText().toString();
        // Only the first failing check reports. An empty field gets an inline error, while a
        // mismatch shows a toast instead.
        if (Utilities.isEmpty(pass)) mInputPass.setError("密码不能为空");
        else if (Utilities.isEmpty(passAgain)) mInputPassAgain.setError("重复密码不能为空");
        else if (!pass.equals(passAgain)) {
            Toast.makeText(this, "两次密码不一致，请检查~！", Toast.LENGTH_SHORT).show();
        } else getPresenter().uodatePass(userPhone, pass);
    }

    public void onLoadSuccessful(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onLoadFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
