/*
 * Shows one traffic-ticket order and lets the user pay for it or cancel it. The order arrives
 * either as a serialized extra under KEY_ORDER or, failing that, as an order number under
 * KEY_ORDERNO that the presenter loads and hands back through onSuccessfulData. Both paths end in
 * initData filling the bound views. The order status drives the screen: initData greys out and
 * disables the pay button for every known status except 1, and onCreateOptionsMenu offers the
 * cancel menu only for status 1. Cancelling shows a progress dialog and asks the presenter to
 * delete the order, and onLoadSuccessful or onLoadFailed reports the outcome.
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
import com.lorlaren.traffic.bean.TrafficTicketOrder;
import com.lorlaren.traffic.presenter.TrafficTicketOrderDetailPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(TrafficTicketOrderDetailPresenter.class)
public class TrafficTicketOrderDetailActivity extends BaseHoldBackActivity<TrafficTicketOrderDetailPresenter> {
    public static String KEY_ORDER = "trafficTicketOrder";
    public static String KEY_ORDERNO = "orderno";
    /**
     * Stays null until an order is received; while it is null, onClick returns early and
     * onCreateOptionsMenu adds no menu.
     */
    private TrafficTicketOrder mOrder;
    /**
     * Created only when cancel is chosen, which is why onLoadFailed checks it for null before
     * dismissing.
     */
    private ProgressDialog progressDialog;

    @Bind(R.id.tv_traffic_ticket_order_detail_no)
    TextView tvNo;
    @Bind(R.id.tv_traffic_ticket_order_detail_car_no)
    TextView tvCarNo;
    @Bind(R.id.tv_traffic_ticket_order_detail_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_traffic_ticket_order_detail_fee)
    TextView tvFee;
    @Bind(R.id.tv_traffic_ticket_order_detail_extra)
    TextView tvExtra;
    @Bind(R.id.tv_traffic_ticket_order_detail_total)
    TextView tvTotal;
    @Bind(R.id.tv_traffic_ticket_order_detail_status)
    TextView tvStatus;
    @Bind(R.id.btn_traffic_ticket_order_detail)
    Button btnPay;
    @Bind(R.id.tv_traffic_ticket_order_deal_fee)
    TextView tvDealFee;

    /**
     * Background for the disabled pay button, resolved from resources at bind time.
     */
    @BindColor(R.color.gray)
    int gray;


    /**
     * Both bound ids route here. The list entry opens the tickets contained in this order. The pay
     * button passes the order number as a string, a fixed "1" and the order total to the payment
     * screen.
     */
    @OnClick({R.id.btn_traffic_ticket_order_detail, R.id.tv_traffic_ticket_order_detail_list})
    public void onClick(View view) {
        if (mOrder == null) return;
        switch (view.getId()) {
            case R.id.tv_traffic_ticket_order_detail_list:
                UIManager.gotoTrafficTicketList(this, mOrder.getTrafficTicketList());
                break;
            case R.id.btn_traffic_ticket_order_detail:
                UIManager.gotoPay(this, String.valueOf(mOrder.getTrafficTicketOrderNo()), "1", mOrder.getTrafficTicketOrderTotal());
                break;

            default:
                break;
        }
    }

    @Override
    protected String onSetTitle() {
        return "违章订单详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_traffic_ticket_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before initData can run, since initData writes straight into these view
        // fields.
        ButterKnife.bind(this);
        mOrder = (TrafficTicketOrder) getIntent().getSerializableExtra(KEY_ORDER);
        // With no order object passed, fall back to the order number. A missing or empty number
        // leaves mOrder null and the views unfilled, so taps and the menu do nothing.
        if (mOrder == null) {
            String orderNO = getIntent().getStringExtra(KEY_ORDERNO);
            if (!TextUtils.isEmpty(orderNO)) getPresenter().getorder(orderNO);
        } else {
            initData(mOrder);
        }
    }

    private void initData(TrafficTicketOrder order) {
        tvNo.setText(order.getTrafficTicketOrderNo());
        tvCarNo.setText(order.getTrafficTicketCarNo());
        // Speed 1 shows the normal-handling label; any other value shows the urgent label.
        tvSpeed.setText(order.getTrafficTicketOrderSpeed() == 1 ? "普通处理" : "加急处理");
        tvFee.setText(order.getTrafficTicketOrderFee());
        tvDealFee.setText(order.getTrafficTicketOrderServiceFee());
        tvExtra.setText(String.valueOf(order.getTrafficTicketOrderExtra()));
        tvTotal.setText(order.getTrafficTicketOrderTotal());


        // Status 1 is the only listed case that keeps the pay button clickable; statuses 0 and 2
        // to 5 grey it out and disable it. An unlisted value changes neither the status text nor
        // the button.
        switch (order.getTrafficTicketOrderStatus()) {
            case 0:
                tvStatus.setText("已取消");
                //禁用操作按钮，置灰色
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 1:
                tvStatus.setText("未付款");
                break;
            case 2:
                tvStatus.setText("已付款");
                //禁用操作按钮，置灰色
                btnPay.setBackgroundColor(gray);
                btnPay.setClickable(false);
                break;
            case 3:
                tvStatus.setText("处理中");
                //禁用操作按钮，置灰色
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
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cancel menu appears only for status 1. Returning true keeps the menu, possibly
        // empty, in place. Because onSuccessfulData calls invalidateOptionsMenu, this runs again
        // once a fetched order arrives.
        if (mOrder != null) {
            switch (mOrder.getTrafficTicketOrderStatus()) {
                case 1:
                    getMenuInflater().inflate(R.menu.menu_traffic_ticket_order_detail, menu);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                // The dialog is shown before the delete request so that the success and failure
                // callbacks have something to dismiss.
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                getPresenter().deleteOrder(mOrder.getTrafficTicketOrderNo(), "1");
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onLoadSuccessful(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        // After a successful cancel, the message is shown and the screen closes.
        finish();
    }

    public void onLoadFailed(String message) {
        if (progressDialog != null) progressDialog.dismiss();
        // A null message is replaced by a generic fallback text, so the user always gets a toast.
        if (message == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onSuccessfulData(TrafficTicketOrder order) {
        // The order is stored before invalidateOptionsMenu so that the rebuilt menu and later
        // clicks see the fetched order.
        mOrder = order;
        initData(mOrder);
        invalidateOptionsMenu();
    }
}
