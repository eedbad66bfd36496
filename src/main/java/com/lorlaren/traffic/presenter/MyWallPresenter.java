/*
 * Fetches a user's profile from the server for MyWalletActivity. getUserInfo starts the
 * restartable registered in onCreate with the user id, and the factory sends that id to the server
 * on an io thread. The latest cached response is delivered to the view on the main thread and
 * split into success and error handlers.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.User;
import com.lorlaren.traffic.ui.activity.MyWalletActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWallPresenter extends RxPresenter<MyWalletActivity> {

    private static final int REQUEST_USERINFO = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_USERINFO, (String userID, Object arg2, Object arg3, Object arg4) -> ServerAPI.getTrafficAPI()
                        .getUserInfo(userID)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(
                        (service, data) -> {
                            if (data.getCode() == 1) {
                                // Code 1 is success, and only the first entry of the result list
                                // reaches the view, so the response must hold at least one entry.
                                service.onSuccessful(data.getResult().get(0));

                            } else {
                                // The failure text joins the server message with the string form
                                // of the result.
                                service.onFailed(data.getMessage() + data.getResult());
                            }

                        }, (service, throwable) -> {
                            // Errors print the stack trace and give the view null.
                            throwable.printStackTrace();
                            service.onFailed(null);
                        })
                ));
    }
    public void getUserInfo(String userID){
        start(REQUEST_USERINFO, userID, null, null, null);
    }
}
