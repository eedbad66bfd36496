/*
 * Deletes one insurance record of the logged-in user for InsuranceActivity. onCreate registers a
 * restartable delete request, and deleteInsurance starts it with the record id. The call runs on
 * the io scheduler, is cached with deliverLatestCache, and reaches the activity on the main thread
 * as onDeleteSuccess for code 1 or onFail otherwise.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.InsuranceActivity;

import nucleus.presenter.RxPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * 保险记录Presenter
 */

public class InsurancePresenter extends RxPresenter<InsuranceActivity>{
    private final static int REQUEST_DELETE_INSURANCE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //删除保险信息
        restartable(REQUEST_DELETE_INSURANCE, (Func4<String,String, String, String,Subscription>) (insuranceID, carNo, imageCode, data)-> ServerAPI.getTrafficAPI()
                .deleteInsurance(AppManager.LOCAL_LOGINED_USER.getUserID(),insuranceID)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((InsuranceActivity insuranceActivity, RespMessage respMessage) -> {
                    // Success carries no result; the activity is only told that the deletion went
                    // through.
                    if (respMessage.getCode() == 1){
                        insuranceActivity.onDeleteSuccess();
                    }else {
                        insuranceActivity.onFail(respMessage.getMessage());
                    }
                }, (insuranceActivity, throwable) -> {
                    // A null message marks a request error rather than a refusal reported by the
                    // server.
                    insuranceActivity.onFail(null);
                    throwable.printStackTrace();
                })));
    }

    /**
     * Only the first factory argument is used, so the other three are passed as null.
     */
    public void deleteInsurance(String insuranceID){
        start(REQUEST_DELETE_INSURANCE,insuranceID,null,null,null);
    }
}
