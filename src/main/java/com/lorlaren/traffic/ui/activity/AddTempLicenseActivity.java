/*
 * Collects the data for a temporary-license order, shows its price and submits it through
 * AddTempLicensePresenter.addTempLicense. onCreate widens the two document image views and reads
 * the user's discount rate. It then asks the presenter for prices, the stored ID card and the
 * default address, and the presenter answers through the public on... callbacks. Each of the three
 * photos comes from a chain of startActivityForResult calls: gallery or camera first, then a crop.
 * photoPosition is set before the chain starts and decides which file field and image view get the
 * result. TAG_FROM and TAG_ADD hold the two dialog choices and feed getTotalPrice, whose
 * priceTotal is also checked by prepareForSave.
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.lorlaren.traffic.bean.IDCard;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.bean.PriceWatch;
import com.lorlaren.traffic.presenter.AddTempLicensePresenter;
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

@RequiresPresenter(AddTempLicensePresenter.class)
public class AddTempLicenseActivity extends BaseHoldBackActivity<AddTempLicensePresenter> {
    /**
     * The binder fills these from resources. The dialogs find the current choice by comparing view
     * text with them, and submit maps each pair to "1" or "2".
     */
    @BindString(R.string.violation_deal_normal) String normal;
    @BindString(R.string.violation_deal_fast) String fast;
    @BindString(R.string.label_shanghai_temp_license) String shanghaiCategory;
    @BindString(R.string.label_other_temp_license) String otherCategory;
    @Bind(R.id.tv_add_temp_license_coast) TextView tvCoast;
    @Bind(R.id.tv_add_temp_license_category) TextView tvCategory;
    @Bind(R.id.tv_add_temp_license_speed) TextView tvSpeed;
    @Bind(R.id.tv_add_temp_license_ID) TextView tvID;
    @Bind(R.id.tv_add_temp_license_insurance) TextView tvInsurance;
    @Bind(R.id.iv_add_temp_license_invoice) ImageView ivInvoice;
    @Bind(R.id.iv_add_temp_license_lfactory) ImageView ivLfactory;
    @Bind(R.id.tv_add_temp_license_address_name) TextView tvAddressName;
    @Bind(R.id.tv_add_temp_license_address_phone_num) TextView tvAddressPhoneNum;
    @Bind(R.id.tv_add_temp_license_address_address) TextView tvAddressAddress;
    @Bind(R.id.tv_add_temp_license_discount_coast) TextView tvDiscountCoast;
    @Bind(R.id.add_temp_license_discount_coast) TextView discountCoast;
    @Bind(R.id.iv_add_temp_license_insurance) ImageView ivInsurance;//第三者责任险
    /**
     * These three keys are the only values photoPosition takes. Both getUploadTempFile and
     * uploadNewPhoto branch on them.
     */
    public static final String PHOTO_INSURANCE = "insurance";
    public static final String PHOTO_INVOICE = "invoice";
    public static final String PHOTO_LFACTORY = "lFactory";//出厂合格证/入关证明
    /**
     * Set in onClick just before showPhotoDialog. It is read again when the crop file is made and
     * again when Glide delivers the bitmap, so it must not change while a pick-and-crop chain is
     * running.
     */
    private String photoPosition;
    public final static String RESULT_INSURANCE = "resultInsurance";
    /**
     * 0 means the normal speed and 1 the fast one. getTotalPrice adds priceTempLicenseAdd only
     * when this is nonzero, and the default of 0 adds nothing.
     */
    private int TAG_ADD;
    /**
     * 0 selects priceTempLicenseSH and 1 selects priceTempLicenseOther. The default of 0 prices
     * the first category until the dialog changes it.
     */
    private int TAG_FROM;
    private Address mAddress;
    /**
     * Stays false until onGetPriceSuccessful runs, and prepareForSave blocks submission while it
     * is false.
     */
    private boolean getPrice;

    /**
     * These values are both the item indexes of the photo dialog and request codes.
     * ACTION_TYPE_PHOTO is the camera request and ACTION_TYPE_ALBUM the crop request, while the
     * gallery pick uses the literal 2.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    /**
     * Worked out once when the class loads. It holds the crop outputs and the bitmaps that are
     * saved again on submit.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/traffic/TempLicense/";
    private Uri origUri;
    private Uri cropUri;
    private File protraitFile;
    private File protraitFileInsurance;
    private File protraitFileInvoice;
    private File protraitFileLfactory;
    private String protraitPath;
    private ProgressDialog progressDialog;
    private double priceTempLicenseSH;
    private double priceTempLicenseOther;
    private double priceTempLicenseAdd;
    private double mDiscountRate;
    private double realPrice;
    private double priceTotal;

    /**
     * Used two ways: as the request code for IDCardActivity and as the crop output size in pixels.
     */
    private static final int CROP = 200;
    public final static int REQUEST_CODE_INSURANCE = 11;
    public final static int REQUEST_CODE_ADDRESS = 10;

    @OnClick({R.id.layout_add_temp_license_category,
            R.id.layout_add_temp_license_speed,
            R.id.layout_add_temp_license_ID,
            R.id.layout_add_temp_license_insurance,
            R.id.layout_add_temp_license_invoice,
            R.id.layout_add_temp_license_lfactory,
            R.id.layout_add_temp_license_address,
            R.id.btn_add_temp_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_temp_license_category:
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(new String[]{shanghaiCategory, otherCategory}, tvCategory.getText().toString().equals(shanghaiCategory) ? 0 : 1, (dialog, which) -> {
                            tvCategory.setText(which == 0 ? shanghaiCategory : otherCategory);
                            TAG_FROM = which == 0 ? 0 : 1;
                            setPrice();
                            dialog.dismiss();
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.layout_add_temp_license_speed:
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(new String[]{normal, fast}, tvSpeed.getText().toString().equals(normal) ? 0 : 1, (dialog, which) -> {
                            tvSpeed.setText(which == 0 ? normal : fast);
                            TAG_ADD = which == 0 ? 0 : 1;
                            setPrice();
                            // This overwrites the total that setPrice just wrote into tvCoast. For
                            // example, with SH 100 and add 50, the fast choice shows "￥100.0 +
                            // ￥50.0", while tvDiscountCoast keeps the discounted total of 150.0.
                            if (which == 0) {
                                tvCoast.setText("￥" + ((TAG_FROM == 0) ? priceTempLicenseSH : priceTempLicenseOther));
                            } else {
                                tvCoast.setText("￥" + ((TAG_FROM == 0) ? priceTempLicenseSH : priceTempLicenseOther) + " + ￥" + (TAG_ADD == 0 ? 0 : priceTempLicenseAdd));
                            }
                            dialog.dismiss();
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.layout_add_temp_license_ID:
                Intent intent = new Intent(this, IDCardActivity.class);
                // IDCardActivity's reply is handled under CROP in onActivityResult, which reads
                // the "ID" extra.
                startActivityForResult(intent, CROP);
                break;
            case R.id.layout_add_temp_license_insurance:
                photoPosition = PHOTO_INSURANCE;
                showPhotoDialog();
                break;
            case R.id.layout_add_temp_license_invoice:
                photoPosition = PHOTO_INVOICE;
                showPhotoDialog();
                break;
            case R.id.layout_add_temp_license_lfactory:
                photoPosition = PHOTO_LFACTORY;
                showPhotoDialog();
                break;
            case R.id.layout_add_temp_license_address:
                Intent i = new Intent(this, AddressManageActivity.class);
                // The reply comes back under REQUEST_CODE_ADDRESS and carries the chosen Address
                // as the KEY_ADDRESS extra.
                i.putExtra(AddressManageActivity.KEY_RESULT_ACTIVITY, AddressManageActivity.class.getName());
                startActivityForResult(i, REQUEST_CODE_ADDRESS);
                break;
            case R.id.btn_add_temp_license:
                if (prepareForSave()) {
                    // The progress dialog is dismissed only by onAddSuccess or onAddFail.
                    // getTotalPrice also refreshes priceTotal before the fee is sent.
                    progressDialog = ProgressDialog.show(this, "", "请稍等...", true);
                    String fee = getTotalPrice();
                    ivInvoice.buildDrawingCache();
                    ivLfactory.buildDrawingCache();
                    // The displayed bitmaps are written again under fixed names, replacing the
                    // crop files held in the three fields. The casts rely on each image having
                    // been set with setImageBitmap.
                    protraitFileInsurance = ImageUtils.saveBitmap(((BitmapDrawable) ivInsurance.getDrawable()).getBitmap(), FILE_SAVEPATH, "insurance.jpg");
                    protraitFileInvoice = ImageUtils.saveBitmap(((BitmapDrawable) ivInvoice.getDrawable()).getBitmap(), FILE_SAVEPATH, "update_invoice.jpg");
                    protraitFileLfactory = ImageUtils.saveBitmap(((BitmapDrawable) ivLfactory.getDrawable()).getBitmap(), FILE_SAVEPATH, "update_lfactory.jpg");
                    // The category and speed are sent as "1" or "2". Each of the three generated
                    // strings is a 17-digit timestamp, shifted by 2, 0 or 1 ms, followed by a
                    // random number from 100 to 999, giving 20 characters.
                    getPresenter().addTempLicense(
                            fee,
                            tvCategory.getText().toString().equals(shanghaiCategory) ? "1" : "2",
                            tvSpeed.getText().toString().equals(normal) ? "1" : "2",
                            tvID.getText().toString(),
                            new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis() + 2)) + ((int) (Math.random() * 900) + 100),
                            new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ((int) (Math.random() * 900) + 100),
                            new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis() + 1)) + ((int) (Math.random() * 900) + 100),
                            tvAddressName.getText().toString(),
                            tvAddressAddress.getText().toString(),
                            tvAddressPhoneNum.getText().toString(),
                            protraitFileInsurance,
                            protraitFileInvoice,
                            protraitFileLfactory
                    );
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String onSetTitle() {
        return "临时牌照购买";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_add_temp_license;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The screen width makes both document images full width. Their height is capped at five
        // times that width, so a 1080 px screen allows up to 5400 px.
        WindowManager mWdm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int wAll = mWdm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lpInvoice = ivInvoice.getLayoutParams();
        lpInvoice.width = wAll;
        lpInvoice.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivInvoice.setLayoutParams(lpInvoice);
        ivInvoice.setMaxWidth(wAll);
        ivInvoice.setMaxHeight(wAll * 5);
        ViewGroup.LayoutParams lpLfactory = ivLfactory.getLayoutParams();
        lpLfactory.width = wAll;
        lpLfactory.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivLfactory.setLayoutParams(lpLfactory);
        ivLfactory.setMaxWidth(wAll);
        ivLfactory.setMaxHeight(wAll * 5);
        // The first level entry of the logged-in user gives the discount rate. A rate of 0.9 turns
        // a total of 150.0 into 135.0.
        mDiscountRate = AppManager.LOCAL_LOGINED_USER.getLevelInfo().get(0).getLevelDiscount();
        discountCoast.setText(String.format(getString(R.string.label_discount_coast), String.format("(%s)", mDiscountRate)));
        // The layout's own text for tvCoast serves as the format pattern, filled with 0.0 until
        // prices arrive.
        tvCoast.setText(String.format(tvCoast.getText().toString(), 0d));
        tvDiscountCoast.setText(String.format(getString(R.string.total_price), (double) 0));
        // All three requests are answered asynchronously through onGetPriceSuccessful,
        // onGetIDSuccess and onGetAddressSuccess or onGetAddressFail.
        getPresenter().getPrices();
        getPresenter().getIDCard();
        getPresenter().getDefaultAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(requestCode + "---" + resultCode);
        // Results other than RESULT_OK are ignored. A cancelled crop therefore leaves the image
        // view empty, and prepareForSave keeps blocking.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to origUri, which startTakePhoto set, so that file is passed on
                // to the crop.
                case ACTION_TYPE_PHOTO:
                    startActionCrop(origUri);
                    break;
                case 2:// picked from the gallery
                    startActionCrop(data.getData());
                    break;
                // Under this request code the result is IDCardActivity's reply, not a crop.
                case CROP:
                    String idCardNo = data.getStringExtra("ID");
                    tvID.setText(idCardNo);
                    break;
                case REQUEST_CODE_INSURANCE:
                    Insurance insurance = (Insurance) data.getSerializableExtra(RESULT_INSURANCE);
                    tvInsurance.setText(insurance.getInsuranceCarNo());
                    tvInsurance.setTag(insurance.getInsuranceID());
                    break;
                case REQUEST_CODE_ADDRESS:
                    Address address = (Address) data.getSerializableExtra(AddressManageActivity.KEY_ADDRESS);
                    onGetAddressSuccess(address);
                    break;
                // The crop step was started with this code, so its output file is now ready to
                // load.
                case ACTION_TYPE_ALBUM:// crop finished
                    uploadNewPhoto();
                    break;
                default:
                    break;
            }
        }
    }

    private void startImagePick() {
        // Below KitKat the chooser uses GET_CONTENT, and from KitKat on it uses PICK on the media
        // store. Both replies arrive under request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    private void startTakePhoto() {
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/W1000m/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }
        // An empty savePath means external storage was not mounted, so the camera is never
        // started.
        if (StringUtils.isEmpty(savePath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The timestamp only goes down to seconds, so two photos taken within the same second
        // share a file name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        String fileName = "tra_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        origUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, ACTION_TYPE_PHOTO);
    }

    /**
     * Asks for a 1:1 crop scaled to CROP by CROP pixels and written to the file from
     * getUploadTempFile. That output is null when storage is missing.
     */
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);// 输出X方向的像素
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        startActivityForResult(intent, ACTION_TYPE_ALBUM);
    }

    /**
     * Creates the crop target file and records it in the field for the current photoPosition.
     * prepareForSave counts the slot as filled only once its image shows, so a cancelled crop
     * leaves it empty. photoPosition must already be set.
     */
    private Uri getUploadTempFile(Uri uri) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载",
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // If the direct path lookup gives nothing, the media store is asked next. The extension is
        // copied from the source image and falls back to jpg.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        String cropFileName = "tra_crop_" + timeStamp + "." + ext;
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);
        if (photoPosition.equals(PHOTO_INVOICE)) {
            protraitFileInvoice = protraitFile;
        } else if (photoPosition.equals(PHOTO_LFACTORY)) {
            protraitFileLfactory = protraitFile;
        } else if (photoPosition.equals(PHOTO_INSURANCE)) {
            protraitFileInsurance = protraitFile;
        }
        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    private void uploadNewPhoto() {
        // protraitPath and protraitFile come from the latest getUploadTempFile call. The
        // empty-path check runs first, so protraitFile is only touched once a path exists.
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {

            // Glide loads the bitmap asynchronously. The target view is chosen from photoPosition
            // at delivery time, not at the time of the call.
            Glide.with(this)
                    .load(protraitPath)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (photoPosition.equals(PHOTO_INVOICE)) {
                                ivInvoice.setImageBitmap(resource);
                            } else if (photoPosition.equals(PHOTO_LFACTORY)) {
                                ivLfactory.setImageBitmap(resource);
                            } else if (photoPosition.equals(PHOTO_INSURANCE)) {
                                ivInsurance.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void showPhotoDialog() {
        // The item index matches the ACTION_TYPE constants: 0 opens the gallery and 1 opens the
        // camera.
        DialogHelp.getSelectDialog(this, "选择图片",
                getResources().getStringArray(R.array.choose_picture),
                (dialogInterface, which) -> {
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
                }).show();
    }

    public void onGetIDSuccess(IDCard idCard) {
        tvID.setText(idCard.getIDCardNo());
    }

    public void onGetAddressSuccess(ArrayList<Address> address) {
        // An empty list takes the failure path. Otherwise the presenter's address request is
        // stopped and the first entry is used.
        if (address.size() == 0) {
            onGetAddressFail();
        } else {
            getPresenter().stop(AddTempLicensePresenter.REQUEST_GET_ADDRESS);
            onGetAddressSuccess(address.get(0));
        }
    }

    public void onGetAddressSuccess(Address address) {
        mAddress = address;
        tvAddressName.setText(address.getAddressUserName());
        // The three location parts are joined with spaces, and the detail is added with no space
        // before it.
        tvAddressAddress.setText(address.getAddressLocation1() + " " + address.getAddressLocation2() + " " + address.getAddressLocation3() + address.getAddressLocationDetail());
        tvAddressPhoneNum.setText(address.getAddressTel());
    }

    /**
     * mAddress is left as it was, so with no address chosen prepareForSave still refuses. The
     * phone field shows the user name.
     */
    public void onGetAddressFail() {
        tvAddressAddress.setText("请选择地址");
        tvAddressName.setText("");
        tvAddressPhoneNum.setText(AppManager.LOCAL_LOGINED_USER.getUserName());
    }

    public void onFail(String s) {
        if (s == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The discounted total goes to the payment screen, and this screen then closes.
     */
    public void onAddSuccess(String message, String orderID) {
        progressDialog.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        UIManager.gotoPay(this, orderID, "2", getRealTotalPrice());
        finish();
    }

    public void onAddFail(String s) {
        progressDialog.dismiss();
        onFail(s);
    }

    /**
     * Checks run in order, and the first failure shows one toast and returns false. priceTotal is
     * zero until getTotalPrice has run with prices loaded.
     */
    public Boolean prepareForSave() {
        if (tvID.getText().toString().length() == 0) {
            Toast.makeText(this, "请选择身份证", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (ivInsurance.getDrawable() == null) {
            Toast.makeText(this, "请选择交强险第三联", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ivInvoice.getDrawable() == null) {
            Toast.makeText(this, "请上传购买发票扫描件", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ivLfactory.getDrawable() == null) {
            Toast.makeText(this, "请上传出厂合格证/入关证明", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mAddress == null) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (priceTotal == 0) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!getPrice) {
            Toast.makeText(this, "价格获取失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores the three prices and refreshes both displayed totals for the current choices.
     */
    public void onGetPriceSuccessful(PriceWatch priceWatch) {
        getPrice = true;
        priceTempLicenseSH = priceWatch.getPriceTempLicenseSH();
        priceTempLicenseOther = priceWatch.getPriceTempLicenseOther();
        priceTempLicenseAdd = priceWatch.getPriceTempLicenseAdd();
        setPrice();
    }

    private void setPrice() {
        tvCoast.setText(getTotalPrice());
        tvDiscountCoast.setText(String.format(getString(R.string.total_price), getRealTotalPrice()));
    }

    /**
     * Example: TAG_FROM 0, TAG_ADD 1, SH 100 and add 50 give 150.0, returned as "150.0".
     */
    private String getTotalPrice() {
        priceTotal = TAG_FROM == 0 ? priceTempLicenseSH : priceTempLicenseOther;
        priceTotal += (TAG_ADD == 0 ? 0 : priceTempLicenseAdd);
        return String.valueOf(priceTotal);
    }

    /**
     * getTotalPrice is called first so that priceTotal matches the current choices before the
     * discount rate is applied.
     */
    private String getRealTotalPrice() {
        getTotalPrice();
        realPrice = priceTotal * mDiscountRate;
        return String.valueOf(realPrice);
    }

}
