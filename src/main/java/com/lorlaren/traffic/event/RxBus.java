/*
 * Delivers Events across the app through one PublishSubject owned by the single static instance.
 * send posts an event; its two-argument form first wraps a kind and a message. with(provider)
 * opens a Builder whose create() subscribes onNext to events of the chosen kind.
 */
package com.lorlaren.traffic.event;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An app-wide event bus. Listeners get only the events sent after they subscribe, until their
 * activity reaches the end event.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Wrapping in SerializedSubject lets send run on several threads at once, because a bare
     * PublishSubject needs its calls not to overlap.
     */
    private final Subject<Events<?>, Events<?>> bus = new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Events<?> events) {
        bus.onNext(events);
    }

    public void send(Events.EventEnum what, Object message) {
        Events<Object> events = Events.just(message);
        events.what = what;
        send(events);
    }

    public static Builder with(ActivityLifecycleProvider provider) {
        return new Builder(provider);
    }

    public static class Builder {
        private final ActivityLifecycleProvider provider;
        private Events.EventEnum event;
        private ActivityEvent endEvent;
        private Action1<Events<?>> onNext;

        private Builder(ActivityLifecycleProvider provider) {
            this.provider = provider;
        }

        public Builder setEvent(Events.EventEnum event) {
            this.event = event;
            return this;
        }

        public Builder setEndEvent(ActivityEvent endEvent) {
            this.endEvent = endEvent;
            return this;
        }

        public Builder onNext(Action1<Events<?>> onNext) {
            this.onNext = onNext;
            return this;
        }

        public Subscription create() {
            // Kinds compare by ==, which works for enum constants; a kind left null matches only
            // events with no what. Set the end event and onNext before create(), which reads them
            // at that moment.
            return INSTANCE.bus.filter(events -> events.what == event)
                    .compose(provider.<Events<?>>bindUntilEvent(endEvent))
                    .subscribe(onNext);
        }
    }
}
