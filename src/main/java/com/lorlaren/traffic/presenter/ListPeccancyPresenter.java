/*
 * Loads the logged-in user's traffic ticket order list for ListPeccancyFragment, first from a
 * local cache and then from the traffic API. onCreate registers the request factory; init runs
 * once the view is attached, starts the cache read and, after the first layout pass, starts the
 * first-page request carrying that read's Subscription. The user id from
 * AppManager.LOCAL_LOGINED_USER is read at each start call and passed as the factory's last
 * argument. Network results replace the list on the main thread and cancel any cache read that is
 * still pending.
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
import com.lorlaren.traffic.bean.RespTrafficTicketOrder;
import com.lorlaren.traffic.ui.fragment.ListPeccancyFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListPeccancyPresenter extends BaseListPresenter<ListPeccancyFragment> {


    public static final String CACHE_KEY_All = "AlltrafficListData";

    /**
     * This field is public and mutable; init reads the cache under it and the first-page callback
     * writes under it, so both must see the same value.
     */
    public String cache_key = CACHE_KEY_All;
    /**
     * This is the id under which onCreate registers the factory and both requestData methods
     * launch it.
     */
    private static final int REQUEST_REMOTE_PAGE_DATA = 1;

    @Override
    public void requestData(int loadType, int currentPage) {
        ListPeccancyFragment view = getView();
        if (!DeviceManager.hasInternet(view.getContext())) {
            view.onNetworkInvalid(loadType);
            return;
        }
        // The user id is read when the call is made, so the request follows whoever is logged in
        // at that moment; LOCAL_LOGINED_USER must be set before paging.
        start(REQUEST_REMOTE_PAGE_DATA, currentPage, null, loadType, AppManager.LOCAL_LOGINED_USER.getUserID());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        add(afterTakeView().subscribe(
                view -> init(view),
                throwable -> throwable.printStackTrace())
        );

        restartable(REQUEST_REMOTE_PAGE_DATA,
                (Integer pageid, Subscription subscriptor, Integer loadType, String userId) -> {
                    Observable<RespTrafficTicketOrder> observable;

                    // Both branches request pageid + 1, for example index 0 → page 1 and index 3 →
                    // page 4.
                    if (pageid == 0) {
                        observable = ServerAPI.getTrafficAPI().getTrafficOrderList(userId, 1);
                    } else {
                        observable = ServerAPI.getTrafficAPI().getTrafficOrderList(userId, pageid + 1);
                    }
                    return observable.subscribeOn(Schedulers.io())
                            .compose(deliverFirst())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(split((view, page) -> {
                                        // Only the initial request passes a subscription; paging
                                        // and refresh send null and skip this step.
                                        if (subscriptor != null) {
                                            dismissReadCache(view, subscriptor);
                                        }
                                        // Only a non-empty first page is cached, so an empty or
                                        // later page keeps the earlier cache.
                                        if (pageid == 0 && page != null && page.getResult() != null && page.getResult().size() > 0)
                                            cacheData(view.getContext(), page.getResult(), cache_key);    //cache data
                                        view.onLoadResultData(page.getResult());
                                        view.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                                    }
                                    , (view, throwable) -> {
                                        throwable.printStackTrace();
                                        // The error state uses the load type passed to start, so a
                                        // failed refresh and a failed load-more are each reported
                                        // under their own type.
                                        view.onLoadErrorState(loadType);
                                    })
                            );
                }
        );
    }

    /**
     * Shows the cached list first, then holds back the first network request until the fragment's
     * view has laid out once.
     */
    final void init(ListPeccancyFragment view) {

        // State 3 marks the cache read, and is ended by the cache result, a missing cache or
        // dismissReadCache.
        view.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);    //status
        final Subscription mReadCacheSubscriptor = getCacheFile(view.getContext(), cache_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        articles -> {
                            view.onLoadResultData(articles);
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        },
                        error -> {
                            Log.w("traffic", "没有缓存文件");
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        });

        // The listener removes itself on its first call, so each init sends exactly one initial
        // request.
        view.getView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        requestData(view, mReadCacheSubscriptor);
                    }
                });
    }


    /**
     * This is the initial load only. Without a connection it returns silently and keeps the cache
     * result, without calling onNetworkInvalid; it always requests index 0 and passes the cache
     * subscription.
     */
    public void requestData(ListPeccancyFragment view, Subscription subscriptor) {
        if (!DeviceManager.hasInternet(view.getContext())) {
            return;
        }
        view.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
        start(REQUEST_REMOTE_PAGE_DATA, 0, subscriptor, BaseListFragment.LOAD_TYPE_NETWORK, AppManager.LOCAL_LOGINED_USER.getUserID());
    }

    /**
     * Sends the cache finish state and cancels the read only while the read is still pending; a
     * read that has already ended reports unsubscribed, so this does nothing.
     */
    public void dismissReadCache(ListPeccancyFragment view, Subscription subscriptor) {
        if (!subscriptor.isUnsubscribed()) {
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            subscriptor.unsubscribe();
        }
    }
}
