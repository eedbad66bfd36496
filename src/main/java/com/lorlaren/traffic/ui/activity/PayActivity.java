/*
 * Takes an order id, category id and total price from the intent, shows the id and price, and
 * offers two ways to pay. The balance button opens a progress dialog and asks PayPresenter to
 * process the payment; the presenter answers with onUpdateSuccessful or onFailed. The WeChat
 * button stores the order in AppManager's pay globals and sends a request to WeChat, with no
 * dialog or presenter call. A successful balance payment posts UPDATE_MONEY on RxBus before the
 * screen closes.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.PayPresenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import nucleus.factory.RequiresPresenter;

/**
 * 支付 of one order of any category. The balance is charged here through PayProcess (method "3");
 * WeChat is handed the order and reports back to WXPayEntryActivity, which reads the pay globals.
 */
@RequiresPresenter(PayPresenter.class)
public class PayActivity extends BaseHoldBackActivity<PayPresenter> {
    /**
     * Extra keys; all three values are read as strings, including the price.
     */
    public static String KEY_ORDER_ID = "orderID";
    public static String KEY_CATEGORY_ID = "categoryID";
    public static String KEY_TOTAL_PRICE = "totalPrice";

    @Bind(R.id.tv_pay_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_pay_total_price)
    TextView tvTotalPrice;

    private String orderID;
    private String categoryID;
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "支付";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        orderID = getIntent().getStringExtra(KEY_ORDER_ID);
        categoryID = getIntent().getStringExtra(KEY_CATEGORY_ID);
        tvOrderId.setText(getString(R.string.pay_order_id, orderID));
        // The price is shown as passed, not reformatted.
        tvTotalPrice.setText(getString(R.string.pay_total_price, getIntent().getStringExtra(KEY_TOTAL_PRICE)));
    }

    @OnClick({R.id.btn_pay_balance, R.id.btn_pay_wechat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_balance:
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                getPresenter().payProcess("3", orderID, categoryID);
                break;
            case R.id.btn_pay_wechat:
                // payState is 2 here, where RechargeActivity sets 1 for a deposit. The globals are
                // set before the request is sent, so they are in place when the result comes back.
                AppManager.payState = 2;
                AppManager.PAY_ORDER_NO = orderID;
                AppManager.PAY_CATOGARY_ID = categoryID;
                WXAPIFactory.createWXAPI(this, null).sendReq(new PayReq());
                break;
        }
    }

    public void onUpdateSuccessful() {
        if (progressDialog != null) progressDialog.dismiss();
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // Tells listeners that the balance changed; the null payload carries no data.
        RxBus.getInstance().send(Events.EventEnum.UPDATE_MONEY, null);
        finish();
    }

    /**
     * Only the balance path opens a dialog, hence the null check.
     */
    public void onFailed(String message) {
        if (progressDialog != null) progressDialog.dismiss();
        Toast.makeText(this, message == null ? "未知原因" : message, Toast.LENGTH_SHORT).show();
    }
}
