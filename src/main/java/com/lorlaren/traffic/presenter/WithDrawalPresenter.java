/*
 * Runs the withdrawal screen: it loads the user's bank list whenever a view attaches and submits
 * withdrawal applications on demand. onCreate registers the application request, and withDrawal
 * launches it with four strings that go to the server with the logged-in user's id. Both calls run
 * on an IO thread and report on the main thread through onSuccessful, onSuccessWithDrawal or
 * onFail.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.activity.WithdrawalActivity;
import com.lorlaren.traffic.utils.LogJson;

import nucleus.presenter.RxPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class WithDrawalPresenter extends RxPresenter<WithdrawalActivity> {
  private static final int REQUEST_WITHDRAWL = 1;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartable(REQUEST_WITHDRAWL, (Func4<String, String, String, String, Subscription>) (bankAccountCompany, bankAccountNo, money, bankAccountUserName) -> {
      return ServerAPI.getTrafficAPI()
          .withdrawapply(AppManager.LOCAL_LOGINED_USER.getUserID(), bankAccountCompany, bankAccountNo, money, bankAccountUserName)
          .subscribeOn(Schedulers.io())
          .compose(deliverFirst())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(split((view, data) -> {
            LogJson.getIntance().show("提现申请", data);
            if (data.getCode() == 1) {
              view.onSuccessWithDrawal(data.getResult());
            } else {
              // Failures show the message and result joined by a colon, so "denied" and "low"
              // become "denied:low".
              view.onFail(data.getMessage() + ":" + data.getResult());
            }
          }, (view, error) -> {
          error.printStackTrace();
          view.onFail(null);
        }));
    });

    // 初始化银行列表
    add(view().subscribe(view -> {
      init(view);
    }, error -> error.printStackTrace()));

  }

  final void init(WithdrawalActivity view) {
    add(ServerAPI.getTrafficAPI().getBank(AppManager.LOCAL_LOGINED_USER.getUserID())
        .subscribeOn(Schedulers.io())
        .compose(deliverLatestCache())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(split((v, data) -> {
          if (data.getCode() == 1) {
            v.onSuccessful(data.getResult());
          } else {
            // Unlike the withdrawal path, only the server message is shown here, without the
            // result.
            v.onFail(data.getMessage());
          }
        }, (v, error) -> {
          error.printStackTrace();
          v.onFail(null);
        })));
  }

  public void withDrawal(String bankAccountCompany, String bankAccountNo, String money, String bankAccountUserName){
    start(REQUEST_WITHDRAWL, bankAccountCompany, bankAccountNo, money,bankAccountUserName);
  }

}
