/*
 * ORMLite data type that stores a Joda LocalTime as its ISO-8601 text and parses it back. Writing
 * uses LocalTime.toString in javaToSqlArg. Reading takes the raw column string through
 * resultToSqlArg, and sqlArgToJava then builds a LocalTime from it.
 */
package com.nd.sdp.android.alarmclock.sdk.db.persister;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

import org.joda.time.LocalTime;

/**
 * The persister for LocalTime data type of alarm.
 */
public class LocalTimePersister extends BaseDataType {
    public LocalTimePersister() {
        this(SqlType.STRING, new Class[]{LocalTime.class});
    }
    public LocalTimePersister(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    private static final LocalTimePersister singleTon = new LocalTimePersister();

    public static LocalTimePersister getSingleton() {
        return singleTon;
    }

    private static final String TAG = "LocalTimePersister";
    @Override
    public Object parseDefaultString(FieldType fieldType, String s) throws SQLException {
        // Ignores the default string and returns the current time of day at the moment of the
        // call.
        return new LocalTime();
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults databaseResults, int i)
            throws SQLException {
        return databaseResults.getString(i);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object object, int i) {
        // Unlike the Category and Repeat persisters, a null or non-text column reads as null
        // rather than as a default object.
        if (object == null || !(object instanceof String)) {
            return null;
        }

        // Joda parses the string as an ISO time, so "07:30:00.000" reads back as 07:30. Text it
        // cannot parse throws IllegalArgumentException.
        return new LocalTime(object);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object o) {
        if (o == null || !(o instanceof LocalTime)) {
            return o;
        }

        LocalTime localTime = (LocalTime)o;

        // LocalTime.toString gives HH:mm:ss.SSS, so 07:30 is stored as "07:30:00.000".
        String value = localTime.toString();

        return value;
    }
}
