/*
 * Sends set-default and delete requests for one of the logged-in user's addresses and reports the
 * outcome to the address management activity. onCreate registers a restartable factory per request
 * id, and setDefault and deleteAddress start them with the address id as the only argument. Each
 * call runs on an io thread and delivers on the main thread through deliverLatestCache. Both
 * requests report through the same onLoadSuccess and onLoadFail callbacks, so the activity cannot
 * tell from the callback which of the two finished.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.AddressManageActivity;

import nucleus.presenter.RxPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class AddressManagePresenter extends RxPresenter<AddressManageActivity> {
    /**
     * These ids only need to be distinct within this presenter, because they key the factories
     * that start looks up.
     */
    private static final int REQUEST_SET_DEFAULT = 1;
    private static final int REQUEST_DELETE_ADDRESS = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The id argument is the address id passed by setDefault. The user id is read from
        // LOCAL_LOGINED_USER each time the factory runs, so a user must be logged in by then.
        restartable(REQUEST_SET_DEFAULT, (Func4<String, Void, Void, Void, Subscription>) (id, v2, v3, v4) -> ServerAPI
                .getTrafficAPI()
                .setDefaultAddress(AppManager.LOCAL_LOGINED_USER.getUserID(), id)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(new Action2<AddressManageActivity, RespMessage>() {
                            @Override
                            public void call(AddressManageActivity addressManageActivity, RespMessage respMessage) {
                                // Code 1 is success; any other code forwards the server's message
                                // to onLoadFail.
                                if (respMessage.getCode() == 1) {
                                    addressManageActivity.onLoadSuccess();
                                } else {
                                    addressManageActivity.onLoadFail(respMessage.getMessage());
                                }
                            }
                        },
                        new Action2<AddressManageActivity, Throwable>() {
                            @Override
                            public void call(AddressManageActivity addressManageActivity, Throwable throwable) {
                                // Thrown errors give onLoadFail a null message and print the stack
                                // trace.
                                addressManageActivity.onLoadFail(null);
                                throwable.printStackTrace();
                            }
                        })));

        // Uses the same pipeline as setting the default but calls deleteAddress, with identical
        // callbacks.
        restartable(REQUEST_DELETE_ADDRESS, (Func4<String, Void, Void, Void, Subscription>) (id, v2, v3, v4) -> ServerAPI
                .getTrafficAPI()
                .deleteAddress(AppManager.LOCAL_LOGINED_USER.getUserID(), id)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(new Action2<AddressManageActivity, RespMessage>() {
                            @Override
                            public void call(AddressManageActivity addressManageActivity, RespMessage respMessage) {
                                if (respMessage.getCode() == 1) {
                                    addressManageActivity.onLoadSuccess();
                                } else {
                                    addressManageActivity.onLoadFail(respMessage.getMessage());
                                }
                            }
                        },
                        new Action2<AddressManageActivity, Throwable>() {
                            @Override
                            public void call(AddressManageActivity addressManageActivity, Throwable throwable) {
                                addressManageActivity.onLoadFail(null);
                                throwable.printStackTrace();
                            }
                        })));
    }

    /**
     * Passes the address id as the first factory argument; the other three are unused.
     */
    public void setDefault(String addressID) {
        start(REQUEST_SET_DEFAULT, addressID, null, null, null);
    }

    /**
     * Deletion is reported through onLoadSuccess, the same callback used for setting the default.
     */
    public void deleteAddress(String addressID) {
        start(REQUEST_DELETE_ADDRESS, addressID, null, null, null);
    }

}
