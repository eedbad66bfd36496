/*
 * Drives registration in two steps: asking the server to send a message code to a phone number,
 * then creating the account from a user name and password. Each step is a restartable request,
 * launched by getVerifyCode or regist, that runs on the io scheduler and is delivered to
 * RegistActivity on the main thread. The code reply is a typed response checked by its code field.
 * The registration reply is read as a raw body and parsed with Gson, so that two different JSON
 * shapes can be told apart.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespUser;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.ui.activity.RegistActivity;
import com.lorlaren.traffic.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistPresenter extends RxPresenter<RegistActivity> {
    private static final int REQUEST_VERIFY_CODE = 1;
    private static final int REQUEST_REGIST_CODE = 2;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // With deliverLatestCache, the last code result is delivered again each time a view attaches.
        // A registration's body can be read only once, so it is delivered to the first view alone.
        restartable(REQUEST_VERIFY_CODE, (String mobile, Object ax, Object ay, Object az) -> {
            return ServerAPI.getTrafficAPI().getMessageCode(mobile)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverLatestCache())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((v,r)->{
                        if (r.getCode()==1){
                            // On success the view gets the whole response object, while on failure
                            // it gets only the message text.
                            v.onGetMessageSuccessful(r);
                        }else
                            v.onGetMessageFailed(r.getMessage());
                    },(v,e)->{
                        e.printStackTrace();
                        v.onGetMessageFailed(null);
                    }));
        });
        restartable(REQUEST_REGIST_CODE,(String userName, String password, Object ax, Object ay) -> {
            return ServerAPI.getTrafficAPI().registed(userName, password)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverFirst())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((v, r) -> {
                        Gson gson = new Gson();
                        // json is declared outside the try so that the JsonSyntaxException branch
                        // can parse the same text again.
                        String json = null;
                        try {
                            json = r.string();
                            RespUser user = gson.fromJson(json, RespUser.class);
                            // For example, a body whose code is 1 goes to onRegistSuccess with the
                            // parsed user, and any other code passes on the server's message.
                            if (user.getCode() == 1) {
                                v.onRegistSuccess(user);
                            } else v.onRegistFailed(user.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            v.onRegistFailed(null);
                        }catch (JsonSyntaxException es){
                            // the failure body does not match RespUser, read it as a plain message
                            RespMessage respMessage = gson.fromJson(json, RespMessage.class);
                            v.onRegistFailed(respMessage.getResult());
                        }catch (Exception e){
                            e.printStackTrace();
                            v.onRegistFailed(null);
                        }
                    }, (v, e) -> {
                        LogUtil.debug("-------------------");
                        e.printStackTrace();
                        v.onRegistFailed(null);
                    }));
        });
    }

    public void getVerifyCode(String mobile) {
        start(REQUEST_VERIFY_CODE,mobile,null,null,null);
    }

    public void regist(String userName, String password) {
        start(REQUEST_REGIST_CODE,userName,password,null,null);
    }
}
