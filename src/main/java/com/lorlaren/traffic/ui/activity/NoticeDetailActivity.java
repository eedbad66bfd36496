/*
 * Binds three TextViews and fills them once from the Notice carried in the intent.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Notice;

/**
 * Shows the notice passed under "BUNDLE_KEY_NOTICE_OBJECT" by UIManager.showNoticeDetail.
 */
public class NoticeDetailActivity extends BaseHoldBackActivity {
    @Bind(R.id.tv_notice_detail_title)
    TextView tvTitle;
    @Bind(R.id.tv_notice_detail_time)
    TextView tvTime;
    @Bind(R.id.tv_notice_detail_content)
    TextView tvContent;

    @Override
    protected String onSetTitle() {
        return "公告详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this);
        // The extra is required: without it, notice is null and the next line throws a
        // NullPointerException.
        Notice notice = (Notice) getIntent().getSerializableExtra("BUNDLE_KEY_NOTICE_OBJECT");
        tvTitle.setText(notice.getNoticeTitle());
        // The time is shown as the string the notice holds, with no formatting.
        tvTime.setText(notice.getNoticeAddtime());
        tvContent.setText(notice.getNoticeContent());
    }
}
