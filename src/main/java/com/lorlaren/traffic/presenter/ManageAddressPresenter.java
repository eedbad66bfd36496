/*
 * Sends address create and update requests for the signed-in user to the traffic server and
 * reports the outcome to ManageAddressActivity. onCreate registers one restartable request per
 * operation, keyed by an id. addAddress and editAddress start these requests and pass the Address
 * as the first argument, which the registered factory receives. Each request runs on an io thread.
 * Its latest result is cached, delivered to the attached view on the main thread, and routed by
 * split to a success or an error handler.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.ui.activity.ManageAddressActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManageAddressPresenter extends RxPresenter<ManageAddressActivity> {
    /**
     * These ids key the registered restartables, so the two must differ within this presenter;
     * start looks up the request by this value.
     */
    private static final int REQUEST_ADD_ADDRESS = 1;
    private static final int REQUEST_EDIT_ADDRESS = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Only the first factory argument is used; the other three are the nulls passed by
        // addAddress. The user id is read when the request starts, so a user must be signed in by
        // then. Errors from the call reach onFail with null rather than a server message.
        restartable(REQUEST_ADD_ADDRESS, (Address address, Object arg2, Object arg3, Object arg4) -> ServerAPI.getTrafficAPI()
                        .addAddress(AppManager.LOCAL_LOGINED_USER.getUserID(),
                                address.getAddressUserName(),
                                address.getAddressTel(),
                                address.getAddressLocation1(),
                                address.getAddressLocation2(),
                                address.getAddressLocation3(),
                                address.getAddressLocationDetail()
                        ).subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(
                        (view, result) -> {
                            // A result code of exactly 1 counts as success; any other code passes
                            // the server's message to the view.
                            if (result.getCode() == 1) {
                                view.onSuccess();
                            } else {
                                view.onFail(result.getMessage());
                            }
                        }, (view, throwable) -> view.onFail(null))
                ));

        // This follows the same flow as the add request but also sends the address's own id ahead
        // of the user id.
        restartable(REQUEST_EDIT_ADDRESS, (Address address, Object arg2, Object arg3, Object arg4) -> ServerAPI.getTrafficAPI()
                        .updateAddress(address.getAddressID(),
                                AppManager.LOCAL_LOGINED_USER.getUserID(),
                                address.getAddressUserName(),
                                address.getAddressTel(),
                                address.getAddressLocation1(),
                                address.getAddressLocation2(),
                                address.getAddressLocation3(),
                                address.getAddressLocationDetail()
                        ).subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(
                        (view, result) -> {
                            if (result.getCode() == 1) {
                                view.onSuccess();
                            } else {
                                view.onFail(result.getMessage());
                            }
                        }, (view, throwable) -> view.onFail(null))
                ));
    }

    /**
     * The address fills the factory's first argument slot; the remaining three slots are unused.
     */
    public void addAddress(Address address){
        start(REQUEST_ADD_ADDRESS, address, null, null, null);
    }
    public void editAddress(Address address){
        start(REQUEST_EDIT_ADDRESS, address, null, null, null);
    }
}
