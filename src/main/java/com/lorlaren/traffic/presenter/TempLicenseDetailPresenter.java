/*
 * Backs the temporary-license detail screen with four server calls: cancelling an order, loading
 * the user's ID card image, loading insurance for an order, and loading the order's license data.
 * onCreate registers one restartable per request ID, and each public method starts the matching
 * one with its arguments padded with nulls. Every chain runs on the IO scheduler, holds the latest
 * result until a view is attached, and reports to TempLicenseDetailActivity on the main thread. A
 * code of 1 means success; any other code, or an error, calls onFailed.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.TempLicenseDetailActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TempLicenseDetailPresenter extends RxPresenter<TempLicenseDetailActivity> {
    /**
     * These request IDs tie the registrations in onCreate to the start calls below.
     */
    private static final int REQUEST_DELETE = 1;
    public static final int REQUEST_GET_ID_CARD = 2;
    public static final int REQUEST_INSURANCE = 3;
    public static final int REQUEST_ORDER = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The user ID is read from AppManager.LOCAL_LOGINED_USER when the factory runs, not passed
        // by the caller, so that user has to be set before deleteOrder is called.
        restartable(REQUEST_DELETE,
                (String orderID,
                 String categoryID,
                 Object o,
                 Object a2)
                        -> ServerAPI.getTrafficAPI().cancelOrder(AppManager.LOCAL_LOGINED_USER.getUserID(),
                        orderID, categoryID)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((activity, respMessage) -> {
                                    if (respMessage.getCode() == 1) {
                                        activity.onDeleteSuccessful(respMessage.getResult());
                                    } else {
                                        activity.onFailed(respMessage.getMessage());
                                    }
                                },
                                (activity, throwable) -> {
                                    // Errors pass null as the message, while the server-failure
                                    // branch above forwards the server's own text.
                                    activity.onFailed(null);
                                    throwable.printStackTrace();
                                })));
        // isFront only selects which image is returned; the server request is the same for both
        // sides.
        restartable(REQUEST_GET_ID_CARD,
                (Boolean isFront,
                 Object o,
                 Object a1,
                 Object a2) -> ServerAPI.getTrafficAPI().getIDCard(AppManager.LOCAL_LOGINED_USER.getUserID())
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((activity, respIDCard) -> {
                                    if (respIDCard.getCode() == 1) {
                                        // A successful response with an empty list is reported as
                                        // a failure with a fixed no-ID-card message instead of
                                        // reading element 0.
                                        if (respIDCard.getResult().size() == 0) {
                                            activity.onFailed("暂无身份证信息");
                                        } else {
                                            // Only the first record is used: true yields its front
                                            // image and false its back.
                                            if (isFront) {
                                                activity.onGetIDCardSuccessful(respIDCard.getResult().get(0).getIDCardFront());
                                            } else {
                                                activity.onGetIDCardSuccessful(respIDCard.getResult().get(0).getIDCardBack());
                                            }
                                        }
                                    } else {
                                        activity.onFailed(respIDCard.getMessage());
                                    }

                                },
                                (activity, throwable) -> {
                                    throwable.printStackTrace();
                                    activity.onFailed(null);
                                })));
        //获取保险
        restartable(REQUEST_INSURANCE,
                (String userID,
                 String orderID,
                 Object o,
                 Object a2) -> ServerAPI.getTrafficAPI().getInsuranceByID(userID, orderID)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((activity, respInsurance) -> {
                                    if (respInsurance.getCode() == 1) {
                                        // The whole response object, not just its result, is
                                        // handed to the view.
                                        activity.onInsuranceSuccessful(respInsurance);
                                    } else {
                                        activity.onFailed(respInsurance.getMessage());
                                    }
                                },
                                (activity, throwable) -> {
                                    throwable.printStackTrace();
                                    activity.onFailed(null);
                                })));

        //获取订单
        restartable(REQUEST_ORDER,
                (String orderID,
                 Object o,
                 Object a,
                 Object c) -> ServerAPI.getTrafficAPI().getTempLicenseInfo(orderID)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((activity, respTempLicense) -> {
                                    if (respTempLicense.getCode() == 1) {
                                        activity.onSuccessfulData(respTempLicense.getResult().get(0));
                                    } else {
                                        activity.onFailed(respTempLicense.getMessage());
                                    }
                                },
                                (activity, throwable) -> {
                                    throwable.printStackTrace();
                                    activity.onFailed(null);
                                })));
    }

    public void deleteOrder(String orderID, String categoryID) {
        start(REQUEST_DELETE, orderID, categoryID, null, null);
    }

    /**
     * isFront is captured by the factory and consulted only when the response arrives, to choose
     * the image side.
     */
    public void getIDCard(Boolean isFront) {
        start(REQUEST_GET_ID_CARD, isFront, null, null, null);
    }

    public void getInsuranceByID(String userID, String orderID) {
        start(REQUEST_INSURANCE, userID, orderID, null, null);
    }

    public void getOrderDetail(String orderID) {
        start(REQUEST_ORDER, orderID, null, null, null);
    }


}
