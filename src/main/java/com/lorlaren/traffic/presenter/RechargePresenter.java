/*
 * Adds money to a user's deposit and settles payments, each through its own restartable request
 * whose reply is shown on RechargeActivity. addDeposit and payProcess pass their arguments to the
 * request registered under the matching id, and unused argument slots are null. Both requests run
 * on the io scheduler, hand only their first result to the view on the main thread, and report
 * failures through onFailed.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.RechargeActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends RxPresenter<RechargeActivity> {
    private static final int REQUEST_RECHARGE_RESULT = 1;
    private static final int REQUEST_UPDATE_PAY_RESULT= 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_RECHARGE_RESULT, (String userid, Float fee, Object ax, Object ay) -> {
            // On success the view receives the response's result value, unlike the payment request
            // below, whose success callback takes no argument.
            return ServerAPI.getTrafficAPI().addDeposit(userid,fee)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverFirst())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((view, r) -> {
                        if (r.getCode() == 1)
                            view.onUpdateSuccessful(r.getResult());
                        else
                            view.onFailed(r.getMessage() + r.getResult());
                    }, (view, e) -> {
                        // A null message tells the view that the request itself failed, as opposed
                        // to a server reply whose code is not 1.
                        view.onFailed(null);
                        e.printStackTrace();
                    }));
        });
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

    public void addDeposit(String userID, float price) {
        // The primitive price is boxed to Float to fill the factory's Float parameter.
        start(REQUEST_RECHARGE_RESULT, userID, price,null,null);
    }

    public void payProcess(String payMethod, String orderNO, String categoryID) {
        start(REQUEST_UPDATE_PAY_RESULT,payMethod,orderNO,categoryID,null);
    }
}
