/*
 * Collects an order on the screen titled 代验车 (a car, a speed, two pictures and a delivery
 * address), submits it through AddValidateCarPresenter, then opens payment. onCreate reads the
 * user's discount rate and asks the presenter for the default address and the prices; the
 * presenter answers through onGetAddressSuccess, onGetAddressFail, onGetPricesSuccess,
 * onAddSuccess and onAddFail. Prices follow TAG_FROM (0 for a plate starting with 沪, else 1) and
 * TAG_ADD (0 normal, 1 fast) through getTotalPrice and getRealTotalPrice. A picture goes through a
 * chain of activity results: pick or capture, then crop to protraitPath, then a Glide load into
 * the view chosen by CurType.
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
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.DLicense;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.bean.PriceWatch;
import com.lorlaren.traffic.presenter.AddValidateCarPresenter;
import com.lorlaren.traffic.utils.DialogHelp;
import com.lorlaren.traffic.utils.FileUtil;
import com.lorlaren.traffic.utils.ImageUtils;
import com.lorlaren.traffic.utils.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

import org.kymjs.kjframe.utils.StringUtils;

@RequiresPresenter(AddValidateCarPresenter.class)
public class AddValidateCarActivity extends BaseHoldBackActivity<AddValidateCarPresenter> {
    /**
     * Computed once when the class loads. The cropped pictures and the two jpg files written on
     * submit both land here; the submit files use fixed names, so each submit overwrites the last.
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/traffic/validate/";
    /**
     * These two are the item indexes of the choose_picture dialog. ACTION_TYPE_PHOTO is also the
     * camera request code. The request codes used are 0 for crop, 1 for camera, 2 for gallery and
     * 10 to 13 for the other screens.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;

    /**
     * Stored in CurType so that a crop finishing later knows which picture it replaces.
     */
    private static final int TYPE_DL = 1;
    private static final int TYPE_IN = 2;

    /**
     * Width and height in pixels of the crop output, which uses a 1:1 aspect.
     */
    private static final int CROP = 200;

    /**
     * Extra key read when a REQUEST_CODE_INSURANCE result returns.
     */
    public static final String RESULT_INSURANCE = "resultInsurance";
    public static final int REQUEST_CODE_ADDRESS = 10;
    public static final int REQUEST_CODE_INSURANCE = 11;
    public static final int REQUEST_CODE_CAR_NO = 12;
    public static final int REQUEST_CODE_DLICENSE = 13;

    @Bind(R.id.tv_add_validate_car_coast)
    TextView tvCoast;
    @Bind(R.id.tv_add_validate_car_no)
    TextView tvCarNo;
    @Bind(R.id.tv_add_validate_car_kind)
    TextView tvKind;
    @Bind(R.id.tv_add_validate_car_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_add_validate_car_dlicense)
    TextView tvDlicense;
    @Bind(R.id.tv_add_validate_car_insurance)
    TextView tvInsurance;
    @Bind(R.id.tv_add_validate_car_address_name)
    TextView tvAddressName;
    @Bind(R.id.tv_add_validate_car_address_phone_num)
    TextView tvAddressPhoneNum;
    @Bind(R.id.tv_add_validate_car_address_address)
    TextView tvAddressAddress;
    @Bind(R.id.tv_add_temp_license_discount_coast)
    TextView tvDiscountCoast;
    @Bind(R.id.add_temp_license_discount_coast)
    TextView discountCoast;//折后价格
    @Bind(R.id.iv_dlicense)
    ImageView ivDlicense;
    @Bind(R.id.iv_insurance)
    ImageView ivInsurance;

    /**
     * Stays null until the Address overload of onGetAddressSuccess runs. prepareForAdd refuses to
     * submit while it is null.
     */
    private Address mAddress = null;
    /**
     * Written on submit from the image views' bitmaps.
     */
    private File dLicenseFile;
    private File insuranceFile;
    /**
     * Either a picture number taken from the chosen car or one generated when a crop loads.
     * prepareForAdd requires both to be non-empty.
     */
    private String dLicensePicNo;
    private String insurancePicNo;

    private ProgressDialog progressDialog;

    /**
     * TAG_ADD is the speed dialog's index (0 normal, 1 fast) and TAG_FROM is 0 for a 沪 plate, else
     * 1. Both start at 0, so before a car is chosen the price uses the Shanghai base with no
     * surcharge.
     */
    private int TAG_ADD;
    private int TAG_FROM;

    // 价格
    private double priceValidateCarSH;
    /**
     * Every price is 0 until onGetPricesSuccess fills it.
     */
    private double priceValidateCarOther;
    private double priceValidateCarAdd;
    /**
     * Multiplier applied to the total, for example 0.9. It is 1 when the user's level info can't
     * be read.
     */
    private double mDiscountRate;//折扣
    /**
     * Both values are recomputed on every call to getTotalPrice or getRealTotalPrice; they only
     * hold the last result.
     */
    private double priceTotal;
    private double realPrice;

    @BindString(R.string.violation_deal_normal)
    String normal;
    @BindString(R.string.violation_deal_fast)
    String fast;

    @BindString(R.string.label_shanghai_car)
    String shanghaiCar;
    @BindString(R.string.label_other_car)
    String otherCar;

    //更换图片
    private int CurType;//1:行驶证 2:交强险
    /**
     * True once the user has supplied their own picture. Choosing a car without a picture number
     * then keeps that picture instead of clearing it.
     */
    private boolean updataDLincense;
    private boolean updataInsurance;


    /**
     * Crop bookkeeping: getUploadTempFile sets the path and the file before the crop starts, and
     * uploadNewPhoto reads them after it returns.
     */
    private Bitmap protraitBitmap;
    private File protraitFile;
    /**
     * Set in startTakePhoto and read when the camera result arrives.
     */
    private Uri origUri;
    private Uri cropUri;
    private String protraitPath;

    @Override
    protected String onSetTitle() {
        return "代验车";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_add_validate_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view and string fields stay null until this call, so it must come before any use of
        // them below.
        ButterKnife.bind(this);


        // The layout's text for tvCoast is used as a format pattern and filled with 0.
        tvCoast.setText(String.format(tvCoast.getText().toString(), 0));
        // The rate comes from the first level entry of the logged-in user. Any exception on the
        // way falls back to 1, which means no discount.
        try {
            mDiscountRate = AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount();
        } catch (Exception e) {
            mDiscountRate = 1;
        }
        // Shows the rate in parentheses, for example "(0.9)".
        discountCoast.setText(String.format(getString(R.string.label_discount_coast), String.format("(%s)", mDiscountRate)));
        tvDiscountCoast.setText(String.format(getString(R.string.total_price), Double.valueOf(0)));

        // Both requests answer asynchronously through the callbacks below; until then the prices
        // shown are 0.
        getPresenter().getDefaultAddress();
        getPresenter().getPrices();

    }

    @OnClick({R.id.layout_add_validate_car_no, R.id.layout_add_validate_car_kind, R.id.layout_add_validate_car_speed,
            R.id.layout_add_validate_car_dlicense, R.id.layout_add_validate_car_insurance,
            R.id.layout_add_validate_car_address, R.id.btn_add_validate_car})
    public void onClick(View v) {
        // The kind row has no case here; tvKind is set only from the chosen car's plate in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.layout_add_validate_car_no:
                Intent intent1 = new Intent(this, ViolationSearchActivity.class);
                // The chosen car comes back in onActivityResult under REQUEST_CODE_CAR_NO.
                intent1.putExtra(ViolationSearchActivity.KEY_RESULT_ACTIVITY, "InsuranceManageActivity");
                startActivityForResult(intent1, REQUEST_CODE_CAR_NO);
                break;
            case R.id.layout_add_validate_car_speed:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog preselects item 0 only when the text equals normal, so an empty speed
                // field preselects fast.
                builder.setSingleChoiceItems(new String[]{normal, fast},
                        tvSpeed.getText().toString().equals(normal) ? 0 : 1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvSpeed.setText(which == 0 ? normal : fast);
                                TAG_ADD = which;
                                // setPrice writes the plain total into tvCoast, and the lines
                                // below overwrite it with a breakdown. For example, with SH at 100
                                // and the surcharge at 50, fast shows "￥100.0 + ￥50.0".
                                setPrice();
                                if (which == 0) {
                                    tvCoast.setText("￥" + (TAG_FROM == 0 ? priceValidateCarSH : priceValidateCarOther));
                                } else {
                                    tvCoast.setText("￥" + (TAG_FROM == 0 ? priceValidateCarSH : priceValidateCarOther) + " + ￥" + (TAG_ADD == 0 ? 0 : priceValidateCarAdd));
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.layout_add_validate_car_dlicense:
                ShowSelectDialog(TYPE_DL);
                break;
            case R.id.layout_add_validate_car_insurance:
                ShowSelectDialog(TYPE_IN);
                break;
            case R.id.layout_add_validate_car_address:
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra(AddressManageActivity.KEY_RESULT_ACTIVITY, AddressManageActivity.class.getName());
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.btn_add_validate_car:
                // The total is computed before validation, for example "150.0" for other 120 plus
                // fast 30.
                String coast = getTotalPrice();

                if (prepareForAdd()) {
                    progressDialog = ProgressDialog.show(this, "", "请稍等...", true);

                    // The image views hold bitmaps set by Glide or by a finished crop. The saved
                    // files are not passed to addValidateCar, which receives only the picture
                    // numbers.
                    dLicenseFile = ImageUtils.saveBitmap(((BitmapDrawable) (ivDlicense.getDrawable())).getBitmap(), AddValidateCarActivity.FILE_SAVEPATH, "dlicense.jpg");
                    insuranceFile = ImageUtils.saveBitmap(((BitmapDrawable) (ivInsurance.getDrawable())).getBitmap(), AddValidateCarActivity.FILE_SAVEPATH, "insurance.jpg");

                    // The amount sent is the total before the discount, e.g. "150.0". Kind and
                    // speed are sent as "1" or "2": "1" means the Shanghai-car label or the normal
                    // speed.
                    getPresenter().addValidateCar(coast, tvCarNo.getText().toString(),
                            tvKind.getText().toString().equals(shanghaiCar) ? "1" : "2",
                            tvSpeed.getText().toString().equals(normal) ? "1" : "2",
                            dLicensePicNo, insurancePicNo,
                            tvAddressName.getText().toString(),
                            tvAddressAddress.getText().toString(),
                            tvAddressPhoneNum.getText().toString());
                }
                break;
        }
    }


    /**
     * 选择照片所用对话框
     */
    private void ShowSelectDialog(int type) {
        // CurType is set before the dialog opens. It is read when the crop's Glide load completes,
        // so opening the other picture dialog first redirects that result.
        this.CurType = type;
        DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the tapped item's index and matches the ACTION_TYPE constants.
                switch (i) {
                    case ACTION_TYPE_ALBUM:
                        startImagePick();
                        break;

                    case ACTION_TYPE_PHOTO:
                        startTakePhoto();
                        break;
                }
            }
        }).show();
    }

    /**
     * 拍照获取图片
     */
    private void startTakePhoto() {

        // An empty savePath marks unmounted storage; the check below stops before the camera
        // opens.
        String savePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/W1000m/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        // 没有挂载SD卡，無法保存文件
        if (StringUtils.isEmpty(savePath)) {
            Toast.makeText(AddValidateCarActivity.this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return;
        }

        // The name has second resolution, "tra_" plus 14 digits.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "tra_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);

        // Kept because, with EXTRA_OUTPUT set, onActivityResult reads origUri rather than the
        // result intent to find the photo.
        origUri = uri;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 这样就将文件的存储方式和uri指定到了Camera应用中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, ACTION_TYPE_PHOTO);
    }

    /**
     * 选择图片裁剪
     */
    private void startImagePick() {
        Intent intent;
        // Before KitKat the picker uses GET_CONTENT, otherwise PICK on external images. Both
        // return under request code 2, and the chosen Uri then goes to cropping.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    2);

        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that isn't OK, such as a cancelled crop, is ignored, so the previous picture
        // and picture number stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 裁剪完成，显示新照片
                    uploadNewPhoto();
                    break;
                case ACTION_TYPE_PHOTO:
                    // 发送裁剪请求
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
                case 2:
                    // 发送裁剪请求
                    startActionCrop(data.getData());// 选图后裁剪
                    break;
                case REQUEST_CODE_ADDRESS:
                    // Goes through the Address overload, which sets mAddress so that prepareForAdd
                    // passes.
                    Address address = (Address) data.getSerializableExtra(AddressManageActivity.KEY_ADDRESS);
                    onGetAddressSuccess(address);
                    break;
                case REQUEST_CODE_INSURANCE:

                    // The insurance id is kept as the view's tag next to the plate text.
                    Insurance insurance = (Insurance) data.getSerializableExtra(RESULT_INSURANCE);
                    tvInsurance.setText(insurance.getInsuranceCarNo());
                    tvInsurance.setTag(insurance.getInsuranceID());
                    break;
                case REQUEST_CODE_CAR_NO:
                    Car car = (Car) data.getSerializableExtra(ViolationSearchActivity.KEY_CAR);
                    tvCarNo.setText(car.getCarNo());
                    // A plate starting with 沪 selects the Shanghai label and price (TAG_FROM 0);
                    // any other prefix uses priceValidateCarOther (TAG_FROM 1).
                    if (car.getCarNo().startsWith("沪")) {
                        tvKind.setText(shanghaiCar);
                        TAG_FROM = 0;
                    } else {
                        tvKind.setText(otherCar);
                        TAG_FROM = 1;
                    }
                    // Prices are refreshed because TAG_FROM may have changed.
                    setPrice();
                    // An existing picture number from the chosen car counts as already uploaded.
                    // prepareForAdd then accepts it without a new photo, and the image itself
                    // loads asynchronously. A car without one drops the previous car's picture,
                    // but not a photo the user picked.
                    if (!TextUtils.isEmpty(car.getCarDLicensePicNo())) {
                        // Resetting the flag means that choosing a later car without a picture
                        // number clears this picture.
                        updataDLincense = false;
                        dLicensePicNo = car.getCarDLicensePicNo();
                        LogUtil.debug("dLicensePicNo" + dLicensePicNo);
                        Glide.with(this).load(car.getCarDLicensePic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivDlicense.setImageBitmap(resource);
                            }
                        });
                    } else if (!updataDLincense) {
                        dLicensePicNo = null;
                        ivDlicense.setImageDrawable(null);
                    }
                    if (!TextUtils.isEmpty(car.getCarInsurancePicNo())) {
                        updataInsurance = false;
                        insurancePicNo = car.getCarInsurancePicNo();
                        LogUtil.debug("insurancePicNo" + insurancePicNo);
                        Glide.with(this).load(car.getCarInsurancePic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivInsurance.setImageBitmap(resource);
                            }
                        });
                    } else if (!updataInsurance) {
                        insurancePicNo = null;
                        ivInsurance.setImageDrawable(null);
                    }
                    break;
                case REQUEST_CODE_DLICENSE:
                    // Only the number text is shown; no picture or price changes.
                    DLicense dLicense = (DLicense) data.getSerializableExtra(DLicenseActivity.KEY_DLICENSE);
                    tvDlicense.setText(dLicense.getDLicenseNo());
                    break;
            }
        }
    }

    /**
     * 载入裁剪后的照片
     */
    private void uploadNewPhoto() {
        // Loads a 200 by 200 thumbnail only when the crop file exists; otherwise it toasts.
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200,
                    200);
        } else {
            Toast.makeText(AddValidateCarActivity.this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        // Glide decodes asynchronously, so CurType and the picture number are read when the bitmap
        // is ready, not when the crop returned.
        Glide.with(this).load(protraitPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                switch (CurType) {
                    case TYPE_DL:
                        updataDLincense = true;
                        // The picture number is a 17-digit millisecond timestamp plus a random
                        // value from 100 to 999, so 20 digits in all.
                        dLicensePicNo = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                                + ((int) (Math.random() * 900) + 100);
                        ivDlicense.setImageBitmap(resource);
                        LogUtil.debug(dLicensePicNo);
                        break;
                    case TYPE_IN:
                        updataInsurance = true;
                        // One millisecond is added so the insurance number's timestamp differs
                        // from a licence number made in the same millisecond.
                        insurancePicNo = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis() + 1))
                                + ((int) (Math.random() * 900) + 100);
                        ivInsurance.setImageBitmap(resource);
                        LogUtil.debug(insurancePicNo);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 裁剪图片
     */
    private void startActionCrop(Uri data) {
        // Asks for the system crop with a 1:1 aspect and a 200-pixel output written to the file
        // from getUploadTempFile. The result returns under request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");// 打开系统裁剪图片的intent
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 黑边
        startActivityForResult(intent, 0);
    }

    /**
     * 获取裁剪图片的缓存地址
     */
    private Uri getUploadTempFile(Uri uri) {
        // 如果有SDCard，用SDCard，无则不能上传
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The folder is created on demand. Without mounted storage the method toasts and
            // returns null, leaving the crop intent with no output Uri.
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            Toast.makeText(AddValidateCarActivity.this, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }

        // 以时间秒为文件名
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // First tries a path from a non-standard Uri, then a lookup through the content resolver.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        // The extension follows the source picture and falls back to jpg: a png source gives
        // "tra_crop_" plus 14 digits plus ".png".
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "tra_crop_" + timeStamp + "." + ext;
        // 裁剪图片的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);

        return cropUri;
    }


    /**
     * The presenter's list result: an empty list counts as having no address. Otherwise the
     * address request is stopped and the first entry is used as the default.
     */
    public void onGetAddressSuccess(ArrayList<Address> address) {
        if (address.size() == 0) {
            onGetAddressFail();
        } else {
            getPresenter().stop(AddValidateCarPresenter.REQUEST_GET_ADDRESS);
            onGetAddressSuccess(address.get(0));
        }
    }

    public void onGetAddressSuccess(Address address) {
        mAddress = address;
        tvAddressName.setText(address.getAddressUserName());
        // The three location parts are joined by spaces, and the detail is appended with no space.
        tvAddressAddress.setText(address.getAddressLocation1() + " " + address.getAddressLocation2() + " "
                + address.getAddressLocation3() + address.getAddressLocationDetail());
        tvAddressPhoneNum.setText(address.getAddressTel());
    }

    /**
     * mAddress is not changed here, so with no address chosen submission stays blocked. The user
     * name goes into the phone field.
     */
    public void onGetAddressFail() {
        tvAddressAddress.setText("请选择地址");
        tvAddressName.setText("");
        tvAddressPhoneNum.setText(AppManager.LOCAL_LOGINED_USER.getUserName());
    }

    /**
     * A null message shows a generic toast instead.
     */
    public void onFail(String info) {
        if (info == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog opened on submit. Payment gets the order number, the code "3" and the
     * discounted total, and then this screen closes.
     */
    public void onAddSuccess(String info, String orderNo) {
        progressDialog.dismiss();
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        UIManager.gotoPay(this, orderNo, "3", getRealTotalPrice());
        finish();
    }

    public void onAddFail(String info) {
        progressDialog.dismiss();
        onFail(info);
    }

    /**
     * Checks, in order, the car number, the licence picture number, the insurance picture number
     * and the address. The first failure toasts and returns false; the checks look at the picture
     * numbers, not at the images.
     */
    public Boolean prepareForAdd() {
        if (tvCarNo.getText().toString().length() == 0) {
            Toast.makeText(this, "请选择车牌号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(dLicensePicNo)) {
            Toast.makeText(this, "请选择行驶证", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(insurancePicNo)) {
            Toast.makeText(this, "请选择交强险第三联", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mAddress == null) {
            Toast.makeText(AddValidateCarActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores the prices and redraws both totals; TAG_FROM and TAG_ADD are unchanged.
     */
    public void onGetPricesSuccess(PriceWatch priceWatch) {
        priceValidateCarSH = priceWatch.getPriceValidateCarSH();
        priceValidateCarOther = priceWatch.getPriceValidateCarOther();
        priceValidateCarAdd = priceWatch.getPriceValidateCarAdd();
        setPrice();
    }

    private String getTotalPrice() {
        // For example, TAG_FROM 1 with other 120, plus TAG_ADD 1 with a surcharge of 30, gives
        // "150.0".
        priceTotal = TAG_FROM == 0 ? priceValidateCarSH : priceValidateCarOther;
        priceTotal += TAG_ADD == 0 ? 0 : priceValidateCarAdd;
        return String.valueOf(priceTotal);
    }

    //折前折后价格
    private void setPrice() {
        // tvCoast shows the total before the discount and tvDiscountCoast the total after it.
        tvCoast.setText(getTotalPrice());
        tvDiscountCoast.setText(String.format(getString(R.string.total_price), getRealTotalPrice()));
    }

    private String getRealTotalPrice() {
        // priceTotal is recomputed first, so realPrice always follows the current TAG values. For
        // example, 150 × 0.9 gives "135.0".
        getTotalPrice();
        realPrice = priceTotal * mDiscountRate;//折后价格
        return String.valueOf(realPrice);
    }
}
