/*
 * Takes the WeChat payment result that the SDK delivers through this activity's intent and reports
 * it to the server through the presenter. Both onCreate and onNewIntent pass their intent to the
 * API handle, which calls back onResp with this activity as the handler. On success, the global
 * AppManager.payState picks a purchase (2) or a recharge (1) upload and shows a progress dialog.
 * Failure and cancel show a toast and close. onUpdateSuccessful and onFailed end the upload flow:
 * both dismiss the dialog and finish.
 */
package com.lorlaren.traffic.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lorlaren.mvp_base.ui.activity.BaseActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.presenter.WXPayEntryPresenter;
import com.lorlaren.traffic.ui.activity.RechargeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import nucleus.factory.RequiresPresenter;

/**
 * Tells the Nucleus factory which presenter class to create for getPresenter().
 */
@RequiresPresenter(WXPayEntryPresenter.class)
public class WXPayEntryActivity extends BaseActivity<WXPayEntryPresenter> implements IWXAPIEventHandler {

    /**
     * Set in onCreate, and onNewIntent relies on it already being set.
     */
    private IWXAPI api;

    /**
     * Shown only on the success path and null otherwise, which is why both callbacks check it
     * before dismissing.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获得IWXApI的示例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see the new result, not the
        // launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // 5: WeChat pay response
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case 0:// 支付完成

                    Log.d("Hqq", "----WXpay---");
                    // payState 2 is the purchase flow, going by the toasts; a state other than 1
                    // or 2 uploads nothing and leaves the activity open.
                    if (AppManager.payState == 2) {
                        Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();

                        progressDialog = ProgressDialog.show(WXPayEntryActivity.this,"", "上传交易结果中", true);

                        Log.d("gsc",AppManager.PAY_ORDER_NO);
                        Log.d("gsc",AppManager.PAY_CATOGARY_ID);
                        //支付成功后需要执行验证操作，获取对应的支付状态
                        getPresenter().payProcess("2", AppManager.PAY_ORDER_NO, AppManager.PAY_CATOGARY_ID);

                    } else if (AppManager.payState == 1) {
                        progressDialog = ProgressDialog.show(WXPayEntryActivity.this,"", "上传充值结果中", true);
                        // The recharge upload passes the fixed category "6" instead of
                        // PAY_CATOGARY_ID and shows no toast.
                        getPresenter().payProcess("2", AppManager.PAY_ORDER_NO, "6");
                    }

                    break;
                case -1:// 支付失败
                    if (AppManager.payState == 2) {
                        Toast.makeText(WXPayEntryActivity.this, "支付失败" + baseResp.errStr, Toast.LENGTH_SHORT)
                                .show();
                    } else if (AppManager.payState == 1) {
                        Toast.makeText(WXPayEntryActivity.this, "充值失败" + baseResp.errStr, Toast.LENGTH_SHORT)
                                .show();
                    }

                    // A failure closes the activity without contacting the presenter.
                    finish();
                    break;
                case -2:// 支付取消
                    Toast.makeText(WXPayEntryActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Any other error code leaves the activity open.
                default:
                    break;
            }
        }
    }


    public void onUpdateSuccessful() {
        if (AppManager.payState == 1) {
            // After a recharge, the RechargeActivity behind this one is also closed through its
            // static reference.
            RechargeActivity.rechargeActivity.finishAcitivy();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
    }

    public void onFailed(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null message falls back to a generic "unknown reason" toast.
        if (message != null) {
            Toast.makeText(WXPayEntryActivity.this, message, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(WXPayEntryActivity.this, "未知原因", Toast.LENGTH_SHORT)
                    .show();
        }
        finish();
    }
}
