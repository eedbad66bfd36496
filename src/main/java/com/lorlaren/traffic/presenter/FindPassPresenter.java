/*
 * Asks the server to send a verification code to a phone number and reports the reply to
 * FindPassActivity. getVerifyCode starts the single restartable registered in onCreate. The
 * request runs on an io thread, and deliverLatestCache holds the reply until the activity is
 * attached.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.FindPassActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPassPresenter extends RxPresenter<FindPassActivity> {
    private static final int REQUEST_VERIFY_CODE=1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_VERIFY_CODE,(String phone,String empty1,Object empty2,Object empty3)->ServerAPI.getTrafficAPI().getMessageCode(phone)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((FindPassActivity activity,RespMessage result)->{
                    // Code 1 hands the whole RespMessage to onGetMessageSuccessful; other codes
                    // pass only the server message to onGetMessageFailed.
                    if(result.getCode()==1){
                        activity.onGetMessageSuccessful(result);
                    }
                    else {
                        activity.onGetMessageFailed(result.getMessage());
                    }
                },(FindPassActivity activity,Throwable throwable)->{
                    // Errors print their trace and then call onGetMessageFailed with null, so the
                    // activity gets no message text.
                    throwable.printStackTrace();
                    activity.onGetMessageFailed(null);
                }))
        );
    }

    public void getVerifyCode(String phoneNum) {
        start(REQUEST_VERIFY_CODE,phoneNum,null,null,null);
    }
}
