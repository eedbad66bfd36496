/*
 * Deletes one of the logged-in user's cars from the car detail screen. onCreate registers the
 * delete request under an id, and deleteCar starts it with the car ID. The reply comes back on the
 * main thread, where code 1 calls onSuccess and any other code, or an error, calls onFail.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.CarDetailActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarDetailPresenter extends RxPresenter<CarDetailActivity> {

    private static int REQUEST_DELETE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The car ID arrives as the first start argument; the other three are passed as null and
        // ignored.
        restartable(REQUEST_DELETE, (String carID, Object o, Object o2, Object o3) -> {
                    return ServerAPI.getTrafficAPI()
                            .deleteCar(AppManager.LOCAL_LOGINED_USER.getUserID(), carID)
                            .subscribeOn(Schedulers.io())
                            .compose(deliverLatestCache())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(split((carDetailActivity, result) -> {
                                                if (result.getCode() == 1) {
                                                    carDetailActivity.onSuccess();
                                                } else {
                                                    carDetailActivity.onFail(result.getMessage());
                                                }

                                            },
                                            (carDetailActivity, throwable) -> {
                                                // A thrown error is reported with a null message, so
                                                // the activity gets no server text in this case.
                                                throwable.printStackTrace();
                                                carDetailActivity.onFail(null);
                                            })
                            );
                }
        );
    }

    public void deleteCar(String carID) {
        start(REQUEST_DELETE, carID, null, null, null);
    }
}
