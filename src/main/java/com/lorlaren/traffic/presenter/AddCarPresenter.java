/*
 * Nucleus Rx presenter that adds or updates a car for the logged-in user and reports to
 * AddCarActivity. onCreate registers a restartable factory per request ID, and addCar and editCar
 * start them, so onCreate must run first. Requests run on the IO scheduler, are cached by
 * deliverLatestCache, and are observed on the main thread; code 1 means success.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.ui.activity.AddCarActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCarPresenter extends RxPresenter<AddCarActivity> {

    private static final int REQUEST_ADD_CAR = 1;
    private static final int REQUEST_EDIT_CAR = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // parms holds the seven strings from addCar in order province, number, engine number,
        // frame number, type, query province, carorg, passed straight after the user ID.
        restartable(REQUEST_ADD_CAR, (String[] parms, Object s, Object d, Object a) -> {
            return ServerAPI.getTrafficAPI().addCar(AppManager.LOCAL_LOGINED_USER.getUserID(),
                    parms[0], parms[1], parms[2], parms[3], parms[4], parms[5], parms[6])
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((addCarActivity, respMessage) -> {
                        if (respMessage.getCode() == 1) {
                            addCarActivity.onLoadSuccessful(respMessage.getResult());
                        } else {
                            addCarActivity.onLoadFailed(respMessage.getMessage());
                        }
                    }, (addCarActivity, throwable) -> {
                        // Errors report null instead of a message.
                        addCarActivity.onLoadFailed(null);
                        throwable.printStackTrace();
                    }));

        });

        // the car number is split into its province prefix and the remaining number
        restartable(REQUEST_EDIT_CAR, (Car car, Object s, Object d, Object a) -> {
            // For a stored number of length 7, substring(0, 1) gives its first character and
            // substring(1) the other 6; an empty number makes substring(0, 1) throw. The update
            // also sends the car ID between frame number and type.
            return ServerAPI.getTrafficAPI().updateCar(AppManager.LOCAL_LOGINED_USER.getUserID(),
                    car.getCarNo().substring(0, 1),
                    car.getCarNo().substring(1),
                    car.getCarEngineNo(),
                    car.getCarFrameNo(),
                    car.getCarID(),
                    car.getCarType(),
                    car.getQueryProvince(),
                    car.getCarorg())
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((addCarActivity, respMessage) -> {
                        // Add and edit share the same success and failure callbacks on the
                        // activity.
                        if (respMessage.getCode() == 1) {
                            addCarActivity.onLoadSuccessful(respMessage.getResult());
                        } else {
                            addCarActivity.onLoadFailed(respMessage.getMessage());
                        }
                    }, (addCarActivity, throwable) -> {
                        addCarActivity.onLoadFailed(null);
                        throwable.printStackTrace();
                    }));

        });
    }

    public void addCar(String carProvince, String carNo, String carEngineNo, String carFrameNo, String carType, String queryProvince, String carorg) {
        start(REQUEST_ADD_CAR,
                new String[]{carProvince, carNo, carEngineNo, carFrameNo, carType, queryProvince, carorg},
                null, null, null);
    }

    /**
     * car and its car number must be non-null, since the factory dereferences both.
     */
    public void editCar(Car car) {
        start(REQUEST_EDIT_CAR, car, null, null, null);
    }
}
