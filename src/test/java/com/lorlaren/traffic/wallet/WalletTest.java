/*
 * Drives the app's wallet screens and checks them against the server: balance and paged history,
 * recharge through the WeChat pay screen with unpaid and paid answers, binding a bank card, and
 * withdrawing. The helpers reach the wallet by logging in only when no user is logged in, then
 * opening the user menu and its wallet entry. recharge(), withdrawal() and submit() continue from
 * that wallet screen. Setup such as bindCard and the withdrawals in the first test goes straight
 * through ServerAPI and skips the screens. The assertions treat the account wallet() logs in and
 * GOLD_USER_ID as the same account.
 */
package com.lorlaren.traffic.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.BankCardBindActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.MyWalletActivity;
import com.lorlaren.traffic.ui.activity.RechargeActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.ui.activity.WithdrawalActivity;
import com.lorlaren.traffic.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class WalletTest extends AppTestBase {

    /**
     * Home screen from the last logInAs. wallet() reuses it while a user stays logged in, so it is
     * set only when AppManager.LOCAL_LOGINED_USER is null.
     */
    private MainActivity main;

    @Test
    public void walletShowsBalanceAndPagesThroughHistory() throws IOException {
        ServerAPI.TrafficAPI api = ServerAPI.getTrafficAPI();
        // Eleven withdrawals of 1 from the 1000.00 the other tests start with leave 989.00 and
        // eleven history rows. That is one more row than a page of ten holds, so the list must
        // fetch a second page.
        bindCard();
        for (int i = 0; i < 11; i++) {
            // Each call is made blocking with RxJava's toBlocking().first(), and Code 1 is the
            // server's success code.
            assertEquals(1, api.withdrawapply(GOLD_USER_ID, "中国银行", "6222000011112222", "1", "王大明").toBlocking().first().getCode());
        }
        MyWalletActivity wallet = wallet();
        waitUntil("balance and first page shown", () -> "989.00元".equals(text(wallet, R.id.tv_my_wallet_remain_money))
                && list(wallet).getAdapter().getItemCount() == 10);
        // Scrolling far past the end brings the last row into view, and the test relies on this to
        // load page 2.
        list(wallet).scrollBy(0, 100000);
        waitUntil("second page appended", () -> list(wallet).getAdapter().getItemCount() == 11);
        // Index 10 is the eleventh row, the only row of page 2. All eleven rows share the title
        // and amount, so it does not matter which withdrawal it is.
        assertEquals("提现到中国银行", rowText(list(wallet), 10, R.id.tv_item_wallet_title));
        assertEquals("1.00元", rowText(list(wallet), 10, R.id.tv_item_wallet_money));
    }

    @Test
    public void rechargeRecordsADepositAndWeChatAnsweringUnpaidCreditsNothing() {
        MyWalletActivity wallet = wallet();
        RechargeActivity recharge = recharge(wallet, "100");
        // WXAPIFactory.sendReq answers every request with errCode -1, so the pay screen reports
        // failure and closes while the recharge screen stays open.
        WXPayEntryActivity weChat = follow(recharge, WXPayEntryActivity.class);
        assertTrue(weChat.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值失败"));
        assertTrue(!recharge.isFinishing());

        MyWalletActivity again = wallet();
        // The unpaid deposit leaves the balance at 1000.00 and writes no history row, because only
        // a credited deposit adds one.
        waitUntil("balance reloaded", () -> "1000.00元".equals(text(again, R.id.tv_my_wallet_remain_money)));
        assertEquals(0, ServerAPI.getTrafficAPI().getWalletList(GOLD_USER_ID, 1).toBlocking().first().getResult().size());
    }

    @Test
    public void paidWeChatAnswerCreditsTheDepositOnceAndTheWalletReloads() {
        MyWalletActivity wallet = wallet();
        RechargeActivity recharge = recharge(wallet, "100");

        // The paid answer credits the deposit recorded by recharge(): 1000.00 + 100 = 1100.00.
        // Both the answer screen and the recharge screen then close.
        WXPayEntryActivity paid = paidWeChatAnswer();
        waitUntil("credited", () -> paid.isFinishing() && recharge.isFinishing());
        waitUntil("wallet reloaded", () -> "1100.00元".equals(text(wallet, R.id.tv_my_wallet_remain_money)));

        // The same answer sent again finds the deposit already marked paid, so it is refused and
        // the balance read back from the server stays 1100.00.
        WXPayEntryActivity replayed = paidWeChatAnswer();
        waitUntil("refused", replayed::isFinishing);
        assertEquals("充值失败：该订单已支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1100.00", ServerAPI.getTrafficAPI().getUserInfo(GOLD_USER_ID).toBlocking().first().getResult().get(0).getUserWalletMoney());
    }

    @Test
    public void bankCardBoundFromTheWalletMenuIsOfferedForWithdrawal() {
        MyWalletActivity wallet = wallet();
        // RoboMenuItem calls the options handler directly, without inflating a real menu.
        wallet.onOptionsItemSelected(new RoboMenuItem(R.id.bind_bank_account));
        BankCardBindActivity bind = follow(wallet, BankCardBindActivity.class);
        bind.findViewById(R.id.ll_bank_name).performClick();
        // Picks the first entry of the bank list popup, which the later assertion expects to be
        // 中国工商银行.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        type(bind, R.id.et_bank_cardId, "6222000011112222");
        type(bind, R.id.et_name, "王大明");
        click(bind, R.id.btn_submit);
        waitUntil("bound", bind::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());

        WithdrawalActivity withdrawal = withdrawal(wallet);
        waitUntil("card shown", () -> "6222000011112222".equals(text(withdrawal, R.id.tv_bank_cardid)));
        assertEquals("中国工商银行", text(withdrawal, R.id.tv_bank_name));
        assertEquals("王大明", text(withdrawal, R.id.tv_user_name));
    }

    @Test
    public void withdrawalNeedsABoundCardRefusesMoreThanTheBalanceAndDeductsAValidAmount() throws IOException {
        MyWalletActivity wallet = wallet();
        // With no card bound, the withdrawal screen closes itself and asks for one.
        WithdrawalActivity none = withdrawal(wallet);
        waitUntil("asked to bind a card", none::isFinishing);
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());

        bindCard();
        WithdrawalActivity withdrawal = withdrawal(wallet);
        waitUntil("card shown", () -> "6222000011112222".equals(text(withdrawal, R.id.tv_bank_cardid)));
        // The limit shown is the whole balance of 1000.00.
        assertEquals("最多可提现1000.00元", text(withdrawal, R.id.tv_mast_money));
        // 1001 exceeds the balance and 0 is not a positive amount. Both toasts are read straight
        // after the click, without waitUntil.
        submit(withdrawal, "1001");
        assertEquals("提现金额不能超过余额", ShadowToast.getTextOfLatestToast());
        submit(withdrawal, "0");
        assertEquals("请输入正确的金额格式", ShadowToast.getTextOfLatestToast());
        // 100 is accepted, leaving 1000.00 − 100 = 900.00 and one withdrawal row, which a new
        // wallet visit checks.
        submit(withdrawal, "100");
        waitUntil("applied", withdrawal::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        MyWalletActivity again = wallet();
        waitUntil("deducted and recorded", () -> "900.00元".equals(text(again, R.id.tv_my_wallet_remain_money))
                && list(again).getAdapter().getItemCount() == 1);

        // without the server, a new visit still shows the record cached by the last one,
        // and with the card unknown a submit sends nothing
        server.stop();
        MyWalletActivity offline = wallet();
        rows(offline, 1);
        WithdrawalActivity unsent = withdrawal(offline);
        submit(unsent, "100");
        assertTrue(!unsent.isFinishing());
    }

    /**
     * Binds the card through the API rather than the screens. execute() runs the call
     * synchronously and Code 1 means success.
     */
    private static void bindCard() throws IOException {
        assertEquals(1, ServerAPI.getTrafficAPI().addBankCard(GOLD_USER_ID, "中国银行", "6222000011112222", "王大明").execute().body().getCode());
    }

    /**
     * Logs in only when no user is logged in, otherwise reusing main, then opens the wallet from
     * the user home screen.
     */
    private MyWalletActivity wallet() {
        if (AppManager.LOCAL_LOGINED_USER == null) main = logInAs("13800000001", "123456");
        UserHomeActivity home = openUserMenu(main, UserHomeActivity.class);
        click(home, R.id.tv_my_wallet);
        return follow(home, MyWalletActivity.class);
    }

    private static RechargeActivity recharge(MyWalletActivity wallet, String money) {
        // Clearing both values first means only this recharge can satisfy the wait below. It ends
        // once the app has set payState to 1, stored an order number and started the WeChat pay
        // screen.
        AppManager.payState = 0;
        AppManager.PAY_ORDER_NO = null;
        click(wallet, R.id.btn_my_wall_recharge);
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        type(recharge, R.id.et_recharge_money, money);
        click(recharge, R.id.btn_recharge);
        waitUntil("deposit recorded", () -> AppManager.payState == 1 && AppManager.PAY_ORDER_NO != null
                && shadowOf(recharge).peekNextStartedActivity() != null);
        return recharge;
    }

    private static WithdrawalActivity withdrawal(MyWalletActivity wallet) {
        click(wallet, R.id.btn_my_wallet);
        return follow(wallet, WithdrawalActivity.class);
    }

    /**
     * Types the amount and taps submit. Callers then check the toast or whether the screen
     * finishes.
     */
    private static void submit(WithdrawalActivity withdrawal, String money) {
        type(withdrawal, R.id.et_withdrawl_money, money);
        click(withdrawal, R.id.btn_submit);
    }
}
