/*
 * Fetches prices when the activity is attached and submits a traffic order built from the user's
 * choices plus prices held in this presenter. init stores the first price entry's priceOrder;
 * setFastPrice and generateOrder set fastPrice and totalfee, then the restartable order request
 * reads those fields. Both requests use deliverLatestCache, so a re-attached view gets the last
 * result again.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.ViolationDealActivity;
import com.lorlaren.traffic.utils.LogJson;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViolationDealPresenter extends RxPresenter<ViolationDealActivity> {
    private static final int REQUEST_GENERATE_ORDER = 1;
    private double fastPrice;
    private int priceOrder;
    private double totalfee;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Pay style 1 sends a fee of "0"; other styles send fastPrice as text, e.g. 12.5 becomes
        // "12.5". data needs at least three entries.
        restartable(REQUEST_GENERATE_ORDER, (Integer PayStyle, String[] data, Integer carCatalog, String minute) -> ServerAPI.getTrafficAPI().generateTrafficOrder(AppManager.LOCAL_LOGINED_USER.getUserID(),
                String.valueOf(PayStyle), PayStyle == 1 ? "0" : fastPrice + "", data[0], data[1], data[2],
                String.valueOf(carCatalog), minute, priceOrder, totalfee
        )
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((view, respMessage) -> {
                            LogJson.getIntance().show(respMessage);
                            // Code 1 means success; otherwise the server message is shown, and a
                            // transport error passes null.
                            if (respMessage.getCode() == 1) {
                                view.onLoadSuccessful(respMessage.getResult());
                            } else {
                                view.onLoadFailed(respMessage.getMessage());
                            }
                        },
                        (view, throwable) -> view.onLoadFailed(null))));

        add(afterTakeView()
                .subscribe(this::init, Throwable::printStackTrace));
    }

    final void init(ViolationDealActivity view) {
        add(ServerAPI.getTrafficAPI().getPrices()
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((activity, respPrice) -> {
                    if (respPrice.getCode() == 1) {
                        activity.onGetPriceSuccessful(respPrice.getResult().get(0));
                        // priceOrder stays 0 until this succeeds, so an earlier order sends 0.
                        priceOrder = respPrice.getResult().get(0).getPriceOrder();
                    } else activity.onFail(respPrice.getMessage());
                }, (activity, throwable) -> {
                    activity.onFail(null);
                    throwable.printStackTrace();
                })));
    }

    public void generateOrder(int PayStyle, String[] data, int carCatalog, String minute, double totalfee) {
        // Stored in the field because the request factory takes only four arguments and reads
        // totalfee from here.
        this.totalfee = totalfee;
        start(REQUEST_GENERATE_ORDER, PayStyle, data, carCatalog, minute);
    }

    public void setFastPrice(double fastPrice) {
        this.fastPrice = fastPrice;
    }
}
