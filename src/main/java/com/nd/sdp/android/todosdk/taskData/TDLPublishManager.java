/*
 * Eagerly created singleton that broadcasts task-change events. notifyTaskChange pushes a value
 * into a PublishSubject, and every current subscriber of getTaskChangeObservable receives it on
 * the calling thread. Subscribers get only the events emitted after they subscribe; nothing is
 * replayed.
 */
package com.nd.sdp.android.todosdk.taskData;

import com.nd.sdp.android.todosdk.params.TDLTaskChanged;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TDLPublishManager {
    private static TDLPublishManager ourInstance = new TDLPublishManager();
    private PublishSubject<TDLTaskChanged> mTaskChangeSub;

    public static TDLPublishManager getInstance() {
        return ourInstance;
    }

    private TDLPublishManager() {
        mTaskChangeSub = PublishSubject.create();
    }

    public Observable<TDLTaskChanged> getTaskChangeObservable(){
        return mTaskChangeSub;
    }

    public void notifyTaskChange(TDLTaskChanged task){
        mTaskChangeSub.onNext(task);
    }
}
