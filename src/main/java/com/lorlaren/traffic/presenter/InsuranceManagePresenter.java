/*
 * Sends new or changed insurance records for the logged-in user to the server for
 * InsuranceManageActivity. onCreate registers one restartable factory for adding and one for
 * updating, and addInsurance and updateInsurance start them by id with their arguments. Each
 * factory builds a map of plain-text parts plus an optional PNG file part. It runs the call on the
 * io scheduler, caches the latest result with deliverLatestCache and reports to the activity on
 * the main thread. Both paths report success through onAddSuccess when the response code is 1, and
 * report failure through onFail.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.InsuranceManageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * 添加或修改保险记录
 */

public class InsuranceManagePresenter extends RxPresenter<InsuranceManageActivity> {
    private final static int REQUEST_ADD_INSURANCE = 1;
    private final static int REQUEST_MODIFY_INSURANCE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //添加保险
        restartable(REQUEST_ADD_INSURANCE, (Func4<String, String, File, Object,Subscription>) (carNo, imageCode, data, sub) -> {
            // The fourth factory argument is unused; addInsurance always passes null for it.
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody reqUserID = RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody reqCarNo = RequestBody.create(MediaType.parse("text/plain"), carNo);
            map.put("UserID",reqUserID);
            map.put("CarNo",reqCarNo);
            // Image code and file are each optional, and a null leaves that part out, so the map
            // holds from two to four entries.
            if (imageCode != null) {
                RequestBody reqImageCode = RequestBody.create(MediaType.parse("text/plain"), imageCode);
                map.put("ImageCode", reqImageCode);
            }
            if (data != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), data);
                // The quote in the key is meant to put a filename into the part's name when the
                // map is sent as multipart parts named by their keys.
                map.put("image\"; filename=\"" + data.getName(), fileBody);
            }
            return ServerAPI.getTrafficAPI().addInsurance(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            split((InsuranceManageActivity insuranceManageActivity, RespMessage respMessage) -> {
                                // Only code 1 counts as success; any other code passes the server
                                // message to onFail.
                                if (respMessage.getCode() == 1)
                                    insuranceManageActivity.onAddSuccess(respMessage.getResult());
                                else
                                    insuranceManageActivity.onFail(respMessage.getMessage());
                            }, (insuranceManageActivity, throwable) -> {
                                // Null tells the activity there is no server message, because the
                                // request itself failed.
                                insuranceManageActivity.onFail(null);
                                throwable.printStackTrace();
                            }));
        });

        //修改保险
        restartable(REQUEST_MODIFY_INSURANCE, (Func4<String, String, String,File,Subscription>)(insuranceID,carNo,imageCode,data)->{
                // Here all four factory arguments are used, in the order insuranceID, carNo,
                // imageCode, data, matching the start call in updateInsurance.
                Map<String, RequestBody> map = new HashMap<>();
                RequestBody reqUserID = RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
                RequestBody reqCarNo = RequestBody.create(MediaType.parse("text/plain"), carNo);
                RequestBody reqInsuranceID = RequestBody.create(MediaType.parse("text/plain"), insuranceID);
                map.put("UserID", reqUserID);
                map.put("CarNo", reqCarNo);
                // Unlike the add request, the update also carries InsuranceID to name the record
                // being changed; the optional image parts follow the same null rules as adding.
                map.put("InsuranceID", reqInsuranceID);
                if (imageCode != null) {
                    RequestBody reqImageCode = RequestBody.create(MediaType.parse("text/plain"), imageCode);
                    map.put("ImageCode", reqImageCode);
                }
                if (data != null) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), data);
                    map.put("image\"; filename=\"" + data.getName(), fileBody);
                }
                return ServerAPI.getTrafficAPI().updateInsurance(map)
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((InsuranceManageActivity insuranceManageActivity, RespMessage respMessage) -> {
                            // Update success is reported through the same onAddSuccess callback
                            // that adding uses.
                            if (respMessage.getCode() == 1)
                                insuranceManageActivity.onAddSuccess(respMessage.getResult());
                            else
                                insuranceManageActivity.onFail(respMessage.getMessage());
                        }, (insuranceManageActivity, throwable) -> {
                            insuranceManageActivity.onFail(null);
                            throwable.printStackTrace();
                        }));
            });
    }

    public void addInsurance(String carNo, String imageCode, File data) {
          start(REQUEST_ADD_INSURANCE, carNo, imageCode, data,null);
    }

    public void updateInsurance(String insuranceID, String carNo, String imageCode, File data){
         start(REQUEST_MODIFY_INSURANCE,insuranceID,carNo,imageCode,data);
    }
}
