/*
 * Home screen of the app. On creation it restores a saved login from shared preferences into
 * AppManager.LOCAL_LOGINED_USER and asks the presenter for the notice, the traffic admin list and
 * the version, plus the user info when a user was restored. When started from a push notification
 * it opens the order detail screen. The public on... callbacks take notice, banner, phone and
 * version results and show them. Clicks on the feature tiles go through onClick, which sends users
 * without a login to the login screen for most features; a LOGOUT event on RxBus clears the user
 * and restarts this screen.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.mvp_base.ui.activity.BaseActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Banner;
import com.lorlaren.traffic.bean.JPBean;
import com.lorlaren.traffic.bean.Notice;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.bean.VersionBean;
import com.lorlaren.traffic.event.Events;
import com.lorlaren.traffic.event.RxBus;
import com.lorlaren.traffic.presenter.MainActivityPresenter;
import com.lorlaren.traffic.ui.fragment.HomeHeadFragment;
import com.lorlaren.traffic.utils.DialogHelp;
import com.lorlaren.traffic.utils.DownAPKService;
import com.lorlaren.traffic.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus creates the MainActivityPresenter named here, and getPresenter returns it in onCreate.
 */
@RequiresPresenter(MainActivityPresenter.class)
public class MainActivity extends BaseActivity<MainActivityPresenter> {
    /**
     * True during the two seconds after a first back press; a second press in that window finishes
     * the activity.
     */
    private boolean isBacking = false;
    private Toast mBackToast;
    /**
     * Intent extra key; a true boolean under it marks a launch from a push notification whose
     * extras carry the order to open.
     */
    public static final String FromJPush = "fromajpush";
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    @Bind(R.id.tv_contact_service)
    TextView tvContactPhone;
    /**
     * Set by ongetServicePhone; while it is null, a click on rl_service does nothing.
     */
    private String servicePhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views are bound right after setContentView, before any callback can write to tvNotice,
        // llNotice or tvContactPhone.
        ButterKnife.bind(this);
        // This must run before the getUserInfo check below, which reads the user restored here.
        loadLocalUser();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getPresenter().getNoticeList(1, 1);
        getPresenter().getTrafficAdminList();
        getPresenter().getVerson();
        // On a LOGOUT event the global user is cleared, a fresh main screen is shown and this one
        // finishes. Ending the subscription at DESTROY keeps the handler from outliving the
        // activity.
        RxBus.with(this).
                setEvent(Events.EventEnum.LOGOUT).
                setEndEvent(ActivityEvent.DESTROY).
                onNext(events -> {
                    AppManager.LOCAL_LOGINED_USER = null;
                    UIManager.showMain(this);
                    finish();
                }).
                create();
        if (AppManager.LOCAL_LOGINED_USER != null) {
            getPresenter().getUserInfo(AppManager.LOCAL_LOGINED_USER.getUserID());
        }

        //通过点击通知的消息跳转到订单界面
        Intent intent = getIntent();

        // A missing extra reads as false, so ordinary launches skip the push handling.
        boolean fromJPush = intent.getBooleanExtra(FromJPush, false);
        if (fromJPush) {
            Bundle bundle = getIntent().getExtras();
            // Assumes extras exist once the push flag is set; the JSON string under JPush's
            // EXTRA_EXTRA key supplies the category and order number.
            String extrasStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            try {
                JPBean jpBean = gson.fromJson(extrasStr, JPBean.class);
                // Gson returns null for a null or empty string, so such a push leaves the main
                // screen as it is; nothing else in onCreate follows this return.
                if (jpBean == null) return;
                LogUtil.debug(jpBean.getCategory());
                LogUtil.debug(jpBean.getOrderNo());
                UIManager.gotoOrderDetail(this, jpBean.getCategory(),jpBean.getOrderNo());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_user is handled here; other items fall through to the superclass, and its
        // result is returned.
        boolean consume = true;
        int id = item.getItemId();
        if (id == R.id.action_user) {
            initLogin();
        } else consume = super.onOptionsItemSelected(item);
        return consume;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restores the user only when the login flag is set, a last login time exists and is at most
     * 30 days old, and both a user id and a user name are stored. Otherwise LOCAL_LOGINED_USER is
     * left unchanged.
     */
    private void loadLocalUser() {
        SharedPreferences sp = SharePreferenceManager.getLocalUser(this);
        boolean isLogin = sp.getBoolean("KEY_LOGIN_STATE", false);
        if (isLogin) {
            long lastLoginTime = sp.getLong("KEY_LAST_LOGIN_TIME", -1);
            if (lastLoginTime != -1) {
                Date date = new Date();
                // 30 days in milliseconds is 2,592,000,000, which is above the int maximum of
                // 2,147,483,647, so the 30L literal keeps the product in long arithmetic. A login
                // from 31 days ago fails this test and is ignored.
                if ((date.getTime() - lastLoginTime) <= 30L * 24 * 60 * 60 * 1000) {
                    User user = new User();
                    user.setUserID(sp.getString("KEY_UID", null));
                    if (user.getUserID() != null) {
                        user.setUserName(sp.getString("KEY_USERNAME", null));
                        if (user.getUserName() != null) {
                            user.setUserIcon(sp.getString("KEY_ICON", null));
                            user.setUserNickName(sp.getString("KEY_NICK_NAME", null));
                            user.setUserPassword(sp.getString("KEY_PASSWORD", null));
                            AppManager.LOCAL_LOGINED_USER = user;
                        }
                    }

                }
            }

        }
    }

    /**
     * Opens the user's home screen when someone is logged in, otherwise the login screen.
     */
    private void initLogin() {
        if (AppManager.LOCAL_LOGINED_USER != null) {
            UIManager.toUserHome(this);
        } else {
            UIManager.jump2login(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both of its branches; other keys go to the superclass.
        boolean isEventConsumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBacking) {
                if (mBackToast != null) {
                    mBackToast.cancel();
                }
                finish();
            } else {
                isBacking = true;
                // LENGTH_LONG lasts longer than the 2000 ms window, so the runnable below cancels
                // the toast when the window closes.
                mBackToast = Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_LONG);
                mBackToast.show();
                // Posted on the main thread, this resets the flag after 2000 ms so that a later
                // single press shows the toast again.
                new Handler().postDelayed(() -> {
                    isBacking = false;
                    if (mBackToast != null) {
                        mBackToast.cancel();
                    }
                }, 2000);
            }
        } else isEventConsumed = super.onKeyDown(keyCode, event);
        return isEventConsumed;
    }

    public void onGetNoticeSuccess(Notice notice) {
        // A notice without a title keeps the previous text and only shows a toast.
        if (notice.getNoticeTitle() != null) {
            tvNotice.setText(notice.getNoticeTitle());
        } else Toast.makeText(this, "暂无通知", Toast.LENGTH_LONG).show();
    }

    public void onGetNoticeError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // INVISIBLE hides the notice bar but keeps its space in the layout.
        llNotice.setVisibility(View.INVISIBLE);
    }

    public void onGetBannersFinished(ArrayList<Banner> banners) {
        Bundle bundle = new Bundle();
        // The banner list is passed as a Serializable under BUNDLE_TYPE, and Fragment.instantiate
        // hands this bundle to the fragment as its arguments.
        bundle.putSerializable("BUNDLE_TYPE", banners);
        // replace discards any earlier head fragment, so repeated results show only the newest
        // banners.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_head,
                Fragment.instantiate(this, HomeHeadFragment.class.getName(), bundle)).commit();
    }

    public void onGetBannersFailed() {

    }

    /**
     * Handles the seven views wired in the view binder; the ids listed here must match it.
     */
    @OnClick({R.id.iv_add_appeal, R.id.ll_notice, R.id.iv_violation_search, R.id.rl_card_buy, R.id.rl_add_validate_car, R.id.rl_map, R.id.rl_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_appeal:
                // Appeals, violation search, temporary licences and car validation need a user, so
                // without one the login screen opens instead. The notice list and the map do not
                // check for a user.
                if (AppManager.LOCAL_LOGINED_USER == null)
                    UIManager.jump2login(this);
                else UIManager.gotoAddAppeal(this);
                break;
            case R.id.ll_notice:
                UIManager.showNoticeList(this);
                break;
            case R.id.iv_violation_search:
                if (AppManager.LOCAL_LOGINED_USER == null)
                    UIManager.jump2login(this);
                else UIManager.gotoViolationSearch(this);
                break;
            case R.id.rl_card_buy:
                if (AppManager.LOCAL_LOGINED_USER == null)
                    UIManager.jump2login(this);
                else UIManager.gotoAddTempLicense(this);
                break;
            case R.id.rl_add_validate_car:
                if (AppManager.LOCAL_LOGINED_USER == null)
                    UIManager.jump2login(this);
                else UIManager.gotoAddValidateCar(this);
                break;
            case R.id.rl_map:
                UIManager.gotoMap(this);
                break;
            case R.id.rl_service:
                // Until ongetServicePhone has stored a number, this tile does nothing.
                if (servicePhoneNumber == null) break;
                // The positive button is labelled cancel and only closes the dialog; the negative
                // button places the call.
                new AlertDialog.Builder(this).setTitle("是否拨号").setMessage(servicePhoneNumber)
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", (dialog, which) -> {
                            // ACTION_CALL dials at once instead of opening the dialer, and Android
                            // requires the CALL_PHONE permission for it.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + servicePhoneNumber);
                            intent.setData(data);
                            startActivity(intent);
                        }).show();
                break;
        }
    }

    public void ongetServicePhone(String value) {
        servicePhoneNumber = value;
        // The number is both kept for the call dialog and shown in the tile's label.
        tvContactPhone.setText("联系客服(" + value + ")");
    }

    /**
     * Asks the user to confirm the update described by bean; on confirm, DownAPKService starts
     * with the version name and the download URL.
     */
    public void onUpdataVerson(VersionBean bean) {
        DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {
            DownAPKService.startService(MainActivity.this, bean.getVersionname(), bean.getUrl());

        };
        DialogHelp.getConfirmDialog(this,
                "软件包更新", bean.getDescription(), listener, null).show();
    }
}
