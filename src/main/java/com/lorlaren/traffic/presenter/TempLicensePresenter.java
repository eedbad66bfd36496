/*
 * Shows a list of temporary licences: cached data first, then the first network page, with later
 * pages fetched on demand. Once a view is attached, init shows the cache read and, after the
 * view's first layout, starts the request registered in onCreate. The running cache read is passed
 * along with that request. When network data arrives it cancels any cache read still running and
 * stores a non-empty first page under cache_key for the next launch. Errors and missing
 * connectivity are reported back to the view with the caller's load type code.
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
import com.lorlaren.traffic.bean.RespTempLicense;
import com.lorlaren.traffic.ui.fragment.TempLicenceFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TempLicensePresenter extends BaseListPresenter<TempLicenceFragment> {

    /**
     * The list is read from this key in init and written to it after a non-empty first page. It is
     * public, so it can be changed before init runs.
     */
    public String cache_key = CACHE_KEY_All;
    public static final String CACHE_KEY_All = "TempLicenceListData";

    /**
     * Restartable ID shared by both requestData overloads, so paging, refresh and the first load
     * all go through the one pipeline set up in onCreate.
     */
    private static final int REQUEST_REMOTE_PAGE_DATA = 1;

    /*******
     *
     * @param what
     * @param pageIndex 已加载页面数量，0代表待加载第一页
     */
    @Override
    public void requestData(int what, int pageIndex) {
        // Without a connection, the view is told with the caller's code and no request starts.
        if (!DeviceManager.hasInternet(getView().getContext())) {
            getView().onNetworkInvalid(what);
            return;
        }
        // The null cache slot means a paging or refresh call has no cache read to cancel.
        start(REQUEST_REMOTE_PAGE_DATA, pageIndex, null, what, AppManager.LOCAL_LOGINED_USER.getUserID());
    }

    //请求列表数据
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // init is deferred until a view is attached, because it needs the view's context and
        // layout.
        add(afterTakeView()
                .subscribe(
                        view -> init(view),
                        throwable -> throwable.printStackTrace()
                )
        );

        restartable(REQUEST_REMOTE_PAGE_DATA, (Integer pageNum, Subscription readCache, Integer what, String userID) -> {
            Observable<RespTempLicense> observable = null;
            // pageNum counts pages already loaded, so the server page is pageNum + 1: 0 asks for
            // page 1, and 2 asks for page 3.
            if (pageNum == 0) {
                observable = ServerAPI.getTrafficAPI().getTempLicenseList(userID, 1);
            } else {
                observable = ServerAPI.getTrafficAPI().getTempLicenseList(userID, pageNum + 1);
            }

            return observable
                    .subscribeOn(Schedulers.io())
                    .compose(deliverFirst())//传递第一次结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(split((view, data) -> {

                                // Only the first load started from init carries a cache
                                // subscription.
                                if (readCache != null) {
                                    dismissReadCache(view, readCache);
                                }

                                // Only a non-empty first page is written, so an empty or later
                                // page never overwrites the cached list.
                                if (pageNum == 0 && data != null && data.getResult() != null && data.getResult().size() > 0) {
                                    cacheData(view.getContext(), data.getResult(), cache_key);
                                }


                                view.onLoadResultData(data.getResult());
                                view.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);

                            },
                            (view, throwable) -> {
                                throwable.printStackTrace();
                                // The error state gets the same code the request was started with.
                                view.onLoadErrorState(what);
                            })
                    );
        });
    }

    final void init(TempLicenceFragment view) {
        // The cache loading state opens before the read, and every path of the read closes it.
        view.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        Subscription mReadCacheSubscriptor = getCacheFile(view.getContext(), cache_key)
                .subscribeOn(Schedulers.io()) //你指定了observeOn那么后续的代码都将运行在你指定的线程上
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            view.onLoadResultData(data);
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        },
                        throwable -> {
                            // A missing or unreadable cache still ends the cache loading state, so
                            // the view does not wait on it.
                            Log.w("traffic", "没有缓存文件");
                            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        });

        // The network fetch waits for the first global layout. The listener removes itself first,
        // so later layouts do not start another request.
        view.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestData(view, mReadCacheSubscriptor);
            }
        });

    }

    public void requestData(TempLicenceFragment view, Subscription readCache) {
        // With no connection nothing starts and no network state is shown, so the view keeps
        // whatever the cache read gives.
        if (DeviceManager.hasInternet(view.getContext())) {

            view.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
            // It always requests page 0 with LOAD_TYPE_NETWORK as its code, so the response may be
            // cached and starts the list from the first page.
            start(REQUEST_REMOTE_PAGE_DATA, 0, readCache, BaseListFragment.LOAD_TYPE_NETWORK, AppManager.LOCAL_LOGINED_USER.getUserID());
        }
    }

    public void dismissReadCache(TempLicenceFragment view, Subscription readCache) {
        // A cache read still running when network data lands is cancelled here, so its result
        // cannot arrive later over fresher data. Its loading state is closed here because its own
        // callbacks will no longer run.
        if (!readCache.isUnsubscribed()) {
            view.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            readCache.unsubscribe();
        }
    }

}
