/*
 * Shows one temporary licence plate order and lets the user pay it, cancel it or view its photos.
 * The order arrives either as a serialized TempLicense in the launching intent or, failing that,
 * as an order number that the presenter loads and hands back through onSuccessfulData. Both paths
 * end in initData, which fills the views and disables the pay button for every status but unpaid
 * (1), and in mLicense, which gates the cancel menu and most clicks. The presenter's results come
 * back through the public on... callbacks, two of which stop their request once handled.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.RespInsurance;
import com.lorlaren.traffic.bean.TempLicense;
import com.lorlaren.traffic.presenter.TempLicenseDetailPresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus creates the TempLicenseDetailPresenter named here, which getPresenter returns.
 */
@RequiresPresenter(TempLicenseDetailPresenter.class)
public class TempLicenseDetailActivity extends BaseHoldBackActivity<TempLicenseDetailPresenter> {

    public static String KEY_TEMP_LICENSE = "tempLicense";
    public static final String KEY_ORDERNO = "orderno";
    /**
     * Null until the order is known; set either from the intent in onCreate or by
     * onSuccessfulData.
     */
    private TempLicense mLicense;

    @Bind(R.id.tv_temp_license_detail_category)
    TextView tvCategory;
    @Bind(R.id.tv_temp_license_detail_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_temp_license_detail_status)
    TextView tvStatus;
    @Bind(R.id.btn_temp_license_detail)
    Button btnPay;
    @Bind(R.id.tv_temp_license_detail_coast)
    TextView tvCoast;
    @Bind(R.id.tv_temp_license_detail_order_num)
    TextView tvOrderNum;

    /**
     * Filled by the binder from R.color.gray and used as the pay button's background once paying
     * is no longer possible.
     */
    @BindColor(R.color.gray)
    int gray;

    @Override
    protected String onSetTitle() {
        return "临时牌照订单详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_temp_license_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData runs below, since it writes to them.
        ButterKnife.bind(this);
        mLicense = (TempLicense) getIntent().getSerializableExtra(KEY_TEMP_LICENSE);
        // With no order object the order number is tried; if it is missing or empty nothing loads
        // and the screen keeps its layout defaults.
        if (null == mLicense) {
            String orderno = getIntent().getStringExtra(KEY_ORDERNO);
            if (!TextUtils.isEmpty(orderno)) {
                getPresenter().getOrderDetail(orderno);
            }
        }else {
            initData(mLicense);
        }
    }

    private void initData(TempLicense license) {
        // A speed of 1 reads as normal handling and any other value as urgent; a category of 1
        // reads as a Shanghai plate and any other as out-of-town.
        tvSpeed.setText(license.getTempLicenseSpeed() == 1 ? "普通处理" : "加急处理");
        tvCategory.setText(license.getTempLicenseCategoryID() == 1 ? "上海临时牌照" : "外地临时牌照");
        tvCoast.setText(String.format(getString(R.string.total_price), license.getTempLicenseFee()));
        tvOrderNum.setText(license.getTempLicenseOrderNo());
        // Only status 1 (unpaid) leaves the pay button active; statuses 0 and 2 to 5 grey it and
        // make it unclickable. Any other value leaves both the status text and the button as they
        // were.
        switch (license.getTempLicenseStatus()) {
            case 0:
                tvStatus.setText("已取消");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 1:
                tvStatus.setText("未付款");
                break;
            case 2:
                tvStatus.setText("已付款");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 3:
                tvStatus.setText("处理中");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 4:
                tvStatus.setText("处理失败");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 5:
                tvStatus.setText("处理成功");
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cancel menu is offered only for an unpaid order; when the order loads later,
        // onSuccessfulData calls invalidateOptionsMenu so this runs again with mLicense set.
        if (null != mLicense && mLicense.getTempLicenseStatus() == 1) {
            getMenuInflater().inflate(R.menu.menu_traffic_ticket_order_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                // This dialog is dismissed in onDeleteSuccessful or in onFailed.
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                // The same "2" is passed to gotoPay in onClick.
                getPresenter().deleteOrder(mLicense.getTempLicenseOrderNo(), "2");
                break;
        }
        // The base class's result is returned even after cancel is handled, so the base still sees
        // every item.
        return super.onOptionsItemSelected(item);
    }

    ProgressDialog progressDialog;

    /**
     * Dismisses the dialog shown by the cancel item, then closes the screen once the order is
     * cancelled.
     */
    public void onDeleteSuccessful(String message) {
        Toast.makeText(TempLicenseDetailActivity.this, message, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        finish();
    }

    /**
     * A null message shows a generic toast instead of the message. Requests other than the
     * cancel fail here too, with no dialog shown.
     */
    public void onFailed(String message) {
        if (null != progressDialog) progressDialog.dismiss();
        if (null == message) {
            Toast.makeText(TempLicenseDetailActivity.this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(TempLicenseDetailActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.layout_temp_license_detail_invoice, R.id.layout_temp_license_detail_factory, R.id.layout_temp_license_detail_id_front, R.id.layout_temp_license_detail_id_back, R.id.layout_temp_license_detail_insurance, R.id.btn_temp_license_detail})
    public void onClick(View view) {
        // Until the order has loaded only the ID card rows, which show the user's own card, open.
        if (null == mLicense && view.getId() != R.id.layout_temp_license_detail_id_front
                && view.getId() != R.id.layout_temp_license_detail_id_back) return;
        // Past the guard, mLicense is non-null for every case that reads it.
        switch (view.getId()) {
            case R.id.layout_temp_license_detail_invoice:
                // Invoice, factory and insurance photos come straight from the order's own fields,
                // shown through UIManager.showUserAvatar.
                UIManager.showUserAvatar(TempLicenseDetailActivity.this, mLicense.getTempLicenseInvoice());
                break;
            case R.id.layout_temp_license_detail_factory:
                UIManager.showUserAvatar(TempLicenseDetailActivity.this, mLicense.getTempLicenseLFactory());
                break;
            case R.id.layout_temp_license_detail_id_front:
                getPresenter().getIDCard(true);
                break;
            case R.id.layout_temp_license_detail_id_back:
                getPresenter().getIDCard(false);
                break;
            case R.id.layout_temp_license_detail_insurance:
                // A null or empty insurance photo path gets a toast instead of opening the viewer.
                if (TextUtils.isEmpty(mLicense.getTempLicenseInsurance())) {
                    Toast.makeText(TempLicenseDetailActivity.this, "暂无交强险第三联照片", Toast.LENGTH_SHORT).show();
                } else {
                    UIManager.showUserAvatar(TempLicenseDetailActivity.this, mLicense.getTempLicenseInsurance());
                }
                break;
            case R.id.btn_temp_license_detail:
                // Hands the order number, the same "2" as the cancel request, and the fee to the
                // payment screen.
                UIManager.gotoPay(TempLicenseDetailActivity.this, mLicense.getTempLicenseOrderNo(), "2", mLicense.getTempLicenseFee());
                break;
        }
    }

    /**
     * Result of getIDCard: shows the picture, then stops that request through the presenter by its
     * id.
     */
    public void onGetIDCardSuccessful(String pic) {
        UIManager.showUserAvatar(TempLicenseDetailActivity.this, pic);
        getPresenter().stop(TempLicenseDetailPresenter.REQUEST_GET_ID_CARD);
    }

    public void onInsuranceSuccessful(RespInsurance data) {
        // An empty result list means no photo; otherwise only the first entry's picture is shown,
        // and the request is stopped only in that case.
        if (data.getResult().size() == 0) {
            Toast.makeText(TempLicenseDetailActivity.this, "暂无交强险第三联照片", Toast.LENGTH_SHORT).show();
        }else {
            UIManager.showUserAvatar(TempLicenseDetailActivity.this, data.getResult().get(0).getInsurancePic());
            getPresenter().stop(TempLicenseDetailPresenter.REQUEST_INSURANCE);
        }
    }

    /**
     * Called with the order loaded by number; it stores the order so clicks and the menu work,
     * fills the views, and rebuilds the menu so cancel can appear for an unpaid order.
     */
    public void onSuccessfulData(TempLicense data) {
        mLicense = data;
        initData(data);
        invalidateOptionsMenu();
    }
}
