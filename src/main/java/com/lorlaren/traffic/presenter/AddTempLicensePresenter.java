/*
 * Registers four restartable server requests when the presenter is created and starts them from
 * public methods: a user's ID card, the default address, a price list, and a multipart
 * temporary-license submission. Each public method calls start with an id and up to four
 * arguments, which reach the matching factory as v, s, stFile and the fourth parameter. Every
 * request runs on the io scheduler, keeps its latest result through deliverLatestCache, and is
 * delivered on the main thread to the attached activity. Each success handler checks the response
 * code, and only code 1 counts as success.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespAddress;
import com.lorlaren.traffic.bean.RespIDCard;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.bean.RespPrice;
import com.lorlaren.traffic.ui.activity.AddTempLicenseActivity;
import com.lorlaren.traffic.utils.LogJson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddTempLicensePresenter extends RxPresenter<AddTempLicenseActivity> {

    /**
     * Each id keys one restartable registered in onCreate and the start call that triggers it, so
     * the values must stay distinct.
     */
    private static final int REQUEST_GET_ID = 1;
    public static final int REQUEST_GET_ADDRESS = 2;
    private static final int REQUEST_ADD_TEMP_LICENSE = 3;
    private static final int REQUEST_GET_PRICE = 4;
    @Override
    protected void onCreate(Bundle savedState) {
        // Registering the factories after super.onCreate lets the base presenter re-run any
        // restartable that was started before the saved state was taken.
        super.onCreate(savedState);

        // Ignores all four start arguments and reads the user id from
        // AppManager.LOCAL_LOGINED_USER, so a user must be logged in before getIDCard is called.
        restartable(REQUEST_GET_ID, (v, s, stFile, image) ->
                ServerAPI.getTrafficAPI().getIDCard(AppManager.LOCAL_LOGINED_USER.getUserID())
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            split(((activity, bean) -> {
                                // A code other than 1 triggers no callback, so the activity hears
                                // nothing back.
                                if(bean.getCode() == 1){
                                    try {
                                        // Only the first record is used; an empty result list
                                        // throws, is caught below, and is printed without
                                        // notifying the activity.
                                        activity.onGetIDSuccess(bean.getResult().get(0));
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }),
                            (activity, e) -> {
                                // Transport or parsing errors reach the activity as onFail with a
                                // null message.
                                activity.onFail(null);
                                e.printStackTrace();
                            }
                    )));

        restartable(REQUEST_GET_ADDRESS, (v, s, stFile, image) ->
                ServerAPI.getTrafficAPI().getDefaultAddress(AppManager.LOCAL_LOGINED_USER.getUserID())
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                split(((activity, bean) -> {
                                            // Unlike the ID card request, a non-1 code here is
                                            // reported through onGetAddressFail.
                                            if(bean.getCode() == 1){
                                                activity.onGetAddressSuccess(bean.getResult());
                                            }else {
                                                activity.onGetAddressFail();
                                            }
                                        }),
                                        (activity, e) -> {
                                            activity.onFail(null);
                                            e.printStackTrace();
                                        }
                                )));
        
        restartable(REQUEST_ADD_TEMP_LICENSE, (v, s, stFile, image) -> {
            // v holds seven text fields, s holds three image codes and stFile holds three files,
            // in the order packed by addTempLicense; the fourth argument is unused.
            String[] parms = (String[])v;
            String[] imageCodes = (String[]) s;
            File[] files = (File[]) stFile;
            
            Map<String, RequestBody> map = new HashMap<>();
            // Every scalar field is sent as its own text/plain multipart part.
            RequestBody reqUserID = RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody reqFee = RequestBody.create(MediaType.parse("text/plain"), parms[0]);
            RequestBody reqCategoryID = RequestBody.create(MediaType.parse("text/plain"), parms[1]);
            RequestBody reqSpeed = RequestBody.create(MediaType.parse("text/plain"), parms[2]);
            RequestBody reqIDCardNo = RequestBody.create(MediaType.parse("text/plain"), parms[3]);
            RequestBody reqUserName = RequestBody.create(MediaType.parse("text/plain"), parms[4]);
            RequestBody reqAddress = RequestBody.create(MediaType.parse("text/plain"), parms[5]);
            RequestBody reqTel = RequestBody.create(MediaType.parse("text/plain"), parms[6]);
            
            RequestBody reqInsurance = RequestBody.create(MediaType.parse("text/plain"), imageCodes[0]);
            RequestBody reqInvoice = RequestBody.create(MediaType.parse("text/plain"), imageCodes[1]);
            RequestBody reqLFactory = RequestBody.create(MediaType.parse("text/plain"), imageCodes[2]);
            
            // Files are labelled image/png whatever their real format.
            RequestBody fileInsurance = RequestBody.create(MediaType.parse("image/png"), files[0]);
            RequestBody fileInvoice = RequestBody.create(MediaType.parse("image/png"), files[1]);
            RequestBody fileLFactory = RequestBody.create(MediaType.parse("image/png"), files[2]);
            
            map.put("UserID", reqUserID);
            map.put("Fee", reqFee);
            map.put("CategoryID", reqCategoryID);
            map.put("Speed", reqSpeed);
            map.put("IDCardNo", reqIDCardNo);
            map.put("UserName", reqUserName);
            map.put("Address", reqAddress);
            map.put("Tel", reqTel);
            
            // The insurance code is sent under the key ImageCode2, not under a name matching its
            // variable.
            map.put("ImageCode2", reqInsurance);
            map.put("Invoice", reqInvoice);
            map.put("LFactory", reqLFactory);
            // the file name is embedded in the part key so the multipart header carries it
            map.put("image\"; filename=\"" + files[0].getName(), fileInsurance);
            // All three files share the form name image; if two files have the same name, e.g.
            // both a.png, their keys are equal and the later put replaces the earlier, so only two
            // file parts are sent.
            map.put("image\"; filename=\"" + files[1].getName(), fileInvoice);
            map.put("image\"; filename=\"" + files[2].getName(), fileLFactory);
            
            return ServerAPI.getTrafficAPI().addTempLicense(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            split((activity, bean) -> {
                                    // The full response is logged before its code is checked.
                                    LogJson.getIntance().show(bean);
                                if(bean.getCode() == 1){
                                    // On success the activity receives both the server message and
                                    // the result payload.
                                    activity.onAddSuccess(bean.getMessage(), bean.getResult());
                                }else {
                                    activity.onAddFail(bean.getMessage());
                                }
                            },
                            (activity, e)-> {
                                // A null message separates network or parsing errors from server
                                // rejections, which pass the server's message.
                                activity.onAddFail(null);
                                e.printStackTrace();
                            }));
        });

        // Takes no arguments and no user id; the price list is the same request for every user.
        restartable(REQUEST_GET_PRICE, (v, s, stFile, file) ->
                ServerAPI.getTrafficAPI().getPrices()
                        .subscribeOn(Schedulers.io())
                        .compose(deliverLatestCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                split(((activity, bean) -> {
                                            if(bean.getCode() == 1){
                                                // Only the first price entry is passed on.
                                                activity.onGetPriceSuccessful(bean.getResult().get(0));
                                            }else {
                                                activity.onFail(bean.getMessage());
                                            }
                                        }),
                                        (activity, e) -> {
                                            // The throwable is neither printed nor passed on; the
                                            // activity only receives onFail(null).
                                            activity.onFail(null);
                                        }
                                        )));
    }

    public void getIDCard(){
        // All four arguments are null because this factory ignores them.
        start(REQUEST_GET_ID, null, null, null, null);
    }
    
    public void getDefaultAddress(){
        start(REQUEST_GET_ADDRESS, null, null, null, null);    
    }
    
    /**
     * The parameter order differs from the array order: the three image codes are interleaved
     * among the text fields and are split out here into separate arrays, so the text array indexes
     * match parms[0] to parms[6] in the factory.
     */
    public void addTempLicense(String fee, String categoryID,
                               String speed, String idCardNo, String insurance, String invoice,
                               String lFactory, String userName, String address, String tel,
                               File fileInsurance, File fileInvoice, File fileLfactory){
        // Arrays are passed in the slots the factory casts: String[], String[], File[], with null
        // unused.
        start(REQUEST_ADD_TEMP_LICENSE, new String[]{fee, categoryID, speed, idCardNo, userName, address, tel},
                new String[]{insurance, invoice, lFactory}, new File[]{fileInsurance, fileInvoice, fileLfactory}, null);
    }

    public void getPrices(){
        start(REQUEST_GET_PRICE, null, null, null, null);
    }
}
