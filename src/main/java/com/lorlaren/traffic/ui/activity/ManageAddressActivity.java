/*
 * Edits an Address through six text fields and saves it via ManageAddressPresenter. onCreate
 * either fills the fields from the passed address or starts a blank one. The save menu item runs
 * save, which rejects any empty field, copies the trimmed texts into the same Address object, and
 * calls editAddress or addAddress depending on the mode extra. The presenter answers with
 * onSuccess or onFail, and both close the progress dialog that save opened.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.presenter.ManageAddressPresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Adds or edits one address. KEY_MODE ("添加地址" or "编辑地址") is also the title; in edit mode the
 * address comes under KEY_ADDRESS.
 */
@RequiresPresenter(ManageAddressPresenter.class)
public class ManageAddressActivity extends BaseHoldBackActivity<ManageAddressPresenter> {
    /**
     * Extra keys, read in onSetTitle, onCreate and save.
     */
    public static String KEY_MODE = "mode";
    public static String KEY_ADDRESS = "address";
    @Bind(R.id.et_manage_address_name)
    EditText etName;
    @Bind(R.id.et_manage_address_phone)
    EditText etPhone;
    @Bind(R.id.et_manage_address_location1)
    EditText etLocation1;
    @Bind(R.id.et_manage_address_location2)
    EditText etLocation2;
    @Bind(R.id.et_manage_address_location3)
    EditText etLocation3;
    @Bind(R.id.et_manage_address_detail)
    EditText etDetail;
    /**
     * In edit mode this is the object deserialized from the intent, so any fields not shown on
     * screen keep their values when it is sent back.
     */
    private Address address;
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return getIntent().getStringExtra(KEY_MODE);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A missing extra (add mode) yields null here.
        address = (Address) getIntent().getSerializableExtra(KEY_ADDRESS);
        if (address == null) {
            address = new Address();
        } else {
            etName.setText(address.getAddressUserName());
            etPhone.setText(address.getAddressTel());
            etLocation1.setText(address.getAddressLocation1());
            etLocation2.setText(address.getAddressLocation2());
            etLocation3.setText(address.getAddressLocation3());
            etDetail.setText(address.getAddressLocationDetail());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here, but every item still falls through to super, so the
        // base class sees it too.
        if (item.getItemId() == R.id.save) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // Every field is required. A field of only spaces counts as empty: "  " trims to length 0
        // and stops the save with a toast before anything is changed.
        for (EditText et : new EditText[]{etName, etPhone, etLocation1, etLocation2, etLocation3, etDetail}) {
            if (et.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请填写完整的地址信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Values are stored trimmed, so " abc " is saved as "abc".
        address.setAddressUserName(etName.getText().toString().trim());
        address.setAddressTel(etPhone.getText().toString().trim());
        address.setAddressLocation1(etLocation1.getText().toString().trim());
        address.setAddressLocation2(etLocation2.getText().toString().trim());
        address.setAddressLocation3(etLocation3.getText().toString().trim());
        address.setAddressLocationDetail(etDetail.getText().toString().trim());
        // The dialog is shown before the request so that onSuccess can dismiss it; this overload
        // makes it not cancelable.
        progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
        // Any mode other than exactly "编辑地址", including a missing extra, adds a new address.
        if ("编辑地址".equals(getIntent().getStringExtra(KEY_MODE))) {
            getPresenter().editAddress(address);
        } else {
            getPresenter().addAddress(address);
        }
    }

    public void onSuccess() {
        // Assumes save ran first, since progressDialog is only set there.
        progressDialog.dismiss();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onFail(String message) {
        // The null check lets onFail run before any save, when no dialog exists.
        if (progressDialog != null) progressDialog.dismiss();
        if (message == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
