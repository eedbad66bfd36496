/*
 * Sends WeChat payment outcomes and self-service recharges to the server and reports each reply to
 * the attached payment screen. onCreate registers one request factory per id, and the public
 * methods start that id with their arguments, so onCreate must run before either is called. Both
 * requests run on an IO thread and keep the latest result until a view is attached. They call
 * onUpdateSuccessful on code 1 and onFailed otherwise.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.wxapi.WXPayEntryActivity;

import nucleus.presenter.RxPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class WXPayEntryPresenter extends RxPresenter<WXPayEntryActivity> {
  private static final int REQUEST_UPDATE_PAY_RESULT = 1,
      REQUEST_RECHARGE_RESULT = 2;


  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);


    // 充值 中间状态 处理
    restartable(REQUEST_UPDATE_PAY_RESULT,
        (Func4<String, String, String, Object, Subscription>) (payMethod, orderNO, categoryID, RESERVE2) -> {
      return ServerAPI.getTrafficAPI()
          .payProcess(AppManager.LOCAL_LOGINED_USER.getUserID(), payMethod, orderNO, categoryID)
          .subscribeOn(Schedulers.io())
          .compose(deliverLatestCache())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(split((view, data) -> {
            // Only code 1 counts as success. Any other code shows the message and result joined
            // with no separator, so "fail" and "x" become "failx".
            if (data.getCode() == 1) {
              view.onUpdateSuccessful();
            } else {
              view.onFailed(data.getMessage() + data.getResult());
            }
          }, (view, error) -> {
            // Network or parsing errors pass null, so the view must cope with having no message.
            view.onFailed(null);
            error.printStackTrace();
          }));
    });

    // 用户微信充值
    restartable(REQUEST_RECHARGE_RESULT,
        (Func4<String, Float, Object, Object, Subscription>) (userid, fee, mobile, randomNum) -> {
      return ServerAPI.getTrafficAPI().addDeposit(userid, fee)
          .subscribeOn(Schedulers.io())
          .compose(deliverLatestCache())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(split((view, data) -> {
            if (data.getCode() == 1) {
              view.onUpdateSuccessful();
            } else {
              view.onFailed(data.getMessage() + data.getResult());
            }
          }, (view, error) -> {
            view.onFailed(null);
            error.printStackTrace();
          }));
    });
  }

  public void payProcess(String payMethod, String orderNO, String categoryID) {
    start(REQUEST_UPDATE_PAY_RESULT, payMethod, orderNO, categoryID, null);
  }

  /**
   * 用户自助在线充值
   */
  public void addDeposit(String userID, float fee){
    // The recharge factory reads only the first two arguments; the mobile and random slots stay
    // null.
    start(REQUEST_RECHARGE_RESULT, userID, fee, null, null);
  }

}
