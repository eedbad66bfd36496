/*
 * Edits the user's driving-licence record through DriveLicensePresenter. onCreate opens a spinner
 * and asks the presenter for the stored licence; onGetSuccessful fills the form from it. The save
 * menu item validates input and calls addDriveLicense, whose outcome arrives in onAddSuccessful or
 * onFailed, and each of these dismisses the shared progressDialog. A new photo goes through a
 * pick-or-shoot dialog, then a crop step, chained in onActivityResult by request codes 2 or 1 and
 * then 0, and ends up in protraitFile.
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
import com.lorlaren.traffic.bean.DriveLicense;
import com.lorlaren.traffic.presenter.DriveLicensePresenter;
import com.lorlaren.traffic.utils.DialogHelp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

/**
 * 驾驶证: shows the stored licence and saves number, name and photo. The photo is taken from the
 * album or the camera and cropped, as on the other upload screens; without a new photo the stored
 * one is kept (no image part is sent).
 */
@RequiresPresenter(DriveLicensePresenter.class)
public class DriveLicenseActivity extends BaseHoldBackActivity<DriveLicensePresenter> {
    /**
     * Cropped images are written here; the camera's uncropped shot goes to the separate directory
     * used in startTakePhoto.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/traffic/DriveLicense/";
    /**
     * Crop output size per side in pixels; with the 1:1 aspect the result is 200 by 200.
     */
    private static final int CROP = 200;

    @Bind(R.id.et_drive_license_no)
    EditText etNo;
    @Bind(R.id.et_drive_license_name)
    EditText etName;
    @Bind(R.id.tv_drive_license_statue)
    TextView tvStatue;
    @Bind(R.id.iv_drive_license)
    ImageView ivPhoto;

    /**
     * Set just before the camera starts and used as the crop source when request 1 returns.
     */
    private Uri origUri;
    /**
     * Target of the crop in progress; it becomes protraitFile only after the crop returns OK and
     * the file exists.
     */
    private File cropFile;
    /** The newly chosen photo, null until a crop has produced it. */
    private File protraitFile;
    /**
     * True once the server's record has a picture URL, which lets saving pass without choosing a
     * new image.
     */
    private boolean hasStoredPhoto;
    /**
     * Shared by the initial load and by saving; every result callback below dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "驾驶证";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_drive_license;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Shown before the request so that the first callback, success or failure, has a dialog to
        // dismiss.
        progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
        getPresenter().getDriveLicense();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks stop at the first failure: number, then name, then a photo that is either newly
        // cropped or already stored.
        if (item.getItemId() == R.id.save) {
            if (etNo.getText().toString().length() == 0) {
                Toast.makeText(this, "请输入驾驶证号", Toast.LENGTH_SHORT).show();
            } else if (etName.getText().toString().length() == 0) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            } else if (protraitFile == null && !hasStoredPhoto) {
                Toast.makeText(this, "请选择驾驶证照片", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                // Example shape: a 17-digit timestamp down to milliseconds, then Math.random()*900
                // in [0,900) cast to 0..899 plus 100, giving three digits 100..999, so 20
                // characters in all; null whenever the stored photo is kept.
                String imageCode = protraitFile == null ? null
                        : new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int) (Math.random() * 900) + 100);
                getPresenter().addDriveLicense(etNo.getText().toString(), etName.getText().toString(), imageCode, protraitFile);
            }
        }
        // Lets the base class still handle this and any other item.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.layout_drive_license_photo)
    public void onClick() {
        // which is the index into choose_picture: 0 opens the gallery with request 2, 1 starts the
        // camera (request 1); any other index does nothing.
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
        // mkdirs does nothing harmful when the directory already exists.
        dir.mkdirs();
        // The name has second resolution, so two shots within the same second share one file name.
        origUri = Uri.fromFile(new File(dir, "tra_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Album (2) or camera (1), then crop (0), then the cropped file is shown and kept for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, shot or crop returns here without touching state, so a photo chosen
        // earlier stays selected.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 0) {
            // A crop that reports OK is still accepted only if its output file exists.
            if (cropFile != null && cropFile.exists()) {
                protraitFile = cropFile;
                Glide.with(this).load(cropFile).into(ivPhoto);
            } else {
                Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1 || requestCode == 2) {
            new File(FILE_SAVEPATH).mkdirs();
            // A new crop file per round; the previous protraitFile stays in place until this crop
            // succeeds.
            cropFile = new File(FILE_SAVEPATH + "tra_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Camera results are read from origUri, where the shot was written; gallery results
            // carry the picked image's URI in data.
            intent.setDataAndType(requestCode == 1 ? origUri : data.getData(), "image/*");
            // The crop extras ask for a 1:1 area scaled to CROP by CROP and written to cropFile;
            // request 0 then brings control back to the first branch above.
            intent.putExtra("output", Uri.fromFile(cropFile));
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CROP);
            intent.putExtra("outputY", CROP);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            startActivityForResult(intent, 0);
        }
    }

    public void onGetSuccessful(ArrayList<DriveLicense> licenses) {
        progressDialog.dismiss();
        // A null or empty list leaves the form blank and hasStoredPhoto false, so a photo must
        // then be chosen before saving.
        if (licenses != null && licenses.size() > 0) {
            // Only the first licence in the list is shown.
            DriveLicense license = licenses.get(0);
            etNo.setText(license.getDriveLicenseNo());
            etName.setText(license.getDriveLicenseName());
            if (license.getDriveLicensePic() != null && license.getDriveLicensePic().length() > 0) {
                hasStoredPhoto = true;
                tvStatue.setText("已上传");
                Glide.with(this).load(license.getDriveLicensePic()).into(ivPhoto);
            }
        }
    }

    /**
     * Closes the screen after the presenter's message is shown.
     */
    public void onAddSuccessful(String msg) {
        progressDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Handles both load and save failures; the screen stays open with its input so the user can
     * retry.
     */
    public void onFailed(String msg) {
        progressDialog.dismiss();
        Toast.makeText(this, msg == null ? "未知原因" : msg, Toast.LENGTH_SHORT).show();
    }
}
