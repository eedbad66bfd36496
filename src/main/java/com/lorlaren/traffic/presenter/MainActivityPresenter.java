/*
 * Presenter for the main screen: it registers four restartable server requests in onCreate and
 * fetches banners and the service phone when a view arrives. Each request runs on the IO
 * scheduler, moves to the main thread, and uses split to get the attached activity together with
 * the response or error. Notice results go back to the activity, while the traffic admin list and
 * the logged-in user are stored in AppManager's static fields. The public methods start the
 * requests by ID, so they rely on onCreate having registered them first.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.utils.LogJson;

import java.util.HashSet;
import java.util.Set;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends RxPresenter<MainActivity> {

    /**
     * IDs that tie each start call to the restartable registered under the same number, so each
     * must be distinct.
     */
    private static final int REQUEST_NOTICE = 1;
    private static final int REQUEST_TRAFFIC_ADMIN = 2;
    private static final int REQUEST_USERINFO = 3;
    private static final int REQUEST_VERSON = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // start passes four untyped arguments; here o1 is the page number and o2 the topOne value,
        // both cast back to Integer. deliverLatestCache keeps the last response and hands it again
        // to a view that reattaches.
        restartable(REQUEST_NOTICE, (o1, o2, o3, o4) -> {
            Integer pageNum = (Integer) o1;
            Integer topOne = (Integer) o2;
            return ServerAPI.getTrafficAPI().getNoticeList(pageNum, topOne)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((activity, response) -> {
                        if (response.getCode() == 1) {
                            activity.onGetNoticeSuccess(response.getResult().get(0));
                        } else {
                            activity.onGetNoticeError(response.getMessage());
                        }
                    }, (activity, throwable) -> {
                        throwable.printStackTrace();
                        // A null message marks a failed call, as opposed to the server's own error
                        // message in the branch above.
                        activity.onGetNoticeError(null);
                    }));
        });

        restartable(REQUEST_TRAFFIC_ADMIN, (o1, o2, o3, o4) -> ServerAPI.getTrafficAPI().getTrafficAdminList()
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((activity, response) -> {
                    if (response.getCode() == 1) {
                        // Only code 1 replaces the shared list; on any other code the previous
                        // list stays and the activity is not told.
                        AppManager.LOCAL_TRAFFIC_ADMIN_LIST = response.getResult();
                    }
                }, (activity, throwable) -> {
                    throwable.printStackTrace();
                })));

        restartable(REQUEST_USERINFO, (o1, o2, o3, o4) -> {
            String userID = (String) o1;
            return ServerAPI.getTrafficAPI().getUserInfo(userID)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((activity, response) -> {
                        if (response.getCode() == 1) {
                            User user = response.getResult().get(0);
                            AppManager.LOCAL_LOGINED_USER = user;
                            // Dashes are stripped before registering with push, e.g. "ab-12-cd"
                            // becomes "ab12cd". The alias and the first tag use this same form.
                            String userIdRemoveHorizontalBars = user.getUserID().replaceAll("-", "");
                            JPushInterface.setAlias(activity, userIdRemoveHorizontalBars, null);
                            Set<String> tags = new HashSet<>();
                            tags.add(userIdRemoveHorizontalBars);
                            tags.add(user.getUserName());
                            JPushInterface.setTags(activity, tags, null);
                        }
                    }, (activity, throwable) -> {
                        throwable.printStackTrace();
                    }));
        });

        // deliverFirst delivers only the first emission. Here observeOn comes before compose,
        // unlike the other three requests.
        restartable(REQUEST_VERSON, (o1, o2, o3, o4) -> ServerAPI.getTrafficAPI().getVerson()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(deliverFirst())
                .subscribe(split((activity, response) -> {
                    LogJson.getIntance().show(response);
                    int currentVersionCode = AppManager.getPackageInfo().versionCode;
                    // The update prompt is shown only when the server's version code is strictly
                    // greater than the installed one. Equal or lower codes do nothing.
                    if (response.getResult().get(0).getVersioncode() > currentVersionCode) {
                        activity.onUpdataVerson(response.getResult().get(0));
                    }
                }, (activity, throwable) -> {
                    throwable.printStackTrace();
                })));

        // init runs for each value view() emits, not once per presenter. This means the banners
        // and service phone are requested again on each emission.
        add(view()
                .subscribe(activity -> {
                    init(activity);
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    public void getNoticeList(Integer pageNum, Integer topOne) {
        start(REQUEST_NOTICE, pageNum, topOne, null, null);
    }

    public void getTrafficAdminList() {
        start(REQUEST_TRAFFIC_ADMIN, null, null, null, null);
    }

    /**
     * These calls are not restartable: they are added to the presenter's subscriptions and keep
     * the activity passed in. Results therefore go to that instance rather than to a later one.
     */
    public void init(MainActivity activity) {
        //获取横幅信息
        add(ServerAPI.getTrafficAPI().getBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    activity.onGetBannersFinished(response.getResult());
                }, throwable -> {
                    throwable.printStackTrace();
                    activity.onGetBannersFailed();
                }));

        //获取客服电话
        add(ServerAPI.getTrafficAPI().getServicePhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the first result's phone number is passed on, and a failure is only
                    // logged.
                    activity.ongetServicePhone(response.getResult().get(0).getServicePhoneNumber());
                }, throwable -> {
                    throwable.printStackTrace();
                }));


    }

    /**
     * The user ID travels as o1 and is cast back to String in the registered factory.
     */
    public void getUserInfo(String userID) {
        start(REQUEST_USERINFO, userID, null, null, null);
    }

    public void getVerson() {
        start(REQUEST_VERSON, null, null, null, null);
    }
}
