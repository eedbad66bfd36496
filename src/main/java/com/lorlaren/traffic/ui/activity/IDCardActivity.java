/*
 * Lets the user enter an ID card number, attach a front and a back photo, and submit them through
 * IDCardPresenter. On create it asks the presenter for any stored card; onGetSuccess fills in the
 * number and downloads both images, and onFail reports errors from both loading and saving.
 * Tapping a side records photoPosition and offers album or camera, then onActivityResult chains
 * pick or capture, system crop and uploadNewPhoto, which shows the crop for that side. Saving
 * needs a number and a file for each side, re-encodes both displayed bitmaps and passes them to
 * the presenter, whose success callback returns the number to the caller.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.IDCard;
import com.lorlaren.traffic.presenter.IDCardPresenter;
import com.lorlaren.traffic.utils.DialogHelp;
import com.lorlaren.traffic.utils.FileUtil;
import com.lorlaren.traffic.utils.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

import org.kymjs.kjframe.utils.StringUtils;

@RequiresPresenter(IDCardPresenter.class)
public class IDCardActivity extends BaseHoldBackActivity<IDCardPresenter> {

    /**
     * Used as the request code of the crop step, so a result with this code means the cropped file
     * is ready.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    /**
     * Request code of the camera capture; the album pick uses this value plus one (2).
     */
    public static final int ACTION_TYPE_PHOTO = 1;
    /**
     * Directory for cropped photos, downloaded card images and the re-encoded files sent on save.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/traffic/IDCard/";
    /**
     * Edge length in pixels of the square crop output, passed as both outputX and outputY.
     */
    private static final int CROP = 200;
    public static final int GETCARD = 200;
    public static final String ID_CARD_FRONT = "front";
    public static final String ID_CARD_BACK = "back";

    @Bind(R.id.et_idcard_no)
    EditText etNo;
    @Bind(R.id.tv_idcard_front)
    TextView tvFrontStatus;
    @Bind(R.id.iv_idcard_front)
    ImageView ivFront;
    @Bind(R.id.tv_idcard_back)
    TextView tvBackStatus;
    @Bind(R.id.iv_idcard_back)
    ImageView ivBack;

    /**
     * Side (ID_CARD_FRONT or ID_CARD_BACK) that the current pick and crop flow belongs to; it is
     * set on tap and read only when the cropped bitmap arrives.
     */
    private String photoPosition;
    /**
     * Path of the crop output chosen by getUploadTempFile, which uploadNewPhoto loads from.
     */
    private String protraitPath;
    private Uri cropUri;
    /**
     * Where the camera was told to write its capture, kept because the photo result is cropped
     * from this URI rather than from the returned intent.
     */
    private Uri origUri;
    private File protraitFile;
    /**
     * A non-null value means that side has an image, which prepareForSave checks. It is set from a
     * fresh crop or a downloaded card image, and replaced just before submitting.
     */
    private File protraitFileFront;
    private File protraitFileBack;

    /**
     * Shown while loading or saving; each presenter callback dismisses it.
     */
    private ProgressDialog progressDialog;

    @OnClick({R.id.layout_idcard_front, R.id.layout_idcard_back})
    public void onClick(View v) {
        // photoPosition must be set before the dialog opens, because the asynchronous pick, crop
        // and load chain reads it only at its end.
        switch (v.getId()) {
            case R.id.layout_idcard_front:
                photoPosition = ID_CARD_FRONT;
                showPhotoDialog();
                break;
            case R.id.layout_idcard_back:
                photoPosition = ID_CARD_BACK;
                showPhotoDialog();
                break;
        }
    }

    @Override
    protected String onSetTitle() {
        return "身份证";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_idcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both image views span the full display width with wrap-content height, capped at five
        // times the width; for example, 1080 px wide allows at most 5400 px tall.
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = m.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = ivFront.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivFront.setLayoutParams(layoutParams);
        ivFront.setMaxWidth(width);
        ivFront.setMaxHeight(width * 5);
        layoutParams = ivBack.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivBack.setLayoutParams(layoutParams);
        ivBack.setMaxWidth(width);
        ivBack.setMaxHeight(width * 5);
        // The dialog must exist before getIDCard, since onGetSuccess and onFail both dismiss it.
        progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
        getPresenter().getIDCard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:

                // When validation fails, no state changes and only a toast is shown.
                if (prepareForSave()) {
                    progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                    // The casts below rely on these views getting images only through
                    // setImageBitmap, and prepareForSave passing means both sides have been set
                    // that way.
                    ivFront.buildDrawingCache();
                    ivBack.buildDrawingCache();
                    // Whatever is currently shown, a crop or a downloaded image, is written again
                    // as update_front/update_back, and those files replace the stored ones for the
                    // upload.
                    protraitFileFront = ImageUtils.saveBitmap(((BitmapDrawable) ivFront.getDrawable()).getBitmap(), FILE_SAVEPATH, "update_front.jpg");
                    protraitFileBack = ImageUtils.saveBitmap(((BitmapDrawable) ivBack.getDrawable()).getBitmap(), FILE_SAVEPATH, "update_back.jpg");
                    // The two generated names are a millisecond timestamp (17 digits) plus an
                    // integer from 100 to 999, because Math.random()*900+100 lies in [100,1000). A
                    // draw of 0.5 gives 550, so each name has 20 characters.
                    getPresenter().addIDCard(etNo.getText().toString(),
                            new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int) (Math.random() * 900 + 100)),
                            new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int) (Math.random() * 900 + 100)),
                            protraitFileFront, protraitFileBack);
                }
                break;
        }
        // The superclass still receives every item, including save.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 从相册获取
     */
    private void startImagePick() {


        // Below KitKat a generic content chooser is used; from KitKat on, the pick targets the
        // media store's external images. Both use request code 2, which onActivityResult routes to
        // cropping.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /**
     * 从拍照获取
     */
    private void startTakePhoto() {


        // Stays empty when external storage is not mounted, and the check below turns that into a
        // toast and an early return.
        String cameraSDpath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cameraSDpath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/W1000m/Camera/";
            File file = new File(cameraSDpath);
            if (!file.exists()) {
                file.mkdirs();// 创建照片的存储目录
            }
        }
        if (StringUtils.isEmpty(cameraSDpath)) {
            Toast.makeText(this,
                    "无法保存照片，请检查SD卡是否挂载",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 文件名：时间
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // The name has one-second resolution, so two captures within the same second share a file
        // name.
        String filename = "tra_" + timeStamp + ".jpg";
        File out = new File(cameraSDpath, filename);
        Uri uri = Uri.fromFile(out);
        origUri = uri;

        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 makes onActivityResult crop origUri, since the capture is written to
        // EXTRA_OUTPUT rather than returned in the intent.
        startActivityForResult(intent, 1);
    }

    /**
     * 处理返回的截图
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnIntent) {
        // Cancelled results are ignored, leaving the side's existing image and file untouched.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case ACTION_TYPE_ALBUM:
                    uploadNewPhoto();
                    break;
                case ACTION_TYPE_PHOTO:
                    // 照相截图
                    startActionCrop(origUri);
                    break;
                // Album pick: the chosen image's URI comes back as the intent's data.
                case ACTION_TYPE_PHOTO + 1:
                    // 相册截图
                    startActionCrop(imageReturnIntent.getData());
                    break;
            }
        }
    }

    /**
     * 截取系统自带图片
     */
    private void startActionCrop(Uri data) {

        // Asks a crop activity for a 1:1 crop scaled to CROP by CROP, written to the file from
        // getUploadTempFile. Its result arrives with code ACTION_TYPE_ALBUM and goes to
        // uploadNewPhoto.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, ACTION_TYPE_ALBUM);
    }

    /**
     * 调取系统自带截图功能后，获取一个保存在外部存储器中的文件Uri
     */
    private Uri getUploadTempFile(Uri uri) {
        // The output directory is created on demand; without mounted storage the user is told and
        // null is returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            Toast.makeText(this,
                    "无法保存上传的头像，请检查SD卡是否挂载",
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());


        // The source path is used only for its extension. It is read from the URI first and, if
        // empty, looked up with ImageUtils.getAbsoluteImagePath. A source ending in .png gives
        // tra_crop_<time>.png, and no extension falls back to jpg.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "tra_crop_" + timeStamp + "." + ext;
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        // The path is kept in protraitPath, protraitFile and cropUri so uploadNewPhoto can find
        // the file after the crop returns.
        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    /**
     * 显示裁剪后的照片
     */
    private void uploadNewPhoto() {

        // Requires an output path to have been chosen and the crop to have written the file;
        // otherwise a toast reports the image missing.
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            // Loading is asynchronous, so the side is decided when the bitmap arrives, using
            // photoPosition at that moment.
            Glide.with(this).load(protraitPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The side's file is recorded once its cropped image is shown.
                    if (photoPosition.equals(ID_CARD_FRONT)) {
                        ivFront.setImageBitmap(resource);
                        protraitFileFront = protraitFile;
                    } else if (photoPosition.equals(ID_CARD_BACK)) {
                        ivBack.setImageBitmap(resource);
                        protraitFileBack = protraitFile;
                    }
                }
            });
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }

    }


    public void showPhotoDialog() {
        DialogHelp.getSelectDialog(this,
                "选择图片",
                getResources().getStringArray(R.array.choose_picture),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Choice indexes follow the order of R.array.choose_picture: 0 is album
                        // and 1 is camera; any other index does nothing.
                        switch (which) {
                            // 相册
                            case 0:
                                startImagePick();
                                break;
                            // 拍照
                            case 1:
                                startTakePhoto();
                                break;
                        }
                    }
                }).show();

    }

    /**
     * Only the first card is used; an empty list just dismisses the dialog and leaves the form
     * blank.
     */
    public void onGetSuccess(ArrayList<IDCard> idCards) {
        progressDialog.dismiss();
        if (idCards.size() != 0) {
            IDCard idCard = idCards.get(0);
            tvFrontStatus.setText("已上传");
            tvBackStatus.setText("已上传");
            etNo.setText(idCard.getIDCardNo());
            // Each downloaded image is also saved locally, so the stored side counts as present
            // for prepareForSave and can be resubmitted without picking again.
            Glide.with(this).load(idCard.getIDCardFront()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ivFront.setImageBitmap(resource);
                    protraitFileFront = ImageUtils.saveBitmap(resource, FILE_SAVEPATH, "receive_front.jpg");
                }
            });
            Glide.with(this).load(idCard.getIDCardBack()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ivBack.setImageBitmap(resource);
                    protraitFileBack = ImageUtils.saveBitmap(resource, FILE_SAVEPATH, "receive_back.jpg");
                }
            });
        }
    }

    /**
     * Shared by the load and save paths; a null message falls back to a generic toast.
     */
    public void onFail(String msg) {
        progressDialog.dismiss();
        if (msg == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the entered number to the caller under the extra "ID" with RESULT_OK, then closes
     * the screen.
     */
    public void onAddSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("ID", etNo.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks the number, then the front, then the back, and stops at the first missing item with
     * its own toast.
     */
    public Boolean prepareForSave() {
        if (etNo.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.hint_id_no_input, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (protraitFileFront == null) {
            Toast.makeText(this, "请上传正面照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (protraitFileBack == null) {
            Toast.makeText(this, "请上传背面照片", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
