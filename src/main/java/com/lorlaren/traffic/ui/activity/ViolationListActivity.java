/*
 * Lists one car's violations in a ViolationListFragment and sends them on to the handling screen.
 * The fragment owns the items and their selection. The select-all checkbox pushes its state into
 * the fragment, and SetcbState lets other code set the box. Submitting with no items shows a
 * toast. When the car has no driver-licence picture number, submitting opens the binding screen
 * instead. A DETAIL bus event carrying that number records it and continues to the handling
 * screen.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.Violation;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.ui.fragment.ViolationListFragment;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * 车辆违章列表界面
 */
public class ViolationListActivity extends BaseHoldBackActivity {
    /**
     * Extra key for the Serializable Car; it is required, because onSetTitle and onClick
     * dereference car.
     */
    public static String KEY_CAR = "car";
    @Bind(R.id.cb_allselect)
    CheckBox cbAll;
    private Car car;
    private ViolationListFragment mFragment;

    @Override
    protected String onSetTitle() {
        return car.getCarNo();
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_violation_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that car is already set whenever onSetTitle, which
        // dereferences it, is asked for the title.
        car = (Car) getIntent().getExtras().getSerializable(KEY_CAR);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A new fragment replaces whatever is in frame_container on every onCreate.
        mFragment = (ViolationListFragment) Fragment.instantiate(this, ViolationListFragment.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mFragment).commit();
        // Stays subscribed until the activity's DESTROY event. A DETAIL event's message must be a
        // String; it is stored with ".jpg" added, so "A1" becomes "A1.jpg". The fragment's items
        // then go straight to the handling screen.
        RxBus.with(this)
                .setEvent(Events.EventEnum.DETAIL)
                .setEndEvent(ActivityEvent.DESTROY)
                .onNext(events -> {
                    String picNo = (String) events.message;
                    car.setCarDLicensePicNo(picNo + ".jpg");
                    UIManager.gotoViolationDeal(this, mFragment.getItems(), mFragment.getCarInfo());
                }).create();
    }

    /**
     * 获取车辆信息
     */
    public Car getSearch() {
        // Returns the activity's own Car instance, so callers see changes such as the picture
        // number set by the DETAIL handler.
        return car;
    }

    @OnClick(R.id.btn_violation_list)
    public void onClick() {
        List<Violation> data = mFragment.getItems();
        if (data.size() > 0) {
            // With no stored picture number, the user must first bind driver-licence info; a later
            // DETAIL event fills it in.
            if (TextUtils.isEmpty(car.getCarDLicensePicNo())) {
                //跳转到绑定司机信息界面
                UIManager.gotoBandDLicense(this, car.getCarNo());
            } else {
                UIManager.gotoViolationDeal(this, data, mFragment.getCarInfo());
            }
        } else {
            Toast.makeText(this, "请选择", Toast.LENGTH_LONG).show();
        }
    }


    @OnClick(R.id.cb_allselect)
    public void selectAll() {
        // cbAll has already toggled when this runs, so isChecked reports the new state.
        if (cbAll.isChecked()) {
            mFragment.setSelectAll();
        } else {
            mFragment.setCancelSelectAll();
        }
    }

    /**
     * 设置CheckBox的选中状态
     */
    public void SetcbState(boolean flag) {
        // setChecked does not fire the click listener, so this changes only the box, not the
        // fragment's selection.
        cbAll.setChecked(flag);
    }
}
