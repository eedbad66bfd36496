/*
 * Sends a user's new password to the traffic server and reports the outcome to the attached
 * ResetPassActivity. Calling uodatePass starts the restartable registered in create, which runs
 * the update call on the IO scheduler and delivers the latest result to the view on the main
 * thread.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.ResetPassActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPassPresenter extends RxPresenter<ResetPassActivity> {

    /**
     * Restartable ID that links uodatePass to the factory registered in create.
     */
    private static final int REQUEST_UPDATEPASS = 1;

    @Override
    public void create(Bundle savedState) {
        super.create(savedState);

        restartable(REQUEST_UPDATEPASS,
                (String userID,
                 String newPass,
                 Object o,
                 Object a1) -> ServerAPI.getTrafficAPI()
                        .updatePassword(userID, newPass)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((activity, respResult) -> {
                                    // A response code of 1 is treated as success; any other code
                                    // passes the server's message to the view.
                                    if (respResult.getCode() == 1) {
                                        activity.onLoadSuccessful(respResult.getResult());
                                    } else {
                                        activity.onLoadFailed(respResult.getMessage());
                                    }
                                },
                                (activity, throwable) -> {
                                    throwable.printStackTrace();
                                    // Network or parsing errors reach the view as an empty message
                                    // rather than null.
                                    activity.onLoadFailed("");
                                })));
    }

    /**
     * Relies on create having registered REQUEST_UPDATEPASS; the two trailing nulls fill the
     * unused factory arguments.
     */
    public void uodatePass(String userID, String newPass){
        start(REQUEST_UPDATEPASS, userID, newPass, null, null);
    }
}
