/*
 * Runs alarm-clock operator commands on a background looper, but only after a container activity
 * has been resumed. The constructor registers a lifecycle observer with the app factory.
 * handleMessage re-posts each message every five seconds until that observer has seen an
 * IContainInterface context, then calls destroy or onUidChange on the operator.
 */
package com.nd.sdp.android.alarmclock.component.appfactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.component.di.Dagger;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

final class OperatorQueue extends Handler {
    private final MyIActivityLifeCycle mObserver;

    OperatorQueue(Looper looper) {
        super(looper);
        mObserver = new MyIActivityLifeCycle();
        AppFactory.instance().registerLifeCycleObserver(mObserver, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class MyIActivityLifeCycle implements IActivityLifeCycle {
        private static final String TAG = "MyIActivityLifeCycle";
        private boolean mContainerOpened;

        MyIActivityLifeCycle() {
            mContainerOpened = false;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        boolean isContainerOpened() {
            return mContainerOpened;
        }

        @Override
        public String getName() {
            return "AlarmClockComponent";
        }

        @Override
        public void onCreated(Context context) {

        }

        @Override
        public void onStarted(Context context) {

        }

        @Override
        public void onResumed(Context context) {
            Log.d(TAG, "onResumed: " + context);
            // The flag only changes from false to true; no later pause or destroy resets it.
            if (!mContainerOpened && context instanceof IContainInterface) {
                mContainerOpened = true;
            }
        }

        @Override
        public void onPaused(Context context) {

        }

        @Override
        public void onStopped(Context context) {

        }

        @Override
        public void onDestroyed(Context context) {

        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 容器界面未打开前，延迟重试
        if (!mObserver.isContainerOpened()) {
            // Re-posts the same what after 5000 ms, with no limit on retries, so a message waits
            // for as long as no container has resumed.
            sendEmptyMessageDelayed(msg.what, 5000);
        } else {
            // The operator is fetched each time a message is handled, not cached; a message with
            // any other what is ignored.
            IAlarmClockOperator operator = Dagger.instance.getAlarmClockCmp().operator();
            if (msg.what == R.id.ndacs_queue_destroy) {
                operator.destroy();

            } else if (msg.what == R.id.ndacs_queue_onUidChange) {
                operator.onUidChange();
            }
        }
    }
}
