// Stand-in for the sdp "leaf" library's BaseRxActivity (outside code): an AppCompat activity whose
// bind() runs an observable on a worker thread, delivers it on the main thread and drops it when
// the activity is destroyed.
package nd.sdp.common.leaf.core.base;

import android.support.v7.app.AppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BaseRxActivity extends AppCompatActivity {

    private final PublishSubject<Void> destroyed = PublishSubject.create();

    public <T> Observable<T> bind(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(null);
        super.onDestroy();
    }
}
