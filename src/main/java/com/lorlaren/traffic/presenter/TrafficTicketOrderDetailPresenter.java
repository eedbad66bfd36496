/*
 * Runs two server calls for one ticket order, cancelling it and fetching its details, as
 * restartable requests whose results reach the attached activity on the main thread. onCreate
 * registers both under their IDs, and deleteOrder and getorder start them. Both treat code 1 as
 * success and otherwise forward the server's message. A thrown error forwards null.
 * deliverLatestCache keeps the latest result and hands it again to a view that reattaches.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.TrafficTicketOrderDetailActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrafficTicketOrderDetailPresenter extends RxPresenter<TrafficTicketOrderDetailActivity> {
    //删除订单
    private static final int REQUEST_DELETE = 1 ;

    private static final int REQUEST_GETORDER=2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory takes four arguments. Only the order number and category are used, and
        // deleteOrder passes null for the other two.
        restartable(REQUEST_DELETE, (String orderNo, String categoryID, Object object, Object responseline) -> {
            return ServerAPI.getTrafficAPI().cancelOrder(AppManager.LOCAL_LOGINED_USER.getUserID(),orderNo, categoryID)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            split((view, data) -> {
                                // Only code 1 counts as a successful cancel. Any other code shows
                                // the server's message.
                                if(data.getCode() == 1) {
                                    view.onLoadSuccessful(data.getResult());
                                }else {
                                    view.onLoadFailed(data.getMessage());
                                }
                            },
                            (view, throwable) -> {
                                // A transport or parsing failure passes null in place of a server
                                // message.
                                view.onLoadFailed(null);
                                throwable.printStackTrace();
                            }));
        });

       // Only the order number is used, and getorder passes null for the other three arguments.
       restartable(REQUEST_GETORDER,(String trafficOrderNO, Object object2, Object object3, Object object4) -> {
           return ServerAPI.getTrafficAPI().getTicketOrder(trafficOrderNO)
                   .subscribeOn(Schedulers.io())
                   .compose(deliverLatestCache())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(
                   split((view, data) -> {
                       if(data.getCode() == 1) {
                           // On code 1 the order is taken as the first element of the result list.
                           view.onSuccessfulData(data.getResult().get(0));
                       } else {
                           view.onLoadFailed(data.getMessage());
                       }
                   },
                   (view, throwable) -> {
                       view.onLoadFailed(null);
                       throwable.printStackTrace();
                       }));
        });
    }

    public void deleteOrder(String orderno,String catagoryid) {
       // start runs the factory registered under this ID, so onCreate must have run before this is
       // called.
       start(REQUEST_DELETE,orderno,catagoryid,null,null);
    }


    public void getorder(String trafficOrderNO){
        start(REQUEST_GETORDER,trafficOrderNO,null,null,null);
    }
}
