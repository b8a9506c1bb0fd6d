/*
 * Serves as the app-wide entry point that keeps alarms in the SQLite database behind
 * DatabaseHelper and notifies the alarm service after each change. The single instance is built
 * lazily through the Loader holder from the application context. Every data method first goes
 * through getDatabaseHelper, which fetches the shared helper once, then runs ORMLite queries on
 * the Alarm DAO. Each write (create/update, delete, enable) ends with
 * AlarmUtil.notifyAlarmServiceAlarmChangeUid once the row is written. destroy closes the helper
 * and then notifies the service to exit.
 */
package com.nd.sdp.android.alarmclock.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.sdp.android.alarmclock.sdk.db.DatabaseHelper;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;
import com.nd.sdp.android.alarmclock.sdk.model.Category;
import com.nd.sdp.android.alarmclock.sdk.model.Repeat;
import com.nd.sdp.android.alarmclock.sdk.model.RepeatType;
import com.nd.sdp.android.alarmclock.sdk.util.AlarmUtil;
import com.nd.sdp.android.alarmclock.sdk.util.JodaTimeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The unique entry class for operating all alarm clock related functionalities.
 */
public class AlarmClockOperator implements IAlarmClockOperator {
    /**
     * Stays null until the first data call. getDatabaseHelper sets it once, so this operator
     * counts as one usage of the shared helper.
     */
    private DatabaseHelper mDatabaseHelper;
    private Application mApplication;

    /**
     * Holder class: the JVM builds instance on the first call to instance(), and class
     * initialization runs that creation once even across threads. If the constructor throws, that
     * first call fails with ExceptionInInitializerError.
     */
    private static final class Loader {
        private static final IAlarmClockOperator instance = new AlarmClockOperator();

        private Loader() {
        }
    }

    private AlarmClockOperator() {
        final Context appCtx = AppContextUtils.getContext();
        
        // Database access and service notices both need the Application, so any other context,
        // including null, is rejected here.
        if (!(appCtx instanceof Application)) {
            throw new IllegalArgumentException(AlarmClockException.ARGUMENTS_ILLEGAL_APPLICATION_NULL);
        }

        mApplication = (Application) appCtx;
    }

    public static IAlarmClockOperator instance() {
        return Loader.instance;
    }

    @MainThread
    public void destroy() {
        if (mDatabaseHelper != null && mDatabaseHelper.isOpen()) {
            mDatabaseHelper.close();
        }

        AlarmUtil.notifyAlarmServiceExit(mApplication);
    }

    @SuppressLint("ApplySharedPref")
	public void onUidChange() {
        AlarmUtil.notifyAlarmServiceAlarmChangeUid(mApplication);
	}

    /**
     * create but do not insert to database !!!
     * <p>
     *     should call {@link IAlarmClockOperator#createOrUpdateAlarm(Alarm)}.
     * </p>
     * @param componentId
     * @return the new created alarm
     */
    @Override
    public Alarm createAlarmWithoutSideEffect(String componentId, String page) {
        // TextUtils.isEmpty rejects both a null and an empty componentId.
        if (TextUtils.isEmpty(componentId)) {
            throw new IllegalArgumentException("componentId is null");
        }

        final Category category = new Category(AlarmConst.DEFAULT_CATEGORY_ID,
                AlarmConst.DEFAULT_CATEGORY_NAME);
        final Repeat repeat = new Repeat(RepeatType.WEEK);

        // If the Alarm constructor throws AlarmClockException, the exception is only printed and
        // null is returned, so callers must check the result.
        Alarm newAlarm = null;
        try {
            // The defaults are the time from JodaTimeUtil.getLocalTimeMinute, the default
            // category, a weekly repeat and the current user's uid.
            newAlarm = new Alarm(
                    JodaTimeUtil.getLocalTimeMinute(), category, true, repeat, componentId, page, getUid());
        } catch (AlarmClockException e) {
            e.printStackTrace();
        }
        return newAlarm;
    }

    /**
     * create or update alarm.
     * @param alarm
     * @throws SQLException
     * @throws AlarmClockException
     */
    @Override
	public void createOrUpdateAlarm(Alarm alarm) throws SQLException, AlarmClockException {
        // Saving always re-enables the alarm. A non-repeatable alarm also gets its next forced
        // time reset to its own local time, so an alarm at 07:30 gets 07:30 again. A null alarm
        // throws NullPointerException here, before any write.
        alarm.setEnable(true);
        if (!alarm.getRepeat().isRepeatable()) {
            alarm.setNextForceAlarmLocalTime(alarm.getLocalTime());
        }
        // ORMLite inserts when no row has this id and otherwise updates the existing row.
        getDatabaseHelper().getAlarmDao().createOrUpdate(alarm);

        AlarmUtil.notifyAlarmServiceAlarmChangeUid(mApplication);
	}

    /**
     * delete alarm.
     * @param alarmId
     * @throws SQLException
     * @throws AlarmClockException
     */
    @Override
    public void deleteAlarm(int alarmId) throws SQLException, AlarmClockException {
        // Removes every row whose _id matches. The deleted count is ignored, so an unknown id is
        // not an error and the service is still notified.
        DeleteBuilder<Alarm, String> deleteBuilder = getDatabaseHelper().getAlarmDao().deleteBuilder();
        // 构造where语句
        deleteBuilder.where().eq("_id", alarmId);

        // 执行删除
        deleteBuilder.delete();

        AlarmUtil.notifyAlarmServiceAlarmChangeUid(mApplication);
    }

    /**
     * get all alarms of given componentId for the current user.
     * @param componentId
     * @return
     * @throws DaoException
     * @throws AlarmClockException
     * @throws SQLException
     */
    @Override
	public ArrayList<Alarm> getAlarms(String componentId) throws DaoException, AlarmClockException, SQLException {
        // Filters on both the component and the current uid, so alarms of other users in the same
        // database are left out. The result is copied into a new ArrayList, which is empty when
        // nothing matches.
        QueryBuilder<Alarm, String> queryBuilder = getDatabaseHelper().getAlarmDao().queryBuilder();

        // 构造查询的where语句
        queryBuilder.where()
                .eq("_component_id", componentId)
                .and().eq("_uid", getUid());

        // 执行查询并返回数据

        List<Alarm> list = queryBuilder.query();

        return new ArrayList<>(list);
	}

    /**
     * get alarm of given alarmId.
     * @param alarmId
     * @return
     * @throws AlarmClockException
     * @throws SQLException
     */
    @Override
    @NonNull
    public Alarm getAlarm(int alarmId) throws AlarmClockException, SQLException {
        // Unlike getAlarms, this looks up by _id alone, with no uid filter.
        QueryBuilder<Alarm, String> queryBuilder = getDatabaseHelper().getAlarmDao().queryBuilder();

        // 构造查询的where语句
        queryBuilder.where()
                .eq("_id", alarmId);

        // 执行查询并返回数据
        Alarm alarm = queryBuilder.queryForFirst();

        // queryForFirst gives null when no row matches. Turning that into an exception means the
        // method never returns null, as @NonNull declares.
        if (alarm == null) {
            throw new AlarmClockException(AlarmClockException.FIND_NO_ALARM);
        }

        return alarm;
    }

    /**
     * set specified alarm's enable/disable state.
     *
     * @param alarmId
     * @param enable
     * @throws AlarmClockException
     * @throws SQLException
     */
    @Override
    public Alarm setAlarmEnable(int alarmId, boolean enable) throws AlarmClockException, SQLException {
        // Throws FIND_NO_ALARM through getAlarm, before any change, if the id is unknown.
        Alarm alarm = getAlarm(alarmId);

        alarm.setEnable(enable);
        // The forced time is reset only when enabling a non-repeatable alarm; disabling leaves it
        // as it was.
        if (enable && !alarm.getRepeat().isRepeatable()) {
            alarm.setNextForceAlarmLocalTime(alarm.getLocalTime());
        }

        // update writes every column of the loaded alarm back to its row.
        getDatabaseHelper().getAlarmDao().update(alarm);

        AlarmUtil.notifyAlarmServiceAlarmChangeUid(mApplication);

        return alarm;
	}

    /**
     * Synchronized so that two threads making their first data call at once do not both call
     * DatabaseHelper.getHelper, which would count two usages for one field.
     */
    private synchronized DatabaseHelper getDatabaseHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = DatabaseHelper.getHelper(mApplication);
        }

        return mDatabaseHelper;
    }

    /**
     * Reads the signed-in user from UCManager on every call, so queries and new alarms follow user
     * switches without rebuilding the operator.
     */
    private static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
