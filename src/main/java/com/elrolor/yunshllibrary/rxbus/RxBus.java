/*
 * Process-wide event bus: send pushes any object into one shared, serialized subject.
 * toObserverable yields the events of one type on the Android main thread. Subscribers get only
 * events sent after they subscribe.
 */
package com.elrolor.yunshllibrary.rxbus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static RxBus instance = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return instance;
    }

    public void send(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread());
    }
}
