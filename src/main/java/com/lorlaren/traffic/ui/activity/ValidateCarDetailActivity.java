/*
 * Shows one car inspection order as a ValidateCar and lets the user view its licence and insurance
 * photos, pay, or cancel it. onCreate takes the order from a serialized extra. If that extra is
 * missing, it asks the presenter to fetch the order by number, and the presenter hands the result
 * back through onsuccessfulData. initData fills the views from the order and greys out the pay
 * button for statuses 0 and 2 to 5. The cancel menu appears only while the status is 1. Cancelling
 * shows a progress dialog and calls the presenter's deleteOrder, which answers through
 * onDeleteSuccessful or onDeleteFailed. The item field is the shared state, and every action
 * returns early while it is null.
 */
package com.lorlaren.traffic.ui.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.ValidateCar;
import com.lorlaren.traffic.presenter.ValidateCarDetailPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ValidateCarDetailPresenter.class)
public class ValidateCarDetailActivity extends BaseHoldBackActivity<ValidateCarDetailPresenter> {

    /**
     * Intent key for an order number, read only when no serialized order is passed.
     */
    public static final String KEY_ORDERNO = "orderno";
    /**
     * Intent key for the serialized ValidateCar; when present it takes precedence over
     * KEY_ORDERNO.
     */
    public static final String BUNDLE_KEY_VALIDATECAR_OBJECT = "BUNDLE_KEY_VALIDATECAR_OBJECT";


    @Bind(R.id.tv_order_coast)
    TextView tvCoast;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_commit_time)
    TextView tvCommitTime;
    @Bind(R.id.tv_effective_dates)
    TextView tvEffectDates;
    @Bind(R.id.tv_cost)
    TextView tvCost;
    @Bind(R.id.tv_deal_type)
    TextView tvDealType;
    @Bind(R.id.tv_deal_state)
    TextView tvDealState;
    @Bind(R.id.btn_gotopay)
    Button bnPay;
    /**
     * Format template whose placeholder initData fills with the fee from getValidateFee, so its
     * specifier must match that value's type.
     */
    @BindString(R.string.total_price)
    String sPrice;


    /**
     * The displayed order, null until the intent extra or the presenter supplies it; every click
     * handler and the options menu check it.
     */
    private ValidateCar item;
    /**
     * Created only when cancel is chosen; onDeleteSuccessful dismisses it without a null check, so
     * that callback expects a cancel to have started it.
     */
    private ProgressDialog progressDialog;

    /**
     * Applied as the pay button's background once the order can no longer be paid.
     */
    @BindColor(R.color.gray)
    int gray;
    @Override
    protected String onSetTitle() {
        return "代验车订单详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_validatecar_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before item is read, so initData can write into the bound views straight
        // away.
        ButterKnife.bind(this);
        //获取intent中的ValidateCar对象
        item=(ValidateCar) getIntent().getSerializableExtra(BUNDLE_KEY_VALIDATECAR_OBJECT);
        // Without a serialized order, a non-empty order number triggers a fetch; a missing or
        // empty number leaves the screen unfilled and sends no request.
        if(item==null) {
            String orderNO = getIntent().getStringExtra(KEY_ORDERNO);
            if(!TextUtils.isEmpty(orderNO)){
                this.getPresenter().getOrderDetail(orderNO);
            }
        }else{
            initData(item);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData(ValidateCar item) {
        // A null order leaves every view as it was.
        if (item != null) {
            // The fee is shown twice: through the sPrice template as the total, and as raw text in
            // the cost detail.
            tvCoast.setText(String.format(sPrice,item.getValidateFee()));//总计金额
            tvOrderNumber.setText(item.getValidateCarNo());//订单号
            tvCommitTime.setText(item.getValidateCarAddtime());//提交时间
            tvCost.setText(item.getValidateFee());//费用明细
            //处理类型
            if (item.getValidateCarSpeed() == 1)
            {
                tvDealType.setText("普通处理");
            }
            else if (item.getValidateCarSpeed() == 2)
            {
                tvDealType.setText("加急处理");
            }
            //处理状态
            if (item.getValidateCarStatus() == 1)
            {
                tvDealState.setText("未付款");
            }else if (item.getValidateCarStatus() == 2)
            {
                tvDealState.setText("已付款");
                // setClickable(false) only blocks taps; the gray background is what shows the user
                // that the button is off.
                bnPay.setClickable(false);
                bnPay.setBackgroundColor(gray);
            }else if (item.getValidateCarStatus() == 3)
            {
                tvDealState.setText("处理中");
                bnPay.setClickable(false);
                bnPay.setBackgroundColor(gray);
            }else if (item.getValidateCarStatus() == 4)
            {
                tvDealState.setText("处理失败");
                bnPay.setClickable(false);
                bnPay.setBackgroundColor(gray);
            }else if (item.getValidateCarStatus() == 5)
            {
                tvDealState.setText("处理成功");
                bnPay.setClickable(false);
                bnPay.setBackgroundColor(gray);
            }
            else if (item.getValidateCarStatus() == 0)
            {
                tvDealState.setText("已取消");
                bnPay.setClickable(false);
                bnPay.setBackgroundColor(gray);
            }
        }
    }

    @OnClick(R.id.tv_driving_license_photo)
    void gotoDrivingLicensePhoto(){
        // Does nothing until the order is loaded.
        if (item == null) return;
        if (TextUtils.isEmpty(item.getValidateCarDLicensePic())){
            Toast.makeText(this,"暂无行驶证照片",Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored picture value is passed unchanged to UIManager.showUserAvatar for display.
        UIManager.showUserAvatar(this, item.getValidateCarDLicensePic());
    }


    @OnClick(R.id.tv_strong_insurance)
    void gotoStrongInsurance(){
        if (item == null) return;
        if (TextUtils.isEmpty(item.getValidateCarInsurancePic())){
            Toast.makeText(this,"暂无交强险第三联照片",Toast.LENGTH_SHORT).show();
            return;
        }
        UIManager.showUserAvatar(this, item.getValidateCarInsurancePic());
    }
    @OnClick(R.id.btn_gotopay)
    void gotoPay(){
        if (item == null) return;
        // Sends the order number, the same type code "3" that the cancel request uses, and the fee
        // to the payment screen.
        UIManager.gotoPay(this,item.getValidateCarOrderNo(),"3",item.getValidateFee());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cancel menu is inflated only for a loaded, unpaid order; onsuccessfulData calls
        // invalidateOptionsMenu so this check runs again after a fetch.
        if(item!=null&&item.getValidateCarStatus()==1) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_traffic_ticket_order_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The parameter named item shadows the field, so this.item refers to the order. Cancel
        // exists only when the menu was inflated, which requires a non-null order.
        switch (item.getItemId()) {
            case R.id.cancel:
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                getPresenter().deleteOrder(this.item.getValidateCarOrderNo(),"3");
                break;
            default:
                break;
        }

        // The base class still receives every selection, including cancel.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the server's message, then closes this screen once the order is deleted.
     */
    public void onDeleteSuccessful(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        finish();
    }

    /**
     * The dialog is null-checked here, and a null error falls back to a generic message.
     */
    public void onDeleteFailed(String error) {
        if (progressDialog != null) progressDialog.dismiss();
        if (error == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the fetched order first so the click handlers and the menu check see it, then fills
     * the views and rebuilds the menu so cancel appears for an unpaid order.
     */
    public void onsuccessfulData(ValidateCar data) {
        item=data;
        initData(data);
        invalidateOptionsMenu();
    }
}
