/*
 * Loads the current user's vehicle validation list for a paged list fragment, showing cached data
 * first and then network data. When the view is attached, init starts an async cache read and,
 * after the fragment's first layout pass, fires the first network request carrying that read's
 * subscription. The restartable request registered in onCreate fetches a page, cancels a
 * still-pending cache read, stores non-empty results under cache_key and hands them to the view.
 * Later refresh and paging calls pass no cache subscription.
 */
package com.lorlaren.traffic.presenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.lorlaren.mvp_base.manager.DeviceManager;
import com.lorlaren.mvp_base.presenter.BaseListPresenter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.ui.fragment.ValidateCarFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ValidateCarPresenter extends BaseListPresenter<ValidateCarFragment> {
    /**
     * Used for both the cache read in init and the cache write after each load, so changing it
     * switches both.
     */
    public String cache_key = ValidateCarPresenter.CACHE_KEY_All;
    public static final String CACHE_KEY_All = "ValidateCarListData";
    private static final int REQUEST_REMOTE_PAGE_DATA = 1;

    @Override
    public void requestData(int loadType, int pageIndex) {
        if (!DeviceManager.hasInternet(getView().getContext()))
            getView().onNetworkInvalid(loadType);
        else
            this.start(REQUEST_REMOTE_PAGE_DATA, pageIndex, null, loadType, AppManager.LOCAL_LOGINED_USER.getUserID());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        add(afterTakeView()
                .subscribe(view -> init(view), Throwable::printStackTrace));

        // pageIndex starts at 0 and both branches ask the server for page + 1: index 0 requests
        // page 1, index 2 requests page 3.
        restartable(REQUEST_REMOTE_PAGE_DATA, (Integer page, Subscription readCache, Integer loadType, String userId) ->
                (page == 0 ? ServerAPI.getTrafficAPI().getValidateCarList(userId, 1) :
                        ServerAPI.getTrafficAPI().getValidateCarList(userId, page + 1))
                        .subscribeOn(Schedulers.io())
                        .compose(deliverFirst())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(split((view, respValidateCar) -> {
                            // readCache is the cache-read subscription, passed only on the
                            // first load after layout; refresh and paging requests pass null.
                            if (readCache != null)
                                dismissReadCache(view, readCache);
                            // Only non-empty results are written, so an empty page never replaces
                            // the stored list.
                            if (respValidateCar != null && respValidateCar.getResult() != null && respValidateCar.getResult().size() > 0)
                                cacheData(view.getContext(), respValidateCar.getResult(), cache_key);
                            view.onLoadResultData(respValidateCar.getResult());
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                        }, (view, throwable) -> {
                            throwable.printStackTrace();
                            view.onLoadErrorState(loadType);
                        })));
    }

    final void init(ValidateCarFragment view) {
        view.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        // Kept so the layout listener can pass it on; the network response uses it to cancel this
        // read if it is still pending.
        final Subscription mReadCacheSubscriptor = getCacheFile(view.getContext(), cache_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            view.onLoadResultData(o);
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        },
                        throwable -> {
                            Log.w("traffic", "没有缓存文件");
                            // A missing cache still ends the cache loading state, so the indicator
                            // does not stay up.
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        });
        // Request remote data once the first layout pass is done
        ViewTreeObserver observer = view.getView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                ViewTreeObserver obs = getView().getView().getViewTreeObserver();
                // Removed at once so the network request fires on the first layout pass only, not
                // on every relayout.
                obs.removeOnGlobalLayoutListener(this);
                ValidateCarPresenter.this.requestData(view, mReadCacheSubscriptor);
            }
        });
    }

    public void requestData(ValidateCarFragment view, Subscription mReadCacheSubscriptor) {
        // Without internet nothing is requested and the cached list stays on screen.
        if (DeviceManager.hasInternet(view.getContext())) {
            view.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
            start(REQUEST_REMOTE_PAGE_DATA, 0, mReadCacheSubscriptor, BaseListFragment.LOAD_TYPE_NETWORK,
                    AppManager.LOCAL_LOGINED_USER.getUserID());
        }
    }

    public void dismissReadCache(ValidateCarFragment view, Subscription mReadCacheSubscriptor) {
        // A pending cache read is ended and cancelled so late cache data cannot overwrite the
        // fresh list; a finished read is left alone.
        if (!mReadCacheSubscriptor.isUnsubscribed()) {
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            mReadCacheSubscriptor.unsubscribe();
        }
    }
}
