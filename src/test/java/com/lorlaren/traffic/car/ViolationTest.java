/*
 * Walks the violation screens against the fixture server with the gold-level user, whose discount
 * is 0.9. One login is kept in a field, and each call to violations goes home → search → the car's
 * detail → its violation list. From the list, violations go to the deal screen, which prices them
 * from the server's fines, service fee and fast-mode fee. The deal screen creates an order and
 * passes it to the pay screen, which pays from the balance or through WeChat. Other tests cover
 * the offline cache, choosing a car for the inspection form, and the query's check of engine and
 * frame numbers.
 */
package com.lorlaren.traffic.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.PeccancyApapter;
import com.lorlaren.traffic.adapter.ViolationAdapter;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.ui.activity.AddValidateCarActivity;
import com.lorlaren.traffic.ui.activity.CarDetailActivity;
import com.lorlaren.traffic.ui.activity.DLicenseManageActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;
import com.lorlaren.traffic.ui.activity.MyWalletActivity;
import com.lorlaren.traffic.ui.activity.PayActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketDetailActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketListActivity;
import com.lorlaren.traffic.ui.activity.TrafficTicketOrderDetailActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.ui.activity.ViolationDealActivity;
import com.lorlaren.traffic.ui.activity.ViolationDetailActivity;
import com.lorlaren.traffic.ui.activity.ViolationListActivity;
import com.lorlaren.traffic.ui.activity.ViolationSearchActivity;
import com.lorlaren.traffic.ui.fragment.ViolationListFragment;
import com.lorlaren.traffic.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class ViolationTest extends CarTestBase {

    private MainActivity main;

    /** Home → 违章查询 → the car → 查询违章, logged in once. */
    private ViolationListActivity violations(String plate) {
        // Each call goes back through the home screen, so one test can look at several cars, or
        // look again after the server has stopped.
        if (main == null) main = login();
        click(main, R.id.iv_violation_search);
        ViolationSearchActivity search = follow(main, ViolationSearchActivity.class);
        assertEquals("违章查询", search.getTitle().toString());
        // The search screen lists the user's two fixture cars, and the plate selects which one is
        // opened.
        rowWith(rows(search, 2), R.id.tv_list_item_car, plate).performClick();
        CarDetailActivity detail = follow(search, CarDetailActivity.class);
        click(detail, R.id.btn_car_detail_violation);
        return follow(detail, ViolationListActivity.class);
    }

    private static ViolationDealActivity priced(ViolationDealActivity deal) {
        // The fast-price line starts with "罚款金额" only once the price answer has been handled.
        // Waiting for it keeps later price checks and the order click from running before the
        // prices arrive.
        waitUntil("prices loaded", () -> text(deal, R.id.tv_violation_deal_fastprice).startsWith("罚款金额"));
        return deal;
    }

    /** Orders the third violation of 沪A12345 (fine 200) through its detail screen, in normal mode. */
    private PayActivity orderOne() {
        ViolationListActivity list = violations("沪A12345");
        // Row index 2 is the violation 310101003, with the fine of 200.
        row(rows(list, 3), 2).performClick();
        ViolationDetailActivity detail = follow(list, ViolationDetailActivity.class);
        assertEquals("310101003", text(detail, R.id.tv_violation_detail_id));
        click(detail, R.id.btn_violation_detail);
        ViolationDealActivity deal = priced(follow(detail, ViolationDealActivity.class));
        click(deal, R.id.btn_violation_deal);
        // The deal screen closes once the server has made the order, and it starts the pay screen.
        waitUntil("order generated", deal::isFinishing);
        return follow(deal, PayActivity.class);
    }

    /**
     * Reads a row's own checkbox state, not the select-all box.
     */
    private static boolean checked(RecyclerView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.checkbox_list_item_violation)).isChecked();
    }

    @Test
    public void violationSearchListsTheCarsViolationsWithSelectAllAndSingleSelection() {
        ViolationListActivity violations = violations("沪A12345");
        assertEquals("沪A12345", violations.getTitle().toString());
        RecyclerView list = rows(violations, 3);
        assertEquals("编号：310101002", rowText(list, 1, R.id.tv_list_item_violation_legal_num));
        assertEquals("罚款100元", rowText(list, 1, R.id.tv_list_item_violation_fines_detail));

        CheckBox all = (CheckBox) violations.findViewById(R.id.cb_allselect);
        // Select-all checks all three rows. Unchecking one row clears select-all, and checking
        // that row again sets it back.
        click(violations, R.id.cb_allselect);
        assertTrue(checked(list, 0) && checked(list, 1) && checked(list, 2));
        row(list, 1).findViewById(R.id.checkbox_list_item_violation).performClick();
        assertFalse(all.isChecked());
        assertTrue(checked(list, 0) && !checked(list, 1) && checked(list, 2));
        row(list, 1).findViewById(R.id.checkbox_list_item_violation).performClick();
        assertTrue(all.isChecked());
        click(violations, R.id.cb_allselect);
        assertFalse(checked(list, 0) || checked(list, 1) || checked(list, 2));
        // With no row checked, processing is refused with a toast and nothing is started.
        click(violations, R.id.btn_violation_list);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        row(list, 0).performClick();
        ViolationDetailActivity detail = follow(violations, ViolationDetailActivity.class);
        assertEquals("延安高架路茂名路匝道", text(detail, R.id.tv_violation_detail_address));
    }

    @Test
    public void withoutTheServerTheSearchShowsTheCachedCarsAndEachCarItsOwnCachedViolations() {
        // 沪B54321 gets one violation too
        server.data().getAsJsonArray("vehicles").get(1).getAsJsonObject().getAsJsonArray("violations")
                .add(server.data().getAsJsonArray("vehicles").get(2).getAsJsonObject().getAsJsonArray("violations").get(0));
        // These two online visits let each car's violations be cached before the server stops.
        // Each car keeps its own list, so 沪B54321 later shows one row and 沪A12345 three.
        rows(violations("沪B54321"), 1);
        rows(violations("沪A12345"), 3);
        server.stop();
        assertEquals("编号：110101001", rowText(rows(violations("沪B54321"), 1), 0, R.id.tv_list_item_violation_legal_num));
        ViolationListActivity cached = violations("沪A12345");
        // a cached row, without the query's car details, is not ordered
        row(rows(cached, 3), 2).performClick();
        ViolationDetailActivity detail = follow(cached, ViolationDetailActivity.class);
        click(detail, R.id.btn_violation_detail);
        ViolationDealActivity deal = follow(detail, ViolationDealActivity.class);
        click(deal, R.id.btn_violation_deal);
        // The cached row lacks the car details the order needs, so the order fails with this toast
        // and the deal screen stays open.
        assertEquals("未知原因", ShadowToast.getTextOfLatestToast());
        assertFalse(deal.isFinishing());
    }

    @Test
    public void fastModePickedBeforeThePricesArriveKeepsItsFee() {
        ViolationListActivity list = violations("沪A12345");
        row(rows(list, 3), 2).performClick();
        ViolationDetailActivity detail = follow(list, ViolationDetailActivity.class);
        click(detail, R.id.btn_violation_detail);
        // the screen is up, its price answer not yet handled
        ActivityController<ViolationDealActivity> screen = Robolectric.buildActivity(ViolationDealActivity.class,
                shadowOf(detail).getNextStartedActivity()).create().start().postCreate(null).resume();
        // The mode is picked while the activity is resumed but not yet visible, before its price
        // answer is handled. Item 1 of the mode dialog is fast mode.
        screen.get().findViewById(R.id.layout_violation_deal_mode).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // the picked mode already shows its text, so the wait is for the price itself
        ViolationDealActivity deal = screen.visible().get();
        // One violation in fast mode: (200 fine + 20 service fee + 30 fast fee) × 0.9 = 225.
        waitUntil("fast price", () -> "￥225.0".equals(text(deal, R.id.tv_violation_deal_price)));
        assertEquals("罚款金额200元+代处理费用20X1元+加急费用30.0元", text(deal, R.id.tv_violation_deal_fastprice));
    }

    @Test
    public void violationSearchPicksACarForTheVehicleInspectionForm() {
        main = login();
        click(main, R.id.rl_add_validate_car);
        AddValidateCarActivity form = follow(main, AddValidateCarActivity.class);
        click(form, R.id.layout_add_validate_car_no);
        ViolationSearchActivity search = follow(form, ViolationSearchActivity.class);
        assertEquals("选择车辆", search.getTitle().toString());
        rowWith(rows(search, 2), R.id.tv_list_item_car, "沪B54321").performClick();
        assertTrue(search.isFinishing());
        // Choosing a car only sets a result and finishes. Here the test delivers that result to
        // the form by hand, and the form then shows the plate.
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("沪B54321", result.getStringExtra(ViolationSearchActivity.KEY_CAR_NO));
        shadowOf(form).receiveResult(search.getIntent(), Activity.RESULT_OK, result);
        assertEquals("沪B54321", text(form, R.id.tv_add_validate_car_no));
    }

    @Test
    public void processingTakesTheLicenceDetourPricesWithTheLevelDiscountAndPaysFromTheBalance() throws IOException {
        // The list must hold all three rows before select-all, so that every violation is
        // selected.
        ViolationListActivity violations = violations("沪A12345");
        rows(violations, 3);
        click(violations, R.id.cb_allselect);
        // the car has no vehicle-licence photo yet: it is asked for before processing
        click(violations, R.id.btn_violation_list);
        DLicenseManageActivity licence = follow(violations, DLicenseManageActivity.class);
        assertEquals("违章处理", licence.getTitle().toString());
        assertEquals("沪A12345", text(licence, R.id.et_dlicense_no));
        pickPhoto(licence, R.id.layout_dlicense_photo, R.id.iv_dlicense, 0x000000);
        licence.onOptionsItemSelected(new RoboMenuItem(R.id.deal));
        waitUntil("licence saved", licence::isFinishing);

        // all three violations, fines 50 + 100 + 200, service fee 20 each, gold level 0.9
        ViolationDealActivity deal = priced(follow(violations, ViolationDealActivity.class));
        // The deal screen lists all three violations passed from the list.
        assertEquals(3, rows(deal, 3).getAdapter().getItemCount());
        assertEquals("9.0折", text(deal, R.id.tv_violation_deal_discount));
        // (350 fines + 60 service fees) × 0.9 = 369.
        assertEquals("￥369.0", text(deal, R.id.tv_violation_deal_price));
        assertEquals("罚款金额350元+代处理费用20X3元", text(deal, R.id.tv_violation_deal_fastprice));
        click(deal, R.id.layout_violation_deal_mode);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Fast mode adds 30 before the discount: (350 + 60 + 30) × 0.9 = 396.
        assertEquals("￥396.0", text(deal, R.id.tv_violation_deal_price));
        assertEquals("罚款金额350元+代处理费用20X3元+加急费用30.0元", text(deal, R.id.tv_violation_deal_fastprice));
        click(deal, R.id.btn_violation_deal);
        waitUntil("order generated", deal::isFinishing);

        PayActivity pay = follow(deal, PayActivity.class);
        assertEquals("应付金额：￥396.0", text(pay, R.id.tv_pay_total_price));
        click(pay, R.id.btn_pay_balance);
        waitUntil("paid", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        UserHomeActivity home = openUserMenu(main, UserHomeActivity.class);
        click(home, R.id.tv_my_wallet);
        MyWalletActivity wallet = follow(home, MyWalletActivity.class);
        // The balance of 1000 less the 396 paid leaves 604.00.
        waitUntil("balance debited", () -> text(wallet, R.id.tv_my_wallet_remain_money).equals("604.00元"));
    }

    @Test
    public void aPaidOrderShowsItsTicketsFromMyOrders() {
        // The order is for one violation in normal mode: (200 + 20) × 0.9 = 198, which the order
        // detail shows as 198.00.
        PayActivity pay = orderOne();
        click(pay, R.id.btn_pay_balance);
        waitUntil("paid", pay::isFinishing);

        UserHomeActivity home = openUserMenu(main, UserHomeActivity.class);
        click(home, R.id.tv_myorder);
        MyOrderActivity orders = follow(home, MyOrderActivity.class);
        // The orders screen is searched for the list whose adapter is PeccancyApapter, and the
        // single paid order in it is opened.
        row(rows(orders, PeccancyApapter.class, 1), 0).performClick();
        TrafficTicketOrderDetailActivity order = follow(orders, TrafficTicketOrderDetailActivity.class);
        assertEquals("已付款", text(order, R.id.tv_traffic_ticket_order_detail_status));
        assertEquals("普通处理", text(order, R.id.tv_traffic_ticket_order_detail_speed));
        assertEquals("198.00", text(order, R.id.tv_traffic_ticket_order_detail_total));
        click(order, R.id.tv_traffic_ticket_order_detail_list);
        TrafficTicketListActivity tickets = follow(order, TrafficTicketListActivity.class);
        row(rows(tickets, 1), 0).performClick();
        TrafficTicketDetailActivity ticket = follow(tickets, TrafficTicketDetailActivity.class);
        assertEquals("310101003", text(ticket, R.id.tv_violation_detail_id));
        assertEquals("驾驶机动车违反禁令标志指示的", text(ticket, R.id.tv_violation_detail_content));
    }

    @Test
    public void weChatAnswersUnpaidAndTooLittleBalanceIsRefused() {
        // a service fee of 1000 makes the order (200 + 1000) × 0.9 = 1080, more than the balance of 1000
        server.data().getAsJsonObject("prices").addProperty("PriceOrder", 1000);
        PayActivity pay = orderOne();
        assertEquals("应付金额：￥1080.0", text(pay, R.id.tv_pay_total_price));

        // Under test, WeChat answers "not paid": the toast starts with "支付失败" and the WeChat
        // screen closes, while the pay screen stays.
        click(pay, R.id.btn_pay_wechat);
        WXPayEntryActivity weChat = follow(pay, WXPayEntryActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertTrue(weChat.isFinishing());

        click(pay, R.id.btn_pay_balance);
        waitUntil("refused", () -> "支付失败：余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // only a test may answer paid: WXPayEntryActivity then reports the payment of the order PayActivity named
        WXPayEntryActivity paid = paidWeChatAnswer();
        waitUntil("payment reported", paid::isFinishing);
        click(pay, R.id.btn_pay_balance);
        waitUntil("already paid", () -> "支付失败：订单状态不能支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theViolationQueryAnswersOnlyWhenTheEngineAndFrameNumbersMatch() {
        // The Car is built by hand and opened through UIManager, so the query uses exactly these
        // engine and frame numbers, not the stored car.
        main = login();
        Car car = new Car();
        car.setCarNo("沪A12345");
        car.setCarType("小型车");
        car.setCarorg("shanghai");
        car.setCarEngineNo("E12345");
        car.setCarFrameNo("LSVAB2180E2123456");
        assertEquals(3, violationsOf(car));
        car.setCarFrameNo("LSVAB2180E2000000");
        // With a frame number that does not match, the query answers with no violations.
        assertEquals(0, violationsOf(car));
    }

    private int violationsOf(Car car) {
        // Each call opens a new list screen for the given car.
        UIManager.gotoViolationList(main, car);
        ViolationListActivity violations = follow(main, ViolationListActivity.class);
        ViolationListFragment fragment = (ViolationListFragment) violations.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The fragment's car info has three entries once the query has answered. Only then is the
        // row count read.
        waitUntil("answered", () -> fragment.getCarInfo().length == 3);
        return list(violations.getWindow().getDecorView(), ViolationAdapter.class).getAdapter().getItemCount();
    }
}
