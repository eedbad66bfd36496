package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.PriceWatch;
import com.lorlaren.traffic.presenter.AddAppealPresenter;
import com.lorlaren.traffic.utils.DialogHelp;
import com.lorlaren.traffic.utils.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

/**
 * Files a parking appeal: the fee comes from GetPrices (PriceAppeal), one photo is picked from the
 * album or taken with the camera and cropped, as on the other upload screens.
 */
@RequiresPresenter(AddAppealPresenter.class)
public class AddAppealActivity extends BaseHoldBackActivity<AddAppealPresenter> {
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/traffic/appeal/";
    @Bind(R.id.tv_add_appeal_fee)
    TextView tvFee;
    @Bind(R.id.et_add_appeal_car_no)
    EditText etCarNo;
    @Bind(R.id.et_add_appeal_time)
    EditText etTime;
    @Bind(R.id.et_add_appeal_address)
    EditText etAddress;
    @Bind(R.id.tv_add_appeal_photo_status)
    TextView tvPhotoStatus;
    @Bind(R.id.iv_add_appeal_photo)
    ImageView ivPhoto;
    private String fee;
    /** 相机照片 */
    private Uri origUri;
    /** 裁剪后要上传的照片 */
    private File photoFile;
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "违停申述";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_add_appeal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getPresenter().getPrices();
    }

    @OnClick({R.id.layout_add_appeal_photo, R.id.btn_add_appeal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_appeal_photo:
                DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture), (dialog, which) -> {
                    if (which == 0) startImagePick();
                    else startTakePhoto();
                }).show();
                break;
            case R.id.btn_add_appeal:
                if (prepareForAdd()) {
                    progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                    String imageCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int) (Math.random() * 900) + 100);
                    getPresenter().addAppeal(fee, etCarNo.getText().toString().trim(), etTime.getText().toString().trim(),
                            imageCode, photoFile, etAddress.getText().toString().trim());
                }
                break;
        }
    }

    private void startImagePick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }

    private void startTakePhoto() {
        new File(FILE_SAVEPATH).mkdirs();
        origUri = Uri.fromFile(new File(FILE_SAVEPATH, "tra_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        startActivityForResult(intent, 1);
    }

    /** 裁剪结果写入 photoFile，返回请求码 0 */
    private void startActionCrop(Uri data) {
        new File(FILE_SAVEPATH).mkdirs();
        photoFile = new File(FILE_SAVEPATH, "tra_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", Uri.fromFile(photoFile));
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0:
                Bitmap bitmap = ImageUtils.loadImgThumbnail(photoFile.getAbsolutePath(), 400, 400);
                if (bitmap == null) {
                    photoFile = null;
                    Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
                } else {
                    ivPhoto.setImageBitmap(bitmap);
                    tvPhotoStatus.setText("已选择");
                }
                break;
            case 1:
                startActionCrop(origUri);
                break;
            case 2:
                startActionCrop(data.getData());
                break;
        }
    }

    private boolean prepareForAdd() {
        String message = null;
        if (fee == null) message = "正在获取申述费用，请稍候";
        else if (etCarNo.getText().toString().trim().length() == 0) message = "请输入车牌号";
        else if (etTime.getText().toString().trim().length() == 0) message = "请输入违停时间";
        else if (etAddress.getText().toString().trim().length() == 0) message = "请输入违停地点";
        else if (photoFile == null || !photoFile.exists()) message = "请选择现场照片";
        if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return message == null;
    }

    public void onGetPriceSuccess(PriceWatch priceWatch) {
        fee = String.valueOf(priceWatch.getPriceAppeal());
        tvFee.setText("￥" + fee);
    }

    public void onAddSuccess(String result) {
        progressDialog.dismiss();
        Toast.makeText(this, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onFail(String message) {
        // Also reached when the prices fail, before any dialog is shown.
        if (progressDialog != null) progressDialog.dismiss();
        if (message == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
