/*
 * Creates the presenter named by the concrete class through nucleus' PresenterLifecycleDelegate
 * and emits each lifecycle stage into a BehaviorSubject, so RxLifecycle transformers can end
 * subscriptions at a chosen event. The presenter's saved state goes into its own bundle entry on
 * save and is handed back in onCreate. The view is attached to the presenter in onResume and
 * detached in onPause.
 */
package com.lorlaren.mvp_base.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * An AppCompat activity with the presenter named by @RequiresPresenter, driven as nucleus'
 * NucleusActivity drives it, and with its lifecycle events for RxLifecycle.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements ActivityLifecycleProvider {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        // A BehaviorSubject replays its latest event, so a stream bound after creation still
        // learns the current stage.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        presenterDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        // Closing events are sent before super and opening events after it, so bound streams stop
        // while the activity is still usable.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        // isFinishing tells the delegate whether this pause is final, which decides whether the
        // presenter is destroyed or kept.
        presenterDelegate.onPause(isFinishing());
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept under its own key so it does not mix with the activity's view state.
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }
}
