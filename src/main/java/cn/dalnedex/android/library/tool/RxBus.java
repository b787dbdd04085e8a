/*
 * Holds one process-wide event bus: post hands an event to whoever has already subscribed through
 * toObservable, because a PublishSubject keeps no past events. Serialization lets several threads
 * post at once.
 */
package cn.dalnedex.android.library.tool;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus singleton() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
