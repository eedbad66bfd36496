/*
 * Centralises screen navigation: every method is static, builds an explicit Intent naming one
 * target Activity class, optionally attaches extras, and calls startActivity on the given Context.
 * The class keeps no state, so its methods can be called in any order from anywhere that holds a
 * Context. Data reaches the target screens only through the extras, under either a key constant
 * declared on the target activity or a string literal written here, so each receiving activity
 * must read the same key and type. Several activities serve more than one purpose, told apart by a
 * mode string or by which extra is present, and gotoOrderDetail picks its target from a category
 * letter.
 */
package com.lorlaren.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorlaren.mvp_base.utils.Utilities;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.bean.Appeal;
import com.lorlaren.traffic.bean.Banner;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.DLicense;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.bean.Notice;
import com.lorlaren.traffic.bean.TempLicense;
import com.lorlaren.traffic.bean.TrafficTicket;
import com.lorlaren.traffic.bean.TrafficTicketOrder;
import com.lorlaren.traffic.bean.ValidateCar;
import com.lorlaren.traffic.bean.Violation;
import com.lorlaren.traffic.ui.activity.AboutActivity;
import com.lorlaren.traffic.ui.activity.AddAppealActivity;
import com.lorlaren.traffic.ui.activity.AddCarActivity;
import com.lorlaren.traffic.ui.activity.AddTempLicenseActivity;
import com.lorlaren.traffic.ui.activity.AddValidateCarActivity;
import com.lorlaren.traffic.ui.activity.AddressManageActivity;
import com.lorlaren.traffic.ui.activity.AppealDetailActivity;
import com.lorlaren.traffic.ui.activity.BankCardBindActivity;
import com.lorlaren.traffic.ui.activity.BannerDetailActivity;
import com.lorlaren.traffic.ui.activity.CarDetailActivity;
import com.lorlaren.traffic.ui.activity.DLicenseActivity;
import com.lorlaren.traffic.ui.activity.DLicenseManageActivity;
import com.lorlaren.traffic.ui.activity.DriveLicenseActivity;
import com.lorlaren.traffic.ui.activity.FindPassActivity;
import com.lorlaren.traffic.ui.activity.FixPassActivity;
import com.lorlaren.traffic.ui.activity.GMapActivity;
import com.lorlaren.traffic.ui.activity.IDCardActivity;
import com.lorlaren.traffic.ui.activity.ImagePreviewActivity;
import com.lorlaren.traffic.ui.activity.InsuranceActivity;
import com.lorlaren.traffic.ui.activity.InsuranceManageActivity;
import com.lorlaren.traffic.ui.activity.LoginActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.ManageAddressActivity;
import com.lorlaren.traffic.ui.activity.MyAppealActivity;
import com.lorlaren.traffic.ui.activity.MyAssetsActivity;
import com.lorlaren.traffic.ui.activity.MyCarActivity;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;
import com.lorlaren.traffic.ui.activity.MyWalletActivity;
import com.lorlaren.traffic.ui.activity.NoticeDetailActivity;
import com.lorlaren.traffic.ui.activity.NoticeListActivity;
import com.lorlaren.traffic.ui.activity.PayActivity;
import com.lorlaren.traffic.ui.activity.RechargeActivity;
import com.lorlaren.traffic.ui.activity.RegistActivity;
import com.lorlaren.traffic.ui.activity.ResetPassActivity;
import com.lorlaren.traffic.ui.activity.TempLicenseDetailActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketDetailActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketListActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketOrderDetailActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.ui.activity.UserInformationActivity;
import com.lorlaren.traffic.ui.activity.UserNickNameActivity;
import com.lorlaren.traffic.ui.activity.ValidateCarDetailActivity;
import com.lorlaren.traffic.ui.activity.ViolationDealActivity;
import com.lorlaren.traffic.ui.activity.ViolationDetailActivity;
import com.lorlaren.traffic.ui.activity.ViolationListActivity;
import com.lorlaren.traffic.ui.activity.ViolationSearchActivity;
import com.lorlaren.traffic.ui.activity.WithdrawalActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 跳转管理
 *
 */
public class UIManager {
    /**
     * 跳转到登录页面
     *
     * @param context
     */
    public static void jump2login(Context context) {
        // No flags are added, so how the login screen stacks is decided by its manifest
        // declaration alone; without FLAG_ACTIVITY_NEW_TASK, the context passed in should be an
        // Activity rather than an application context.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 个人中心
     *
     * @param context
     */
    public static void toUserHome(Context context) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Banner详情
     *
     * @param banner Banner 对象
     */
    public static void showDetail(Context context, Banner banner) {
        Intent intent = new Intent(context, BannerDetailActivity.class);
        // The key is a string literal rather than a constant of BannerDetailActivity, so changing
        // it here without changing the reader would leave the detail screen without its banner;
        // which putExtra overload is used depends on whether Banner is Serializable or Parcelable.
        intent.putExtra("BUNDLE_KEY_BANNER_OBJECT", banner);
        context.startActivity(intent);
    }

    /***
     * 公告列表
     *
     * @param context
     */
    public static void showNoticeList(Context context) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        context.startActivity(intent);
    }

    /***
     * 公告详情
     *
     * @param context
     * @param item
     */
    public static void showNoticeDetail(Context context, Notice item) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        // Same literal-key pattern as the banner detail: NoticeDetailActivity must read exactly
        // this key.
        intent.putExtra("BUNDLE_KEY_NOTICE_OBJECT", item);
        context.startActivity(intent);
    }

    /***
     * 立即注册
     *
     * @param context
     */
    public static void showRegist(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    /***
     * 进入个人中心
     *
     * @param context
     */
    public static void gotoUserCenter(Context context) {
        Intent intent = new Intent(context, UserInformationActivity.class);
        context.startActivity(intent);
    }

    public static void showUserAvatar(Context context, String avatarUrl) {
        // Only values accepted by Utilities.isImgUrl open the preview; for anything else the
        // method returns without starting any screen and without telling the caller.
        if (Utilities.isImgUrl(avatarUrl)) {
            // The preview gets a one-element array and start index 0, so it opens directly on the
            // avatar with nothing else to page through.
            ImagePreviewActivity.showImagePrivew(context, 0, new String[]{avatarUrl});
        }
    }

    /***
     * 进入违章查询
     *
     * @param context
     */
    public static void gotoViolationSearch(Context context) {
        Intent intent = new Intent(context, ViolationSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入设置昵称
     *
     * @param context
     */
    public static void gotoUserNickName(Context context) {
        Intent intent = new Intent(context, UserNickNameActivity.class);
        context.startActivity(intent);
    }

    /***
     * 进入查询结果
     *
     * @param context
     * @param car
     */
    public static void gotoViolationList(Context context, Car car) {
        Intent intent = new Intent(context, ViolationListActivity.class);
        // The car goes into a separate Bundle that putExtras copies into the intent, which has the
        // same effect as putExtra with the car; the key constant comes from ViolationListActivity,
        // so sender and reader share one definition.
        Bundle bundle = new Bundle();
        // putSerializable only compiles because Car implements Serializable, and the list screen
        // receives it in serialized form through the intent.
        bundle.putSerializable(ViolationListActivity.KEY_CAR, car);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 进入添加车辆
     *
     * @param context
     */
    public static void gotoAddCar(Context context) {
        Intent intent = new Intent(context, AddCarActivity.class);
        // AddCarActivity serves both adding and editing; this mode text and the absence of a
        // KEY_CAR extra are what set this launch apart from gotoEditCar.
        intent.putExtra(AddCarActivity.KEY_MODE, "添加车辆");
        context.startActivity(intent);
    }

    /***
     * 进入主页面
     *
     * @param context
     */
    public static void showMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /***
     * 进入找回密码
     *
     * @param context
     */
    public static void showForgetPass(Context context, String userName) {
        Intent intent = new Intent(context, FindPassActivity.class);
        // The user name is forwarded as a String extra under a literal key that FindPassActivity
        // must read verbatim; putExtra accepts null, so an absent name arrives as a null extra.
        intent.putExtra("BUNDLE_KEY_USERNAME", userName);
        context.startActivity(intent);
    }

    /***
     * 进入重置密码
     *
     * @param context
     */
    public static void gotoResetPass(Context context, String userPhone) {
        Intent intent = new Intent(context, ResetPassActivity.class);
        // Reset takes the phone number rather than the user name, under its own literal key.
        intent.putExtra("BUNDLE_KEY_USERPHONE", userPhone);
        context.startActivity(intent);
    }

    /***
     * 进入修改密码
     *
     * @param context
     */
    public static void gotoFixPass(Context context) {
        Intent intent = new Intent(context, FixPassActivity.class);
        context.startActivity(intent);
    }

    /***
     * 进入我的订单
     *
     * @param context
     */
    public static void gotoMyOrder(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    /***
     * 进入违章详情页面
     *
     * @param context
     */
    public static void gotoViolationDetail(Context context, Violation violation, String[] carInfo) {
        Intent intent = new Intent(context, ViolationDetailActivity.class);
        Bundle bundle = new Bundle();
        // The violation goes in through a Bundle and the car info array through putExtra; both end
        // up in the same extras map, so the order of these calls does not matter as long as the
        // two key constants differ.
        bundle.putSerializable(ViolationDetailActivity.KEY_VIOLATION, violation);
        intent.putExtras(bundle);
        intent.putExtra(ViolationDetailActivity.KEY_CAR_INFO, carInfo);
        context.startActivity(intent);
    }

    /***
     * 一键处理
     *
     * @param context
     * @param data
     * @param carInfo
     */
    public static void gotoViolationDeal(Context context, List<Violation> data, String[] carInfo) {
        Intent intent = new Intent(context, ViolationDealActivity.class);
        // The cast only satisfies the compiler: at run time the list object itself must be
        // Serializable (an ArrayList is), otherwise this line throws ClassCastException before any
        // activity starts.
        intent.putExtra(ViolationDealActivity.KEY_VIOLATION_LIST, (Serializable) data);
        // carInfo travels exactly as in gotoViolationDetail, but under ViolationDealActivity's own
        // key constant.
        intent.putExtra(ViolationDealActivity.KEY_CAR_INFO, carInfo);
        context.startActivity(intent);
    }

    /**
     * 显示审车服务详情
     *
     * @param context
     * @param item
     */
    public static void showValidateCarDetail(Context context, ValidateCar item) {
        Intent intent = new Intent(context, ValidateCarDetailActivity.class);
        // The service item is attached under a literal key; gotoOrderDetail opens the same
        // activity with only an order number, so this activity has two ways in.
        intent.putExtra("BUNDLE_KEY_VALIDATECAR_OBJECT", item);
        context.startActivity(intent);
    }

    /**
     * 进入支付
     *
     * @param context
     */
    public static void gotoPay(Context context, String orderID, String categoryID, String totalPrice) {
        Intent intent = new Intent(context, PayActivity.class);
        // All three values stay Strings here, including the total price, so any parsing or
        // formatting of the amount is left to PayActivity and nothing is checked before launch.
        intent.putExtra(PayActivity.KEY_ORDER_ID, orderID);
        intent.putExtra(PayActivity.KEY_CATEGORY_ID, categoryID);
        intent.putExtra(PayActivity.KEY_TOTAL_PRICE, totalPrice);
        context.startActivity(intent);
    }

    /**
     * 进入我的资产
     *
     * @param context
     */
    public static void gotoMyAssets(Context context) {
        Intent intent = new Intent(context, MyAssetsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的地址
     *
     * @param context
     */
    public static void gotoAddressManage(Context context) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 新建地址
     *
     * @param context
     */
    public static void gotoAddAddress(Context context) {
        Intent intent = new Intent(context, ManageAddressActivity.class);
        // ManageAddressActivity handles both new and edited addresses; in add mode it receives
        // only the mode text and no Address.
        intent.putExtra(ManageAddressActivity.KEY_MODE, "添加地址");
        context.startActivity(intent);
    }

    /**
     * 编辑地址
     *
     * @param context
     * @param address
     */
    public static void gotoEditAddress(Context context, Address address) {
        Intent intent = new Intent(context, ManageAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ManageAddressActivity.KEY_ADDRESS, address);
        // Edit mode adds the Address under KEY_ADDRESS; the mode extra is set before putExtras is
        // called, but both land in the same extras map.
        intent.putExtra(ManageAddressActivity.KEY_MODE, "编辑地址");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 进入车辆管理
     *
     * @param context
     */
    public static void gotoMyCar(Context context) {
        Intent intent = new Intent(context, MyCarActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入车辆详情
     *
     * @param car
     * @param from
     */
    public static void gotoCarDetail(Context context, Car car, int from) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CarDetailActivity.KEY_CAR, car);
        intent.putExtras(bundle);
        // from is an int passed straight through; its meaning is agreed between callers and
        // CarDetailActivity and is not checked here.
        intent.putExtra(CarDetailActivity.KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * 修改车辆
     *
     * @param context
     * @param car
     */
    public static void gotoEditCar(Context context, Car car) {
        Intent intent = new Intent(context, AddCarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AddCarActivity.KEY_CAR, car);
        // Same activity as gotoAddCar, now carrying the car to change together with the edit mode
        // text.
        intent.putExtra(AddCarActivity.KEY_MODE, "修改车辆");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 进入罚单订单详情页面
     *
     * @param trafficTicketOrder
     */
    public static void gotoTrafficTicketOrderDetail(Context context, TrafficTicketOrder trafficTicketOrder) {
        Intent intent = new Intent(context, TrafficTicketOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole order object is passed; gotoOrderDetail reaches the same screen with only
        // KEY_ORDERNO, so the detail screen can start from either.
        bundle.putSerializable(TrafficTicketOrderDetailActivity.KEY_ORDER, trafficTicketOrder);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 进入交通罚单列表
     *
     * @param trafficTickets
     */
    public static void gotoTrafficTicketList(Context context, List<TrafficTicket> trafficTickets) {
        Intent intent = new Intent(context, TrafficTicketListActivity.class);
        Bundle bundle = new Bundle();
        // As in gotoViolationDeal, the list must be a Serializable implementation at run time or
        // the cast fails.
        bundle.putSerializable(TrafficTicketListActivity.KEY_LIST, (Serializable) trafficTickets);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens one ticket's detail, passing the ticket object under the detail activity's key
     * constant.
     */
    public static void gotoTrafficTicketDetail(Context context, TrafficTicket trafficTicket) {
        Intent intent = new Intent(context, TrafficTicketDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TrafficTicketDetailActivity.KEY_TRAFFIC_TICKET, trafficTicket);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Object-based entry into TempLicenseDetailActivity; the order-number entry is in
     * gotoOrderDetail under the literal key orderno.
     */
    public static void gotoTempLicenseDetail(Context context, TempLicense tempLicense) {
        Intent intent = new Intent(context, TempLicenseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TempLicenseDetailActivity.KEY_TEMP_LICENSE, tempLicense);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoMyWallet(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * DriveLicenseActivity and DLicenseActivity, opened just below, are separate screens, and both
     * start with no extras.
     */
    public static void gotoDriveLicense(Context context) {
        Intent intent = new Intent(context, DriveLicenseActivity.class);
        context.startActivity(intent);
    }

    public static void gotoDLicense(Context context) {
        Intent intent = new Intent(context, DLicenseActivity.class);
        context.startActivity(intent);
    }

    /**
     * This class opens DLicenseManageActivity in three modes: add here, modify in
     * gotoModifyDLicense and 违章处理 in gotoBandDLicense; add mode sends only the mode text.
     */
    public static void gotoAddDLicense(Context context) {
        Intent intent = new Intent(context, DLicenseManageActivity.class);
        intent.putExtra(DLicenseManageActivity.KEY_MODE, "添加行驶证");
        context.startActivity(intent);
    }

    /**
     * Modify mode carries the DLicense object under KEY_DLICENS along with its own mode text.
     */
    public static void gotoModifyDLicense(Context context, DLicense dLicense) {
        Intent intent = new Intent(context, DLicenseManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DLicenseManageActivity.KEY_DLICENS, dLicense);
        intent.putExtras(bundle);
        intent.putExtra(DLicenseManageActivity.KEY_MODE, "修改行驶证");
        context.startActivity(intent);
    }

    public static void gotoIDCard(Context context) {
        Intent intent = new Intent(context, IDCardActivity.class);
        context.startActivity(intent);
    }

    public static void gotoInsurance(Context context) {
        Intent intent = new Intent(context, InsuranceActivity.class);
        context.startActivity(intent);
    }

    /**
     * InsuranceManageActivity follows the same add/modify pattern as the licence screen, told
     * apart by mode text and by whether an Insurance is attached.
     */
    public static void gotoAddInsurance(Context context) {
        Intent intent = new Intent(context, InsuranceManageActivity.class);
        intent.putExtra(InsuranceManageActivity.KEY_MODE, "添加交强险第三联");
        context.startActivity(intent);
    }

    public static void gotoModifyInsurance(Context context, Insurance insurance) {
        Intent intent = new Intent(context, InsuranceManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(InsuranceManageActivity.KEY_INSURANCE, insurance);
        intent.putExtras(bundle);
        intent.putExtra(InsuranceManageActivity.KEY_MODE, "修改交强险第三联");
        context.startActivity(intent);
    }

    public static void gotoMyAppeal(Context context) {
        Intent intent = new Intent(context, MyAppealActivity.class);
        context.startActivity(intent);
    }

    /**
     * Appeal detail opened from a full Appeal object; gotoOrderDetail opens the same screen with
     * just an order number under the key orderNO.
     */
    public static void gotoAppealDetail(Context context, Appeal appeal) {
        Intent intent = new Intent(context, AppealDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppealDetailActivity.KEY_APPEAL, appeal);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoAddAppeal(Context context) {
        Intent intent = new Intent(context, AddAppealActivity.class);
        context.startActivity(intent);
    }

    public static void gotoAddTempLicense(Context context) {
        Intent intent = new Intent(context, AddTempLicenseActivity.class);
        context.startActivity(intent);
    }

    public static void gotoMap(Context context) {
        Intent intent = new Intent(context, GMapActivity.class);
        context.startActivity(intent);
    }

    public static void gotoAddValidateCar(Context context) {
        Intent intent = new Intent(context, AddValidateCarActivity.class);
        context.startActivity(intent);
    }

    /**
     * Recharge, bank card binding and withdrawal are each opened bare and receive nothing from the
     * caller.
     */
    public static void gotoRecharge(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    public static void gotoBindBankCard(Context context) {
        Intent intent = new Intent(context, BankCardBindActivity.class);
        context.startActivity(intent);
    }

    public static void gotoWithdrawal(Context context) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        context.startActivity(intent);
    }

    /**
     * A third use of DLicenseManageActivity: instead of a DLicense it receives only the plate
     * number under KEY_CARNO, together with the mode text 违章处理.
     */
    public static void gotoBandDLicense(Context context, String carNo) {
        Intent intent = new Intent(context, DLicenseManageActivity.class);
        intent.putExtra(DLicenseManageActivity.KEY_CARNO, carNo);
        intent.putExtra(DLicenseManageActivity.KEY_MODE, "违章处理");
        context.startActivity(intent);
    }

    public static void gotoAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dispatches on a one-letter category; TextUtils.equals is null-safe, so a null or unknown
     * category such as "E" matches no branch and nothing opens. Example: category "C" with orderNo
     * "T100" opens TempLicenseDetailActivity carrying orderno = "T100".
     */
    public static void gotoOrderDetail(Context context, String category, String orderNo) {
        if (TextUtils.equals(category, "A")) {
            Intent intent = new Intent(context, TrafficTicketOrderDetailActivity.class);
            // Only branch A uses a key constant of the target activity; the other branches use
            // string literals.
            intent.putExtra(TrafficTicketOrderDetailActivity.KEY_ORDERNO, orderNo);
            context.startActivity(intent);
        } else if (TextUtils.equals(category, "B")) {
            Intent intent = new Intent(context, ValidateCarDetailActivity.class);
            // Bundle keys are case-sensitive, so this lower-case orderno must match what
            // ValidateCarDetailActivity reads.
            intent.putExtra("orderno", orderNo);
            context.startActivity(intent);
        } else if (TextUtils.equals(category, "C")) {
            Intent intent = new Intent(context, TempLicenseDetailActivity.class);
            intent.putExtra("orderno", orderNo);
            context.startActivity(intent);
        } else if (TextUtils.equals(category, "D")) {
            Intent intent = new Intent(context, AppealDetailActivity.class);
            // This branch spells the key orderNO, unlike the orderno of branches B and C, and
            // AppealDetailActivity must read this exact spelling.
            intent.putExtra("orderNO", orderNo);
            context.startActivity(intent);
        }
    }
}
