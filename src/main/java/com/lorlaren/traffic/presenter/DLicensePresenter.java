/*
 * Deletes one license record for the logged-in user on the server and reports the outcome to
 * DLicenseActivity. onCreate registers a single restartable request, and deleteDLicense starts it
 * with the record id. The call runs on an io thread, and deliverLatestCache holds the latest reply
 * until a view is attached.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.DLicenseActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DLicensePresenter extends RxPresenter<DLicenseActivity> {

    /**
     * Key that links the start call in deleteDLicense to the factory registered in onCreate.
     */
    private static final int REQUEST_DELETE=1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_DELETE,(String id,Object empty1,Object empty2,Object empty3)-> ServerAPI.getTrafficAPI().deleteDLicense(AppManager.LOCAL_LOGINED_USER.getUserID(),id)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((DLicenseActivity dLicenseActivity,RespMessage respMessage)->{
                    // Code 1 means the delete was accepted; any other code passes the server's
                    // message to onFail.
                    if(respMessage.getCode()==1){
                        dLicenseActivity.onDeleteSuccess();
                    }else {
                        dLicenseActivity.onFail(respMessage.getMessage());
                    }
                },(DLicenseActivity dLicenseActivity,Throwable throwable)->{
                    // Transport or parsing errors reach onFail with null, so the activity gets no
                    // message text in that case.
                    dLicenseActivity.onFail(null);
                    throwable.printStackTrace();
                })));
    }

    public void deleteDLicense(String id) {
        start(REQUEST_DELETE, id,null,null,null);
    }
}
