/*
 * Screen for adding a new car or editing an existing one. The `KEY_MODE` extra sets the title and
 * decides whether commit calls the presenter's `addCar` or `editCar`, and a `KEY_CAR` extra
 * prefills the form. A text watcher on the plate field matches the province and the plate's first
 * character against `AppManager.LOCAL_TRAFFIC_ADMIN_LIST`. The matched entry decides whether the
 * engine and frame number rows are shown. That visibility also decides which numbers are validated
 * and which are sent as empty strings. Commit shows a progress dialog, and only the presenter
 * callbacks `onLoadSuccessful` and `onLoadFailed` dismiss it.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.TrafficAdmin;
import com.lorlaren.traffic.presenter.AddCarPresenter;
import com.lorlaren.traffic.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AddCarPresenter.class)
public class AddCarActivity extends BaseHoldBackActivity<AddCarPresenter> {

    /**
     * Request code for the city picker, matched again in `onActivityResult`.
     */
    private static final int REQUEST_CITY = 1;

    /**
     * The caller must put a mode string here; it becomes the title, and the value "添加车辆" selects
     * the add path while any other value selects editing.
     */
    public static String KEY_MODE = "mode";
    public static String KEY_CAR = "car";

    @Bind(R.id.et_add_car_plate)
    EditText etPlate;               //车牌号
    @Bind(R.id.tv_add_car_province)
    TextView tvProvince;            //车牌省份简写
    @Bind(R.id.tv_add_car_kind)
    TextView tvKind;                //车辆类型
    @Bind(R.id.et_add_car_frame_no)
    EditText etFrameNo;             //车架号
    @Bind(R.id.et_add_car_engine_no)
    EditText etEngineNo;            //发动机号
    @Bind(R.id.tv_add_car_area)
    TextView tvArea;                //座落地

    @Bind(R.id.layout_add_car_frame_no)
    RelativeLayout layoutFrameNo;
    @Bind(R.id.layout_add_car_engine_no)
    RelativeLayout layoutEngineNo;

    @BindString(R.string.label_car_kind_small)
    String kindSmall;
    @BindString(R.string.label_car_kind_large)
    String kindLarge;
    @BindString(R.string.hint_engine_no_input)
    String hintEngineNo;
    @BindString(R.string.hint_frame_no_input)
    String hintFrameNo;

    /**
     * The array order is the order shown in the picker, and the tapped position indexes straight
     * back into this array.
     */
    private String[] provinces = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽",
            "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
            "贵", "粤", "青", "藏", "川", "宁", "琼"}; //各省简称

    private ProgressDialog progressDialog;

    /**
     * Province prefix used until the user picks one or a stored car is prefilled; it is prepended
     * to the plate when saving.
     */
    private String mProvince = "沪";

    @OnClick({R.id.layout_add_car_area, R.id.layout_add_car_kind, R.id.tv_add_car_province,
            R.id.btn_add_car_example, R.id.btn_add_car_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_car_area:
                Intent intent = new Intent(this, CitySelectActivity.class);
                startActivityForResult(intent, REQUEST_CITY);

                break;
            case R.id.layout_add_car_kind:
                // The current kind label picks the preselected item: index 0 only when it equals
                // `kindSmall`, so empty or other text preselects the large kind.
                new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setSingleChoiceItems(new String[]{kindSmall, kindLarge}, tvKind.getText().toString().equals(kindSmall) ? 0 : 1, (dialog, which) -> {
                            tvKind.setText(which == 0 ? kindSmall : kindLarge);
                            dialog.dismiss();
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.tv_add_car_province:
                new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(null)
                        .setItems(provinces, (dialog, position) -> {
                            mProvince = provinces[position];
                            // The trailing ">" is only a display marker; the plate watcher reads
                            // just the first character of this label.
                            tvProvince.setText(mProvince + ">");
                            dialog.dismiss();
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.btn_add_car_example:
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.engine_no_example);

                new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(null)
                        .setView(imageView)
                        .setNegativeButton("取消", null)
                        .show();
                break;

            case R.id.btn_add_car_commit:
                String carNo = etPlate.getText().toString();
                String engineNo = etEngineNo.getText().toString();
                String frameNo = etFrameNo.getText().toString();

                // Validation runs before the progress dialog appears, so a rejected form leaves no
                // dialog open.
                if (isPrepareAdd()) {
                    progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                    if (getIntent().getStringExtra(KEY_MODE).equals("添加车辆")) {
                        // A hidden row sends "" even if the field still holds text from an earlier
                        // match; the area text is also converted with `Utils.provice2carorg` for
                        // the last argument.
                        getPresenter().addCar(
                                mProvince, carNo, layoutEngineNo.getVisibility() == View.GONE ? "" : engineNo, layoutFrameNo.getVisibility() == View.GONE ? "" : frameNo, tvKind.getText().toString(),
                                tvArea.getText().toString(), Utils.provice2carorg(tvArea.getText().toString()));

                    } else {
                        // Edit mode modifies the Car passed in the intent and stores prefix and
                        // plate joined, e.g. "沪" + "A12345" gives "沪A12345", which the prefill
                        // code splits apart again.
                        Car car = (Car) getIntent().getSerializableExtra(KEY_CAR);
                        car.setCarNo(mProvince + carNo);
                        car.setCarEngineNo(layoutEngineNo.getVisibility() == View.GONE ? "" : engineNo);
                        car.setCarFrameNo(layoutFrameNo.getVisibility() == View.GONE ? "" : frameNo);
                        car.setCarType(tvKind.getText().toString());
                        car.setQueryProvince(tvArea.getText().toString());
                        car.setCarorg(Utils.provice2carorg(car.getQueryProvince()));

                        getPresenter().editCar(car);


                    }
                }
                break;
        }
    }

    @Override
    protected String onSetTitle() {
        return getIntent().getExtras().getString(KEY_MODE);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        etPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returning on empty text also covers the `setText(null)` below, so clearing the
                // field does not raise the error toast a second time.
                if (s.toString().length() == 0)
                    return;
                String first = s.toString().substring(0, 1);
                TrafficAdmin trafficAdmin = null;
                ArrayList<TrafficAdmin> trafficAdmins = new ArrayList<>();

                // The entries whose prefix equals the province label's first character are the
                // candidates.
                for (TrafficAdmin admin : AppManager.LOCAL_TRAFFIC_ADMIN_LIST) {
                    if (admin.getLsprefix().equals(tvProvince.getText().toString().substring(0, 1))) {
                        trafficAdmins.add(admin);
                    }
                }

                // With exactly one candidate it is used directly. Otherwise a province-level entry
                // (city equals province) that asks for at least one number replaces any earlier
                // choice, and the last such entry wins. An entry whose `lsnum` equals the plate's
                // first character is taken only while nothing has been chosen yet.
                if (trafficAdmins.size() == 1) {
                    trafficAdmin = trafficAdmins.get(0);
                } else {
                    for (TrafficAdmin admin : trafficAdmins) {
                        if (admin.getCity().equals(admin.getProvince()) && (!admin.getEngineno().equals("0") || !admin.getFrameno().equals("0"))) {
                            trafficAdmin = admin;
                        } else {
                            if (trafficAdmin == null && admin.getLsnum().equals(first)) {
                                trafficAdmin = admin;
                            }
                        }
                    }
                }

                // No candidate matched: the plate is rejected and cleared.
                if (trafficAdmin == null) {
                    Toast.makeText(AddCarActivity.this, "请输入规范的车牌号", Toast.LENGTH_SHORT).show();
                    etPlate.setText(null);
                } else {
                    // The matched admin entry decides which numbers are asked for: "0" needs none.
                    layoutEngineNo.setVisibility(trafficAdmin.getEngineno().equals("0") ? View.GONE : View.VISIBLE);
                    layoutFrameNo.setVisibility(trafficAdmin.getFrameno().equals("0") ? View.GONE : View.VISIBLE);
                }


            }
        });

        // In add mode there is no car extra, so `car.getCarNo()` throws and the catch skips
        // prefilling.
        try {
            Car car = (Car) getIntent().getSerializableExtra(KEY_CAR);
            // The first character of the stored plate is the province prefix and the rest is the
            // editable plate, mirroring how edit mode joins them.
            String province = car.getCarNo().substring(0, 1);

            tvArea.setText(car.getQueryProvince());
            tvKind.setText(car.getCarType());
            mProvince = province;
            tvProvince.setText(province + ">");
            // Setting the plate fires the watcher synchronously, so the checks below run after it
            // and still hide rows whose stored number is empty.
            etPlate.setText(car.getCarNo().substring(1));

            if (car.getCarEngineNo().length() == 0) {
                layoutEngineNo.setVisibility(View.GONE);
            } else {
                etEngineNo.setText(car.getCarEngineNo());
            }
            if (car.getCarFrameNo().length() == 0) {
                layoutFrameNo.setVisibility(View.GONE);
            } else {
                etFrameNo.setText(car.getCarFrameNo());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Depends on `progressDialog` having been created by a commit; on success the screen closes.
     */
    public void onLoadSuccessful(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        finish();
    }

    /**
     * A null message shows a generic unknown-cause toast, and any non-null message shows a fixed
     * failure text rather than the message itself.
     */
    public void onLoadFailed(String message) {
        progressDialog.dismiss();
        if (message == null)
            Toast.makeText(AddCarActivity.this, "未知原因", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(AddCarActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查车牌号是否有效
     */
    private boolean isCarNo(String carNo) {
        // Exactly six characters: a letter followed by five letters, digits or underscores, e.g.
        // "A12345" matches while "A1234" and "112345" do not.
        String strPattern = "^[A-Za-z]{1}[A-Za-z_0-9]{5}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(carNo);
        return m.matches();
    }

    private Boolean isPrepareAdd() {

        String carNo = etPlate.getText().toString();
        String engineNo = etEngineNo.getText().toString();
        String frameNo = etFrameNo.getText().toString();

        if (carNo.length() == 0 || !isCarNo(carNo)) {
            Toast.makeText(AddCarActivity.this, "请填写正确车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Minimum lengths (6 for the engine number, 10 for the frame number) are enforced only
        // while the matching row is visible.
        if (engineNo.length() < 6 && layoutEngineNo.getVisibility() != View.GONE) {
            Toast.makeText(AddCarActivity.this, "请填写完整发动机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (frameNo.length() < 10 && layoutFrameNo.getVisibility() != View.GONE) {
            Toast.makeText(AddCarActivity.this, "请填写完整车架号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the area text unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CITY:
                    try {
                        // A returned TrafficAdmin supplies the city; if that extra is missing, the
                        // resulting exception falls back to the plain "EXTRA_CITY" string.
                        TrafficAdmin trafficAdmin = (TrafficAdmin) data.getSerializableExtra("EXTRA_TRAFFICADMIN");
                        tvArea.setText(trafficAdmin.getCity());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        tvArea.setText(data.getStringExtra("EXTRA_CITY"));
                    }

                    break;
            }
        }
    }
}
