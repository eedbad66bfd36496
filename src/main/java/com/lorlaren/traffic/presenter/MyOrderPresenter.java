/*
 * Asks the server to cancel an order of the signed-in user, identified by order number and
 * category id, and reports the result to MyOrderActivity. deleteOrder starts the restartable
 * registered in onCreate and passes both ids as the factory's first two arguments. The call runs
 * on an io thread, and its latest cached result is delivered to the view on the main thread.
 */
package com.lorlaren.traffic.presenter;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderPresenter extends RxPresenter<MyOrderActivity> {

    private static final int REQUEST_DELETE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The user id is read when the request starts, so a user must be signed in by then.
        restartable(REQUEST_DELETE, (String orderNo, String categoryID, Object arg3, Object arg4) -> ServerAPI.getTrafficAPI()
                        .cancelOrder(AppManager.LOCAL_LOGINED_USER.getUserID(),
                                orderNo,
                                categoryID)
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(
                        (service, data) -> {
                            // The dialog is shown and stored on the activity before the code is
                            // checked, so it appears for both success and failure responses.
                            service.progressDialog = ProgressDialog.show(service,"", "请稍等...",true);
                            if (data.getCode() == 1) {
                                // On code 1 the response's result goes to onLoadSuccessful;
                                // otherwise the server message goes to onLoadFailed.
                                service.onLoadSuccessful(data.getResult());
                            } else {
                                service.onLoadFailed(data.getMessage());
                            }

                        }, (service, throwable) -> {
                            // Network or parse errors skip the dialog and pass null to
                            // onLoadFailed.
                            service.onLoadFailed(null);
                            throwable.printStackTrace();
                        })
                ));
    }
    public void deleteOrder(String orderNo, String categoryID){
        start(REQUEST_DELETE, orderNo, categoryID, null, null);
    }
}
