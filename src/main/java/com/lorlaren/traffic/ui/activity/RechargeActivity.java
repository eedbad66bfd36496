package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.RechargePresenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import nucleus.factory.RequiresPresenter;

/**
 * 充值. AddDeposit records a pending deposit and returns its order number, which is paid through
 * WeChat; WXPayEntryActivity confirms it (category "6") and then closes this screen through
 * rechargeActivity.
 */
@RequiresPresenter(RechargePresenter.class)
public class RechargeActivity extends BaseHoldBackActivity<RechargePresenter> {
    public static RechargeActivity rechargeActivity;

    @Bind(R.id.et_recharge_money)
    EditText etMoney;

    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "充值";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        rechargeActivity = this;
    }

    @OnClick(R.id.btn_recharge)
    public void onRecharge() {
        float money;
        try {
            money = Float.valueOf(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            Toast.makeText(this, "请输入正确的金额格式", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
        getPresenter().addDeposit(AppManager.LOCAL_LOGINED_USER.getUserID(), money);
    }

    /**
     * The deposit is recorded; its order number is paid through WeChat.
     */
    public void onUpdateSuccessful(String orderNo) {
        if (progressDialog != null) progressDialog.dismiss();
        AppManager.payState = 1;
        AppManager.PAY_ORDER_NO = orderNo;
        WXAPIFactory.createWXAPI(this, null).sendReq(new PayReq());
    }

    public void onUpdateSuccessful() {
        finishAcitivy();
    }

    public void onFailed(String message) {
        if (progressDialog != null) progressDialog.dismiss();
        Toast.makeText(this, message == null ? "未知原因" : message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called once the recharge is paid: the wallet reloads its balance and this screen closes.
     */
    public void finishAcitivy() {
        RxBus.getInstance().send(Events.EventEnum.UPDATE_MONEY, null);
        finish();
    }
}
