/*
 * Shows one traffic violation read from the launching intent: number, time, place, description,
 * fine and penalty points. All work happens in onCreate once the views are bound, and the action
 * button from the layout is hidden.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.TrafficTicket;

public class TrafficTicketDetailActivity extends BaseHoldBackActivity {

    public static String KEY_TRAFFIC_TICKET = "trafficTicket";
    private TrafficTicket mTrafficTicket;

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
    @Bind(R.id.btn_violation_detail)
    Button button;

    @Override
    protected String onSetTitle() {
        return "违章详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_violation_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The ticket extra is required; without it the first setText below dereferences null.
        mTrafficTicket = (TrafficTicket) getIntent().getSerializableExtra(KEY_TRAFFIC_TICKET);
        tvId.setText(mTrafficTicket.getTrafficTicketNo());
        tvTime.setText(mTrafficTicket.getTrafficTicketAddtime());
        tvAddress.setText(mTrafficTicket.getTrafficTicketAddress());
        tvContent.setText(mTrafficTicket.getTrafficTicketDetail());
        // The fine and score views use their layout text as a format template, so that text must
        // hold a matching format specifier; the result replaces it, so the template is gone after
        // this call.
        tvPrice.setText(String.format(tvPrice.getText().toString(), mTrafficTicket.getTrafficTicketFee()));
        tvScore.setText(String.format(tvScore.getText().toString(), mTrafficTicket.getTrafficTicketScore()));
        button.setVisibility(View.GONE);
    }
}
