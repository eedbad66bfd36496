/*
 * Cancels one of the signed-in user's appeals on the server and tells MyAppealActivity whether it
 * worked. cancelAppeal starts the request registered in onCreate, passing the appeal id as the
 * factory's first argument. The factory sends that id with the current user id on an io thread,
 * and the latest cached result reaches the view on the main thread.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.MyAppealActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAppealPresenter extends RxPresenter<MyAppealActivity> {

    private static final int REQUEST_DELETE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_DELETE, (String appealID, Object arg2, Object arg3, Object arg4) -> ServerAPI.getTrafficAPI()
                        .cancelAppeal(AppManager.LOCAL_LOGINED_USER.getUserID(),
                                appealID)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(
                        (service, data) -> {
                            // Code 1 means the cancel succeeded; other codes pass the server
                            // message to onFail.
                            if (data.getCode() == 1) {
                                service.onDeleteSuccess();
                            } else {
                                service.onFail(data.getMessage());
                            }
                        }, (service, throwable) -> {
                            // Errors give the view null instead of a message, and the stack trace
                            // is also printed.
                            service.onFail(null);
                            throwable.printStackTrace();
                        })
                ));
    }

    public void cancelAppeal(String appealID){
        start(REQUEST_DELETE, appealID, null, null, null);
    }
}
