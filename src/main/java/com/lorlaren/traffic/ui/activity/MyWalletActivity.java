/*
 * Shows the logged-in user's wallet balance above a list fragment and links to the recharge,
 * withdrawal and bank-card screens. On creation it asks the presenter for fresh user info. It asks
 * again each time an UPDATE_MONEY event arrives on RxBus, until the activity is destroyed.
 * onSuccessful replaces the shared AppManager.LOCAL_LOGINED_USER and redraws the balance from it.
 * onFailed shows a toast and closes the screen.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.MyWallPresenter;
import com.lorlaren.traffic.ui.fragment.MyWalletListFragment;
import com.trello.rxlifecycle.ActivityEvent;

import nucleus.factory.RequiresPresenter;

import rx.functions.Action1;

@RequiresPresenter(MyWallPresenter.class)
public class MyWalletActivity extends BaseHoldBackActivity<MyWallPresenter> {
    @Bind(R.id.tv_my_wallet_remain_money)
    TextView tvRemainMoney;

    @Override
    protected String onSetTitle() {
        return "我的钱包";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        FragmentManager fm = getSupportFragmentManager();
        // replace swaps out whatever fragment already occupies frame_container, so only one list
        // fragment is attached.
        fm.beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, MyWalletListFragment.class.getName()))
                .commit();
        // With no logged-in user no request is made, and the balance text keeps its layout value
        // because only onSuccessful redraws it.
        if (AppManager.LOCAL_LOGINED_USER != null)
            getPresenter().getUserInfo(AppManager.LOCAL_LOGINED_USER.getUserID());
        // Ending the subscription at ActivityEvent.DESTROY stops the bus from calling getPresenter
        // on a destroyed activity.
        RxBus.with(this)
                .setEvent(Events.EventEnum.UPDATE_MONEY)
                .setEndEvent(ActivityEvent.DESTROY)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        if (AppManager.LOCAL_LOGINED_USER != null)
                            getPresenter().getUserInfo(AppManager.LOCAL_LOGINED_USER.getUserID());
                    }
                })
                .create();
    }

    /**
     * Reads the balance from the shared static user, not from any argument. A balance of 12.5
     * shows as "12.5元". A null LOCAL_LOGINED_USER raises the caught NullPointerException, and the
     * text falls back to "0元".
     */
    private void setRemian() {
        try {
            tvRemainMoney.setText(AppManager.LOCAL_LOGINED_USER.getUserWalletMoney() + "元");
        } catch (NullPointerException e) {
            e.printStackTrace();
            tvRemainMoney.setText("0元");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only bind_bank_account gets its own action, and every item still reaches
        // super.onOptionsItemSelected.
        switch (item.getItemId()) {
            case R.id.bind_bank_account:
                UIManager.gotoBindBankCard(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_my_wall_recharge)
    public void toRecharge() {
        UIManager.gotoRecharge(this);
    }

    /**
     * The fetched user must be stored in AppManager before setRemian runs, because setRemian reads
     * that static field.
     */
    public void onSuccessful(User user) {
        AppManager.LOCAL_LOGINED_USER = user;
        setRemian();
    }

    @OnClick(R.id.btn_my_wallet)
    void withdrawal() {
        UIManager.gotoWithdrawal(this);
    }

    /**
     * A null message falls back to a generic toast text, and either way the wallet screen closes
     * after the toast.
     */
    public void onFailed(String message) {
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

}
