/*
 * Stand-in for the remind SDK (outside code): dispatches alarm changes to listeners.
 */
package com.nd.android.im.remind.appFactory.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AlarmDispatchFactory {
    private static final AlarmDispatchFactory INSTANCE = new AlarmDispatchFactory();
    private final List<IAlarmChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private AlarmDispatchFactory() {
    }

    public static AlarmDispatchFactory getInstance() {
        return INSTANCE;
    }

    public void addListener(IAlarmChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IAlarmChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Tells every listener that an alarm changed. */
    public void dispatch(String alarmID, DispatchAlarmChanged changed) {
        for (IAlarmChangeListener l : mListeners) {
            l.onAlarmChanged(alarmID, changed);
        }
    }
}
