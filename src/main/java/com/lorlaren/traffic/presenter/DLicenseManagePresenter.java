/*
 * Sends a licence record to the server as a multipart form, either adding a new one or updating an
 * existing one. Both requests build a map from part name to body: user ID and licence number
 * always, the record ID on update, and an image code and PNG file only when given. onCreate
 * registers both builders under ids, and addDLicense and updateDLicense pass their arguments
 * through start in the order the lambdas declare them. Replies are cached, delivered on the main
 * thread, and code 1 counts as success.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.DLicenseManageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DLicenseManagePresenter extends RxPresenter<DLicenseManageActivity> {

    private static final int REQUEST_ADD_DLICENSE = 1;
    private static final int REQUEST_UPDATE_DLICENSE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Arguments map by position from addDLicense: licence number, image code, image file; the
        // fourth slot is always null.
        restartable(REQUEST_ADD_DLICENSE, (String licenseNo, String imageCode, File data, Object o3) -> {
            // A new map is built on each run, so parts from an earlier start never carry into the
            // next request.
            Map<String, RequestBody> map = new HashMap<>();
            // Every text field is wrapped as a text/plain part; the user ID is read when the
            // request starts, not when it is registered.
            RequestBody reqUserID =
                    RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody reqLicenseNo =
                    RequestBody.create(MediaType.parse("text/plain"), licenseNo);

            map.put("UserID", reqUserID);
            map.put("LicenseNo", reqLicenseNo);

            // A null image code leaves the ImageCode part out entirely rather than sending an
            // empty value.
            if (imageCode != null) {
                RequestBody reqImageCode =
                        RequestBody.create(MediaType.parse("text/plain"), imageCode);
                map.put("ImageCode", reqImageCode);
            }

            // The image body is taken from the file and labelled image/png whatever the file's
            // actual format.
            if (data != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), data);
                // the part name carries the filename so the multipart header reads as a file upload
                map.put("image\"; filename=\"" + data.getName(), fileBody);
            }

            return ServerAPI.getTrafficAPI()
                    .addDLicense(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((dLicenseManageActivity, result) -> {
                                if (result.getCode() == 1) {
                                    dLicenseManageActivity.onAddSuccess(result.getResult());
                                } else {
                                    dLicenseManageActivity.onFail(result.getMessage());
                                }
                            },
                            (dLicenseManageActivity, throwable) -> {
                                dLicenseManageActivity.onFail(null);
                                throwable.printStackTrace();
                            })
                    );
        });

        // Here all four slots are used, in the order updateDLicense passes them: record ID,
        // licence number, image code, file.
        restartable(REQUEST_UPDATE_DLICENSE, (String dLicenseID, String licenseNo, String imageCode, File file) -> {
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody reqUserID =
                    RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody reqLicenseNo =
                    RequestBody.create(MediaType.parse("text/plain"), licenseNo);
            RequestBody reqDLicenseID =
                    RequestBody.create(MediaType.parse("text/plain"), dLicenseID);
            map.put("UserID", reqUserID);
            map.put("LicenseNo", reqLicenseNo);
            // DLicenseID is the only field the update sends beyond what add sends, and it
            // identifies which record to change.
            map.put("DLicenseID", reqDLicenseID);

            if (imageCode != null) {
                RequestBody reqImageCode =
                        RequestBody.create(MediaType.parse("text/plain"), imageCode);
                map.put("ImageCode", reqImageCode);
            }

            if (file != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                // For a file named a.png the key becomes image"; filename="a.png, so when quoted
                // into the part's name it closes the name and adds a filename attribute.
                map.put("image\"; filename=\"" + file.getName(), fileBody);
            }

            return ServerAPI.getTrafficAPI()
                    .updateDLicense(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((dLicenseManageActivity, result) -> {
                                if (result.getCode() == 1) {
                                    // A successful update reports through the same onAddSuccess
                                    // callback as adding.
                                    dLicenseManageActivity.onAddSuccess(result.getResult());
                                } else {
                                    dLicenseManageActivity.onFail(result.getMessage());
                                }
                            },
                            (dLicenseManageActivity, throwable) -> {
                                dLicenseManageActivity.onFail(null);
                                throwable.printStackTrace();
                            })
                    );
        });
    }

    public void addDLicense(String licenseNo, String imageCode, File data) {
        start(REQUEST_ADD_DLICENSE, licenseNo, imageCode, data, null);
    }

    public void updateDLicense(String dLicenseID, String licenseNo, String imageCode, File data) {
        // The file is the fourth argument here but the third in addDLicense, matching each
        // lambda's parameter order.
        start(REQUEST_UPDATE_DLICENSE, dLicenseID, licenseNo, imageCode, data);
    }
}
