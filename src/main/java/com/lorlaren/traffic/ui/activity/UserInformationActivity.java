/*
 * Shows the signed-in user taken from AppManager.LOCAL_LOGINED_USER and lets them change the
 * avatar or nickname, or log out. An avatar change chains activity results: an album pick (request
 * 2) or a camera capture (request 1) feeds a crop (request 0), and the crop's result uploads the
 * file that getUploadTempFile prepared. Nickname edits arrive as DELIVER_CHANGE_NICKNAME bus
 * events and also go to the presenter. OnUpdateSuccess stores the returned user in preferences and
 * in the global field, and broadcasts a changed icon; OnUpdateFailed only shows a toast.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.RespUser;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.UserInformationPresenter;
import com.lorlaren.traffic.utils.DialogHelp;
import com.lorlaren.traffic.utils.FileUtil;
import com.lorlaren.traffic.utils.ImageUtils;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * Nucleus creates a UserInformationPresenter for this activity, and getPresenter() returns it.
 */
@RequiresPresenter(UserInformationPresenter.class)
public class UserInformationActivity extends BaseHoldBackActivity<UserInformationPresenter> {

    /**
     * Title
     *
     * @return 头标题
     */
    @Override
    protected String onSetTitle() {
        return "个人资料";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_user_information;
    }

    /**
     * Serves both as the crop output size and as the thumbnail bounds, giving a 200 by 200 pixel
     * square.
     */
    private static final int CROP = 200;
    /**
     * Ends in a slash, so crop file names are appended directly to build the full path.
     */
    private static final String FILE_SAVEPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/traffic/Portrait/";

    /**
     * Set before the camera starts and read back when its result arrives, because the capture is
     * written to this URI through EXTRA_OUTPUT.
     */
    private Uri origUri;
    private Uri cropUri;
    /**
     * protraitFile and protraitPath are filled by getUploadTempFile before the crop starts, and
     * uploadNewPhoto reads them after the crop returns, so they must survive between the two
     * calls.
     */
    private File protraitFile;
    private Bitmap protraitBitmap;
    private String protraitPath;
    /**
     * Icon at the time the screen opened; OnUpdateSuccess compares against it to decide whether to
     * broadcast.
     */
    private String oldIcon;
    //本次拍摄的图片位置
    private String theLarge;
    /**
     * These values match the item order of the choose_picture dialog, and 1 is also the camera's
     * request code.
     */
    public final static int ACTION_TYPE_ALBUM = 0;
    public final static int ACTION_TYPE_PHOTO = 1;
    @Bind(R.id.iv_portrait)
    CircleImageView mPortrait;
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_nickname)
    TextView tvNickName;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Can be null when nobody is logged in; the label filling below and the avatar click both
        // check for this.
        user = AppManager.LOCAL_LOGINED_USER;
        oldIcon = user != null ? user.getUserIcon() : null;
        // The subscription ends on DESTROY. Each received nickname updates the label and is sent
        // with null for the two image arguments.
        RxBus.with(this)
                .setEvent(Events.EventEnum.DELIVER_CHANGE_NICKNAME)   //注册事件
                .setEndEvent(ActivityEvent.DESTROY)   //设置生命周期结束事件
                .onNext(events -> {
                    String nickName = (String) events.getMessage();
                    if (nickName != null) {
                        tvNickName.setText(nickName);
                        getPresenter().updateUserInformation(user.getUserID(), nickName, null, null);
                    }
                })   //处理事件
                .create();   //创建监听
        // Labels are filled only when there is a user with an id; otherwise they keep their layout
        // text.
        if (user != null && (user.getUserID() != null)) {
            tvUserName.setText(user.getUserName());
            tvNickName.setText(user.getUserNickName());
            // Only the first level is shown; without one the label keeps its layout text.
            if (user.getLevelInfo() != null && !user.getLevelInfo().isEmpty())
                tvLevel.setText(user.getLevelInfo().get(0).getLevelName());
            // A null or empty icon skips Picasso, so the layout's default image stays.
            if (user.getUserIcon() != null && !user.getUserIcon().equals(""))
                Picasso.with(this).load(user.getUserIcon()).into(mPortrait);
        }

    }

    @OnClick(R.id.ll_portrait)
    void showClickAvatar() {
        // Without a user no dialog opens; only a toast is shown.
        if (user == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            DialogHelp.getSelectDialog(this, "选择操作", getResources().getStringArray(R.array.avatar_option),
                    (dialogInterface, i) -> {
                        // Item 0 of avatar_option starts picture selection, and any other item
                        // passes the current icon to UIManager.showUserAvatar.
                        if (i == 0) {
                            handleSelectPicture();
                        } else {
                            UIManager.showUserAvatar(UserInformationActivity.this, user.getUserIcon());
                        }
                    }).show();
        }
    }

    private void handleSelectPicture() {
        DialogHelp.getSelectDialog(this, "选择图片", getResources()
                        .getStringArray(R.array.choose_picture),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToSelectPicture(which);
                    }
                }).show();
    }

    private void goToSelectPicture(int position) {
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case ACTION_TYPE_ALBUM:
                startImagePick();
                break;
            case ACTION_TYPE_PHOTO:
                startTakePhoto();
                break;
        }
    }

    private void startImagePick() {
        // Before KitKat a GET_CONTENT chooser is used, and from KitKat on, ACTION_PICK on
        // MediaStore external images. Both use request code 2, whose result URI onActivityResult
        // reads from the returned intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    2);
        }
    }

    private void startTakePhoto() {
        // Stays empty when external storage is not mounted, which the check below turns into a
        // toast and an early return.
        String savePath = "";
        //高清照片
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/W1000m/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {      //检查目录是否存在
                savedir.mkdirs();     //不存在则创建目录
            }
        }
        if (StringUtils.isEmpty(savePath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // Names are tra_ plus a 14-digit second-resolution timestamp plus .jpg.
        String fileName = "tra_" + timeStamp + ".jpg";
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        origUri = uri;
        theLarge = savePath + fileName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); //指定路径
        // ACTION_TYPE_PHOTO doubles as the request code, so the result lands in the case 1 branch,
        // which crops origUri.
        startActivityForResult(intent, ACTION_TYPE_PHOTO);
    }

    /**
     * Register a callback to be invoked when an activity you launched exits,
     * giving you the requestCode you started it with, the resultCode it
     * returned, and any additional data from it.
     *
     * @param requestCode       The integer request code originally supplied to
     *                          startActivityForResult(), allowing you to identify who this
     *                          result came from.
     * @param resultCode        The integer result code returned by the child activity
     *                          through its setResult().
     * @param imageReturnIntent An Intent, which can return result data to the caller
     *                          (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnIntent) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // Request code 0 means a crop finished, 1 a camera capture, and 2 an album pick; both
            // 1 and 2 lead into a crop.
            switch (requestCode) {
                case 0:
                    uploadNewPhoto();
                    break;

                case ACTION_TYPE_PHOTO:
                    startActionCrop(origUri);
                    break;

                case 2:
                    startActionCrop(imageReturnIntent.getData());// 裁剪相册图片
                    break;

                default:
                    break;
            }
        }
    }

    // 提交新的图片
    private void uploadNewPhoto() {
        // Upload needs the crop path set by getUploadTempFile and the cropped file on disk; the
        // thumbnail is loaded within CROP by CROP bounds.
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, CROP,
                    CROP);
        } else {
            Toast.makeText(UserInformationActivity.this, "图像不存在，上传失败", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // A null thumbnail skips both the preview and the upload without a message.
        if (protraitBitmap != null) {
            mPortrait.setImageBitmap(protraitBitmap);
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                    .format(new Date());
            // (int)(Math.random() * 900) gives 0 to 899, so the suffix is 100 to 999, always three
            // digits; added to the 17-digit millisecond timestamp, it makes a 20-character value.
            int randomSuffix = (int) (Math.random() * 900) + 100;
            timeStamp += randomSuffix;
            // The current nickname is resent unchanged, along with the new timestamp and the
            // cropped file.
            getPresenter().updateUserInformation(user.getUserID(), user.getUserNickName(), timeStamp, protraitFile);
        }
    }

    private void startActionCrop(Uri data) {
        // The crop writes to the file chosen by getUploadTempFile, with a 1:1 frame scaled to CROP
        // by CROP, and returns under request code 0, which triggers the upload.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");// 设置要裁剪的图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);// 支持缩放
        intent.putExtra("scaleUpIfNeeded", true);// 支持放大
        startActivityForResult(intent, 0);
    }

    /**
     * Shows a toast and returns null when storage is not mounted. Otherwise it creates the
     * directory, names the file tra_crop_ plus the timestamp plus the extension, and stores the
     * path and file in the fields as a side effect.
     */
    private Uri getUploadTempFile(Uri uri) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            Toast.makeText(UserInformationActivity.this, "无法保存上传的头像，请检查SD卡是否挂载",
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // The non-standard URI form is tried first, and the content-resolver lookup runs only if
        // that yields an empty path; with no extension found, the file falls back to jpg.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "tra_crop_" + timeStamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return cropUri;
    }

    //资料更新成功
    public void OnUpdateSuccess(RespUser respUser) {
        // The first element of the result list is taken as the updated user.
        user = respUser.getResult().get(0);
        //新旧头像不同，通知全局刷新
        if (user.getUserIcon() != null && !user.getUserIcon().equals(oldIcon)) {
            Events<String> events = Events.just(user.getUserIcon());
            events.what = Events.EventEnum.DELIVER_CHANGE_ICON;
            RxBus.getInstance().send(events);
        }
        // Rewrites the saved login record, marking the user as logged in and stamping the current
        // time in milliseconds.
        SharedPreferences.Editor editor = SharePreferenceManager.getLocalUser(this).edit();
        editor.putString("KEY_NICK_NAME", user.getUserNickName());
        editor.putString("KEY_UID", user.getUserID());
        editor.putLong("KEY_LAST_LOGIN_TIME", new Date().getTime());
        editor.putBoolean("KEY_LOGIN_STATE", true);
        editor.putString("KEY_ICON", user.getUserIcon());
        editor.apply();
        AppManager.LOCAL_LOGINED_USER = user;
        Toast.makeText(this, respUser.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void OnUpdateFailed() {
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.ll_nickname)
    void changeNickName() {
        UIManager.gotoUserNickName(this);
    }


    @OnClick(R.id.btn_logout)
    void logout() {
        // The global user is cleared first. The preferences are then cleared with a synchronous
        // commit before the LOGOUT event, which carries a null payload, is sent, and only then
        // does the screen close.
        AppManager.LOCAL_LOGINED_USER = null;
        SharedPreferences.Editor editor = SharePreferenceManager.getLocalUser(this).edit();
        editor.clear().commit();
        Events<Object> events = Events.just(null);
        events.what = Events.EventEnum.LOGOUT;
        RxBus.getInstance().send(events);
        finish();
    }
}
