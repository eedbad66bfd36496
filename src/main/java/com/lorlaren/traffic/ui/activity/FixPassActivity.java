/*
 * Collects the current password and a new one typed twice, validates them locally and asks
 * FixPassPresenter to change the password of the user held in AppManager.LOCAL_LOGINED_USER.
 * onFixSuccessful shows a fixed message and closes the screen; onFixFailed shows the reason and
 * leaves the form open for another try.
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
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.presenter.FixPassPresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Changes the logged-in user's password; the server checks the original one.
 */
@RequiresPresenter(FixPassPresenter.class)
public class FixPassActivity extends BaseHoldBackActivity<FixPassPresenter> {
    @Bind(R.id.et_old_password)
    TextInputLayout mInputOldPass;
    @Bind(R.id.et_password)
    TextInputLayout mInputPass;
    @Bind(R.id.et_password_again)
    TextInputLayout mInputPassAgain;

    @Override
    protected String onSetTitle() {
        return "修改密码";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_fix_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        String oldPass = mInputOldPass.getEditText().getText().toString();
        String pass = mInputPass.getEditText().getText().toString();
        String passAgain = mInputPassAgain.getEditText().getText().toString();
        // Checks stop at the first problem: each empty field gets its own error in order, then the
        // two new entries are compared, and only then is the request sent.
        if (Utilities.isEmpty(oldPass)) mInputOldPass.setError("原密码不能为空");
        else if (Utilities.isEmpty(pass)) mInputPass.setError("密码不能为空");
        else if (Utilities.isEmpty(passAgain)) mInputPassAgain.setError("重复密码不能为空");
        else if (!pass.equals(passAgain)) {
            Toast.makeText(this, "两次密码不一致，请检查~！", Toast.LENGTH_SHORT).show();
        } else getPresenter().uodatePass2(AppManager.LOCAL_LOGINED_USER.getUserID(), oldPass, pass);
    }

    public void onFixSuccessful(String result) {
        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * When Utilities.isEmpty reports the message empty, a generic failure text is shown instead.
     */
    public void onFixFailed(String msg) {
        Toast.makeText(this, Utilities.isEmpty(msg) ? "密码修改失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
