/*
 * Loads the signed-in user's wallet list into a MyWalletListFragment in two stages: once the view
 * is taken, init shows any cached first page, then after the fragment's first layout pass it
 * requests page 0 from the server. Every network load goes through the one restartable request set
 * up in onCreate, which both requestData overloads start. The cache read's Subscription travels as
 * a request argument, so a network reply can cancel a cache read that is still pending.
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
import com.lorlaren.traffic.bean.RespWallet;
import com.lorlaren.traffic.ui.fragment.MyWalletListFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListWalletPresenter extends BaseListPresenter<MyWalletListFragment> {
    /*需缓存的值*/
    public  String                   cache_key      = CACHE_KEY_All;
    /**
     * Default for cache_key, which both the cache read in init and the first-page write use.
     */
    public static final String       CACHE_KEY_All  = "AllWalletListData";

    /**唯一的请求码*/
    private static final int REQUEST_WALLET_DATA           = 1;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        add(afterTakeView().subscribe(v -> init(v), Throwable::printStackTrace));
        // Arguments arrive in the order given to start: a zero-based page index, the cache-read
        // Subscription or null, and the load type.
        restartable(REQUEST_WALLET_DATA, (Integer page_index, Subscription subscriptor, Integer mode, Object key) -> {
            Observable<RespWallet> result;
            // Server pages are one-based, so both branches send page_index + 1: index 0 asks for
            // page 1 and index 2 for page 3.
            if (page_index == 0) {
                result = ServerAPI.getTrafficAPI().getWalletList(AppManager.LOCAL_LOGINED_USER.getUserID(), 1);
            } else {
                result = ServerAPI.getTrafficAPI().getWalletList(AppManager.LOCAL_LOGINED_USER.getUserID(), page_index + 1);
            }
            return result
                .subscribeOn(Schedulers.io())
                .compose(deliverFirst()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(split((frag, res) -> {
                    // Only the first load carries a cache subscription; cancelling it here stops a
                    // slow cache read from replacing the newer server list.
                    if(subscriptor != null) dismissReadCache(frag, subscriptor);
                    // An empty or missing list and a later page are never cached, so the last good
                    // first page survives them.
                    if(page_index == 0 && res != null && res.getResult() != null && res.getResult().size() > 0){
                        cacheData(frag.getContext(), res.getResult(), cache_key);
                    }
                    frag.onLoadResultData1(res.getResult());
                    frag.onLoadFinishState(BaseListFragment.LOAD_TYPE_NETWORK);
                }, (frag, error) -> {
                    error.printStackTrace();
                    frag.onLoadErrorState(mode);}));
        });

    }

    /**
     * 首先读取本地缓存数据，然后再去服务器请求数据
     */
    final void init(MyWalletListFragment frag){
        frag.onLoadingState(BaseListFragment.LOAD_TYPE_CACHE);
        // A missing cache file is logged and ends state 3; the server request still follows.
        Subscription mReadCacheSubscriptor = getCacheFile(frag.getContext(), cache_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cache -> {
                            frag.onLoadResultData(cache);
                            frag.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        },
                        error -> {
                            Log.w("traffic", "没有缓存文件");
                            frag.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
                        });
        /*延迟请求数据*/
        frag.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getView().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestData(frag, mReadCacheSubscriptor);
            }
        });
    }

    /**
     * 注意，这个方法是专门为第一次请求数据使用的。
     * <br/>首次请求数据时，本地缓存文件的，所以使用的是延迟操作。
     */
    public void requestData(MyWalletListFragment frag, Subscription subscriptor){
        // With no connection it returns quietly and leaves whatever the cache read shows.
        if(!DeviceManager.hasInternet(frag.getContext())) return;
        frag.onLoadingState(BaseListFragment.LOAD_TYPE_NETWORK);
        start(REQUEST_WALLET_DATA, 0, subscriptor, BaseListFragment.LOAD_TYPE_NETWORK, null);
    }

    /**
     * 注意，这个方法为网络操作响应。
     */
    @Override
    public void requestData(int type, int pageIndex){
        // Unlike the first-load overload, a missing connection is reported to the fragment for
        // this load type.
        if(!DeviceManager.hasInternet(getView().getContext())){
            getView().onNetworkInvalid(type);
            return;
        }

        // A null subscription means refreshes and later pages never touch the cache-read state.
        start(REQUEST_WALLET_DATA, pageIndex, null, type, null);
    }


    /**移除加载当前图层，并且取消 本地缓存数据*/
    public void dismissReadCache(MyWalletListFragment frag, Subscription subscriptor){
        // Acts only while the cache read is still live: it closes the cache loading state and
        // cancels the read, so a late cache result cannot follow the network data.
        if(!subscriptor.isUnsubscribed()){
            frag.onLoadFinishState(BaseListFragment.LOAD_TYPE_CACHE);
            subscriptor.unsubscribe();
        }
    }
}
