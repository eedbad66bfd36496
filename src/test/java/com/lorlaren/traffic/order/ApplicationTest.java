/*
 * Fills in and submits the temporary licence and car inspection applications as a logged-in
 * gold-level user, then follows each order to the pay screen and reads it back from the server.
 * The setup helpers write an address and kept car photos straight through the API, so the screens
 * open already showing a default address and photos. Prices are checked at each step: the total
 * shown and paid is the undiscounted fee at 0.9, while the Fee field the server receives is the
 * total before the discount. A third test submits both forms empty for a user with no address and
 * expects each form to name its first missing field.
 */
package com.lorlaren.traffic.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.TempLicense;
import com.lorlaren.traffic.bean.ValidateCar;
import com.lorlaren.traffic.ui.activity.AddTempLicenseActivity;
import com.lorlaren.traffic.ui.activity.AddValidateCarActivity;
import com.lorlaren.traffic.ui.activity.IDCardActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.PayActivity;
import com.lorlaren.traffic.ui.activity.ViolationSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApplicationTest extends AppTestBase {

    /**
     * Taps a row that opens a choice dialog and picks the item at the given index, where 0 is the
     * first item.
     */
    private static void choose(Activity screen, int row, int item) {
        click(screen, row);
        pickDialogItem(item);
    }

    /** The user's first address, which becomes the default. */
    private static void addAddress() {
        ServerAPI.getTrafficAPI().addAddress(AppManager.LOCAL_LOGINED_USER.getUserID(), "张三", "13900000001", "上海市", "上海市", "黄浦区", "人民大道200号")
                .toBlocking().first();
    }

    private static boolean served(String url) throws IOException {
        // Counts a photo as stored when its URL returns at least one byte.
        return download(url).length > 0;
    }

    /** A vehicle licence and an insurance with photos, kept for the user's car. */
    private static void keepPhotosFor(String carNo) throws IOException {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.jpg");
        // Writes a small JPEG filled with one colour, giving the server a real image body.
        writeJpeg(jpeg, 0x999999);
        // The same map is sent twice below, so the licence and the insurance share one set of
        // fields and the same photo.
        Map<String, RequestBody> map = textParts("UserID", GOLD_USER_ID, "CarNo", carNo, "LicenseNo", carNo, "ImageCode", "");
        // The key closes the part name's quote and adds a filename, so the multipart header
        // carries a file name for this body.
        map.put("image\"; filename=\"kept.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg));
        ServerAPI.getTrafficAPI().addDLicense(map).toBlocking().first();
        ServerAPI.getTrafficAPI().addInsurance(map).toBlocking().first();
    }

    @Test
    public void tempLicenceWithPickedIdCardPhotosAndDefaultAddressIsPricedWithDiscountAndGoesToPay() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        addAddress();
        click(main, R.id.rl_card_buy);
        AddTempLicenseActivity apply = follow(main, AddTempLicenseActivity.class);
        // The total starts at 90.0 for the default choices, which is 100 at 0.9.
        waitUntil("default address and prices", () -> text(apply, R.id.tv_add_temp_license_address_name).equals("张三")
                && text(apply, R.id.tv_add_temp_license_discount_coast).equals("合计：￥90.0"));

        choose(apply, R.id.layout_add_temp_license_category, 1);
        // Index 1 in each dialog is stored as category 2 and speed 2, as checked on the order
        // below.
        choose(apply, R.id.layout_add_temp_license_speed, 1);
        // other region 120 + fast 50, at the gold level's 0.9
        assertEquals("合计：￥153.0", text(apply, R.id.tv_add_temp_license_discount_coast));

        click(apply, R.id.layout_add_temp_license_ID);
        IDCardActivity idCard = follow(apply, IDCardActivity.class);
        type(idCard, R.id.et_idcard_no, "310101199001011234");
        // Each photo gets its own colour, so each slot holds a distinct image.
        pickPhoto(idCard, R.id.layout_idcard_front, R.id.iv_idcard_front, 0xCC3333);
        pickPhoto(idCard, R.id.layout_idcard_back, R.id.iv_idcard_back, 0x3333CC);
        idCard.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("ID card saved", idCard::isFinishing);
        // Returns the ID card screen's result to the application, which then shows the card
        // number.
        returnTo(apply, idCard);
        assertEquals("310101199001011234", text(apply, R.id.tv_add_temp_license_ID));

        pickPhoto(apply, R.id.layout_add_temp_license_insurance, R.id.iv_add_temp_license_insurance, 0x33CC33);
        pickPhoto(apply, R.id.layout_add_temp_license_invoice, R.id.iv_add_temp_license_invoice, 0xCCCC33);
        // a photo whose crop is cancelled leaves its slot empty
        click(apply, R.id.layout_add_temp_license_lfactory);
        pickDialogItem(0);
        Uri album = Uri.fromFile(new File(apply.getCacheDir(), "album.jpg"));
        // The first result answers the album pick with a file Uri. The application then starts a
        // crop, which the next line cancels.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(album));
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(apply, R.id.btn_add_temp_license);
        // Submitting stops at the empty factory-certificate slot and names it in a toast.
        assertEquals("请上传出厂合格证/入关证明", ShadowToast.getTextOfLatestToast());
        pickPhoto(apply, R.id.layout_add_temp_license_lfactory, R.id.iv_add_temp_license_lfactory, 0x33CCCC);
        click(apply, R.id.btn_add_temp_license);
        waitUntil("order sent", apply::isFinishing);

        PayActivity pay = follow(apply, PayActivity.class);
        // Category 2 is the temporary licence on the pay screen.
        assertEquals("2", pay.getIntent().getStringExtra(PayActivity.KEY_CATEGORY_ID));
        assertEquals("应付金额：￥153.0", text(pay, R.id.tv_pay_total_price));
        TempLicense order = ServerAPI.getTrafficAPI().getTempLicenseInfo(pay.getIntent().getStringExtra(PayActivity.KEY_ORDER_ID))
                .toBlocking().first().getResult().get(0);
        // The server stores the discounted 153.00, while the request carried the 170.0 total.
        assertEquals("153.00", order.getTempLicenseFee());
        // the fee sent is the total before the discount
        assertEquals("170.0", server.received("AddTempLicense", "Fee"));
        assertEquals(2, order.getTempLicenseCategoryID());
        assertEquals(2, order.getTempLicenseSpeed());
        assertEquals("310101199001011234", order.getTempLicenseIDCardNo());
        assertEquals("张三", order.getTempLicenseUserName());
        assertTrue(served(order.getTempLicenseInsurance()) && served(order.getTempLicenseInvoice()) && served(order.getTempLicenseLFactory()));
    }

    @Test
    public void validateCarWithCarPickedFromViolationSearchIsPricedForItsPlateAndGoesToPay() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        addAddress();
        // Only the plate that the violation search lists first gets photos, for the check at 228.
        keepPhotosFor("沪B54321");
        click(main, R.id.rl_add_validate_car);
        AddValidateCarActivity apply = follow(main, AddValidateCarActivity.class);
        waitUntil("default address and prices", () -> text(apply, R.id.tv_add_validate_car_address_name).equals("张三")
                && text(apply, R.id.tv_add_temp_license_discount_coast).equals("合计：￥135.0"));
        choose(apply, R.id.layout_add_validate_car_speed, 1);

        // a car with kept photos fills both slots; the next car, without them, leaves them empty
        click(apply, R.id.layout_add_validate_car_no);
        ViolationSearchActivity withPhotos = follow(apply, ViolationSearchActivity.class);
        // Row 0 is the car with kept photos, and the application loads them into both photo slots.
        row(rows(withPhotos, 2), 0).performClick();
        returnTo(apply, withPhotos);
        assertEquals("沪B54321", text(apply, R.id.tv_add_validate_car_no));
        waitUntil("kept photos shown", () -> hasBitmap(apply, R.id.iv_dlicense) && hasBitmap(apply, R.id.iv_insurance));
        click(apply, R.id.layout_add_validate_car_no);
        ViolationSearchActivity cars = follow(apply, ViolationSearchActivity.class);
        // Row 1 is a car without kept photos, and choosing it clears both slots.
        row(rows(cars, 2), 1).performClick();
        returnTo(apply, cars);
        assertEquals("沪A12345", text(apply, R.id.tv_add_validate_car_no));
        assertEquals("上海车辆", text(apply, R.id.tv_add_validate_car_kind));
        click(apply, R.id.btn_add_validate_car);
        // The cleared licence slot is the first thing missing, so the order is not sent.
        assertEquals("请选择行驶证", ShadowToast.getTextOfLatestToast());
        // Shanghai 150 + fast 50, at the gold level's 0.9
        assertEquals("合计：￥180.0", text(apply, R.id.tv_add_temp_license_discount_coast));

        pickPhoto(apply, R.id.layout_add_validate_car_dlicense, R.id.iv_dlicense, 0xCC3333);
        pickPhoto(apply, R.id.layout_add_validate_car_insurance, R.id.iv_insurance, 0x3333CC);
        click(apply, R.id.btn_add_validate_car);
        waitUntil("order sent", apply::isFinishing);

        PayActivity pay = follow(apply, PayActivity.class);
        // Category 3 is the car inspection on the pay screen.
        assertEquals("3", pay.getIntent().getStringExtra(PayActivity.KEY_CATEGORY_ID));
        assertEquals("应付金额：￥180.0", text(pay, R.id.tv_pay_total_price));
        ValidateCar order = ServerAPI.getTrafficAPI().getValidateCarDetail(pay.getIntent().getStringExtra(PayActivity.KEY_ORDER_ID))
                .toBlocking().first().getResult().get(0);
        assertEquals("180.00", order.getValidateFee());
        // The server received the undiscounted 150 + 50 = 200, and stored 180.00 after the
        // discount.
        assertEquals("200.0", server.received("AddValidateCar", "Fee"));
        assertEquals("沪A12345", order.getValidateCarNo());
        // The Shanghai car kind is stored as category 1, and speed choice index 1 is stored as 2.
        assertEquals(1, order.getValidateCarCategoryID());
        assertEquals(2, order.getValidateCarSpeed());
        assertEquals("张三", order.getValidateCarUserName());
        assertTrue(served(order.getValidateCarDLicensePic()) && served(order.getValidateCarInsurancePic()));
    }

    @Test
    public void eachApplicationNamesItsFirstMissingFieldAndSendsNothing() {
        // This user has no saved address, so neither form can fill one in.
        MainActivity main = logInAs("13800000002", "654321");
        click(main, R.id.rl_add_validate_car);
        AddValidateCarActivity car = follow(main, AddValidateCarActivity.class);
        // no address yet: the screen asks for one and shows the user's phone
        waitUntil("no default address", () -> text(car, R.id.tv_add_validate_car_address_address).equals("请选择地址")
                && text(car, R.id.tv_add_validate_car_address_phone_num).equals("13800000002"));
        click(car, R.id.btn_add_validate_car);
        // The plate is checked first; nothing else has been chosen either.
        assertEquals("请选择车牌号", ShadowToast.getTextOfLatestToast());

        click(main, R.id.rl_card_buy);
        AddTempLicenseActivity temp = follow(main, AddTempLicenseActivity.class);
        waitUntil("no default address", () -> text(temp, R.id.tv_add_temp_license_address_address).equals("请选择地址"));
        click(temp, R.id.btn_add_temp_license);
        // The temporary licence checks the ID card first, ahead of the address that is also
        // missing.
        assertEquals("请选择身份证", ShadowToast.getTextOfLatestToast());
        idle();
        // Neither form closed, and the temporary licence form started no other screen.
        assertTrue(!car.isFinishing() && !temp.isFinishing() && shadowOf(temp).getNextStartedActivity() == null);
    }
}
