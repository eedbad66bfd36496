/*
 * Creates or edits one insurance record through InsuranceManagePresenter. The mode depends only on
 * whether a KEY_INSURANCE extra is present: with it the form is prefilled and saving calls
 * updateInsurance with the record's id; without it saving calls addInsurance. Results come back
 * through onActivityResult: request 12 returns a car number, while a photo passes album (2) or
 * camera (1), then crop (0), into protraitFile. onAddSuccess closes after a save, onFail keeps the
 * form open, and both dismiss the dialog opened by the save.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.presenter.InsuranceManagePresenter;
import com.lorlaren.traffic.utils.DialogHelp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

/**
 * Adds ("添加交强险第三联") or modifies ("修改交强险第三联", with KEY_INSURANCE) an insurance: car
 * number and one photo. KEY_MODE is also the title. The car number can be picked from the user's
 * cars (ViolationSearchActivity in picker mode). When modifying without a new photo, no image part
 * is sent.
 */
@RequiresPresenter(InsuranceManagePresenter.class)
public class InsuranceManageActivity extends BaseHoldBackActivity<InsuranceManagePresenter> {
    /**
     * Extra keys the caller fills: KEY_MODE supplies the title text, KEY_INSURANCE the Insurance
     * to edit.
     */
    public static String KEY_MODE = "mode";
    public static String KEY_INSURANCE = "insurance";
    /**
     * Cropped images land here; raw camera shots go to the directory used in startTakePhoto.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/traffic/Insurance/";
    /**
     * Crop output size per side in pixels, at a 1:1 aspect.
     */
    private static final int CROP = 200;
    /**
     * Kept apart from the photo codes 0, 1 and 2 so onActivityResult can route each result.
     */
    private static final int REQUEST_CODE_CAR_NO = 12;

    @Bind(R.id.et_insurance_manage_car_no)
    EditText etCarNo;
    @Bind(R.id.tv_insurance_manage_statue)
    TextView tvStatue;
    @Bind(R.id.iv_insurance_manage)
    ImageView ivPhoto;

    /**
     * Null in add mode; its presence alone selects update and lets saving pass without a new
     * photo.
     */
    private Insurance insurance;
    private Uri origUri;
    private File cropFile;
    /** The newly chosen photo, null until a crop has produced it. */
    private File protraitFile;
    /**
     * Created only when a save starts; both presenter callbacks below dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return getIntent().getStringExtra(KEY_MODE);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_insurance_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, which selects add mode.
        insurance = (Insurance) getIntent().getSerializableExtra(KEY_INSURANCE);
        if (insurance != null) {
            etCarNo.setText(insurance.getInsuranceCarNo());
            // Status and preview are set only when the stored record has a picture URL; otherwise
            // the views keep their layout defaults.
            if (insurance.getInsurancePic() != null && insurance.getInsurancePic().length() > 0) {
                tvStatue.setText("已上传");
                Glide.with(this).load(insurance.getInsurancePic()).into(ivPhoto);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String carNo = etCarNo.getText().toString();
            // Checks stop at the first failure: car number first, then a photo, which edit mode
            // may skip.
            if (carNo.length() == 0) {
                Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
            } else if (protraitFile == null && insurance == null) {
                Toast.makeText(this, "请选择交强险照片", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                String imageCode = protraitFile == null ? null
                        : new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int) (Math.random() * 900) + 100);
                if (insurance == null) {
                    getPresenter().addInsurance(carNo, imageCode, protraitFile);
                } else {
                    // The id is sent as text; the car number may have changed, the picture only if
                    // a new one was cropped.
                    getPresenter().updateInsurance(String.valueOf(insurance.getInsuranceID()), carNo, imageCode, protraitFile);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_insurance_manage_pick, R.id.layout_insurance_manage_photo})
    public void onClick(View v) {
        // Both bound views arrive here: the pick text opens the car list and returns early, and
        // any other view shows the photo dialog.
        if (v.getId() == R.id.tv_insurance_manage_pick) {
            Intent intent = new Intent(this, ViolationSearchActivity.class);
            // Puts ViolationSearchActivity in picker mode; its reply comes back under
            // REQUEST_CODE_CAR_NO.
            intent.putExtra(ViolationSearchActivity.KEY_RESULT_ACTIVITY, "InsuranceManageActivity");
            startActivityForResult(intent, REQUEST_CODE_CAR_NO);
            return;
        }
        // which indexes choose_picture: 0 opens the gallery (request 2), 1 the camera (request 1);
        // other indices do nothing.
        DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture), (dialog, which) -> {
            if (which == 0) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
            } else if (which == 1) {
                startTakePhoto();
            }
        }).show();
    }

    private void startTakePhoto() {
        // The camera is told to write to external storage, so nothing starts unless it is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/W1000m/Camera/");
        dir.mkdirs();
        // Second-resolution name, so two shots within the same second share one file.
        origUri = Uri.fromFile(new File(dir, "tra_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Album (2) or camera (1), then crop (0), then the cropped file is shown and kept for upload.
     * REQUEST_CODE_CAR_NO brings back the picked car's number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, shot, crop or car choice leaves every field as it was.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_CAR_NO) {
            // Replaces whatever was typed with the picked car's number.
            etCarNo.setText(data.getStringExtra(ViolationSearchActivity.KEY_CAR_NO));
        } else if (requestCode == 0) {
            // A crop that reports OK is still accepted only if its output file exists.
            if (cropFile != null && cropFile.exists()) {
                protraitFile = cropFile;
                Glide.with(this).load(cropFile).into(ivPhoto);
            } else {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1 || requestCode == 2) {
            new File(FILE_SAVEPATH).mkdirs();
            // A new crop file per round; protraitFile keeps the previous photo until this crop
            // succeeds.
            cropFile = new File(FILE_SAVEPATH + "tra_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Camera results are read from origUri, where the shot was written; gallery results
            // carry the picked URI in data.
            intent.setDataAndType(requestCode == 1 ? origUri : data.getData(), "image/*");
            intent.putExtra("output", Uri.fromFile(cropFile));
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CROP);
            intent.putExtra("outputY", CROP);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // Request 0 brings control back to the crop branch above.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Serves both add and update; shows the presenter's message and closes the screen.
     */
    public void onAddSuccess(String msg) {
        progressDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The screen stays open with its input so the user can retry; a null message gets a generic
     * text.
     */
    public void onFail(String msg) {
        progressDialog.dismiss();
        Toast.makeText(this, msg == null ? "未知原因" : msg, Toast.LENGTH_SHORT).show();
    }
}
