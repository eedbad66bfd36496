/*
 * Loads the signed-in user's address list into an AddressListFragment, showing cached data first
 * and then replacing it with a network result. When the view is taken, init starts an asynchronous
 * cache read and, after the first global layout, requests the list from the network, passing along
 * the cache-read subscription. On success the handler cancels a cache read still in flight, stores
 * a non-empty result under cache_key and hands the list to the view. Both requestData overloads
 * start the same request id, so first loads and refreshes share one pipeline.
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
import com.lorlaren.traffic.bean.RespAddress;
import com.lorlaren.traffic.ui.fragment.AddressListFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListAddressPresenter extends BaseListPresenter<AddressListFragment> {
    private static final int REQUEST_ADDRESS_DATA = 1;
    public static final String CACHE_KEY_All = "AllAddressListData";

    /**
     * Read by init to load the cache and by the success handler to write it, so changing it before
     * the view is taken switches which stored list is shown and overwritten.
     */
    public String cache_key = CACHE_KEY_All;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // init needs the attached fragment, since it reads the view's context and layout.
        add(afterTakeView().subscribe(view -> init(view),
                Throwable::printStackTrace));

        //请求全部数据
        restartable(REQUEST_ADDRESS_DATA, (Object ri, Subscription subscriber, Integer loadType, Object addressID) ->
        {
            // The request takes only the user ID, so every load fetches the whole address list
            // whatever mode or page started it.
            Observable<RespAddress> observable = ServerAPI.getTrafficAPI().getAddressList(AppManager.LOCAL_LOGINED_USER.getUserID());
            return observable.subscribeOn(Schedulers.io())
                    .compose(this.<RespAddress>deliverFirst())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((view, page) -> {
                        // Only the first load passes the cache-read subscription; refreshes pass
                        // null and have nothing to cancel.
                        if (subscriber != null) {
                            dismissReadCache(view, subscriber);
                        }
                        // An empty or missing result leaves the stored list untouched rather than
                        // overwriting it with nothing.
                        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
                            cacheData(view.getContext(), page.getResult(), cache_key);
                        }
                        view.onLoadResultData(page.getResult());
                        view.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);

                    },
                    (view, t) -> {
                        t.printStackTrace();
                        // Reports the load type given to start: LOAD_TYPE_NETWORK for the first
                        // load, or the caller's mode for a refresh.
                        view.onLoadErrorState(loadType);
                    }));

        });


    }

    public void requestData(AddressListFragment view, Subscription s) {
        // Offline, the first load quietly ends here and the view keeps whatever the cache read
        // shows.
        if (!DeviceManager.hasInternet(view.getContext())) {
            return;
        } else {
            //请求数据.
            //通知View数据读取中
            view.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
            //开始读取数据
            start(REQUEST_ADDRESS_DATA, null, s, BaseListFragment.LOAD_TYPE_NETWORK, null);
        }
    }

    final void init(AddressListFragment view) {
        //通知View读取缓存
        view.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        // Kept so a network result arriving first can cancel this read, stopping older cached data
        // from replacing it.
        Subscription mReadCacheSubscriptor = getCacheFile(view.getContext(), cache_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    //通知View读取到了缓存数据
                    view.onLoadResultData(data);
                    //通知View读取数据完成
                    view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);

                }, throwable -> {
                    // A missing or unreadable cache still closes the cache loading state, so the
                    // view does not wait on it.
                    Log.w("traffic", "没有缓存文件");
                    view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);

                });

        view.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes this run once; otherwise every later layout pass
                // would start another request.
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestData(view, mReadCacheSubscriptor);
            }
        });

    }


    @Override
    public void requestData(int mode, int pageNum) {
        //如果离线
        if (!DeviceManager.hasInternet(getView().getContext())) {
            // Unlike the first load, a refresh tells the view the network is unavailable, passing
            // the mode so it can end the matching state.
            getView().onNetworkInvalid(mode);
            return;
        }

        start(REQUEST_ADDRESS_DATA, null, null, mode, null);
    }

    public void dismissReadCache(AddressListFragment view, Subscription mReadCacheSubscriptor) {
        // Only a read still running gets cancelled and its loading state closed; a finished read
        // has already closed it in its own callback.
        if (!mReadCacheSubscriptor.isUnsubscribed()) {
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            mReadCacheSubscriptor.unsubscribe();
        }
    }
}
