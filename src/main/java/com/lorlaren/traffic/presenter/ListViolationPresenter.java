/*
 * Fills a violation list fragment for one car, first from a per-car cache and then from the
 * traffic API. When a view is taken, init reads the car from the fragment and starts the cache
 * read. After the view's first layout it calls requestData, which starts the restartable request
 * registered in onCreate. A network result cancels a cache read that is still running, is cached
 * when non-empty, replaces the list and is kept for getCarInfo.
 */
package com.lorlaren.traffic.presenter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.lorlaren.mvp_base.manager.DeviceManager;
import com.lorlaren.mvp_base.presenter.BaseListPresenter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.RespViolation;
import com.lorlaren.traffic.bean.Violation;
import com.lorlaren.traffic.ui.fragment.ViolationListFragment;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListViolationPresenter extends BaseListPresenter<ViolationListFragment> {
    /**
     * Id that joins the factory registered with restartable to the start calls in both requestData
     * methods.
     */
    private static final int REQUEST_VIOLATION_DATA = 1;
    /**
     * Set in init from the fragment's search car; each start call passes it as the factory's car
     * argument.
     */
    private Car mCar;
    /**
     * Last network response, read by getCarInfo; null until one has arrived.
     */
    private RespViolation respViolation;
    public static final String CACHE_KEY_All = "AllViolationListData";
    /**
     * Replaced in init by the per-car key, so the cache read and cacheData both use the
     * car-specific name, e.g. "AllViolationListData" followed by "A12345".
     */
    public String cache_key = CACHE_KEY_All;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // init runs for each view delivered by afterTakeView.
        add(afterTakeView().subscribe(
                (v) -> {
                    init(v);
                },
                (e) -> {
                    e.printStackTrace();
                }
        ));

        restartable(REQUEST_VIOLATION_DATA,
                (Car car, Subscription dismiss, Integer state, Object i) -> {
                    Observable<RespViolation> observable =
                            ServerAPI.getTrafficAPI().getTraffic(car.getCarorg(), car.getCarNo().substring(0, 1), car.getCarNo().substring(1), car.getCarEngineNo(), car.getCarFrameNo(), car.getCarType().equals("小型车") ? "02" : "01");
                    return observable
                            .subscribeOn(Schedulers.io())
                            .compose(deliverFirst())
                            .observeOn(AndroidSchedulers.mainThread())//在主线程回调请求
                            .subscribe(split((tmpView, violation) -> {
                                // Only the first request, started from init, passes the cache
                                // read's subscription; reloads pass null.
                                if (dismiss != null) {
                                    dismissReadCache(tmpView, dismiss);
                                }
                                // Only a response with a result and at least one entry is cached,
                                // so an empty answer leaves the earlier cached list in place.
                                if (violation != null && violation.getResult() != null && violation.getList().size() > 0) {
                                    cacheData(tmpView.getContext(), violation.getList(),cache_key);
                                }
                                ArrayList<Violation> tmp = violation.getList();
                                for (int a =0;a<tmp.size();a++)
                                {
                                    // For cars whose org is "shanghai", entries with exactly this
                                    // content text get their price set to 50 before the list
                                    // reaches the view.
                                    if ("shanghai".equals(car.getCarorg())&&tmp.get(a).getContent().equals("机动车违反规定使用专用车道的")) {
                                        tmp.get(a).setPrice("50");
                                   }
                                }
                                respViolation = violation;
                                tmpView.onLoadResultData(violation.getList());
                                tmpView.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                            }, (tmpView, e) -> {
                                e.printStackTrace();
                                Log.e("GSC", e.toString());
                                // The view gets the same state the request was started with.
                                tmpView.onViolationLoadErrorState(state);
                            }));
                }
        );
    }

    /**
     * Offline this does nothing, so whatever the cache read shows stays; online it shows network
     * loading and passes the cache subscription on so the response can cancel it.
     */
    public void requestData(final ViolationListFragment view, Subscription dismiss) {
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
            start(REQUEST_VIOLATION_DATA, mCar, dismiss, BaseListFragment.LOAD_TYPE_NETWORK, null);
        }
    }

    final void init(ViolationListFragment view) {
        mCar = view.getSearch();
        // Each car's violations are cached under a key of their own.
        cache_key = CACHE_KEY_All + mCar.getCarNo();
        view.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        // The subscription is kept so the first network response can stop the cache read if it has
        // not finished.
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
                // The listener is removed before requesting so later layout passes do not start
                // further requests.
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                /**
                 * 进行一次请求工作
                 */
                requestData(view, mReadCacheSubscriptor);
            }
        });
    }

    /**
     * Reload entry point from the base list; action is not used, and null is passed for the cache
     * subscription because no cache read runs here.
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
            start(REQUEST_VIOLATION_DATA, mCar, null, state, null);
        }
    }

    public void dismissReadCache(ViolationListFragment view, Subscription dismiss) {
        // Acts only while the cache read is still subscribed: it closes the cache loading state,
        // and unsubscribing stops its callbacks, so a late cached list cannot replace the network
        // list.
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

    public String[] getCarInfo() {
        // Returns an empty array before the first network response, otherwise prefix, number and
        // user car id in that order.
        if (respViolation==null)return  new String[]{};
        return new String[]{respViolation.getLsprefix(),respViolation.getLsnum(),respViolation.getUsercarid()};
    }
}
