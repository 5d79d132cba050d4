/*
 * Sends every post through one serialized subject as a topic and event pair, and each subscriber
 * filters that stream for its own topic and event type. A sticky post is also stored under its
 * topic, replacing the older one, so a sticky subscription first gets the stored event.
 */
package com.velvino.android.rxbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus by topic. A sticky event is kept per topic and handed to later sticky subscribers.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object[]> mBus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<String, Object> mStickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(String topic, Object event) {
        mBus.onNext(new Object[]{topic, event});
    }

    public void postSticky(String topic, Object event) {
        mStickyEvents.put(topic, event);
        post(topic, event);
    }

    public <T> Observable<T> register(final String topic, final Class<T> type) {
        // An event of another class, or a null event, never reaches this subscriber.
        return mBus.filter(e -> topic.equals(e[0]) && type.isInstance(e[1])).map(e -> type.cast(e[1]));
    }

    public <T> Observable<T> registertoObservableSticky(final String topic, final Class<T> type) {
        // Deferred so the stored event is read when a subscriber subscribes, not when this method
        // is called.
        return Observable.defer(() -> {
            Object sticky = mStickyEvents.get(topic);
            Observable<T> events = register(topic, type);
            return type.isInstance(sticky) ? events.startWith(type.cast(sticky)) : events;
        });
    }
}
