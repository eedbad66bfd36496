package com.lorlaren.traffic.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class WalletTest extends AppTestBase {

    private static final String OWNER = "5f0c8a2e-0001-4c1a-9e3b-000000000001";
    private MainActivity main;

    @Test
    public void walletShowsBalanceAndPagesThroughHistory() throws IOException {
        ServerAPI.TrafficAPI api = ServerAPI.getTrafficAPI();
        bindCard();
        for (int i = 0; i < 11; i++) {
            assertEquals(1, api.withdrawapply(OWNER, "中国银行", "6222000011112222", "1", "王大明").toBlocking().first().getCode());
        }
        MyWalletActivity wallet = wallet();
        waitUntil("balance and first page shown", () -> "989.00元".equals(text(wallet, R.id.tv_my_wallet_remain_money))
                && rows(wallet).getAdapter().getItemCount() == 10);
        rows(wallet).scrollBy(0, 100000);
        waitUntil("second page appended", () -> rows(wallet).getAdapter().getItemCount() == 11);
        rows(wallet).scrollBy(0, 100000);
        View last = rows(wallet).findViewHolderForAdapterPosition(10).itemView;
        assertEquals("提现到中国银行", ((TextView) last.findViewById(R.id.tv_item_wallet_title)).getText().toString());
        assertEquals("1.00元", ((TextView) last.findViewById(R.id.tv_item_wallet_money)).getText().toString());
    }

    @Test
    public void rechargeRecordsADepositAndWeChatAnsweringUnpaidCreditsNothing() {
        MyWalletActivity wallet = wallet();
        RechargeActivity recharge = recharge(wallet, "100");
        WXPayEntryActivity weChat = follow(recharge, WXPayEntryActivity.class);
        assertTrue(weChat.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值失败"));
        assertTrue(!recharge.isFinishing());

        MyWalletActivity again = wallet();
        waitUntil("balance reloaded", () -> "1000.00元".equals(text(again, R.id.tv_my_wallet_remain_money)));
        assertEquals(0, ServerAPI.getTrafficAPI().getWalletList(OWNER, 1).toBlocking().first().getResult().size());
    }

    @Test
    public void paidWeChatAnswerCreditsTheDepositOnceAndTheWalletReloads() {
        MyWalletActivity wallet = wallet();
        RechargeActivity recharge = recharge(wallet, "100");

        WXPayEntryActivity paid = paidAnswer();
        waitUntil("credited", () -> paid.isFinishing() && recharge.isFinishing());
        waitUntil("wallet reloaded", () -> "1100.00元".equals(text(wallet, R.id.tv_my_wallet_remain_money)));

        WXPayEntryActivity replayed = paidAnswer();
        waitUntil("refused", replayed::isFinishing);
        assertEquals("充值失败：该订单已支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1100.00", ServerAPI.getTrafficAPI().getUserInfo(OWNER).toBlocking().first().getResult().get(0).getUserWalletMoney());
    }

    @Test
    public void bankCardBoundFromTheWalletMenuIsOfferedForWithdrawal() {
        MyWalletActivity wallet = wallet();
        wallet.onOptionsItemSelected(new RoboMenuItem(R.id.bind_bank_account));
        BankCardBindActivity bind = follow(wallet, BankCardBindActivity.class);
        bind.findViewById(R.id.ll_bank_name).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        ((TextView) bind.findViewById(R.id.et_bank_cardId)).setText("6222000011112222");
        ((TextView) bind.findViewById(R.id.et_name)).setText("王大明");
        idle();
        bind.findViewById(R.id.btn_submit).performClick();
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
        WithdrawalActivity none = withdrawal(wallet);
        waitUntil("asked to bind a card", none::isFinishing);
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());

        bindCard();
        WithdrawalActivity withdrawal = withdrawal(wallet);
        waitUntil("card shown", () -> "6222000011112222".equals(text(withdrawal, R.id.tv_bank_cardid)));
        assertEquals("最多可提现1000.00元", text(withdrawal, R.id.tv_mast_money));
        submit(withdrawal, "1001");
        assertEquals("提现金额不能超过余额", ShadowToast.getTextOfLatestToast());
        submit(withdrawal, "100");
        waitUntil("applied", withdrawal::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        MyWalletActivity again = wallet();
        waitUntil("deducted and recorded", () -> "900.00元".equals(text(again, R.id.tv_my_wallet_remain_money))
                && rows(again).getAdapter().getItemCount() == 1);
    }

    @Test
    public void serverRechecksTheWithdrawalItself() throws IOException {
        ServerAPI.TrafficAPI api = ServerAPI.getTrafficAPI();
        assertEquals("请先绑定银行卡", api.withdrawapply(OWNER, "中国银行", "6222", "50", "王大明").toBlocking().first().getResult());
        bindCard();
        assertEquals("余额不足", api.withdrawapply(OWNER, "中国银行", "6222000011112222", "1000.01", "王大明").toBlocking().first().getResult());
        assertEquals("1000.00", api.getUserInfo(OWNER).toBlocking().first().getResult().get(0).getUserWalletMoney());
    }

    private static void bindCard() throws IOException {
        assertEquals(1, ServerAPI.getTrafficAPI().addBankCard(OWNER, "中国银行", "6222000011112222", "王大明").execute().body().getCode());
    }

    private MyWalletActivity wallet() {
        if (AppManager.LOCAL_LOGINED_USER == null) main = logInAs("13800000001", "123456");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_user));
        UserHomeActivity home = follow(main, UserHomeActivity.class);
        home.findViewById(R.id.tv_my_wallet).performClick();
        return follow(home, MyWalletActivity.class);
    }

    private static RechargeActivity recharge(MyWalletActivity wallet, String money) {
        AppManager.payState = 0;
        AppManager.PAY_ORDER_NO = null;
        idle();
        wallet.findViewById(R.id.btn_my_wall_recharge).performClick();
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        ((TextView) recharge.findViewById(R.id.et_recharge_money)).setText(money);
        recharge.findViewById(R.id.btn_recharge).performClick();
        waitUntil("deposit recorded", () -> AppManager.payState == 1 && AppManager.PAY_ORDER_NO != null
                && shadowOf(recharge).peekNextStartedActivity() != null);
        return recharge;
    }

    /** Test code alone: WeChat answering that the payment went through. */
    private static WXPayEntryActivity paidAnswer() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_baseresp_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    private static WithdrawalActivity withdrawal(MyWalletActivity wallet) {
        idle();
        wallet.findViewById(R.id.btn_my_wallet).performClick();
        return follow(wallet, WithdrawalActivity.class);
    }

    private static void submit(WithdrawalActivity withdrawal, String money) {
        ((TextView) withdrawal.findViewById(R.id.et_withdrawl_money)).setText(money);
        idle();
        withdrawal.findViewById(R.id.btn_submit).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity list) {
        ViewGroup swipe = (SwipeRefreshLayout) ((ViewGroup) list.findViewById(R.id.frame_container)).getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
        throw new AssertionError("no list");
    }
}
