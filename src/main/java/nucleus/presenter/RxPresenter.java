/*
 * Ties RxJava subscriptions to the presenter's view lifecycle. Views taken and dropped are pushed
 * into one BehaviorSubject, which the Deliver* transformers are built on. Restartables are
 * factories registered by id: start records the id in requested and keeps the resulting
 * subscription. onSave writes the ids still running into the Bundle, so onCreate can restore them
 * and the later restartable call for that id starts it again. Subscriptions passed to add are all
 * unsubscribed in onDestroy.
 */
package nucleus.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nucleus.presenter.delivery.DeliverFirst;
import nucleus.presenter.delivery.DeliverLatestCache;
import nucleus.presenter.delivery.DeliverReplay;
import nucleus.presenter.delivery.Delivery;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func4;
import rx.internal.util.SubscriptionList;
import rx.subjects.BehaviorSubject;

/**
 * Shadows nucleus 2.0.5's RxPresenter with the same behaviour, plus afterTakeView(), a restartable
 * whose factory takes the four arguments given to start(id, a, b, c, d), and a view() that skips the
 * null the presenter emits when its view is dropped. The arguments are kept in memory only, so a
 * request restored after the process was killed is not restarted.
 */
public class RxPresenter<View> extends Presenter<View> {

    /**
     * Bundle key for the requested ids.
     */
    private static final String REQUESTED_KEY = RxPresenter.class.getName() + "#requested";

    /**
     * Holds the current view, or null after a drop; a BehaviorSubject replays its latest value to
     * each new subscriber.
     */
    private final BehaviorSubject<View> views = BehaviorSubject.create();
    private final SubscriptionList subscriptions = new SubscriptionList();

    /**
     * Factory per restartable id; restartable calls with the same id replace it.
     */
    private final HashMap<Integer, Func0<Subscription>> restartables = new HashMap<>();
    /**
     * The last subscription each started id produced; stop unsubscribes it but leaves the entry in
     * place.
     */
    private final HashMap<Integer, Subscription> restartableSubscriptions = new HashMap<>();
    /**
     * The four start arguments per id, read by the Func4 form of restartable.
     */
    private final HashMap<Integer, Object[]> arguments = new HashMap<>();
    /**
     * Ids started and not stopped; this is what onSave persists.
     */
    private final ArrayList<Integer> requested = new ArrayList<>();

    /**
     * Emits the view each time one is taken, never null.
     */
    public Observable<View> view() {
        return views.filter(view -> view != null);
    }

    public Observable<View> afterTakeView() {
        return view();
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void remove(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    public void restartable(int restartableId, Func0<Subscription> factory) {
        restartables.put(restartableId, factory);
        // If onCreate restored this id, registering the factory starts it immediately, which is
        // how a request survives recreation.
        if (requested.contains(restartableId))
            start(restartableId);
    }

    @SuppressWarnings("unchecked")
    public <A, B, C, D> void restartable(int restartableId, Func4<A, B, C, D, Subscription> factory) {
        // With no stored arguments, for example after restoring from a Bundle, the id is dropped
        // from requested; otherwise the factory would read a null array and throw
        // NullPointerException at a[0].
        if (!arguments.containsKey(restartableId))
            requested.remove((Integer) restartableId);
        restartable(restartableId, () -> {
            Object[] a = arguments.get(restartableId);
            // The casts are unchecked: values passed to start(id, a, b, c, d) must fit A to D, or
            // a ClassCastException surfaces where the factory uses them.
            return factory.call((A) a[0], (B) a[1], (C) a[2], (D) a[3]);
        });
    }

    public void start(int restartableId) {
        // Stopping first unsubscribes any earlier run of this id, and requested keeps a single
        // copy of the id.
        stop(restartableId);
        requested.add(restartableId);
        // A factory must already be registered for the id, or get returns null and call throws
        // NullPointerException.
        restartableSubscriptions.put(restartableId, restartables.get(restartableId).call());
    }

    public void start(int restartableId, Object a, Object b, Object c, Object d) {
        // Stored before start so the wrapping factory in restartable finds them.
        arguments.put(restartableId, new Object[]{a, b, c, d});
        start(restartableId);
    }

    public void stop(int restartableId) {
        // The cast picks remove(Object); remove(int) would treat the id as a list index.
        requested.remove((Integer) restartableId);
        Subscription subscription = restartableSubscriptions.get(restartableId);
        if (subscription != null)
            subscription.unsubscribe();
    }

    public boolean isUnsubscribed(int restartableId) {
        Subscription subscription = restartableSubscriptions.get(restartableId);
        // Also true for an id that was never started.
        return subscription == null || subscription.isUnsubscribed();
    }

    public <T> void restartableFirst(int restartableId, Func0<Observable<T>> observableFactory,
                                     Action2<View, T> onNext, Action2<View, Throwable> onError) {
        // The subscription is created only when the restartable starts, not when it is registered.
        restartable(restartableId, () -> observableFactory.call()
                .compose(RxPresenter.this.<T>deliverFirst()).subscribe(split(onNext, onError)));
    }

    public <T> void restartableFirst(int restartableId, Func0<Observable<T>> observableFactory, Action2<View, T> onNext) {
        restartableFirst(restartableId, observableFactory, onNext, null);
    }

    public <T> void restartableLatestCache(int restartableId, Func0<Observable<T>> observableFactory,
                                           Action2<View, T> onNext, Action2<View, Throwable> onError) {
        restartable(restartableId, () -> observableFactory.call()
                .compose(RxPresenter.this.<T>deliverLatestCache()).subscribe(split(onNext, onError)));
    }

    public <T> void restartableLatestCache(int restartableId, Func0<Observable<T>> observableFactory, Action2<View, T> onNext) {
        restartableLatestCache(restartableId, observableFactory, onNext, null);
    }

    public <T> void restartableReplay(int restartableId, Func0<Observable<T>> observableFactory,
                                      Action2<View, T> onNext, Action2<View, Throwable> onError) {
        restartable(restartableId, () -> observableFactory.call()
                .compose(RxPresenter.this.<T>deliverReplay()).subscribe(split(onNext, onError)));
    }

    public <T> void restartableReplay(int restartableId, Func0<Observable<T>> observableFactory, Action2<View, T> onNext) {
        restartableReplay(restartableId, observableFactory, onNext, null);
    }

    public <T> DeliverLatestCache<View, T> deliverLatestCache() {
        return new DeliverLatestCache<>(views);
    }

    public <T> DeliverFirst<View, T> deliverFirst() {
        return new DeliverFirst<>(views);
    }

    public <T> DeliverReplay<View, T> deliverReplay() {
        return new DeliverReplay<>(views);
    }

    public <T> Action1<Delivery<View, T>> split(Action2<View, T> onNext, Action2<View, Throwable> onError) {
        return delivery -> delivery.split(onNext, onError);
    }

    public <T> Action1<Delivery<View, T>> split(Action2<View, T> onNext) {
        return split(onNext, null);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        if (savedState != null)
            requested.addAll(savedState.getIntegerArrayList(REQUESTED_KEY));
    }

    @Override
    protected void onDestroy() {
        // Completes the view subject so nothing subscribed to it waits for another view.
        views.onCompleted();
        subscriptions.unsubscribe();
        // Entries that were already stopped are unsubscribed again here.
        for (Map.Entry<Integer, Subscription> entry : restartableSubscriptions.entrySet())
            entry.getValue().unsubscribe();
    }

    @Override
    protected void onSave(Bundle state) {
        // Walks backwards so remove(i) does not shift entries not yet visited. It drops ids whose
        // subscription has already ended: with requested [1, 2] and id 1 finished, only [2] is
        // saved.
        for (int i = requested.size() - 1; i >= 0; i--) {
            Subscription subscription = restartableSubscriptions.get(requested.get(i));
            if (subscription != null && subscription.isUnsubscribed())
                requested.remove(i);
        }
        state.putIntegerArrayList(REQUESTED_KEY, requested);
    }

    @Override
    protected void onTakeView(View view) {
        // Each new view reaches every view() subscriber.
        views.onNext(view);
    }

    @Override
    protected void onDropView() {
        // null marks that no view is attached; view() filters it out.
        views.onNext(null);
    }
}
