package com.lorlaren.mvp_base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.presenter.BaseListPresenter;
import com.lorlaren.traffic.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.view.PresenterLifecycleDelegate;

/**
 * A pull-to-refresh list whose presenter is named by @RequiresPresenter. The load in flight
 * decides what a result does: a cache read, first page or refresh replaces the rows, a load-more
 * appends them. Load-more starts when the list is scrolled to its end and the last page was full.
 */
public abstract class BaseListFragment<T, P extends BaseListPresenter> extends Fragment {

    public static final int PAGE_SIZE = 10;
    /** Load types: the presenter's first request, pull to refresh, cache read, next page. */
    public static final int LOAD_TYPE_NETWORK = 1, LOAD_TYPE_REFRESH = 2, LOAD_TYPE_CACHE = 3, LOAD_TYPE_MORE = 4;
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    protected Context mContext;
    protected RecyclerView mListView;
    protected BaseListAdapter<T> mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));
    private int mLoadType;
    private boolean mLoading;
    private int mPageIndex;
    private boolean mLastPageFull;

    protected abstract BaseListAdapter<T> onSetupAdapter();

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new RecyclerView(mContext);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = onSetupAdapter();
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mLoading && mLastPageFull && !recyclerView.canScrollVertically(1))
                    load(LOAD_TYPE_MORE, mPageIndex);
            }
        });
        mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
        mSwipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.addView(mListView);
        mSwipeRefreshLayout.setOnRefreshListener(() -> load(LOAD_TYPE_REFRESH, 0));
        return mSwipeRefreshLayout;
    }

    private void load(int loadType, int pageIndex) {
        onLoadingState(loadType);
        getPresenter().requestData(loadType, pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenters load once the first layout has run and then read their view. A list paused
        // before that (a host that replaces it in onResume resumes it and removes it at once) runs
        // that step now, while the view is still taken.
        getView().getViewTreeObserver().dispatchOnGlobalLayout();
        presenterDelegate.onPause(isRemoving() || getActivity().isFinishing());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    /**
     * Adds a transparent divider_height gap between the rows and returns its size in px.
     */
    protected int setDividerSize() {
        int size = getResources().getDimensionPixelSize(R.dimen.divider_height);
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.transparent)).size(size).build());
        return size;
    }

    /**
     * Shows the loading UI of the load that begins; a cache read shows none.
     */
    public void onLoading() {
        if (mLoadType != LOAD_TYPE_CACHE) mSwipeRefreshLayout.setRefreshing(true);
    }

    public void onLoadingState(int loadType) {
        mLoadType = loadType;
        mLoading = true;
        onLoading();
    }

    public void onLoadFinishState(int loadType) {
        // A cache read that finishes after the network load began does not end that load.
        if (loadType == LOAD_TYPE_CACHE && mLoadType != LOAD_TYPE_CACHE) return;
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onLoadErrorState(int loadType) {
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
    }

    public void onNetworkInvalid(int loadType) {
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
    }

    public void onLoadResultData(List<T> data) {
        boolean more = mLoadType == LOAD_TYPE_MORE;
        if (!more) mAdapter.getDataSet().clear();
        mAdapter.addItems(data);
        mPageIndex = more ? mPageIndex + 1 : 1;
        mLastPageFull = mLoadType != LOAD_TYPE_CACHE && data != null && data.size() >= PAGE_SIZE;
    }
}
