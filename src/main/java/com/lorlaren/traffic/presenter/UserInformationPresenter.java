/*
 * Sends a user profile update to the server as a multipart request made of text parts and an
 * optional PNG image, then reports the outcome to the user information screen.
 * updateUserInformation starts the request that onCreate registers under REQUEST_UPDATE_USER and
 * passes its four arguments into the factory lambda, so onCreate must have run before the first
 * call.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.UserInformationActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInformationPresenter extends RxPresenter<UserInformationActivity> {
    /**
     * This id links the factory registered in onCreate with the start call in
     * updateUserInformation, so both must use the same value.
     */
    private static final int REQUEST_UPDATE_USER = 1;

    @Override protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_UPDATE_USER, (String userID, String nickname, String imgCode, File img) -> {
            Map<String, RequestBody> map = new HashMap<>();
            // Each field becomes its own text/plain part, and its map key becomes the part name.
            RequestBody reqUserID = RequestBody.create(MediaType.parse("text/plain"), userID);
            RequestBody reqNickName = RequestBody.create(MediaType.parse("text/plain"), nickname);
            map.put("UserID", reqUserID);
            map.put("NickName", reqNickName);
            // ImageCode and the image part are added only when they are given, so passing null for
            // both sends just the user id and nickname.
            if (imgCode != null) {
                RequestBody reqImageCode = RequestBody.create(MediaType.parse("text/plain"), imgCode);
                map.put("ImageCode", reqImageCode);
            }
            if (img != null) {
                RequestBody file = RequestBody.create(MediaType.parse("image/png"), img);
                // the key carries the file name into the multipart Content-Disposition header
                map.put("image\"; filename=\"" + img.getName(), file);
            }

            // The request runs on the io scheduler. deliverLatestCache keeps the latest result
            // until a view is attached, and split then calls OnUpdateSuccess, or OnUpdateFailed after
            // printing the error, on the main thread.
            return ServerAPI.getTrafficAPI().updateUserInfo(map).subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache()).observeOn(AndroidSchedulers.mainThread()).subscribe(split(
                            UserInformationActivity::OnUpdateSuccess, (view1, throwable) -> {
                                throwable.printStackTrace();
                                view1.OnUpdateFailed();
                            }));
        });
    }

    /**
     * The arguments reach the factory lambda in this same order, and userID and nickname go
     * straight into RequestBody.create.
     */
    public void updateUserInformation(String userID, String nickname, String imgCode, File img) {
        start(REQUEST_UPDATE_USER, userID, nickname, imgCode, img);
    }
}
