/*
 * Turns a list of violations passed in the intent into a processing order. onCreate sums the fines
 * into totalPrice, shows the list, and shows the price after the user's first level discount. Once
 * the presenter reports the fees, onGetPriceSuccessful sets the price to (fines + fast fee if fast
 * + per-violation fee × count) × discount. The mode dialog recomputes it the same way. The deal
 * button sends the mode, the car info, the fines, the violations as JSON and the rounded price to
 * generateOrder. The presenter answers through onLoadSuccessful, which opens payment, or through
 * onLoadFailed.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.ViolationAdapter;
import com.lorlaren.traffic.bean.PriceWatch;
import com.lorlaren.traffic.bean.Violation;
import com.lorlaren.traffic.presenter.ViolationDealPresenter;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ViolationDealPresenter.class)
public class ViolationDealActivity extends BaseHoldBackActivity<ViolationDealPresenter> {

    /**
     * Intent keys; the fields are not final, so they can be reassigned.
     */
    public static String KEY_VIOLATION_LIST = "violationList";
    /**
     * String array extra with car details; an order is only sent when it has at least three
     * entries.
     */
    public static String KEY_CAR_INFO = "carInfo";

    @Bind(R.id.tv_violation_deal_mode)
    TextView tvMode;
    @Bind(R.id.tv_violation_deal_price)
    TextView tvPrice;
    @Bind(R.id.recyclerview_violation_deal)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_violation_deal_discount)
    TextView tvDiscount;
    @Bind(R.id.tv_violation_deal_fastprice)
    TextView tvFastPrice;

    private List<Violation> mData;
    /**
     * Per-violation handling fee, 0 until onGetPriceSuccessful sets it.
     */
    private int priceOrder;
    /**
     * Sum of all fines as whole units, computed once in onCreate.
     */
    private int totalPrice = 0;
    private int violationNum;
    private ProgressDialog progressDialog;
    /**
     * Discounted price, recomputed on each mode change and price callback; it is rounded to two
     * decimals only when shown or sent.
     */
    private double realPrice;
    /**
     * One-off fee added in fast mode, 0 until the server supplies it.
     */
    private double fastPrice = 0;

    @BindString(R.string.violation_deal_normal)
    String normalMode;
    @BindString(R.string.violation_deal_fast)
    String fastMode;

    @Override
    protected String onSetTitle() {
        return "处理罚单";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_violation_deal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the extra must be present, since size() is called on it
        // directly.
        mData = (List<Violation>) getIntent().getSerializableExtra(KEY_VIOLATION_LIST);
        violationNum = mData.size();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider of divider_height spaces the rows, and the matching top padding
        // puts the same gap above the first row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.transparent))
                .size((int)getResources().getDimension(R.dimen.divider_height))
                .build());
        mRecyclerView.setPadding(0, (int)getResources().getDimension(R.dimen.divider_height),0,0);
        ViolationAdapter mAdapter = new ViolationAdapter(this, 2);
        // Checkboxes are hidden, so the list here is display-only.
        mAdapter.setCheckboxVisible(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addItems(mData);
        // Each price string is parsed as an int: prices "200" and "50" give totalPrice 250, while
        // a non-integer string throws NumberFormatException.
        for (Violation item : mData) {
            totalPrice += Integer.valueOf(item.getPrice());
        }
        // Only the first level entry's discount is used; for example 250 × 0.9 gives 225.0.
        // Handling fees are not included until the server reports them.
        realPrice = (double)totalPrice * AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount();
        // The layout's own text serves as the format template, so it must contain a specifier that
        // accepts a double.
        tvPrice.setText(String.format(tvPrice.getText().toString(), realPrice));
        // The discount is shown scaled by ten, so 0.9 appears as 9.0.
        tvDiscount.setText(String.format(tvDiscount.getText().toString(), AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount() * 10));
    }

    @OnClick({R.id.layout_violation_deal_mode, R.id.btn_violation_deal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_violation_deal_mode:
                new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(R.string.label_violation_deal_mode)
                        .setSingleChoiceItems(new String[]{normalMode, fastMode}, tvMode.getText().toString().equals(normalMode) ? 0 : 1, (dialog, which) ->{
                            if (which == 0) {
                                tvMode.setText(normalMode);
                                // For example, fines of 250, a fee of 20 and 3 violations give 250
                                // + 60 = 310, and a 0.9 discount makes 279.0.
                                double temp = totalPrice + priceOrder * violationNum;
                                realPrice = temp * AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount();
                                // Math.round(x * 100) / 100.0 keeps two decimals: 279.456 becomes
                                // 27946, which becomes 279.46.
                                tvPrice.setText("￥" + Math.round(realPrice * 100) / 100.0);
                                tvFastPrice.setText("罚款金额"+totalPrice+"元+代处理费用"+priceOrder+"X"+violationNum+"元");
                            } else {
                                tvMode.setText(fastMode);
                                // The fast fee is added once, not per violation: with a fast fee
                                // of 30 the example becomes 340 × 0.9 = 306.0.
                                double temp = (totalPrice + fastPrice) + priceOrder * violationNum;
                                realPrice = temp * AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount();
                                tvPrice.setText("￥" + Math.round(realPrice * 100) / 100.0);
                                tvFastPrice.setText("罚款金额"+totalPrice+"元+代处理费用"+priceOrder+"X"+violationNum+"元+加急费用"+fastPrice+"元");
                            }
                            dialog.dismiss();
                                })
                        .setNegativeButton("取消",null)
                        .show();
                break;
            case R.id.btn_violation_deal:
                // The car details come with the violation query's answer; cached rows carry none.
                if (getIntent().getStringArrayExtra(KEY_CAR_INFO).length < 3) {
                    // Reports a generic failure without sending a request; no progress dialog
                    // exists yet at this point.
                    onLoadFailed(null);
                    break;
                }
                Gson gson = new Gson();
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                // Mode 1 means normal and 2 means fast. The violations are sent as Gson JSON, and
                // the price is rounded the same way as the displayed value.
                getPresenter().generateOrder(tvMode.getText().toString().equals(normalMode) ? 1 : 2, getIntent().getStringArrayExtra(KEY_CAR_INFO), totalPrice, gson.toJson(mData),Math.round(realPrice * 100) / 100.0);

                break;
        }
    }

    /**
     * The dialog was shown in the click handler before the request was sent. Payment opens with
     * type "1" and the rounded price as text, and this screen then closes.
     */
    public void onLoadSuccessful(String orderID) {
        Toast.makeText(this,"下单成功", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        UIManager.gotoPay(this, orderID, "1", String.valueOf(Math.round(realPrice*100)/100.0));
        finish();
    }

    /**
     * Also called straight from the click handler before any dialog exists, which is why it checks
     * for null.
     */
    public void onLoadFailed(String error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (error == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    public void onGetPriceSuccessful(PriceWatch priceWatch) {
        // Stores the server fees and recomputes the price for the chosen mode, with the fast fee
        // only in fast mode.
        fastPrice = priceWatch.getPriceOrderAdd();
        priceOrder = priceWatch.getPriceOrder();
        // The mode is read from the label text, so a price update keeps the user's current choice.
        boolean fast = !tvMode.getText().toString().equals(normalMode);
        double temp = (totalPrice + (fast ? fastPrice : 0)) + priceOrder * violationNum;
        realPrice = temp * AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount();
        tvPrice.setText("￥" + Math.round(realPrice * 100) / 100.0);
        tvFastPrice.setText("罚款金额"+totalPrice+"元+代处理费用"+priceOrder+"X"+violationNum+"元"+(fast ? "+加急费用"+fastPrice+"元" : ""));
        // The fast fee is handed back to the presenter after the views are updated.
        getPresenter().setFastPrice(fastPrice);
    }

    /**
     * Unlike onLoadFailed, this only shows the message and leaves any progress dialog open.
     */
    public void onFail(String error) {
        if (error == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }
}
