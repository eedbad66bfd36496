/*
 * Drives the add-validate-car screen by running three server requests on background threads and
 * handing each outcome to the attached activity on the main thread. onCreate registers one
 * restartable factory per request id, and the public methods start those factories with their
 * arguments, so onCreate must have run before any of them is called. Each response is checked for
 * code 1, which selects the activity's success callback; any other code or a thrown error selects
 * a failure callback. Results pass through deliverLatestCache, so the latest one is kept and
 * delivered to the activity once it is attached.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.PriceWatch;
import com.lorlaren.traffic.bean.RespAddress;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.bean.RespPrice;
import com.lorlaren.traffic.ui.activity.AddValidateCarActivity;
import com.lorlaren.traffic.utils.LogJson;

import java.io.File;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class AddValidateCarPresenter extends RxPresenter<AddValidateCarActivity> {
    /**
     * Request ids key the restartable factories registered in onCreate, and each must be distinct
     * within this presenter so that start picks the right factory.
     */
    public static final int REQUEST_GET_ADDRESS = 1;
    public static final int REQUEST_ADD_VALIDATE_CAR = 2;
    public static final int REQUEST_GET_PRICE = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Fetches the logged-in user's default address. The four Void arguments are unused because
        // getDefaultAddress passes nulls. AppManager.LOCAL_LOGINED_USER is read when the factory
        // runs, so a user must be logged in by then.
        restartable(REQUEST_GET_ADDRESS, (Func4<Void, Void, Void, Void, Subscription>) (v1, v2, v3, v4) -> ServerAPI
                .getTrafficAPI()
                .getDefaultAddress(AppManager.LOCAL_LOGINED_USER.getUserID())
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(new Action2<AddValidateCarActivity, RespAddress>() {
                            @Override
                            public void call(AddValidateCarActivity addValidateCarActivity, RespAddress respAddress) {
                                // Code 1 marks success and hands over the address result; any
                                // other code reports a failure without a message.
                                if (respAddress.getCode() == 1) {
                                    addValidateCarActivity.onGetAddressSuccess(respAddress.getResult());
                                } else {
                                    addValidateCarActivity.onGetAddressFail();
                                }
                            }
                        },
                        new Action2<AddValidateCarActivity, Throwable>() {
                            @Override
                            public void call(AddValidateCarActivity addValidateCarActivity, Throwable throwable) {
                                // Network or parsing errors reach the view as onFail with a null
                                // message, and the stack trace is printed.
                                addValidateCarActivity.onFail(null);
                                throwable.printStackTrace();
                            }
                        }
                )));

        // Uploads the previously saved licence and insurance photos along with the form fields
        restartable(REQUEST_ADD_VALIDATE_CAR, (Func4<String[], Void, Void, Void, Subscription>) (strings, v2, v3, v4) -> {
            // Both photos are read from fixed names joined directly onto FILE_SAVEPATH with no
            // separator added, so the path must already end with one; for a path ending in /pics/
            // the licence file is /pics/dlicense.jpg. OkHttp reads a file body when the request is
            // written, so both files must be present by the time the request is sent.
            String filePath = AddValidateCarActivity.FILE_SAVEPATH;
            File dLicenseFile = new File(filePath + "dlicense.jpg");
            File insuranceFile = new File(filePath + "insurance.jpg");
            RequestBody requestDLicense = RequestBody.create(MediaType.parse("image/png"), dLicenseFile);
            RequestBody requestInsurance = RequestBody.create(MediaType.parse("image/png"), insuranceFile);
            // strings holds the nine form fields in the order addValidateCar packs them, index 0
            // fee through index 8 tel, and that order must match the parameter order of this API
            // call.
            return ServerAPI.getTrafficAPI().addValidateCar(AppManager.LOCAL_LOGINED_USER.getUserID(), strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8], requestDLicense, requestInsurance)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split(new Action2<AddValidateCarActivity, RespMessage>() {
                                @Override
                                public void call(AddValidateCarActivity addValidateCarActivity, RespMessage respMessage) {
                                    if (respMessage.getCode() == 1) {
                                        // On success the response is logged before the activity
                                        // receives its message and result.
                                        LogJson.getIntance().show(respMessage);
                                        addValidateCarActivity.onAddSuccess(respMessage.getMessage(), respMessage.getResult());
                                    } else {
                                        addValidateCarActivity.onAddFail(respMessage.getMessage());
                                    }
                                }
                            },
                            new Action2<AddValidateCarActivity, Throwable>() {
                                @Override
                                public void call(AddValidateCarActivity addValidateCarActivity, Throwable throwable) {
                                    // Errors pass null to onAddFail, so the view must cope with a
                                    // missing message.
                                    addValidateCarActivity.onAddFail(null);
                                    throwable.printStackTrace();
                                }
                            }
                    ));
        });

        // Loads the price list; as with the address request, the four arguments are unused.
        restartable(REQUEST_GET_PRICE, (Func4<Void, Void, Void, Void, Subscription>) (v1, v2, v3, v4) -> ServerAPI
                .getTrafficAPI()
                .getPrices()
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split(new Action2<AddValidateCarActivity, RespPrice>() {
                            @Override
                            public void call(AddValidateCarActivity addValidateCarActivity, RespPrice respPrice) {
                                if (respPrice.getCode() == 1) {
                                    // Only the first entry of the result list reaches the view, so
                                    // the list is expected to hold at least one price.
                                    addValidateCarActivity.onGetPricesSuccess(respPrice.getResult().get(0));
                                } else {
                                    addValidateCarActivity.onFail(respPrice.getMessage());
                                }
                            }
                        },
                        new Action2<AddValidateCarActivity, Throwable>() {
                            @Override
                            public void call(AddValidateCarActivity addValidateCarActivity, Throwable throwable) {
                                // Unlike the other error handlers, this one prints no stack trace;
                                // the view just receives onFail with null.
                                addValidateCarActivity.onFail(null);
                            }
                        }
                )));
    }

    public void getDefaultAddress() {
        start(REQUEST_GET_ADDRESS, null, null, null, null);
    }

    /**
     * Packs the nine form values into one array because the factory takes a single String[]
     * argument. Reordering these parameters or the array elements would shift every field sent to
     * the server.
     */
    public void addValidateCar(String fee, String carNo, String categoryID, String speed, String dLicensePicNo, String insurancePicNo, String userName, String address, String tel) {
        start(REQUEST_ADD_VALIDATE_CAR, new String[]{fee, carNo, categoryID, speed, dLicensePicNo, insurancePicNo, userName, address, tel}, null, null, null);
    }

    public void getPrices() {
        start(REQUEST_GET_PRICE, null, null, null, null);
    }
}
