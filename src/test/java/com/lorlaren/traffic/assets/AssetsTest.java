package com.lorlaren.traffic.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.ui.activity.AddTempLicenseActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AssetsTest extends AppTestBase {

    private static final String OWNER = "5f0c8a2e-0001-4c1a-9e3b-000000000001";
    private static final String OTHER = "5f0c8a2e-0002-4c1a-9e3b-000000000002";

    @Test
    public void idCardSavedWithBothPhotosGoesBackToTempLicenceAndShowsFromMyAssets() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        main.findViewById(R.id.rl_card_buy).performClick();
        AddTempLicenseActivity order = follow(main, AddTempLicenseActivity.class);
        order.findViewById(R.id.layout_add_temp_license_ID).performClick();
        ShadowActivity.IntentForResult toCard = shadowOf(order).getNextStartedActivityForResult();
        IDCardActivity card = Robolectric.buildActivity(IDCardActivity.class, toCard.intent).setup().get();
        waitUntil("stored card asked", () -> !ShadowDialog.getLatestDialog().isShowing());

        text(card, R.id.et_idcard_no).setText("310101199001011234");
        pickPhoto(card, R.id.layout_idcard_front, R.id.iv_idcard_front, 0xCC0000);
        pickPhoto(card, R.id.layout_idcard_back, R.id.iv_idcard_back, 0x0000CC);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("saved", card::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(order).receiveResult(toCard.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("310101199001011234", text(order, R.id.tv_add_temp_license_ID).getText().toString());

        IDCardActivity shown = open(myAssets(main), R.id.tv_my_assets_idcard, IDCardActivity.class);
        waitUntil("stored card and its photos shown", () -> "310101199001011234".equals(text(shown, R.id.et_idcard_no).getText().toString())
                && "已上传".equals(text(shown, R.id.tv_idcard_back).getText().toString())
                && bitmapIn(shown, R.id.iv_idcard_front) && bitmapIn(shown, R.id.iv_idcard_back));
    }

    @Test
    public void driveLicenceSavedWithPhotoShowsAgain() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        MyAssetsActivity assets = myAssets(main);
        DriveLicenseActivity licence = open(assets, R.id.tv_my_assets_drive_license, DriveLicenseActivity.class);
        waitUntil("stored licence asked", () -> !ShadowDialog.getLatestDialog().isShowing());
        text(licence, R.id.et_drive_license_no).setText("310100000001");
        text(licence, R.id.et_drive_license_name).setText("王大明");
        pickPhoto(licence, R.id.layout_drive_license_photo, R.id.iv_drive_license, 0x00AA00);
        licence.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("saved", licence::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        DriveLicenseActivity shown = open(assets, R.id.tv_my_assets_drive_license, DriveLicenseActivity.class);
        waitUntil("stored licence and photo shown", () -> "310100000001".equals(text(shown, R.id.et_drive_license_no).getText().toString())
                && "王大明".equals(text(shown, R.id.et_drive_license_name).getText().toString())
                && "已上传".equals(text(shown, R.id.tv_drive_license_statue).getText().toString())
                && ((ImageView) shown.findViewById(R.id.iv_drive_license)).getDrawable() != null);
    }

    @Test
    public void vehicleLicenceAddedWithPhotoIsListedModifiedAndDeleted() throws IOException {
        MyAssetsActivity assets = myAssets(logInAs("13800000001", "123456"));
        DLicenseActivity list = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        DLicenseManageActivity add = follow(list, DLicenseManageActivity.class);
        text(add, R.id.et_dlicense_no).setText("沪A12345");
        pickPhoto(add, R.id.layout_dlicense_photo, R.id.iv_dlicense, 0xAA00AA);
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("added", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        DLicenseActivity listed = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        waitUntil("listed", () -> "行驶证号：沪A12345".equals(rowText(listed, R.id.tv_item_dlicense)));
        row(listed).performClick();
        DLicenseManageActivity modify = follow(listed, DLicenseManageActivity.class);
        waitUntil("stored photo shown", () -> bitmapIn(modify, R.id.iv_dlicense));
        text(modify, R.id.et_dlicense_no).setText("沪B54321");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("modified", modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        DLicenseActivity again = open(assets, R.id.tv_my_assets_dlicense, DLicenseActivity.class);
        waitUntil("modified licence listed", () -> "行驶证号：沪B54321".equals(rowText(again, R.id.tv_item_dlicense)));
        deleteFirstRow(again);
        waitUntil("deleted", () -> !again.progressDialog.isShowing() && rows(again).getAdapter().getItemCount() == 0);
    }

    @Test
    public void insuranceAddedForAPickedCarIsListedModifiedAndDeleted() throws IOException {
        MyAssetsActivity assets = myAssets(logInAs("13800000001", "123456"));
        InsuranceActivity list = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        InsuranceManageActivity add = follow(list, InsuranceManageActivity.class);
        add.findViewById(R.id.tv_insurance_manage_pick).performClick();
        ShadowActivity.IntentForResult toCars = shadowOf(add).getNextStartedActivityForResult();
        ViolationSearchActivity cars = Robolectric.buildActivity(ViolationSearchActivity.class, toCars.intent).setup().get();
        waitUntil("cars listed", () -> rows(cars).getAdapter().getItemCount() == 2 && row(cars) != null);
        row(cars).performClick();
        shadowOf(add).receiveResult(toCars.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        String plate = text(add, R.id.et_insurance_manage_car_no).getText().toString();
        assertTrue(plate, plate.startsWith("沪"));
        pickPhoto(add, R.id.layout_insurance_manage_photo, R.id.iv_insurance_manage, 0xAAAA00);
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("added", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        InsuranceActivity listed = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        waitUntil("listed", () -> plate.equals(rowText(listed, R.id.tv_item_insurance)));
        row(listed).performClick();
        InsuranceManageActivity modify = follow(listed, InsuranceManageActivity.class);
        assertEquals("已上传", text(modify, R.id.tv_insurance_manage_statue).getText().toString());
        text(modify, R.id.et_insurance_manage_car_no).setText("沪C11111");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("modified", modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        InsuranceActivity again = open(assets, R.id.tv_my_assets_insurance, InsuranceActivity.class);
        waitUntil("modified insurance listed", () -> "沪C11111".equals(rowText(again, R.id.tv_item_insurance)));
        row(again).performClick();
        Insurance kept = (Insurance) shadowOf(again).getNextStartedActivity().getSerializableExtra(InsuranceManageActivity.KEY_INSURANCE);
        assertTrue("photo kept without a new one", kept.getInsurancePic().endsWith(".jpg"));
        deleteFirstRow(again);
        waitUntil("deleted", () -> !again.progressDialog.isShowing() && rows(again).getAdapter().getItemCount() == 0);
    }

    @Test
    public void documentScreensRefuseAnEmptyNumberOrAMissingPhoto() {
        MainActivity main = logInAs("13800000001", "123456");
        UIManager.gotoIDCard(main);
        IDCardActivity card = follow(main, IDCardActivity.class);
        assertRefused(card, card.getString(R.string.hint_id_no_input));
        text(card, R.id.et_idcard_no).setText("310101199001011234");
        assertRefused(card, "请上传正面照片");

        UIManager.gotoDriveLicense(main);
        DriveLicenseActivity licence = follow(main, DriveLicenseActivity.class);
        waitUntil("stored licence asked", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertRefused(licence, "请输入驾驶证号");
        text(licence, R.id.et_drive_license_no).setText("310100000001");
        text(licence, R.id.et_drive_license_name).setText("王大明");
        assertRefused(licence, "请选择驾驶证照片");

        UIManager.gotoAddDLicense(main);
        DLicenseManageActivity dLicense = follow(main, DLicenseManageActivity.class);
        assertRefused(dLicense, "请输入证号");
        text(dLicense, R.id.et_dlicense_no).setText("沪A12345");
        assertRefused(dLicense, "请选择行驶证照片");

        UIManager.gotoAddInsurance(main);
        InsuranceManageActivity insurance = follow(main, InsuranceManageActivity.class);
        assertRefused(insurance, "请输入车牌号");
        text(insurance, R.id.et_insurance_manage_car_no).setText("沪A12345");
        assertRefused(insurance, "请选择交强险照片");
    }

    @Test
    public void serverChecksNumberAndPhotosKeepsOwnersRecordsApartAndShowsThemOnTheCar() throws IOException {
        ServerAPI.TrafficAPI api = ServerAPI.getTrafficAPI();
        assertEquals("请填写行驶证号", api.addDLicense(parts(OWNER, "CarNo", "")).toBlocking().first().getMessage());
        assertEquals("请上传身份证正反面照片",
                api.addIDCard(parts(OWNER, "CardNo", "310101199001011234", "Front", "1", "Back", "2")).toBlocking().first().getMessage());

        Map<String, RequestBody> insurance = parts(OWNER, "CarNo", "沪A12345", "ImageCode", "20160101000000000123");
        insurance.put("image\"; filename=\"update.jpg", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        assertEquals(1, api.addInsurance(insurance).toBlocking().first().getCode());
        assertEquals(1, api.addDLicense(parts(OWNER, "CarNo", "沪A12345")).toBlocking().first().getCode());
        Insurance mine = api.getInsurance(OWNER, 1).toBlocking().first().getResult().get(0);
        String dLicenseId = String.valueOf(api.getDLicense(OWNER, 1).toBlocking().first().getResult().get(0).getDLicenseID());
        String insuranceId = String.valueOf(mine.getInsuranceID());

        assertEquals(0, api.getDLicense(OTHER, 1).toBlocking().first().getResult().size());
        assertEquals(0, api.getInsurance(OTHER, 1).toBlocking().first().getResult().size());
        assertEquals(0, api.deleteDLicense(OTHER, dLicenseId).toBlocking().first().getCode());
        assertEquals(0, api.deleteInsurance(OTHER, insuranceId).toBlocking().first().getCode());
        assertEquals(0, api.updateDLicense(parts(OTHER, "DLicenseID", dLicenseId, "LicenseNo", "沪X00000")).toBlocking().first().getCode());
        assertEquals(0, api.updateInsurance(parts(OTHER, "InsuranceID", insuranceId, "CarNo", "沪X00000")).toBlocking().first().getCode());
        assertEquals(1, api.getDLicense(OWNER, 1).toBlocking().first().getResult().size());

        Car car = null;
        for (Car c : api.getCarList(OWNER).toBlocking().first().getResult()) if (c.getCarNo().equals("沪A12345")) car = c;
        assertEquals(mine.getInsurancePic(), car.getCarInsurancePic());
        assertEquals("20160101000000000123.jpg", car.getCarInsurancePicNo());
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(car.getCarInsurancePic()).build()).execute().body().bytes();
        assertEquals(3, served.length);
    }

    private static Map<String, RequestBody> parts(String user, String... kv) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("UserID", RequestBody.create(MediaType.parse("text/plain"), user));
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], RequestBody.create(MediaType.parse("text/plain"), kv[i + 1]));
        return map;
    }

    private static void assertRefused(Activity screen, String toast) {
        ShadowToast.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    private static MyAssetsActivity myAssets(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_user));
        UserHomeActivity home = follow(main, UserHomeActivity.class);
        return open(home, R.id.tv_my_assets, MyAssetsActivity.class);
    }

    private static <A extends Activity> A open(Activity from, int entry, Class<A> screen) {
        idle();
        from.findViewById(entry).performClick();
        return follow(from, screen);
    }

    /** Picks a photo from the album for the upload slot, answering as the album and the crop screen would. */
    private static void pickPhoto(Activity screen, int slot, int image, int rgb) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        idle();
        screen.findViewById(slot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(screen);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(screen.getCacheDir(), "album.jpg");
        writeJpeg(picked, rgb);
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()), rgb);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil("photo shown", () -> ((ImageView) screen.findViewById(image)).getDrawable() != null);
    }

    private static void writeJpeg(File file, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rgb);
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
    }

    private static boolean bitmapIn(Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    private static RecyclerView rows(Activity list) {
        ViewGroup swipe = (SwipeRefreshLayout) ((ViewGroup) list.findViewById(R.id.frame_container)).getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    private static View row(Activity list) {
        RecyclerView.ViewHolder holder = rows(list).findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(Activity list, int id) {
        View row = row(list);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void deleteFirstRow(Activity list) {
        row(list).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }
}
