/*
 * Covers the user's four kinds of order (traffic tickets, temporary licences, car inspections and
 * appeals) through listing, paging, refreshing, cancelling, paying and opening from a push
 * notification. Orders are first placed straight through the API with the parameters the app
 * sends. The screens are then driven and checked both by their views and by reading the order back
 * from the server. tab switches the orders screen's pager and finds that page's RecyclerView by
 * the pager's fragment tag, and waitStatus keeps fetching the list until a row shows the wanted
 * status. openPushed replays a notification-open broadcast and follows the MainActivity it starts
 * to the order's detail screen.
 */
package com.lorlaren.traffic.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.ValidateCar;
import com.lorlaren.traffic.ui.activity.AddAppealActivity;
import com.lorlaren.traffic.ui.activity.AppealDetailActivity;
import com.lorlaren.traffic.ui.activity.ImagePreviewActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.MyAppealActivity;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;
import com.lorlaren.traffic.ui.activity.PayActivity;
import com.lorlaren.traffic.ui.activity.TempLicenseDetailActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketOrderDetailActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.ui.activity.ValidateCarDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderTest extends AppTestBase {

    // ---- orders the user placed earlier, sent to the stand-in server as the app sends them

    private static RequestBody photo() {
        // Three bytes typed as PNG fill every photo part of the orders placed below. No test in
        // this file decodes them.
        return RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3});
    }

    private static String trafficOrder() {
        // Fee 50 plus 20, at 0.9, gives the 63.0 passed last. The result is the new order's
        // number.
        return ServerAPI.getTrafficAPI().generateTrafficOrder(GOLD_USER_ID, "1", "0", "沪", "A12345", "沪A12345", "50",
                "[{\"id\":\"310101001\"}]", 20, 63.0).toBlocking().first().getResult();
    }

    private static String tempLicence() {
        // Fee 90 with category 1 and speed 1. The empty text parts sit beside the three image
        // parts added below.
        Map<String, RequestBody> map = textParts("UserID", GOLD_USER_ID, "Fee", "90", "CategoryID", "1", "Speed", "1",
                "IDCardNo", "310101199001011234", "UserName", "张三", "Address", "上海市", "Tel", "13900000001", "ImageCode2", "",
                "Invoice", "", "LFactory", "");
        for (String f : new String[]{"image\"; filename=\"insurance.jpg", "image\"; filename=\"update_invoice.jpg",
                "image\"; filename=\"update_lfactory.jpg"}) map.put(f, photo());
        return ServerAPI.getTrafficAPI().addTempLicense(map).toBlocking().first().getResult();
    }

    private static String validateCar() {
        // Fee 150 is later shown at 0.9 as 135.00. The two photo bodies are the licence and
        // insurance pictures.
        return ServerAPI.getTrafficAPI().addValidateCar(GOLD_USER_ID, "150", "沪A12345", "1", "1", "", "", "张三", "上海市",
                "13900000001", photo(), photo()).toBlocking().first().getResult();
    }

    private static String appeal() {
        Map<String, RequestBody> map = textParts("UserID", GOLD_USER_ID, "Fee", "50", "CarNo", "沪C00001",
                "Time", "2016-05-01 10:00", "Address", "南京西路", "ImageCode", "");
        map.put("image\"; filename=\"ticket.jpg", photo());
        ServerAPI.getTrafficAPI().addAppeal(map).toBlocking().first();
        // addAppeal's reply is not used, so the number is read from row 0 of the first page of the
        // appeal list, the newest appeal.
        return ServerAPI.getTrafficAPI().getAppealList(GOLD_USER_ID, 1).toBlocking().first().getResult().get(0).getAppealOrderNo();
    }

    private static int validateCarStatus(String no) {
        // Status values seen in these tests are 2 once paid and 0 once cancelled.
        return ServerAPI.getTrafficAPI().getValidateCarDetail(no).toBlocking().first().getResult().get(0).getValidateCarStatus();
    }

    // ---- screens

    private static ActivityController<MyOrderActivity> myOrders(MainActivity main) {
        UserHomeActivity home = openUserMenu(main, UserHomeActivity.class);
        click(home, R.id.tv_myorder);
        // The controller is returned so tests can pause, resume or recreate the orders screen.
        return followKeepingController(home, MyOrderActivity.class);
    }

    private static Fragment tabs(MyOrderActivity orders) {
        // The fragment holding the TabLayout and the pager; its view's first child is the tab
        // strip.
        return orders.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Shows tab index and returns its list once it has n rows. */
    private static RecyclerView tab(MyOrderActivity orders, int index, int n) {
        // Runs pending work first so the host fragment's pager exists before the page is switched.
        idle();
        ((ViewPager) tabs(orders).getView().findViewById(R.id.pager_tab_main)).setCurrentItem(index, false);
        // This is the tag that FragmentPagerAdapter gives each page fragment, built from the
        // pager's id and the page index.
        String tag = "android:switcher:" + R.id.pager_tab_main + ":" + index;
        waitUntil("tab " + index + " with " + n + " rows", () -> {
            Fragment page = tabs(orders).getChildFragmentManager().findFragmentByTag(tag);
            // A page not yet created, or whose view is not yet built, counts as not ready instead
            // of throwing.
            RecyclerView list = page == null || page.getView() == null ? null : list(page.getView(), RecyclerView.Adapter.class);
            // Only an exact row count ends the wait, so a list stuck at another size times out
            // instead of returning short.
            return list != null && list.getAdapter().getItemCount() == n;
        });
        // Looked up again because the list found inside the lambda cannot leave it.
        return list(tabs(orders).getChildFragmentManager().findFragmentByTag(tag).getView(), RecyclerView.Adapter.class);
    }

    private static String status(RecyclerView list, int i) {
        // The same view shows an order's status and, on an unpaid order, opens the pay screen when
        // tapped.
        return text(row(list, i), R.id.tv_item_gopay);
    }

    /** Waits for the server's answer to replace the cached rows the tab shows first. */
    private static void waitStatus(MyOrderActivity orders, int index, int n, int i, String expected) {
        // tab is called on each try, so a list redrawn by the server's answer is picked up rather
        // than the stale one.
        waitUntil("tab " + index + " row " + i + " " + expected, () -> expected.equals(status(tab(orders, index, n), i)));
    }

    private static boolean cancellable(RecyclerView list, int i) {
        // A hidden cancel control means the row's order cannot be cancelled from the list.
        return row(list, i).findViewById(R.id.tv_item_cancle).getVisibility() == View.VISIBLE;
    }

    private static boolean hasCancelMenu(Activity detail) {
        // Builds a fresh menu on each call, so the answer reflects the detail's current order
        // state and not the menu created on start.
        RoboMenu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.cancel) != null;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> validateCarNos(RecyclerView list) {
        Set<String> nos = new HashSet<>();
        // Collects order numbers in a set, so the set's size equals the row count only when no
        // order appears twice.
        for (ValidateCar v : ((BaseListAdapter<ValidateCar>) list.getAdapter()).getDataSet()) nos.add(v.getValidateCarOrderNo());
        return nos;
    }

    /** Taps the notification of a pushed order, which JPushReceiver opens through MainActivity. */
    private static <A extends Activity> A openPushed(String category, String no, Class<A> detail) {
        Application app = RuntimeEnvironment.getApplication();
        // The category must be the app's package name for the broadcast to reach its receiver. The
        // extra is the JSON payload with the order's Category letter and OrderNo.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"Category\":\"" + category + "\",\"OrderNo\":\"" + no + "\"}"));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The notification must route through MainActivity rather than opening a detail screen
        // directly.
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // MainActivity is built with the routed intent so it sees the order extras and starts the
        // detail screen.
        return follow(Robolectric.buildActivity(MainActivity.class, opened).setup().get(), detail);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Showing the last row is what asks the list for its next page; idling lets the request
        // run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void myOrdersShowsEachKindInItsTabThenPagesAndRefreshesWithoutRepeatsAndKeepsCachedRowsOffline() {
        MainActivity main = logInAs("13800000001", "123456");
        trafficOrder();
        tempLicence();
        appeal();
        // Twelve inspection orders fill more than the first page, which holds ten rows.
        for (int i = 0; i < 12; i++) validateCar();
        MyOrderActivity orders = myOrders(main).get();

        // The tab strip is the first child of the host fragment's view.
        TabLayout strip = (TabLayout) ((ViewGroup) tabs(orders).getView()).getChildAt(0);
        String[] titles = {"违章处理", "临时牌照", "代验车", "违停解答"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], strip.getTabAt(i).getText().toString());
        RecyclerView peccancy = tab(orders, 0, 1);
        assertEquals("沪A12345", text(row(peccancy, 0), R.id.tv_peccancy_item_title));
        assertEquals("去付款", status(peccancy, 0));
        assertEquals("上海临时牌照申请", text(row(tab(orders, 1, 1), 0), R.id.tv_peccancy_item_title));
        RecyclerView appeals = tab(orders, 3, 1);
        assertEquals("沪C00001", text(row(appeals, 0), R.id.tv_peccancy_item_title));
        assertEquals("待审核", status(appeals, 0));

        // the next page comes at the end of the list, without the rows already shown
        RecyclerView validate = tab(orders, 2, 10);
        scrollToEnd(validate);
        waitUntil("second page", () -> validate.getAdapter().getItemCount() == 12);
        // Twelve distinct numbers show the second page added only the two missing orders.
        assertEquals(12, validateCarNos(validate).size());
        // pulled down at the top, the list starts again at the first page, and paging goes on from there
        String newest = validateCar();
        validate.scrollToPosition(0);
        idle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) validate.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Ten rows that include the newest order show the list restarted at page one.
        waitUntil("first page again", () -> validate.getAdapter().getItemCount() == 10 && validateCarNos(validate).contains(newest));
        scrollToEnd(validate);
        // 10 + 3 = 13, every order once, as the set check confirms.
        waitUntil("all pages", () -> validate.getAdapter().getItemCount() == 13);
        assertEquals(13, validateCarNos(validate).size());

        // without the server, a new visit still shows the rows cached by the last one
        server.stop();
        MyOrderActivity offline = myOrders(main).get();
        assertEquals("沪A12345", text(row(tab(offline, 0, 1), 0), R.id.tv_peccancy_item_title));
        // The failed reload is reported, while the cached row stays on screen.
        waitUntil("load failure told", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRowRedrawnForAFailedOrderDropsTheProcessingStyle() {
        MainActivity main = logInAs("13800000001", "123456");
        String no = trafficOrder();
        // Review status 3 is shown on the row as processing.
        server.review(no, 3, null, null);
        ActivityController<MyOrderActivity> orders = myOrders(main);
        waitStatus(orders.get(), 0, 1, 0, "处理中");
        server.review(no, 4, null, null);
        // Pause and resume make the screen reload, picking up status 4, shown as failed.
        orders.pause().resume();
        waitStatus(orders.get(), 0, 1, 0, "处理失败");
        TextView button = (TextView) row(tab(orders.get(), 0, 1), 0).findViewById(R.id.tv_item_gopay);
        // The failed row's button must use this background, not the processing style used for
        // status 3.
        assertEquals(R.drawable.selector_shape_button_small_full, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlyUnpaidOrdersCancelFromListOrDetailAndAPaidOneSaysSo() {
        MainActivity main = logInAs("13800000001", "123456");
        String older = validateCar();
        String newer = validateCar();
        String appeal = appeal();
        ActivityController<MyOrderActivity> orders = myOrders(main);
        // Row 0 is the newer order, as the server status check at 522 confirms.
        RecyclerView validate = tab(orders.get(), 2, 2);
        assertTrue(cancellable(validate, 0) && cancellable(validate, 1));

        // the newer order, opened by a tap, is paid from its detail; that detail, now out of date, cannot cancel it
        row(validate, 0).performClick();
        ValidateCarDetailActivity detail = follow(orders.get(), ValidateCarDetailActivity.class);
        assertTrue(hasCancelMenu(detail));
        click(detail, R.id.btn_gotopay);
        PayActivity pay = follow(detail, PayActivity.class);
        assertEquals("3", pay.getIntent().getStringExtra(PayActivity.KEY_CATEGORY_ID));
        // The 150 fee at 0.9.
        assertEquals("应付金额：￥135.00", text(pay, R.id.tv_pay_total_price));
        click(pay, R.id.btn_pay_balance);
        waitUntil("paid", pay::isFinishing);
        // The detail was built before payment and still offers cancel, but the server refuses.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.cancel));
        waitUntil("refused", () -> "只能取消未付款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // Status 2 shows the order stayed paid.
        assertEquals(2, validateCarStatus(newer));

        // back in the list the paid order offers no cancel; the unpaid one cancels
        orders.pause().resume();
        waitStatus(orders.get(), 2, 2, 0, "已付款");
        // Fetched again because the paid status redraws the rows.
        validate = tab(orders.get(), 2, 2);
        assertFalse(cancellable(validate, 0));
        row(validate, 1).findViewById(R.id.tv_item_gopay).performClick();
        // Tapping the unpaid row's status opens the pay screen for the older order.
        assertEquals(older, follow(orders.get(), PayActivity.class).getIntent().getStringExtra(PayActivity.KEY_ORDER_ID));
        row(validate, 1).findViewById(R.id.tv_item_cancle).performClick();
        waitUntil("cancelled", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        waitStatus(orders.get(), 2, 2, 1, "已取消");
        // Status 0 shows the cancellation reached the server.
        assertEquals(0, validateCarStatus(older));

        // an appeal in the fourth tab cancels from there too
        RecyclerView appeals = tab(orders.get(), 3, 1);
        // Clears the earlier identical cancel toast, which would otherwise end the next wait at
        // once.
        ShadowToast.reset();
        row(appeals, 0).findViewById(R.id.tv_item_cancle).performClick();
        waitUntil("appeal cancelled", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        waitStatus(orders.get(), 3, 1, 0, "已取消");
        assertEquals(0, ServerAPI.getTrafficAPI().getAppealInfo(appeal).toBlocking().first().getResult().get(0).getAppealStatus());
    }

    @Test
    public void aTappedRowOpensItsDetailWhichCancelsFromItsMenu() {
        MainActivity main = logInAs("13800000001", "123456");
        String[] nos = {trafficOrder(), tempLicence(), validateCar(), appeal()};
        Class<?>[] details = {TrafficTicketOrderDetailActivity.class, TempLicenseDetailActivity.class,
                ValidateCarDetailActivity.class, AppealDetailActivity.class};
        int[] shown = {R.id.tv_traffic_ticket_order_detail_no, R.id.tv_temp_license_detail_order_num,
                R.id.tv_order_coast, R.id.tv_appeal_detail_no};
        // The inspection detail shows its total here, 150 at 0.9, rather than its order number.
        String[] expected = {nos[0], nos[1], "合计：￥135.00", nos[3]};
        ActivityController<MyOrderActivity> orders = myOrders(main);
        // turned, the screen comes back with its tabs
        orders.recreate();
        // Tab i holds the order kind at index i of nos, in the order traffic, temporary licence,
        // inspection, appeal.
        for (int i = 0; i < 4; i++) {
            row(tab(orders.get(), i, 1), 0).performClick();
            @SuppressWarnings("unchecked")
            Activity detail = follow(orders.get(), (Class<Activity>) details[i]);
            assertEquals(expected[i], text(detail, shown[i]));
            if (i == 1) {
                // the order's photos open in the image viewer
                click(detail, R.id.layout_temp_license_detail_invoice);
                follow(detail, ImagePreviewActivity.class);
            }
            assertTrue(hasCancelMenu(detail));
            // a pending appeal is not paid yet
            if (i == 3) assertFalse(detail.findViewById(R.id.btn_appeal_detail).isClickable());
            detail.onOptionsItemSelected(new RoboMenuItem(R.id.cancel));
            waitUntil(details[i].getSimpleName() + " cancelled", detail::isFinishing);
            // The list reloads on resume and must then show the cancelled status.
            orders.pause().resume();
            waitStatus(orders.get(), i, 1, 0, "已取消");
        }
    }

    @Test
    public void appealFiledFromHomeCancelsWhilePendingAndAReviewedOneShowsItsResultAndPaysWhatItsStatusSays() throws IOException {
        MainActivity main = logInAs("13800000001", "123456");
        click(main, R.id.iv_add_appeal);
        AddAppealActivity add = follow(main, AddAppealActivity.class);
        // A new appeal's fee is shown as 50.0 before anything is entered.
        waitUntil("fee", () -> text(add, R.id.tv_add_appeal_fee).equals("￥50.0"));
        type(add, R.id.et_add_appeal_car_no, "沪A12345");
        type(add, R.id.et_add_appeal_time, "2016-05-01 10:00");
        type(add, R.id.et_add_appeal_address, "南京西路石门一路口");
        pickPhoto(add, R.id.layout_add_appeal_photo, R.id.iv_add_appeal_photo, 0xCC3333);
        click(add, R.id.btn_add_appeal);
        waitUntil("appeal sent", add::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        String reviewed = appeal();
        // Status 3 with a result and a handling note; the note and result reappear on the detail
        // screen.
        server.review(reviewed, 3, "审核通过", "按福利价处理");
        UserHomeActivity home = openUserMenu(main, UserHomeActivity.class);
        click(home, R.id.tv_my_appeal);
        MyAppealActivity appeals = follow(home, MyAppealActivity.class);
        // Newest first: row 0 is the reviewed appeal and row 1 the one filed from home.
        RecyclerView list = rows(appeals, 2);
        assertEquals("福利用户", status(list, 0));
        // A reviewed appeal can no longer be cancelled from the list.
        assertFalse(cancellable(list, 0));
        assertEquals("沪A12345", text(row(list, 1), R.id.tv_peccancy_item_title));
        assertEquals("待审核", status(list, 1));
        row(list, 1).findViewById(R.id.tv_item_cancle).performClick();
        // The list reference must change before the new rows are read, which shows the screen
        // redrew them.
        waitUntil("pending appeal cancelled", () -> list(appeals) != list && list(appeals).getAdapter().getItemCount() == 2
                && "已取消".equals(status(list(appeals), 1)));

        row(list(appeals), 0).performClick();
        AppealDetailActivity detail = follow(appeals, AppealDetailActivity.class);
        assertEquals("福利用户", text(detail, R.id.tv_appeal_detail_status));
        // The reviewed appeal's fee is 100, not the 50 it was filed with.
        assertEquals("￥100", text(detail, R.id.tv_appeal_fee));
        assertEquals("审核通过", text(detail, R.id.tv_appeal_result));
        assertEquals("按福利价处理", text(detail, R.id.tv_deal_detail));
        assertFalse(hasCancelMenu(detail));
        click(detail, R.id.layout_appeal_detail_photo);
        follow(detail, ImagePreviewActivity.class);
        click(detail, R.id.btn_appeal_detail);
        PayActivity pay = follow(detail, PayActivity.class);
        // Category 1 on the pay screen for an appeal, the same category the traffic ticket order
        // uses.
        assertEquals("1", pay.getIntent().getStringExtra(PayActivity.KEY_CATEGORY_ID));
        click(pay, R.id.btn_pay_balance);
        waitUntil("paid", pay::isFinishing);
        // Paying the 100 fee from the balance leaves 900.00.
        assertEquals("900.00", ServerAPI.getTrafficAPI().getUserInfo(GOLD_USER_ID).toBlocking().first().getResult().get(0).getUserWalletMoney());
    }

    @Test
    public void aPushedOrderOfEachCategoryOpensItsDetailLoadedByNumberWhichPaysIt() {
        logInAs("13800000001", "123456");
        String[] nos = {trafficOrder(), validateCar(), tempLicence(), appeal()};
        // Letters A to D select the traffic order, inspection, temporary licence and appeal
        // details, matching the order of nos.
        String[] categories = {"A", "B", "C", "D"};
        Class<?>[] details = {TrafficTicketOrderDetailActivity.class, ValidateCarDetailActivity.class,
                TempLicenseDetailActivity.class, AppealDetailActivity.class};
        int[] shown = {R.id.tv_traffic_ticket_order_detail_no, R.id.tv_order_coast,
                R.id.tv_temp_license_detail_order_num, R.id.tv_appeal_detail_no};
        String[] expected = {nos[0], "合计：￥135.00", nos[2], nos[3]};
        // Only the first three have a pay button; the pending appeal is skipped.
        int[] pays = {R.id.btn_traffic_ticket_order_detail, R.id.btn_gotopay, R.id.btn_temp_license_detail};
        String[] payCategories = {"1", "3", "2"};
        for (int i = 0; i < 4; i++) {
            @SuppressWarnings("unchecked")
            Activity detail = openPushed(categories[i], nos[i], (Class<Activity>) details[i]);
            int k = i;
            waitUntil(categories[i] + " loaded", () -> expected[k].equals(text(detail, shown[k])));
            assertTrue(hasCancelMenu(detail));
            if (i < 3) {
                // and pays: traffic order (50 + 20) × 0.9, inspection 150 × 0.9, temporary licence 100 × 0.9
                click(detail, pays[i]);
                PayActivity pay = follow(detail, PayActivity.class);
                assertEquals(payCategories[i], pay.getIntent().getStringExtra(PayActivity.KEY_CATEGORY_ID));
                click(pay, R.id.btn_pay_balance);
                waitUntil("paid", pay::isFinishing);
            }
        }
        // 63 + 135 + 90 = 288 taken from the balance. The assert implies a 1000 starting balance,
        // as 900 after the 100 appeal in the previous test also does.
        assertEquals("712.00", ServerAPI.getTrafficAPI().getUserInfo(GOLD_USER_ID).toBlocking().first().getResult().get(0).getUserWalletMoney());

        // a notification without an order only opens the home screen
        Application app = RuntimeEnvironment.getApplication();
        // A notification with no payload extras.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()));
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // MainActivity opens but starts no detail screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPushedOrderThatCannotLoadSaysSoAndItsRowsAndPayWaitForIt() {
        logInAs("13800000001", "123456");
        String[] nos = {trafficOrder(), validateCar(), tempLicence(), appeal()};
        String[] categories = {"A", "B", "C", "D"};
        Class<?>[] details = {TrafficTicketOrderDetailActivity.class, ValidateCarDetailActivity.class,
                TempLicenseDetailActivity.class, AppealDetailActivity.class};
        int[][] taps = {{R.id.btn_traffic_ticket_order_detail, R.id.tv_traffic_ticket_order_detail_list},
                {R.id.btn_gotopay, R.id.tv_driving_license_photo, R.id.tv_strong_insurance},
                {R.id.btn_temp_license_detail, R.id.layout_temp_license_detail_invoice, R.id.layout_temp_license_detail_insurance},
                {R.id.btn_appeal_detail, R.id.layout_appeal_detail_photo}};
        // Stopped before any detail loads, so every load fails.
        server.stop();
        for (int i = 0; i < 4; i++) {
            // showedToast looks at the toasts shown since this reset, so each order must report
            // its own failure.
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Activity detail = openPushed(categories[i], nos[i], (Class<Activity>) details[i]);
            waitUntil(categories[i] + " failure told", () -> ShadowToast.showedToast("未知原因"));
            // The pay, photo and list controls are tapped while the order never loaded.
            for (int id : taps[i]) click(detail, id);
            // None of those taps starts a screen.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void aTempLicenceDetailTellsOfNoIdCardAndOfAFailedCancelAndStaysOpen() {
        logInAs("13800000001", "123456");
        TempLicenseDetailActivity detail = openPushed("C", tempLicence(), TempLicenseDetailActivity.class);
        // The cancel menu appears only once the order has loaded.
        waitUntil("loaded", () -> hasCancelMenu(detail));
        // an error the screen leaves to the main thread, which ends the app on a device, fails the test
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler printing = main.getUncaughtExceptionHandler();
        // Rethrows anything that reaches the main thread's handler as an AssertionError, so an
        // error the screen fails to handle fails the test instead of only being printed.
        main.setUncaughtExceptionHandler((thread, e) -> { throw new AssertionError(e); });
        try {
            // the user keeps no ID card
            click(detail, R.id.layout_temp_license_detail_id_front);
            waitUntil("no ID card told", () -> "暂无身份证信息".equals(ShadowToast.getTextOfLatestToast()));
            server.stop();
            detail.onOptionsItemSelected(new RoboMenuItem(R.id.cancel));
            waitUntil("cancel failure told", () -> "未知原因".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The original handler comes back even when a wait fails.
            main.setUncaughtExceptionHandler(printing);
        }
        // The dialog shown for the cancel is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());
    }
}
