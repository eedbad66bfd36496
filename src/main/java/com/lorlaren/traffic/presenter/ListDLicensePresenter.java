/*
 * Loads the logged-in user's DLicense list into a DLicenseListFragment, showing the cached list
 * first and then replacing it with data from the network. When the view is taken, init reads the
 * cache on an IO thread. After the fragment's first layout pass, it starts restartable request 1
 * with page 0 and the subscription of that cache read. The factory registered in onCreate fetches
 * the page, cancels a cache read that is still running, rewrites the cache with any non-empty
 * result and hands the rows to the fragment on the main thread.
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
import com.lorlaren.traffic.bean.RespDLicense;
import com.lorlaren.traffic.ui.fragment.DLicenseListFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListDLicensePresenter extends BaseListPresenter<DLicenseListFragment> {

    /**
     * 缓存文件的键
     */
    public static final String CACHE_KEY_All = "AllDLicenseListData";
    /**
     * Cache key for both the read in init and the write after each non-empty network page; it is
     * read at each use, so reassigning it affects only later reads and writes.
     */
    public String cache_key = CACHE_KEY_All;

    private static final int REQUEST_DLICENSE_DATA = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        add(afterTakeView().subscribe(this::init, Throwable::printStackTrace));

        /**
         * 请求网络页面数据
         */
        restartable(REQUEST_DLICENSE_DATA, (Integer pageNum, Subscription readCacheSubscriber, Integer loadingState, Object o2) -> {
            // Pages are counted from zero here and from one on the server, so the initial start
            // with page 0 requests server page 1.
            Observable<RespDLicense> observable = ServerAPI.getTrafficAPI()
                    .getDLicense(AppManager.LOCAL_LOGINED_USER.getUserID(), pageNum + 1);

            return observable.subscribeOn(Schedulers.io())
                    .compose(deliverFirst())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((dLicenseListFragment, page) -> {

                        // If network rows arrive while the cache read is still running, that read
                        // is cancelled so stale cached rows cannot be delivered after the fresh
                        // ones.
                        if (readCacheSubscriber != null) dismissReadCache(dLicenseListFragment, readCacheSubscriber);
                        // Only a non-empty result replaces the cache, so an empty page keeps the
                        // previously cached list.
                        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
                            cacheData(dLicenseListFragment.getContext(), page.getResult(), cache_key);
                        }
                        dLicenseListFragment.onLoadResultData(page.getResult());
                        dLicenseListFragment.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                    }, (dLicenseListFragment, throwable) -> {
                        throwable.printStackTrace();
                        // The error is reported against the loading state the request was started
                        // with.
                        dLicenseListFragment.onLoadErrorState(loadingState);

                    }));

        });

    }

    final void init(DLicenseListFragment dLicenseListFragment) {
        dLicenseListFragment.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        Subscription mReadCacheSubscriptor = getCacheFile(dLicenseListFragment.getContext() , cache_key)
                .subscribeOn(Schedulers.io())// 放到子线程进行
                .observeOn(AndroidSchedulers.mainThread())// 等待数据完成后，回归主线程
                .subscribe(listCacheData -> {
                    dLicenseListFragment.onLoadResultData(listCacheData);
                    dLicenseListFragment.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                }, throwable -> {
                    Log.w("traffic", "没有缓存文件");
                    dLicenseListFragment.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                });

        dLicenseListFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the network request starts
                // once rather than on every layout pass.
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestData(dLicenseListFragment, mReadCacheSubscriptor);
            }
        });

    }

    public void requestData(DLicenseListFragment dLicenseListFragment , Subscription subscriptor) {
        /* 验证网络是否可用 */
        if (DeviceManager.hasInternet(dLicenseListFragment.getContext())) {
            dLicenseListFragment.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
            // 推送开始事件
            start(REQUEST_DLICENSE_DATA, 0, subscriptor, BaseListFragment.LOAD_TYPE_NETWORK, null);
        }
    }

    @Override
    public void requestData(int loadingState, int pageNum) {

        // With no connectivity the fragment is told for the given loading state; the cache
        // subscription is null because no cache read accompanies these later requests.
        if (!DeviceManager.hasInternet(getView().getContext())) {
            getView().onNetworkInvalid(loadingState);
        } else {
            // 推送开始事件
            start(REQUEST_DLICENSE_DATA, pageNum, null, loadingState, null);
        }
    }

    public void dismissReadCache(DLicenseListFragment view, Subscription subscriptor) {
        // A cache read that has already ended is left alone, so the cache finish state is not sent
        // a second time.
        if (!subscriptor.isUnsubscribed()) {
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            subscriptor.unsubscribe();
        }
    }

}
