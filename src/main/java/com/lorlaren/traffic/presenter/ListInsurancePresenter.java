/*
 * Shows the logged-in user's insurance list in an InsuranceListFragment, first from a local cache
 * and then from the network. When the view is taken, init shows the cache loading state and reads
 * the cached list off the main thread. Once the fragment has been laid out, it requests page 0
 * through restartable request 1, passing the cache read's subscription along. The request's
 * success callback cancels that read if it is still pending, caches any non-empty result, and
 * delivers the rows. Errors go back to the fragment with the loading state that started the
 * request. Paging and reloads go through the two-argument requestData, which reports a missing
 * network instead of starting.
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
import com.lorlaren.traffic.bean.RespInsurance;
import com.lorlaren.traffic.ui.fragment.InsuranceListFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 保险列表数据加载 Presenter
 */

public class ListInsurancePresenter extends BaseListPresenter<InsuranceListFragment> {


    /**
     * 缓存文件的键
     */
    public static final String CACHE_KEY_All = "AllInsuranceListData";
    /**
     * Names the cache file used by init's read and by the write after each successful non-empty
     * page; changing it redirects later reads and writes only.
     */
    public String cache_key = CACHE_KEY_All;

    private static final int REQUEST_REMOTE_PAGE_DATA = 1; // 请求网络页面数据

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /*初始化全部页面数据*/
        add(afterTakeView().subscribe(this::init, Throwable::printStackTrace));

        restartable(REQUEST_REMOTE_PAGE_DATA, (Integer pageNum, Subscription readCacheSubscriber, Integer loadingState, Object arg3) -> {

            // The presenter's page index is zero-based and the server's is one-based: a start with
            // pageNum 2 asks the server for page 3.
            Observable<RespInsurance> observable = ServerAPI.getTrafficAPI()
                    .getInsurance(AppManager.LOCAL_LOGINED_USER.getUserID(), pageNum + 1);

            return observable
                    .subscribeOn(Schedulers.io())
                    .compose(deliverFirst())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((insuranceListFragment, page) -> {

                        // Network data can arrive before the cache read finishes; cancelling the
                        // read here keeps older cached rows from overwriting the network rows.
                        if (readCacheSubscriber != null) dismissReadCache(insuranceListFragment, readCacheSubscriber);
                        // Empty or missing results do not touch the cache, so the last non-empty
                        // list stays available for the next launch.
                        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
                            cacheData(insuranceListFragment.getContext(), page.getResult(), cache_key);
                        }
                        insuranceListFragment.onLoadResultData(page.getResult());
                        insuranceListFragment.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                    }, (insuranceListFragment, throwable) -> {
                        throwable.printStackTrace();
                        // The loading state passed to start is echoed back here, so the fragment
                        // ends the same loading mode it began.
                        insuranceListFragment.onLoadErrorState(loadingState);
                    }));
        });

    }

    /**
     * 初始化页面数据
     *
     * @param insuranceListFragment 列表页面
     */
    final void init(InsuranceListFragment insuranceListFragment) {

        insuranceListFragment.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        final Subscription mReadCacheSubscriptor = getCacheFile(insuranceListFragment.getContext(), cache_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listCacheData -> {
                    insuranceListFragment.onLoadResultData(listCacheData);
                    insuranceListFragment.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                }, throwable -> {
                    Log.w("traffic", "没有缓存文件");
                    // A missing or unreadable cache still ends the cache loading state, so the
                    // fragment does not stay in that state.
                    insuranceListFragment.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                });


        // 布局完成后再请求网络数据
        insuranceListFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on the first callback makes the initial network request
                // run once per init.
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestData(insuranceListFragment , mReadCacheSubscriptor);
            }
        });


    }

    /**
     * 请求网络页面数据
     *
     * @param insuranceListFragment 列表页面
     */
    public void requestData(InsuranceListFragment insuranceListFragment , Subscription subscriptor) {
        /* 验证网络是否可用 */
        if (DeviceManager.hasInternet(insuranceListFragment.getContext())) {
            // Without connectivity this overload starts nothing and shows no error, leaving
            // whatever the cache read delivered on screen.
            insuranceListFragment.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
            // 推送开始事件
            start(REQUEST_REMOTE_PAGE_DATA, 0, subscriptor, BaseListFragment.LOAD_TYPE_NETWORK, null);
        }
    }


    @Override
    public void requestData(int loadingState, int pageNum) {
        if (!DeviceManager.hasInternet(getView().getContext())) {
            // Unlike the initial request, a paging or reload request without connectivity is
            // reported to the fragment for its loading state.
            getView().onNetworkInvalid(loadingState);
        } else {
            // 推送开始事件
            start(REQUEST_REMOTE_PAGE_DATA, pageNum, null, loadingState, null);
        }
    }

    public void dismissReadCache(InsuranceListFragment view, Subscription subscriptor) {
        // The finish state is sent only for a cache read still in progress; one that already
        // completed has already reported it.
        if (!subscriptor.isUnsubscribed()) {
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            subscriptor.unsubscribe();
        }
    }
}
