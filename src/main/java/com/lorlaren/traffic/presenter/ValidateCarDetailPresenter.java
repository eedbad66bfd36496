/*
 * Cancels a car validation order and loads its details for the validation detail screen. Each
 * public method starts a request that onCreate registers under its own id and fills the argument
 * slots it does not use with null. Both requests run on the io scheduler and report on the main
 * thread. A response code of 1 counts as success, while any other code or an error goes to
 * onDeleteFailed.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.ValidateCarDetailActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ValidateCarDetailPresenter extends RxPresenter<ValidateCarDetailActivity>{
    private static final int REQUEST_DLICENSE=1;
    public static final int REQUEST_INSURANCE=2;
    private static final int REQUEST_DELETE=3;
    private static final int REQUEST_GETORDER=4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The cancel reads the user id from AppManager.LOCAL_LOGINED_USER when the request starts,
        // so that user has to be set by then.
        restartable(REQUEST_DELETE, (String orderNo, String categoryID, Object param3, Object param4) -> ServerAPI
                .getTrafficAPI().cancelOrder(AppManager.LOCAL_LOGINED_USER.getUserID(), orderNo, categoryID)
                .subscribeOn(Schedulers.io()).compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(split((view1, data) -> {
                    // With code 1 the result goes to onDeleteSuccessful, and any other code passes
                    // the server message to onDeleteFailed.
                    if (data.getCode() == 1) view1.onDeleteSuccessful(data.getResult());
                    else view1.onDeleteFailed(data.getMessage());
                }, (view1, throwable) -> {
                    // A thrown error hands onDeleteFailed a null message, while a server-side
                    // failure hands it the server's message.
                    view1.onDeleteFailed(null);
                    throwable.printStackTrace();
                })));
        restartable(REQUEST_GETORDER, (String orderNo, Object param2, Object param3, Object param4) ->
                ServerAPI.getTrafficAPI().getValidateCarDetail(orderNo)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((view1, data) -> {
                                    // Only the first element of the result list is passed on, so
                                    // get(0) needs the list to hold at least one item.
                                    if (data.getCode() == 1)
                                        view1.onsuccessfulData(data.getResult().get(0));
                                    else view1.onDeleteFailed(data.getMessage());
                                }, (view1, throwable) -> {
                                    view1.onDeleteFailed(null);
                                    throwable.printStackTrace();

                                }
                        ))
        );
    }

    public void deleteOrder(String orderNO, String categoryID) {
        start(REQUEST_DELETE, orderNO, categoryID, null, null);
    }
    /**
     * Only the order number is used here, and the other three slots are filled with null.
     */
    public void getOrderDetail(String orderNO){
        start(REQUEST_GETORDER,orderNO,null,null,null);
    }
}
