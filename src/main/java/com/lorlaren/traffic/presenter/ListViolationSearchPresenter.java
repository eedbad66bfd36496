/*
 * Shows the logged-in user's car list in a search fragment, first from a cache and then from the
 * traffic API. When a view is taken, init starts reading the cache under one fixed key. After the
 * view's first layout, requestData starts the restartable car-list request registered in onCreate.
 * The response cancels a cache read that is still running, is cached when non-empty and replaces
 * the shown list; errors report the request's state to the view.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.lorlaren.mvp_base.manager.DeviceManager;
import com.lorlaren.mvp_base.presenter.BaseListPresenter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespCar;
import com.lorlaren.traffic.ui.fragment.ViolationSearchFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListViolationSearchPresenter extends BaseListPresenter<ViolationSearchFragment> {

    /**
     * Id that joins the restartable factory to both start calls.
     */
    private static final int REQUEST_CAR_CODE = 1;

    public static final String CACHE_KEY_All= "AllCarListData";
    /**
     * This key is never changed, so the list is cached under the same name for any logged-in user.
     */
    public String cache_key = CACHE_KEY_All;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        add(afterTakeView().subscribe(
                (v) -> {
                    init(v);
                },
                (e) -> {
                    e.printStackTrace();
                }
        ));
        restartable(REQUEST_CAR_CODE,
                (Object action, Subscription dismiss, Integer state, Object i) -> {
                    // The request uses only the logged-in user's id; the action argument from
                    // start is not read.
                    Observable<RespCar> observable = ServerAPI.getTrafficAPI().getCarList(AppManager.LOCAL_LOGINED_USER.getUserID());
                    return observable
                            .subscribeOn(Schedulers.io())
                            .compose(deliverFirst())
                            .observeOn(AndroidSchedulers.mainThread())//在主线程回调请求
                            .subscribe(split((tmpView, respCar) -> {
                                // Non-null only for the first request from init, which passes the
                                // cache read's subscription.
                                if (dismiss != null) {
                                    dismissReadCache(tmpView, dismiss);
                                }
                                // Only a non-empty result is cached, so an empty response leaves
                                // the previous cache entry as it was.
                                if (respCar != null && respCar.getResult() != null && respCar.getResult().size() > 0) {
                                    cacheData(tmpView.getContext(), respCar.getResult(),cache_key);
                                }
                                tmpView.onLoadResultData(respCar.getResult());
                                tmpView.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                            }, (tmpView, e) -> {
                                e.printStackTrace();
                                // Failures here go to the generic error state with the state the
                                // request was started with.
                                tmpView.onLoadErrorState(state);
                            }));
                }
        );
    }

    /**
     * Does nothing offline, so the cached list stays; online it passes 0 as action together with
     * the cache subscription.
     */
    public void requestData(final ViolationSearchFragment view, Subscription dismiss) {
        /**
         * 仅在有网络时切换显示状态并请求网络数据
         */
        if (DeviceManager.hasInternet(view.getContext())) {
            /**
             * 有网络，切换loading界面
             */
            view.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
            /**
             * 请求对应的网络数据
             */
            start(REQUEST_CAR_CODE, 0, dismiss, BaseListFragment.LOAD_TYPE_NETWORK, null);
        }
    }

    final void init(ViolationSearchFragment view) {

        view.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);

        // Kept so the first network response can cancel this read if it is still pending.
        final Subscription mReadCacheSubscriptor = getCacheFile(view.getContext(), cache_key).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    view.onLoadResultData(data);
                    view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                }, e -> {
                    /**
                     * 没有缓存文件
                     */
                    Log.w("traffic", "没有缓存文件");
                    view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                });
        /**
         * 等视图完成首次布局后再发起请求
         */
        view.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from sending more
                // requests.
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                /**
                 * 进行一次请求工作
                 */
                requestData(view, mReadCacheSubscriptor);
            }
        });
    }

    /**
     * Reload path: offline it tells the view the network is unavailable; online it passes no cache
     * subscription, since no cache read runs here.
     */
    @Override
    public void requestData(int state, int action) {
        /**
         * 根据网络情况确定接下来进行的工作
         */
        if (!DeviceManager.hasInternet(getView().getContext())) {
            /**
             * 没有网络，通知视图网络不可用
             */
            getView().onNetworkInvalid(state);
        } else {
            /**
             * 有网络，则进行对应的网络请求
             */
            start(REQUEST_CAR_CODE, action, null, state, null);
        }
    }

    public void dismissReadCache(ViolationSearchFragment view, Subscription dismiss) {
        // Closes the cache loading state and unsubscribes only if the cache read has not already
        // finished, so a late cached list cannot replace the network one.
        if (!dismiss.isUnsubscribed()) {
            /**
             * 切换UI状态
             */
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            /**
             * 发起取消订阅事件
             */
            dismiss.unsubscribe();
        }
    }
}
