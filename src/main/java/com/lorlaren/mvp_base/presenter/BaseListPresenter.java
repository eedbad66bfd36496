package com.lorlaren.mvp_base.presenter;

import android.content.Context;
import android.util.Log;

import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import nucleus.presenter.RxPresenter;
import rx.Observable;

/**
 * Presenter of a BaseListFragment. Lists are cached as files named by their key in the cache
 * directory.
 */
public abstract class BaseListPresenter<V extends BaseListFragment> extends RxPresenter<V> {

    /**
     * @param loadType  one of BaseListFragment's LOAD_* types, echoed back to the view
     * @param pageIndex the number of pages already loaded; 0 asks for the first page
     */
    public abstract void requestData(int loadType, int pageIndex);

    protected void cacheData(Context context, List<?> data, String key) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), key)));
            out.writeObject(new ArrayList<>(data));
            out.close();
        } catch (IOException e) {
            Log.w("traffic", "cache " + key + " not written", e);
        }
    }

    /**
     * Emits the list cached under key, or an error when there is none.
     */
    protected Observable<List> getCacheFile(Context context, String key) {
        File file = new File(context.getCacheDir(), key);
        return Observable.fromCallable(() -> {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (List) in.readObject();
            } finally {
                in.close();
            }
        });
    }
}
