/*
 * Stand-in for the thread pool library's ObservableExecutionHook (outside code, kept in RxJava's
 * package): the RxJava execution hook that has ThreadMonitor name the thread each subscription
 * starts on after its subscriber.
 */
package rx.internal.operators;

import com.velsavan.android.executor.pool.monitor.ThreadMonitor;

import rx.Observable;
import rx.plugins.RxJavaObservableExecutionHook;

public class ObservableExecutionHook extends RxJavaObservableExecutionHook {

    @Override
    public <T> Observable.OnSubscribe<T> onSubscribeStart(Observable<? extends T> observableInstance,
                                                          Observable.OnSubscribe<T> onSubscribe) {
        ThreadMonitor.monitorCurrentThread(onSubscribe);
        return onSubscribe;
    }
}
