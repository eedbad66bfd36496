/*
 * Shows one appeal's details and lets the user view its photo, pay for it, or cancel it while it
 * awaits review. onCreate takes an Appeal passed in the intent, or else asks the presenter to load
 * one by order number. The presenter answers through onSuccessData, onFail or onDeleteSuccess.
 * initData fills the views and sets the pay button's state from the appeal status. After a load,
 * invalidateOptionsMenu makes onCreateOptionsMenu rebuild the menu, adding the cancel item only
 * for status 1. The appeal field stays null until one of the two paths supplies it.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Appeal;
import com.lorlaren.traffic.presenter.AppealDetailPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AppealDetailPresenter.class)
public class AppealDetailActivity extends BaseHoldBackActivity<AppealDetailPresenter> {
    /**
     * This dialog is created only when cancel is chosen. onFail checks it for null, but
     * onDeleteSuccess dismisses it directly.
     */
    private ProgressDialog progressDialog;

    @OnClick({R.id.layout_appeal_detail_photo, R.id.btn_appeal_detail})
    public void onClick(View v) {
        // Taps that arrive before the presenter has delivered the appeal are ignored.
        if (appeal == null) return;
        switch (v.getId()) {

            case R.id.layout_appeal_detail_photo:
                UIManager.showUserAvatar(this, appeal.getAppealPic());
                break;
            case R.id.btn_appeal_detail:
                // For status 3 the amount is the fixed string "100", not the appeal's fee, which
                // matches initData showing ￥100 for that status. Any other status sends
                // getAppealFee().
                if (appeal.getAppealStatus() == 3) {
                    UIManager.gotoPay(this, appeal.getAppealOrderNo(), "1", "100");

                } else {
                    UIManager.gotoPay(this, appeal.getAppealOrderNo(), "1", appeal.getAppealFee());
                }

                break;
        }
    }

    @Override
    protected String onSetTitle() {
        return "解答详情";

    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_appeal_detail;
    }

    @Bind(R.id.tv_pay_status)
    TextView tvPayStaus;
    @Bind(R.id.rl_pay_status)
    RelativeLayout rlPayStatus;

    @Bind(R.id.tv_appeal_detail_no)
    TextView tvNo;
    @Bind(R.id.tv_appeal_detail_time)
    TextView tvTime;
    @Bind(R.id.tv_appeal_detail_address)
    TextView tvAddress;
    @Bind(R.id.tv_appeal_detail_status)
    TextView tvStatus;
    @Bind(R.id.btn_appeal_detail)
    Button btnPay;
    @Bind(R.id.tv_appeal_fee)
    TextView tvFee;
    @Bind(R.id.rl_appeal_result)
    RelativeLayout rlResult;
    @Bind(R.id.tv_appeal_result)
    TextView tvResult;
    @Bind(R.id.tv_deal_detail)
    TextView tvDetail;
    @BindColor(R.color.gray)
    int gray;
    private Appeal appeal;

    /**
     * This is the intent extra key for a serialized Appeal. When that extra is present, it is
     * shown directly without a request.
     */
    public static String KEY_APPEAL = "appeal";
    /**
     * This is the fallback extra key. Its order number is used only when no Appeal extra came with
     * the intent.
     */
    public static final String KEY_ORDERNO = "orderNO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // If there is neither an Appeal extra nor a non-empty order number, no request is made and
        // the views keep their layout defaults.
        appeal = (Appeal) getIntent().getSerializableExtra(KEY_APPEAL);
        if (appeal == null) {
            String orderNO = getIntent().getStringExtra(KEY_ORDERNO);
            if (!TextUtils.isEmpty(orderNO)) {
                getPresenter().getOrderDetail(orderNO);
            }
        } else {
            initData(appeal);

        }

    }

    private void initData(Appeal appeal) {
        tvFee.setText("￥" + appeal.getAppealFee());
        tvNo.setText(appeal.getAppealOrderNo());
        tvTime.setText(appeal.getAppealTime());
        tvAddress.setText(appeal.getAppealAddress());

        tvResult.setText(appeal.getAppealResult());
        tvDetail.setText(appeal.getAppealDetail());

        int payMethod = appeal.getAppealPayMethod();
        // A value of 0 gives the unpaid label, and 1 and 2 give the two payment channel labels.
        // Every other value, including negatives, falls through to the balance label.
        tvPayStaus.setText(payMethod == 0 ? "未付款" : payMethod == 1 ? "支付宝" : payMethod == 2 ? "微信" : "余额");
        // Statuses 0 and 1 grey out the pay button and disable it. Status 2 hides the button and
        // the pay status row. Status 3 overwrites the fee text set above. Status 4, or any
        // unlisted value, leaves the button as laid out, and an unlisted value also leaves
        // tvStatus unchanged.
        switch (appeal.getAppealStatus()) {
            case 0:
                tvStatus.setText("已取消");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 1:
                tvStatus.setText("待审核");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 2:
                tvStatus.setText("幸运用户");

                btnPay.setVisibility(View.GONE);
                rlPayStatus.setVisibility(View.GONE);
                break;
            case 3:
                tvStatus.setText("福利用户");
                tvFee.setText("￥100");
                break;
            case 4:
                tvStatus.setText("普通用户");
                break;
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cancel option is only offered while the appeal is awaiting review
        if (appeal != null && appeal.getAppealStatus() == 1) {
            getMenuInflater().inflate(R.menu.menu_traffic_ticket_order_detail, menu);
        }
        // Returning true keeps the menu shown even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:

                // The dialog is shown before the request starts so that the success or failure
                // callback has something to dismiss.
                progressDialog = ProgressDialog.show(AppealDetailActivity.this, "", "请等待...");

                // appeal is non-null here, because the cancel item is inflated only when appeal is
                // set.
                getPresenter().cancelAppeal(appeal.getAppealID());
                break;
            default:
                break;
        }

        // The selection is still passed to the base class after cancel has been handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The presenter calls this after a successful cancel. It shows the server message, dismisses
     * the dialog started in onOptionsItemSelected and closes the screen.
     */
    public void onDeleteSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        finish();
    }

    /**
     * This handles a failed load or a failed cancel. A null message is replaced by a generic text.
     */
    public void onFail(String msg) {
        if (progressDialog != null) progressDialog.dismiss();
        if (msg == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The presenter delivers the appeal loaded by order number here. It is stored so that clicks
     * and the menu can use it, and the menu is rebuilt so a status 1 appeal gains the cancel item.
     */
    public void onSuccessData(Appeal appeal) {
        this.appeal = appeal;
        initData(appeal);
        invalidateOptionsMenu();
    }
}
