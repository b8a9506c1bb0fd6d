package com.nd.android.im.remind.ui.view.dialog;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

import java.util.ArrayList;
import java.util.List;

/** The queue of alarms waiting to be shown; show() opens the first one's detail. */
public enum AlarmDialogManager {
    INSTANCE;

    /**
     * Every access is guarded by this instance's lock.
     */
    private final List<IAlarm> mAlarms = new ArrayList<>();

    public synchronized void addAlarm(IAlarm alarm) {
        // Null and already-queued alarms (by equals) are ignored, so an alarm is queued at most
        // once.
        if (alarm != null && !mAlarms.contains(alarm)) {
            mAlarms.add(alarm);
        }
    }

    public synchronized void removeAlarm(IAlarm alarm) {
        mAlarms.remove(alarm);
    }

    public synchronized List<IAlarm> getAlarms() {
        // A copy, so callers can iterate without holding the lock.
        return new ArrayList<>(mAlarms);
    }

    /** Shows the next waiting alarm through its business's view provider. */
    public void show(Context context) {
        // The first alarm is only peeked, not removed; it stays queued until removeAlarm.
        IAlarm next;
        synchronized (this) {
            if (mAlarms.isEmpty()) {
                return;
            }
            next = mAlarms.get(0);
        }
        // The business lookup and view call run outside the lock, so it is not held during UI
        // work.
        Object business = RemindManager.getInstance().getAlarmBusiness(next.getBizCode());
        // With no business or no view provider nothing opens, and the alarm stays queued.
        if (business instanceof IAlarmBusiness && ((IAlarmBusiness) business).getViewProvider() != null) {
            ((IAlarmBusiness) business).getViewProvider().showAlarmDetail(context, next);
        }
    }
}
