/*
 * Shows one traffic violation passed in the starting Intent and lets the user continue to the
 * handling screen with it. onCreate reads the Violation and a car-info string array from the
 * extras, binds the views, then fills the text views. The button click wraps the single violation
 * in a list and passes it, with the car info, to UIManager.gotoViolationDeal.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Violation;

import java.util.ArrayList;

/**
 * 违章详情界面
 */
public class ViolationDetailActivity extends BaseHoldBackActivity {

    /**
     * Extra key for the Serializable Violation; it is required, because onCreate reads the
     * Violation's fields without a null check.
     */
    public static String KEY_VIOLATION = "violation";

    /**
     * Extra key for a String array of car details; when it is absent, carInfo stays null and is
     * passed on as null.
     */
    public static String KEY_CAR_INFO = "carInfo";
    @Bind(R.id.tv_violation_detail_id)
    TextView tvId;
    @Bind(R.id.tv_violation_detail_time)
    TextView tvTime;
    @Bind(R.id.tv_violation_detail_address)
    TextView tvAddress;
    @Bind(R.id.tv_violation_detail_content)
    TextView tvContent;
    @Bind(R.id.tv_violation_detail_price)
    TextView tvPrice;
    @Bind(R.id.tv_violation_detail_score)
    TextView tvScore;

    private Violation violation;

    private String[] carInfo;

    @Override
    protected String onSetTitle() {
        return "罚单详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_violation_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound here, before the setText calls below use these fields.
        ButterKnife.bind(this);
        //携带的数据用来传给下个界面
        violation = (Violation) getIntent().getExtras().getSerializable(KEY_VIOLATION);
        carInfo = getIntent().getStringArrayExtra(KEY_CAR_INFO);
        //填充数据
        tvId.setText(violation.getId() == null ? "无" : String.valueOf(violation.getId()));
        tvTime.setText(violation.getTime());
        tvAddress.setText(violation.getAddress());
        tvContent.setText(violation.getContent());
        // The text already in the layout is used as the format pattern, so it must hold a
        // specifier that fits the price's type. After this call the pattern has been replaced by
        // the filled text.
        tvPrice.setText(String.format(tvPrice.getText().toString(), violation.getPrice()));
        tvScore.setText(String.format(tvScore.getText().toString(), violation.getScore()));
    }

    @OnClick(R.id.btn_violation_detail)
    public void onClick() {
        // gotoViolationDeal takes a list, so the one violation goes into a new one-element list.
        ArrayList<Violation> list = new ArrayList<>();
        list.add(violation);
        UIManager.gotoViolationDeal(this, list, carInfo);
    }
}
