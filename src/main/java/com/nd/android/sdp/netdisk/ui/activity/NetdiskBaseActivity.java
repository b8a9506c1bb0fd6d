package com.nd.android.sdp.netdisk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Base of the net-disk screens: it reports its lifecycle so that work started for the screen can
 * end with it (see {@link LifecycleProvider#bindToLifecycle()}).
 */
public class NetdiskBaseActivity extends CommonBaseCompatActivity {

    public static final int EVENT_CREATE = 1;
    public static final int EVENT_START = 2;
    public static final int EVENT_RESUME = 3;
    public static final int EVENT_PAUSE = 4;
    public static final int EVENT_STOP = 5;
    public static final int EVENT_DESTROY = 6;

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound late
     * still sees the screen's current state.
     */
    private final BehaviorSubject<Integer> lifecycle = BehaviorSubject.create();
    private final LifecycleProvider lifecycleProvider = new LifecycleProvider();

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    /**
     * Shows a list's loading status line: 1 loading, 2 failed (a tap retries), 3 empty (with
     * emptyText); any other status hides it.
     */
    protected void showStatusLine(TextView statusView, int status, int emptyText) {
        // Status 0 and any status outside 1 to 3 map to no text and hide the line. So do status 3
        // with emptyText 0.
        int text = status == 1 ? R.string.netdisk_loading
                : status == 2 ? R.string.netdisk_loading_failed_click_to_retry
                : status == 3 ? emptyText : 0;
        if (text == 0) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setText(text);
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create, start and resume are reported after super runs, so subscribers see a screen that
        // is already set up.
        lifecycle.onNext(EVENT_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(EVENT_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(EVENT_RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are reported before super runs, so subscribers can still use the
        // screen while it winds down.
        lifecycle.onNext(EVENT_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.onNext(EVENT_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(EVENT_DESTROY);
        super.onDestroy();
    }

    /** Binds streams to this screen's life. */
    public class LifecycleProvider {

        public Observable<Integer> lifecycle() {
            return lifecycle.asObservable();
        }

        /** Ends the stream when the screen is destroyed. */
        public <T> Observable.Transformer<T, T> bindToLifecycle() {
            // Only EVENT_DESTROY ends a stream, so pause and stop leave bound work running.
            // Because the subject replays, a stream bound after destroy ends at once.
            final Observable<Integer> destroyed = lifecycle.filter(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer event) {
                    return event == EVENT_DESTROY;
                }
            });
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> source) {
                    // takeUntil completes the source when destroy is reported; it does not report
                    // an error.
                    return source.takeUntil(destroyed);
                }
            };
        }
    }
}
