/*
 * Nucleus Rx presenter that sends a traffic appeal as a multipart upload and fetches prices,
 * reporting to AddAppealActivity. onCreate registers one restartable factory per request ID, and
 * addAppeal and getPrices only start those IDs, so onCreate must run first. Each request runs on
 * the IO scheduler, is cached by deliverLatestCache for the attached view, and is observed on the
 * main thread.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.AddAppealActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAppealPresenter extends RxPresenter<AddAppealActivity> {

    /**
     * IDs key the restartable factories and must stay distinct within this presenter.
     */
    private static final int REQUEST_ADD_APPEAL = 1;
    private static final int REQUEST_GET_PRICES = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // parms is the String[] from addAppeal, in the order fee, carNo, time, imageCode, address.
        restartable(REQUEST_ADD_APPEAL, (String[] parms, File imageFile, Object v, Object a) -> {
            // Each text field becomes a text/plain part keyed by its server field name;
            // AppManager.LOCAL_LOGINED_USER must be set before the request starts.
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody UserID = RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody fee = RequestBody.create(MediaType.parse("text/plain"), parms[0]);
            RequestBody CarNo = RequestBody.create(MediaType.parse("text/plain"), parms[1]);
            RequestBody Time = RequestBody.create(MediaType.parse("text/plain"), parms[2]);
            RequestBody ImageCode = RequestBody.create(MediaType.parse("text/plain"), parms[3]);
            RequestBody addr = RequestBody.create(MediaType.parse("text/plain"), parms[4]);

            map.put("UserID", UserID);
            map.put("Fee", fee);
            map.put("CarNo", CarNo);
            map.put("Time", Time);
            map.put("ImageCode", ImageCode);
            map.put("Address",addr);

            // multipart file part: the key carries the form field name and the file name
            RequestBody image = RequestBody.create(MediaType.parse("image/png"), imageFile);
            // Retrofit wraps a part-map key in name="..." in the Content-Disposition header, so
            // for a file a.png this key yields name="image"; filename="a.png".
            map.put("image\"; filename=\"" + imageFile.getName(), image);

            return ServerAPI.getTrafficAPI().addAppeal(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((appealActivity, appealRespMessage) -> {
                                // Code 1 is success and hands the result to onAddSuccess; any
                                // other code forwards the server's message.
                                if (appealRespMessage.getCode() == 1) {
                                    appealActivity.onAddSuccess(appealRespMessage.getResult());
                                } else {
                                    appealActivity.onFail(appealRespMessage.getMessage());
                                }
                            }
                            , (appealActivity, throwable) -> {
                                // Transport or parsing errors pass null to onFail, so the activity
                                // has to cope with a missing message.
                                appealActivity.onFail(null);
                                throwable.printStackTrace();
                            }));
        });

        // The price request takes no arguments, so the four start parameters are null and ignored.
        restartable(REQUEST_GET_PRICES, (v, s, d, a) -> {
            return ServerAPI.getTrafficAPI().getPrices()
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((appealActivity, priceWatcherRespPrice) -> {
                                if (priceWatcherRespPrice.getCode() == 1) {
                                    // Only the first entry of the returned price list reaches the
                                    // activity.
                                    appealActivity.onGetPriceSuccess(priceWatcherRespPrice.getResult().get(0));
                                } else {
                                    appealActivity.onFail(priceWatcherRespPrice.getMessage());
                                }
                            }
                            , (appealActivity, throwable) -> {
                                appealActivity.onFail(null);
                                throwable.printStackTrace();
                            }));
        });
    }

    /**
     * imageFile must be non-null because the factory reads both its name and its content.
     */
    public void addAppeal(String fee, String carNo, String time, String imageCode, File imageFile, String address) {
        start(REQUEST_ADD_APPEAL, new String[]{fee, carNo, time, imageCode, address}, imageFile, null, null);
    }

    public void getPrices() {
        start(REQUEST_GET_PRICES, null, null, null, null);
    }
}
