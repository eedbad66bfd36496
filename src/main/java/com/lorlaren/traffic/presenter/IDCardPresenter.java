/*
 * Loads and submits the logged-in user's ID card record for IDCardActivity. onCreate registers two
 * restartable request factories under integer ids, and the public methods start them by id with
 * their arguments, so onCreate must run before either method is called. Each request runs on the
 * io scheduler and is cached with deliverLatestCache, so the latest result reaches the activity
 * once it is attached. The result is then split into a response callback and an error callback on
 * the main thread. A response code of 1 counts as success, and any other code hands the server
 * message to onFail.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespIDCard;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.IDCardActivity;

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

public class IDCardPresenter extends RxPresenter<IDCardActivity> {
    private final static int REQUEST_GET_ID = 1;
    private final static int REQUEST_ADD_ID = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取身份证信息
        restartable(REQUEST_GET_ID, (Func4<String, String, String, String, Subscription>) (cardNo, imageCodes, files, sub) -> ServerAPI.getTrafficAPI()
                .getIDCard(AppManager.LOCAL_LOGINED_USER.getUserID())
                .subscribeOn(Schedulers.io())
                .compose(deliverLatestCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((IDCardActivity idCardActivity, RespIDCard respIDCard) -> {
                    // Only code 1 is success; a code such as 0 passes the server's message to
                    // onFail instead of the result.
                    if (respIDCard.getCode() == 1) {
                        idCardActivity.onGetSuccess(respIDCard.getResult());
                    } else {
                        idCardActivity.onFail(respIDCard.getMessage());
                    }
                }, (idCardActivity, throwable) -> {
                    // A null message marks a request or parsing error, as opposed to a
                    // server-reported failure that carries its own message.
                    idCardActivity.onFail(null);
                    throwable.printStackTrace();
                })));

        //添加身份证信息
        restartable(REQUEST_ADD_ID, (Func4<String, String[], File[], Object, Subscription>) (cardNo, imageCodes, files, sub) -> {
            // The arguments come from addIDCard: cardNo, then the two image codes and the two
            // files, with front at index 0 and back at index 1; the fourth argument is unused.
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody reqUserID = RequestBody.create(MediaType.parse("text/plain"), AppManager.LOCAL_LOGINED_USER.getUserID());
            RequestBody reqCardNo = RequestBody.create(MediaType.parse("text/plain"), cardNo);
            RequestBody front = RequestBody.create(MediaType.parse("text/plain"), imageCodes[0]);
            RequestBody back = RequestBody.create(MediaType.parse("text/plain"), imageCodes[1]);
            RequestBody fileFront = RequestBody.create(MediaType.parse("image/png"), files[0]);
            RequestBody fileBack = RequestBody.create(MediaType.parse("image/png"), files[1]);
            map.put("UserID", reqUserID);
            map.put("CardNo", reqCardNo);
            map.put("Front", front);
            map.put("Back", back);
            // The key embeds a quote so that, if the API sends each entry as a multipart part
            // named by its key, the part name closes early and gains a filename attribute. Both
            // files share the image prefix, so two files with the same name yield one key and the
            // back file replaces the front.
            map.put("image\"; filename=\"" + files[0].getName(), fileFront);
            map.put("image\"; filename=\"" + files[1].getName(), fileBack);
            return ServerAPI.getTrafficAPI().addIDCard(map)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((IDCardActivity iDCardActivity, RespMessage respMessage) -> {
                        if (respMessage.getCode() == 1)
                            iDCardActivity.onAddSuccess(respMessage.getResult());
                        else {
                            iDCardActivity.onFail(respMessage.getMessage());
                        }
                    }, (iDCardActivity, throwable) -> {
                        iDCardActivity.onFail(null);
                        throwable.printStackTrace();
                    }));
        });

    }

    public void getIDCard() {
        start(REQUEST_GET_ID, null, null, null, null);
    }

    /**
     * Front and back values are packed into arrays because the restartable factory takes exactly
     * four arguments; the last is passed as null.
     */
    public void addIDCard(String cardNo, String front, String back, File fileFront, File fileBack) {
        String[] imageCodes = {front, back};
        File[] files = {fileFront, fileBack};
        start(REQUEST_ADD_ID, cardNo, imageCodes, files, null);
    }
}
