/*
 * Changes a user's password on the server through updatePassword2 and reports the outcome to
 * FixPassActivity. The restartable is registered in create, after super.create. uodatePass2 starts
 * it with the user ID, the old password and the new password, so the caller supplies the user ID
 * instead of it being read from AppManager.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.FixPassActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FixPassPresenter extends RxPresenter<FixPassActivity> {

    private static final int REQUEST_UPDATEPASS2 = 1;

    @Override
    public void create(Bundle savedState) {
        super.create(savedState);
        // Parameter order matches the start call in uodatePass2; the fourth slot is unused and
        // receives null.
        restartable(REQUEST_UPDATEPASS2, (String userID, String old, String newPass, Object empty1) ->
                        ServerAPI.getTrafficAPI().updatePassword2(userID, old, newPass)
                                .subscribeOn(Schedulers.io())
                                .compose(deliverLatestCache())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(split((FixPassActivity fixPassActivity, RespMessage result) -> {
                                            // Code 1 passes getResult to onFixSuccessful; other
                                            // codes pass the server's message to onFixFailed.
                                            if (result.getCode() == 1) {
                                                fixPassActivity.onFixSuccessful(result.getResult());
                                            } else {
                                                fixPassActivity.onFixFailed(result.getMessage());
                                            }
                                        }, (FixPassActivity fixPassActivity, Throwable throwable) -> {
                                            throwable.printStackTrace();
                                            // Errors report an empty string rather than null, so
                                            // the activity receives a non-null message with no
                                            // text.
                                            fixPassActivity.onFixFailed("");
                                        })
                                )
        );
    }

    /**
     * Calling this again while a request is running stops the earlier one, because start reuses
     * the same key.
     */
    public void uodatePass2(String userID, String oldPass, String newPass) {
        start(REQUEST_UPDATEPASS2, userID, oldPass, newPass, null);
    }
}
