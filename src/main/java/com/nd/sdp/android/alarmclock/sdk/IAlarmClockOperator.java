package com.nd.sdp.android.alarmclock.sdk;

import com.nd.sdp.android.alarmclock.sdk.model.Alarm;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The unique interface class for operating all alarm clock related functionalities.
 */
public interface IAlarmClockOperator {
    /** for cleaning up resources, call when no alarm clock will be used. */
    void destroy();

    /** called when uid changes(for examples, user switch when login out). */
    void onUidChange();

    /** creates an empty alarm without side effect. */
    Alarm createAlarmWithoutSideEffect(String componentId, String page);
    /** create/update alarm. */
    void createOrUpdateAlarm(Alarm alarm) throws SQLException, AlarmClockException;
    /** delete alarm by given alarmId. */
    void deleteAlarm(int alarmId) throws SQLException, AlarmClockException;
    /** get all alarms by given componentId. */
    ArrayList<Alarm> getAlarms(String componentId) throws DaoException, AlarmClockException, SQLException;
    /** get alarm by given alarmId */
    Alarm getAlarm(int alarmId) throws AlarmClockException, SQLException;

    /**
     * set alarm's enable state by given alarmId.
     */
    Alarm setAlarmEnable(int alarmId, boolean enable) throws AlarmClockException, SQLException;
}
