/*
 * Sends a payment request for the logged-in user and reports the outcome to the attached
 * PayActivity. onCreate registers one restartable request under its id, and payProcess launches
 * it, filling the unused fourth argument slot with null. The reply is fetched on the io scheduler
 * and handed to the view on the main thread.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.PayActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenter extends RxPresenter<PayActivity> {
    private static final int REQUEST_UPDATE_PAY_RESULT = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The user id is read from AppManager when the request runs, not when payProcess is
        // called. deliverFirst hands only the first result to a view.
        restartable(REQUEST_UPDATE_PAY_RESULT,(String payMethod, String orderNO, String categoryID, Object ax)-> ServerAPI
                .getTrafficAPI()
                .payProcess(AppManager.LOCAL_LOGINED_USER.getUserID(),payMethod,orderNO,categoryID)
                .subscribeOn(Schedulers.io())
                .compose(deliverFirst())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((v,r)->{
                    if (r.getCode()==1){
                        v.onUpdateSuccessful();
                    }else     v.onFailed(r.getMessage()+r.getResult());
                },(v,e)->{
                    v.onFailed(null);
                    e.printStackTrace();
                }))
        );
    }

    public void payProcess(String payMethod, String orderNO, String categoryID) {
        start(REQUEST_UPDATE_PAY_RESULT,payMethod,orderNO,categoryID,null);
    }
}
