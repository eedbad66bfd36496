/*
 * Checks the login fields and sends them through one restartable request, then turns the raw
 * server reply into a success or failure call on the LogView. The reply text is parsed as
 * RespUser; text that is not valid user JSON is parsed again as RespMessage to get its error text.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.mvp_base.utils.Utilities;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.bean.RespUser;
import com.lorlaren.traffic.listener.LogView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter<LogView> {
    private static final int REQUEST_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartable(REQUEST_LOGIN, (String username, String password, Object o1, Object o2) ->
                ServerAPI.getTrafficAPI().Login(username, password)
                    .subscribeOn(Schedulers.io())
                    .compose(deliverFirst()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((view, body) -> {
                        Gson gson = new Gson();
                        // s is declared outside the try so the JsonSyntaxException branch can
                        // parse the text already read.
                        String s = null;
                        try {
                            s = body.string();
                            RespUser respUser = gson.fromJson(s, RespUser.class);
                            // Code 1 means success, and only the first user in the result list is
                            // passed on; a null reply or an empty list ends in the generic
                            // Exception branch with a null message.
                            if(respUser.getCode() == 1){//成功返回
                                view.onLoadSuccessful(respUser.getResult().get(0));
                            }else{
                                view.onLoadFailed(respUser.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onLoadFailed(null);
                        } catch (JsonSyntaxException e){
                            RespMessage msg = gson.fromJson(s, RespMessage.class);
                            view.onLoadFailed(msg.getResult());
                        }catch (Exception e){
                            e.printStackTrace();
                            view.onLoadFailed(null);
                        }
                    }, (view, error) -> {
                        error.printStackTrace();
                        view.onLoadFailed(null);
                    })));
    }

    /**
     * 处理登陆数据，验证账号和密码是否合法。
     */
    public void login(String username, String password){
        // The checks stop at the first empty field, so only one error text shows and no dialog or
        // request starts.
        if(Utilities.isEmpty(username)) {
            getView().onEditTextError("账号不能为空");
            return;
        }
        if(Utilities.isEmpty(password)) {
            getView().onEditTextError("密码不能为空");
            return;
        }
        getView().showProgressDialog();
        start(REQUEST_LOGIN, username, password, null, null);
    }
}
