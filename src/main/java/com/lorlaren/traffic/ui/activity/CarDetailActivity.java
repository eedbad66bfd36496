package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.presenter.CarDetailPresenter;

import nucleus.factory.RequiresPresenter;

/**
 * 车辆详情. Opened from the car list (FROM_ME) or from the violation search (FROM_VIOLATION); only
 * the latter offers the violation query.
 */
@RequiresPresenter(CarDetailPresenter.class)
public class CarDetailActivity extends BaseHoldBackActivity<CarDetailPresenter> {
    public static String KEY_CAR = "car";
    public static String KEY_FROM = "from";
    public static final int FROM_ME = 1;
    public static final int FROM_VIOLATION = 2;

    @Bind(R.id.tv_car_detail_no)
    TextView tvNo;
    @Bind(R.id.tv_car_detail_kind)
    TextView tvKind;
    @Bind(R.id.tv_car_detail_engine_no)
    TextView tvEngineNo;
    @Bind(R.id.tv_car_detail_frame_no)
    TextView tvFrameNo;
    @Bind(R.id.tv_car_detail_area)
    TextView tvArea;
    @Bind(R.id.btn_car_detail_violation)
    Button btnViolation;

    private Car car;
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "车辆详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        car = (Car) getIntent().getSerializableExtra(KEY_CAR);
        tvNo.setText(getString(R.string.car_detail_no, car.getCarNo()));
        tvKind.setText(getString(R.string.car_detail_kind, car.getCarType()));
        tvEngineNo.setText(getString(R.string.car_detail_engine_no, car.getCarEngineNo()));
        tvFrameNo.setText(getString(R.string.car_detail_frame_no, car.getCarFrameNo()));
        tvArea.setText(getString(R.string.car_detail_area, car.getQueryProvince()));
        if (getIntent().getIntExtra(KEY_FROM, FROM_ME) != FROM_VIOLATION) {
            btnViolation.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_car_detail_violation, R.id.btn_car_detail_edit, R.id.btn_car_detail_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_car_detail_violation:
                UIManager.gotoViolationList(this, car);
                break;
            case R.id.btn_car_detail_edit:
                // The shown data would be stale after the edit, so this screen closes.
                UIManager.gotoEditCar(this, car);
                finish();
                break;
            case R.id.btn_car_detail_delete:
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                getPresenter().deleteCar(car.getCarID());
                break;
        }
    }

    public void onSuccess() {
        progressDialog.dismiss();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onFail(String msg) {
        progressDialog.dismiss();
        Toast.makeText(this, msg == null ? "未知原因" : msg, Toast.LENGTH_SHORT).show();
    }
}
