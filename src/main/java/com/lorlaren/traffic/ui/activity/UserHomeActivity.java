/*
 * Shows the logged-in user's profile header and a list of account entries, each opening another
 * screen through UIManager. onCreate fills the header from AppManager.LOCAL_LOGINED_USER. It also
 * subscribes to three RxBus events that last until the activity is destroyed: a nickname change
 * updates the nickname text, an icon change reloads the portrait with Picasso, and a logout
 * finishes the activity.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserHomeActivity extends BaseHoldBackActivity {

    @Bind(R.id.tv_person_nick_name)
    TextView tvNickName;
    @Bind(R.id.tv_person_phone)
    TextView tvPhone;
    @Bind(R.id.tv_person_level)
    TextView tvLevel;
    @Bind(R.id.iv_portrait)
    CircleImageView mPortrait;


    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The user is read once; later nickname and icon changes reach this screen only through
        // the bus events below.
        user = AppManager.LOCAL_LOGINED_USER;

        // setEndEvent(DESTROY) ends the subscription with the activity, so the handler cannot
        // write to views after destroy. The message is cast to String, and a null message is
        // ignored.
        RxBus.with(this).setEvent(Events.EventEnum.DELIVER_CHANGE_NICKNAME).setEndEvent(ActivityEvent.DESTROY).onNext(events -> {
            String nickName= (String) events.getMessage();
            if (nickName!=null){
                tvNickName.setText(nickName);
            }
        }).create();

        RxBus.with(this).setEvent(Events.EventEnum.DELIVER_CHANGE_ICON).setEndEvent(ActivityEvent.DESTROY).onNext(events -> {
            String userIcon = (String) events.getMessage();
            if (userIcon != null) {
                Picasso.with(this).load(userIcon).into(mPortrait);
            }
        }).create();


        RxBus.with(this).setEvent(Events.EventEnum.LOGOUT).setEndEvent(ActivityEvent.DESTROY).onNext(events -> {
            finish();
        }).create();


        // The header is filled only for a user with a non-null id; otherwise the views keep their
        // layout defaults.
        if (user != null && user.getUserID() != null) {
            tvNickName.setText(user.getUserNickName());
            tvPhone.setText(user.getUserName());
            // Any exception while reading the first level's name, such as a null or empty level
            // list, is printed and leaves the level text unchanged.
            try {
                tvLevel.setText(String.format(getString(R.string.label_level), user.getLevelInfo().get(0).getLevelName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The portrait is loaded only for a non-null, non-empty icon URL; otherwise the
            // layout's image stays.
            if (user.getUserIcon() != null && !user.getUserIcon().equals(""))
                Picasso.with(this).load(user.getUserIcon()).into(mPortrait);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String onSetTitle() {
        return "用户中心";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_user_home;
    }

    /**
     * These click methods are package-private so that the binder, which sits in the same package,
     * can call them.
     */
    @OnClick(R.id.rl_user_icon)
    void gotoUserCenter() {
        UIManager.gotoUserCenter(this);
    }

    @OnClick(R.id.tv_fix_pass)
    void fixPass() {
        UIManager.gotoFixPass(this);
    }

    @OnClick(R.id.tv_myorder)
    void myOrder() {
        UIManager.gotoMyOrder(this);
    }

    @OnClick(R.id.tv_my_assets)
    void myAssets() {
        UIManager.gotoMyAssets(this);
    }

    @OnClick(R.id.tv_my_car)
    void myCar() {
        UIManager.gotoMyCar(this);
    }

    @OnClick(R.id.tv_my_wallet)
    void myWallet() {
        UIManager.gotoMyWallet(this);
    }

    @OnClick(R.id.tv_my_appeal)
    void myAppeal() {
        UIManager.gotoMyAppeal(this);
    }

    @OnClick(R.id.tv_about)
    void about() {
        UIManager.gotoAbout(this);
    }
}
