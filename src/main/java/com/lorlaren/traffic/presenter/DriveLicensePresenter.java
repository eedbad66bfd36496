/*
 * Saves and fetches the logged-in user's drive license record and hands the results to
 * DriveLicenseActivity. onCreate registers two restartables. The save request builds a multipart
 * form from the license number, name, optional image code and optional image file. The fetch
 * request looks up the stored record by user ID. addDriveLicense and getDriveLicense start them;
 * each runs on an io thread, and deliverLatestCache keeps the latest result until a view is
 * attached, so a recreated activity still receives it.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespDriveLicense;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.DriveLicenseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriveLicensePresenter extends RxPresenter<DriveLicenseActivity> {
    /**
     * Each key must be distinct, because start finds the factory registered under the same number.
     */
    private static final int REQUEST_SAVE_DRIVE_LICENSE=1;
    private static final int REQUEST_GET_DRIVE_LICENSE=2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The four parameters arrive in the order addDriveLicense passes them to start.
        restartable(REQUEST_SAVE_DRIVE_LICENSE,(String licenseNo,String licenseName,String imageCode,File file)->{
            // Keys become multipart part names; every value is sent as text/plain except the
            // image.
            Map<String, RequestBody> map = new HashMap<>();
            // Reads the user ID when the request starts, so LOCAL_LOGINED_USER must already be set
            // by then.
            RequestBody userID = RequestBody.create(MediaType.parse("text/plain"),
                    AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody license = RequestBody.create(MediaType.parse("text/plain"),
                    licenseNo);
            RequestBody realName = RequestBody.create(MediaType.parse("text/plain"),
                    licenseName);
            map.put("UserID",userID);
            map.put("LicenseNo",license);
            map.put("LicenseName",realName);
            // A null image code or file leaves that part out of the form entirely, rather than
            // sending it empty.
            if(imageCode!=null){
                RequestBody reqImageCode=RequestBody.create(MediaType.parse("text/plain"),imageCode);
                map.put("ImageCode",reqImageCode);
            }
            if(file!=null){
                // The file is always labelled image/png; for a file named a.png, the part name
                // below makes the header read name="image"; filename="a.png".
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"),
                        file);
                // The part name carries the filename so the multipart header gets one
                map.put("image\"; filename=\""+file.getName(), requestBody);
            }
            return ServerAPI.getTrafficAPI().addDriveLicense(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((DriveLicenseActivity activity,RespMessage respMessage)->{
                        // Code 1 passes getResult to onAddSuccessful; any other code passes the
                        // server's message to onFailed.
                        if(respMessage.getCode()==1){
                            activity.onAddSuccessful(respMessage.getResult());
                        }else {
                            activity.onFailed(respMessage.getMessage());
                        }
                    },(DriveLicenseActivity activity,Throwable throwable)->{
                         // Transport errors call onFailed with null, so no server text is shown.
                         activity.onFailed(null);
                         throwable.printStackTrace();
                    }));
        });

        // Takes no arguments, because the user ID is read from AppManager at start time.
        restartable(REQUEST_GET_DRIVE_LICENSE,(Object empty1,Object empty2,Object empty3,Object empty4)-> ServerAPI.getTrafficAPI().getDriveLicense(AppManager.LOCAL_LOGINED_USER.getUserID())
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((DriveLicenseActivity activity,RespDriveLicense respDriveLicense)->{
                    // Follows the same code-1 success rule as the save request; the fetched record
                    // from getResult goes to onGetSuccessful.
                    if(respDriveLicense.getCode()==1){
                        activity.onGetSuccessful(respDriveLicense.getResult());
                    }else {
                        activity.onFailed(respDriveLicense.getMessage());
                    }
                },(DriveLicenseActivity activity,Throwable throwable)->{
                    activity.onFailed(null);
                    throwable.printStackTrace();
                })));
    }

    public void addDriveLicense(String licenseNo,String licenseName,String imageCode,File img){
        start(REQUEST_SAVE_DRIVE_LICENSE,licenseNo,licenseName,imageCode,img);
    }

    public void getDriveLicense(){
        start(REQUEST_GET_DRIVE_LICENSE,null,null,null,null);
    }
}
