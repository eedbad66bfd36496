/*
 * Edits one driving-license record or handles a violation, depending on the KEY_MODE string in the
 * intent, which is also the screen title and is compared against three literal modes. Tapping the
 * photo area picks an image from the album or the camera; onActivityResult sends either result to
 * the system crop activity, whose output file getUploadTempFile prepares, and uploadNewPhoto shows
 * the cropped file. Saving checks input with prepareForAddLicense, writes the shown bitmap to
 * update.jpg and hands number, picture number and file to the presenter, which answers through
 * onAddSuccess or onFail. protraitPath, protraitFile, origUri, picNO and progressDialog carry
 * state between these steps.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.lorlaren.traffic.bean.DLicense;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.DLicenseManagePresenter;
import com.lorlaren.traffic.utils.DialogHelp;
import com.lorlaren.traffic.utils.FileUtil;
import com.lorlaren.traffic.utils.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

import org.kymjs.kjframe.utils.StringUtils;

@RequiresPresenter(DLicenseManagePresenter.class)
public class DLicenseManageActivity extends BaseHoldBackActivity<DLicenseManagePresenter> {
    /**
     * Side length in pixels of the square crop output, also used as the thumbnail bound in
     * uploadNewPhoto.
     */
    private static final int CROP = 200;
    public static String KEY_MODE = "mode";
    public static String KEY_DLICENS = "dlicense";
    public static String KEY_CARNO = "cardno";
    /**
     * Indexes into the choose_picture dialog items; ACTION_TYPE_PHOTO doubles as the camera
     * request code, while album results use request code 2 and crop results use 0.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    /**
     * 头像本地路径
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath
            () + "/traffic/DLicense/";
    @Bind(R.id.et_dlicense_no)
    EditText etNo;
    @Bind(R.id.tv_dlicense_statue)
    TextView tvStatue;
    @Bind(R.id.iv_dlicense)
    ImageView ivPhoto;
    @Bind(R.id.tv_dllicense_no)
    TextView tvDllicenseNo;
    private String protraitPath;
    /**
     * 行驶证图片保存全路径
     */
    private File protraitFile;

    /**
     * 原图裁剪uri
     */
    private Uri origUri;

    /**
     * 裁剪后图片uri
     */
    private Uri cropUri;
    /**
     * 裁剪后图片缩略图
     */
    private Bitmap protraitBitmap;
    private ProgressDialog progressDialog;
    private DLicense dLicense;
    private String picNO;
    @Override
    protected String onSetTitle() {
        // The mode string is shown as the title as-is; the later equals checks call methods on it,
        // so callers must always supply KEY_MODE.
        return getIntent().getStringExtra(KEY_MODE);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_dlicense_manage;
    }

    @OnClick(R.id.layout_dlicense_photo)public void onClick(){
        // which is the position of the tapped item in the choose_picture array; positions other
        // than 0 and 1 do nothing.
        DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture), (dialog, which) -> {
                    switch (which) {
                        case ACTION_TYPE_ALBUM:
                            startImagePick();
                            break;
                        case ACTION_TYPE_PHOTO:
                            startTakePhoto();
                            break;
                        default:
                            break;
                    }
                }
        ).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        //动态设置图片的大小
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The photo view spans the screen width with wrap-content height, capped at five widths
        // tall; a 1080-pixel-wide screen allows up to 5400 pixels.
        int screenWidth = manager.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = ivPhoto.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivPhoto.setLayoutParams(lp);
        ivPhoto.setMaxWidth(screenWidth);
        ivPhoto.setMaxHeight(screenWidth * 5);

        //设置车辆数据
        if (getIntent().getStringExtra(KEY_MODE).equals("修改行驶证")) {
            // Edit mode expects a serialized DLicense under KEY_DLICENS; an empty picture string
            // leaves the status label and image untouched.
            dLicense = (DLicense) getIntent().getSerializableExtra(KEY_DLICENS);
            etNo.setText(dLicense.getDLicenseNo());
            if (dLicense.getDLicensePic().length() != 0) {
                tvStatue.setText("已上传");
                Glide.with(this)
                        .load(dLicense.getDLicensePic())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                    glideAnimation) {
                                // The shown picture lets an edit pass prepareForAddLicense without
                                // choosing a new photo; it is also saved as update.jpg.
                                ivPhoto.setImageBitmap(resource);
                                protraitFile = ImageUtils.saveBitmap(resource,FILE_SAVEPATH, "update.jpg");
                            }
                        });
            }
        }
        //设置车辆信息
        if(getIntent().getStringExtra(KEY_MODE).equals("违章处理")){
            // Violation mode reuses the number field for the car plate passed in KEY_CARNO and
            // locks it against editing.
            tvDllicenseNo.setText("汽车牌照");
            etNo.setText(getIntent().getStringExtra(KEY_CARNO));
            etNo.setEnabled(false);
        }
    }

    /**
     * Violation mode gets the deal menu, every other mode the save menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(getIntent().getStringExtra(KEY_MODE).equals("违章处理"))
            getMenuInflater().inflate(R.menu.menu_deal, menu);
        else
            getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The deal path shows no progress dialog, which is why onAddSuccess and onFail check
            // progressDialog for null.
            case R.id.deal:
                if(prepareForAddLicense()){
                    // The cast needs ivPhoto to hold a BitmapDrawable, which setImageBitmap
                    // provides; prepareForAddLicense has already ensured a drawable exists.
                    protraitFile = ImageUtils.saveBitmap(((BitmapDrawable) ivPhoto.getDrawable()).getBitmap(), FILE_SAVEPATH, "update.jpg");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    // The picture number is a 17-digit millisecond timestamp plus a random int
                    // from 100 to 999. Math.random() * 900 lies in [0, 900), the cast gives
                    // 0..899, and adding 100 keeps three digits; 0.5 gives 550, for 20 characters
                    // in all. It is stored in picNO because onAddSuccess sends it.
                    picNO = dateFormat.format(new Date()) + ((int)(Math.random() * 900.0) + 100);
                    getPresenter().addDLicense(etNo.getText().toString(),picNO,protraitFile);
                }
                break;
            case R.id.save:
                if(prepareForAddLicense()){
                    progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                    ivPhoto.buildDrawingCache();
                    protraitFile = ImageUtils.saveBitmap(((BitmapDrawable) ivPhoto.getDrawable()).getBitmap(), FILE_SAVEPATH, "update.jpg");
                    // Edit mode updates the existing record by its ID, add mode creates a new one;
                    // both build the picture number the same way as the deal branch but do not
                    // store it in picNO.
                    if (getIntent().getStringExtra(KEY_MODE).equals("修改行驶证")) {
                        getPresenter().updateDLicense(String.valueOf(dLicense.getDLicenseID()), etNo.getText().toString(), new
                                SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int)(Math.random() * 900.0) + 100), protraitFile);
                    } else if (getIntent().getStringExtra(KEY_MODE).equals("添加行驶证")) {
                        getPresenter().addDLicense(etNo.getText().toString(), new
                                SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int)(Math.random() * 900.0) + 100), protraitFile);
                    }
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
/*****************************************【摄影】 start**********************************************/

    /**
     * 调系统图库
     */
    private void startImagePick() {
        // Before KitKat a generic content chooser is used, later the media-store picker; both
        // return under request code 2.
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
     * 启动相机拍照
     */
    private void startTakePhoto() {
        String savePath = "";
        // savePath stays empty when external storage is not mounted, which leads to the toast
        // below instead of a camera launch.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/W1000m" + "/Camera/";
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }
        if (StringUtils.isEmpty(savePath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        } else {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = timeStampFormat.format(new Date());
            String filename = "tra_" + timestamp + ".jpg";// 照片命名
            File out = new File(savePath, filename);
            Uri uri = Uri.fromFile(out);
            // origUri is kept because the camera writes to the EXTRA_OUTPUT file and
            // onActivityResult later crops from this field.
            origUri = uri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, ACTION_TYPE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

        // Cancelled or failed results are ignored, so the previous photo stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 裁剪头像返回
                    uploadNewPhoto();
                    break;
                case ACTION_TYPE_PHOTO:// 拍照修改头像
                    startActionCrop(origUri);// 拿原图制作底片
                    break;
                case 2:// 从相册中选择
                    // Album picks arrive as the data URI of the returned intent.
                    startActionCrop(imageReturnIntent.getData());// 拿原图制作底片
                    break;
            }
        }
    }

    // 把原图压缩成底片
    private void startActionCrop(Uri data) {
        // Asks the system crop activity for a 1:1 image of CROP by CROP pixels written to the file
        // from getUploadTempFile; it returns under request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", getUploadTempFile(data));// 裁剪图片保存地址
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    /**
     * Builds the crop output file under FILE_SAVEPATH as tra_crop_ plus a yyyyMMddHHmmss stamp,
     * keeping the source file's extension or falling back to jpg; returns null when external
     * storage is not mounted.
     */
    private Uri getUploadTempFile(Uri uri) {
        String thePath;
        // 如果链接以file开头，可以直接获取；如果链接以content开头，则需要进行转化
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File saveDir = new File(FILE_SAVEPATH);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = timeStampFormat.format(new Date());
        // Non-standard URIs resolve to a path directly; when that yields an empty path, the URI is
        // looked up as a standard media URI instead.
        String noStandardPath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        // 如果是标准Uri
        if (StringUtils.isEmpty(noStandardPath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        } else {
            thePath = noStandardPath;
        }

        String ext = FileUtil.getFileFormat(thePath);
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "tra_crop_" + timeStamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        // protraitFile is set before cropping finishes; prepareForAddLicense waits for the shown
        // photo.
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    /**
     * 加载裁剪后的照片
     */
    private void uploadNewPhoto() {
        // 获取头像缩略图
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            // The crop file's existence is checked only for the thumbnail; the Glide load below
            // runs either way.
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, CROP, CROP);
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        Glide.with(this)
                .load(protraitPath)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Shows the cropped image, which the save paths later read back from
                        // ivPhoto.
                        ivPhoto.setImageBitmap(resource);
                    }
                });

    }
/*****************************************【摄影】 end**********************************************/
    /** 添加行驶证成功 */
    public void onAddSuccess(String s){
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        // Sends picNO as a DETAIL event on RxBus before the screen finishes.
        Events<String> events = Events.just(picNO);
        events.what = Events.EventEnum.DETAIL;
        RxBus.getInstance().send(events);
        if (progressDialog != null) progressDialog.dismiss();
        finish();
    }

    /** 添加行驶证失败 */
    public void onFail(String message) {
        // 违章处理模式下不显示进度框
        if (progressDialog != null) progressDialog.dismiss();
        if (message == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    private Boolean prepareForAddLicense() {
        Boolean flag = true;
        // Checks stop at the first failure, so only one toast shows; the number is checked before
        // the photo.
        if (etNo.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入证号", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ivPhoto.getDrawable() == null) {
            Toast.makeText(this, "请选择行驶证照片", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }
}
