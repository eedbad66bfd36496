/*
 * Drives the appeal detail screen through two server calls: cancelling an appeal, and loading one
 * appeal's details by order number. onCreate registers each call under its own id, and the public
 * methods only start a call by that id, so onCreate must have run before either method is used.
 * Each call runs on an IO thread, and its latest result is cached and handed to the attached
 * activity on the main thread. A result code of 1 is treated as success.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.AppealDetailActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppealDetailPresenter extends RxPresenter<AppealDetailActivity> {

    /**
     * Restartable ids; they only need to differ from each other within this presenter.
     */
    private static final int REQUEST_DELETE = 1;
    private static final int REQUST_ORDER = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The lambda runs when start is called with this id, so the logged-in user ID is read at
        // that moment, not at registration; the three trailing arguments are always passed as null
        // and unused.
        restartable(REQUEST_DELETE, (String appealID, Object o, Object o2, Object o3) -> ServerAPI.getTrafficAPI()
                        .cancelAppeal(AppManager.LOCAL_LOGINED_USER.getUserID(), appealID)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((appealDetailActivity, result) -> {
                                    if (result.getCode() == 1) {
                                        appealDetailActivity.onDeleteSuccess(result.getResult());
                                    } else {
                                        appealDetailActivity.onFail(result.getMessage());
                                    }
                                },
                                (appealDetailActivity, throwable) -> {
                                    // Network or parsing errors pass a null message, while
                                    // server-reported failures pass the server's own message.
                                    appealDetailActivity.onFail(null);
                                    throwable.printStackTrace();
                                })
                        )
        );

        restartable(REQUST_ORDER, (String orderNO, Object o, Object o2, Object o3) -> ServerAPI.getTrafficAPI()
                .getAppealInfo(orderNO)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((appealDetailActivity, result) -> {
                            if (result.getCode() == 1) {
                                // Only the first entry of the returned result list is passed to
                                // the view.
                                appealDetailActivity.onSuccessData(result.getResult().get(0));
                            } else {
                                appealDetailActivity.onFail(result.getMessage());
                            }
                        },
                        (appealDetailActivity, throwable) -> {
                            appealDetailActivity.onFail(null);
                            throwable.printStackTrace();
                        })
                )
        );
    }

    public void cancelAppeal(String appealID) {
        start(REQUEST_DELETE, appealID, null, null, null);
    }

    public void getOrderDetail(String orderNO) {
        start(REQUST_ORDER, orderNO, null, null, null);
    }
}
