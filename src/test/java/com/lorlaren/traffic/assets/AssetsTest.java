/*
 * Robolectric tests cover the user's document records, meaning the ID card, driving licence,
 * vehicle licences and insurances. They check saving with photos, showing stored records again,
 * listing, modifying and deleting, refusing incomplete input, and that each user sees only their
 * own records. Every test first logs in through logInAs. It then reaches the screens either
 * through the user home's my-assets page, via myAssets and open (a click followed by follow), or
 * from order screens and UIManager. Photos are supplied by answering the album and crop requests.
 * Lists are read through the RecyclerView helpers.
 */
package com.lorlaren.traffic.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.ui.activity.AddTempLicenseActivity;
import com.lorlaren.traffic.ui.activity.AddValidateCarActivity;
import com.lorlaren.traffic.ui.activity.DLicenseActivity;
import com.lorlaren.traffic.ui.activity.DLicenseManageActivity;
import com.lorlaren.traffic.ui.activity.DriveLicenseActivity;
import com.lorlaren.traffic.ui.activity.IDCardActivity;
import com.lorlaren.traffic.ui.activity.InsuranceActivity;
import com.lorlaren.traffic.ui.activity.InsuranceManageActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.MyAssetsActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.ui.activity.ViolationSearchActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class AssetsTest extends AppTestBase {

    /** The id of fixture user 13800000002. */
    private static final String OTHER_USER_ID = "5f0c8a2e-0002-4c1a-9e3b-000000000002";

    @Test
    public void idCardSavedWithBothPhotosGoesBackToTempLicenceAndShowsFromMyAssets() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        click(main, R.id.rl_card_buy);
        AddTempLicenseActivity order = follow(main, AddTempLicenseActivity.class);
        click(order, R.id.layout_add_temp_license_ID);
        IDCardActivity card = follow(order, IDCardActivity.class);
        waitUntil("stored card asked", () -> !ShadowDialog.getLatestDialog().isShowing());

        type(card, R.id.et_idcard_no, "310101199001011234");
        pickPhoto(card, R.id.layout_idcard_front, R.id.iv_idcard_front, 0xCC0000);
        pickPhoto(card, R.id.layout_idcard_back, R.id.iv_idcard_back, 0x0000CC);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("saved", card::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Delivers the finished card screen's result to the order screen, which is what fills in
        // the ID number there.
        returnTo(order, card);
        assertEquals("310101199001011234", text(order, R.id.tv_add_temp_license_ID));

        IDCardActivity shown = open(myAssets(main), R.id.tv_my_assets_idcard, IDCardActivity.class);
        waitUntil("stored card and its photos shown", () -> "310101199001011234".equals(text(shown, R.id.et_idcard_no))
                && "已上传".equals(text(shown, R.id.tv_idcard_back))
                && hasBitmap(shown, R.id.iv_idcard_front) && hasBitmap(shown, R.id.iv_idcard_back));
    }

    @Test
    public void driveLicenceSavedWithPhotoShowsAgain() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        MyAssetsActivity assets = myAssets(main);
        DriveLicenseActivity licence = open(assets, R.id.tv_my_assets_drive_license, DriveLicenseActivity.class);
        waitUntil("stored licence asked", () -> !ShadowDialog.getLatestDialog().isShowing());
        type(licence, R.id.et_drive_license_no, "310100000001");
        type(licence, R.id.et_drive_license_name, "王大明");
        pickPhoto(licence, R.id.layout_drive_license_photo, R.id.iv_drive_license, 0x00AA00);
        licence.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("saved", licence::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        DriveLicenseActivity shown = open(assets, R.id.tv_my_assets_drive_license, DriveLicenseActivity.class);
        waitUntil("stored licence and photo shown", () -> "310100000001".equals(text(shown, R.id.et_drive_license_no))
                && "王大明".equals(text(shown, R.id.et_drive_license_name))
                && "已上传".equals(text(shown, R.id.tv_drive_license_statue))
                && ((ImageView) shown.findViewById(R.id.iv_drive_license)).getDrawable() != null);
    }

    @Test
    public void vehicleLicenceAddedWithPhotoIsListedModifiedAndDeleted() throws IOException {
        MyAssetsActivity assets = myAssets(logInAs("13800000001", "123456"));
        DLicenseActivity list = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        DLicenseManageActivity add = follow(list, DLicenseManageActivity.class);
        type(add, R.id.et_dlicense_no, "沪A12345");
        pickPhoto(add, R.id.layout_dlicense_photo, R.id.iv_dlicense, 0xAA00AA);
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("added", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        DLicenseActivity listed = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        waitUntil("listed", () -> "行驶证号：沪A12345".equals(firstRowText(listed, R.id.tv_item_dlicense)));
        row(list(listed), 0).performClick();
        DLicenseManageActivity modify = follow(listed, DLicenseManageActivity.class);
        waitUntil("stored photo shown", () -> hasBitmap(modify, R.id.iv_dlicense));
        type(modify, R.id.et_dlicense_no, "沪B54321");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("modified", modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        DLicenseActivity again = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        waitUntil("modified licence listed", () -> "行驶证号：沪B54321".equals(firstRowText(again, R.id.tv_item_dlicense)));
        deleteFirstRow(again);
        // Waits both for the delete's progress dialog to close and for the adapter to hold no row.
        waitUntil("deleted", () -> !again.progressDialog.isShowing() && list(again).getAdapter().getItemCount() == 0);
    }

    @Test
    public void insuranceAddedForAPickedCarIsListedModifiedAndDeleted() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        MyAssetsActivity assets = myAssets(main);
        InsuranceActivity list = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        InsuranceManageActivity add = follow(list, InsuranceManageActivity.class);
        click(add, R.id.tv_insurance_manage_pick);
        ViolationSearchActivity cars = follow(add, ViolationSearchActivity.class);
        row(rows(cars, 2), 0).performClick();
        returnTo(add, cars);
        String plate = text(add, R.id.et_insurance_manage_car_no);
        // Passing plate as the message puts the actual value in the failure report.
        assertTrue(plate, plate.startsWith("沪"));
        pickPhoto(add, R.id.layout_insurance_manage_photo, R.id.iv_insurance_manage, 0xAAAA00);
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("added", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // the insurance shows on its car: picked for an inspection, the car brings its photo
        click(main, R.id.rl_add_validate_car);
        AddValidateCarActivity inspection = follow(main, AddValidateCarActivity.class);
        click(inspection, R.id.layout_add_validate_car_no);
        ViolationSearchActivity picker = follow(inspection, ViolationSearchActivity.class);
        row(fetchedRows(picker, 2), 0).performClick();
        returnTo(inspection, picker);
        waitUntil("the car's insurance photo", () -> hasBitmap(inspection, R.id.iv_insurance));

        InsuranceActivity listed = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        waitUntil("listed", () -> plate.equals(firstRowText(listed, R.id.tv_item_insurance)));
        row(list(listed), 0).performClick();
        InsuranceManageActivity modify = follow(listed, InsuranceManageActivity.class);
        assertEquals("已上传", text(modify, R.id.tv_insurance_manage_statue));
        type(modify, R.id.et_insurance_manage_car_no, "沪C11111");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("modified", modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        InsuranceActivity again = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        waitUntil("modified insurance listed", () -> "沪C11111".equals(firstRowText(again, R.id.tv_item_insurance)));
        row(list(again), 0).performClick();
        // Reads the Insurance serialized into the intent that the row click starts, without
        // opening the screen, to check that the photo path survived a modification that added no
        // new photo.
        Insurance kept = (Insurance) shadowOf(again).getNextStartedActivity().getSerializableExtra(InsuranceManageActivity.KEY_INSURANCE);
        assertTrue("photo kept without a new one", kept.getInsurancePic().endsWith(".jpg"));
        deleteFirstRow(again);
        waitUntil("deleted", () -> !again.progressDialog.isShowing() && list(again).getAdapter().getItemCount() == 0);
    }

    @Test
    public void documentScreensRefuseAnEmptyNumberOrAMissingPhoto() {
        MainActivity main = logInAs("13800000001", "123456");
        UIManager.gotoIDCard(main);
        IDCardActivity card = follow(main, IDCardActivity.class);
        assertRefused(card, card.getString(R.string.hint_id_no_input));
        type(card, R.id.et_idcard_no, "310101199001011234");
        assertRefused(card, "请上传正面照片");
        // a photo picked but not cropped is no photo
        cropCancelled(card, R.id.layout_idcard_front);
        assertRefused(card, "请上传正面照片");

        UIManager.gotoDriveLicense(main);
        DriveLicenseActivity licence = follow(main, DriveLicenseActivity.class);
        waitUntil("stored licence asked", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertRefused(licence, "请输入驾驶证号");
        type(licence, R.id.et_drive_license_no, "310100000001");
        type(licence, R.id.et_drive_license_name, "王大明");
        assertRefused(licence, "请选择驾驶证照片");

        UIManager.gotoAddDLicense(main);
        DLicenseManageActivity dLicense = follow(main, DLicenseManageActivity.class);
        assertRefused(dLicense, "请输入证号");
        type(dLicense, R.id.et_dlicense_no, "沪A12345");
        assertRefused(dLicense, "请选择行驶证照片");
        cropCancelled(dLicense, R.id.layout_dlicense_photo);
        assertRefused(dLicense, "请选择行驶证照片");

        UIManager.gotoAddInsurance(main);
        InsuranceManageActivity insurance = follow(main, InsuranceManageActivity.class);
        assertRefused(insurance, "请输入车牌号");
        type(insurance, R.id.et_insurance_manage_car_no, "沪A12345");
        assertRefused(insurance, "请选择交强险照片");
    }

    @Test
    public void vehicleLicencesAndInsurancesAreListedToTheirOwnerAlone() {
        // the gold-level user's records, and one of the other user's own that shows when the lists have loaded
        ServerAPI.TrafficAPI api = ServerAPI.getTrafficAPI();
        for (String[] owner : new String[][]{{GOLD_USER_ID, "沪A12345"}, {OTHER_USER_ID, "沪B22222"}}) {
            api.addDLicense(textParts("UserID", owner[0], "LicenseNo", owner[1])).toBlocking().first();
            api.addInsurance(textParts("UserID", owner[0], "CarNo", owner[1])).toBlocking().first();
        }
        MyAssetsActivity assets = myAssets(logInAs("13800000002", "654321"));
        DLicenseActivity licences = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        assertEquals("行驶证号：沪B22222", rowText(rows(licences, 1), 0, R.id.tv_item_dlicense));
        InsuranceActivity insurances = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        assertEquals("沪B22222", rowText(rows(insurances, 1), 0, R.id.tv_item_insurance));
    }

    private static void assertRefused(Activity screen, String toast) {
        // Clears earlier toasts so one left from a previous step cannot pass the check. The check
        // runs without waiting, so the refusal toast must come synchronously from the save.
        ShadowToast.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    /** Picks a photo for the slot from the album, then backs out of the crop screen. */
    private static void cropCancelled(Activity screen, int slot) {
        // The album answers with a cache-dir Uri, then the crop screen answers RESULT_CANCELED
        // with no data. Each answer goes to the latest started-for-result request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, slot);
        pickDialogItem(0);
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(screen.getCacheDir(), "album.jpg"))));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    private static MyAssetsActivity myAssets(MainActivity main) {
        // Goes from the main screen's user menu to the user home, then to my assets.
        return open(openUserMenu(main, UserHomeActivity.class), R.id.tv_my_assets, MyAssetsActivity.class);
    }

    private static <A extends Activity> A open(Activity from, int entry, Class<A> screen) {
        click(from, entry);
        return follow(from, screen);
    }

    /** The first row's text in view id, or null while the list shows no row. */
    private static String firstRowText(Activity screen, int id) {
        // Returning null rather than failing lets waitUntil keep polling while the list is missing
        // or still empty.
        RecyclerView list = list(screen);
        return list == null || list.getAdapter().getItemCount() == 0 ? null : rowText(list, 0, id);
    }

    private static void deleteFirstRow(Activity screen) {
        // Long-pressing the first row opens a dialog whose item 0 starts the delete.
        row(list(screen), 0).performLongClick();
        pickDialogItem(0);
    }
}
