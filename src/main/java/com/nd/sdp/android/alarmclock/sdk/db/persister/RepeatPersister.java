/*
 * ORMLite data type that stores a Repeat field as a JSON text column through JsonUtil. Writing
 * goes through javaToSqlArg, while reading fetches the raw string in resultToSqlArg and parses it
 * in sqlArgToJava. A read never yields null: missing, non-text or unparsable values become a fresh
 * Repeat from its no-argument constructor.
 */
package com.nd.sdp.android.alarmclock.sdk.db.persister;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;
import com.nd.sdp.android.alarmclock.sdk.model.Repeat;
import com.nd.sdp.android.alarmclock.sdk.util.JsonUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The persister for Repeat data type of alarm.
 */
public class RepeatPersister extends BaseDataType {
    public RepeatPersister() {
        this(SqlType.STRING, new Class[]{Repeat.class});
    }
    public RepeatPersister(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    private static final RepeatPersister singleTon = new RepeatPersister();

    public static RepeatPersister getSingleton() {
        // ORMLite obtains a persister class that is named on a field through this static
        // getSingleton.
        return singleTon;
    }

    private static final String TAG = "RepeatPersister";
    @Override
    public Object parseDefaultString(FieldType fieldType, String s) throws SQLException {
        // The default string is ignored; any declared default becomes a new Repeat().
        return new Repeat();
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults databaseResults, int i)
            throws SQLException {
        return databaseResults.getString(i);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object object, int i) {
        // A null column or a value that is not a String reads as new Repeat().
        if (object == null || !(object instanceof String)) {
            return new Repeat();
        }

        Repeat repeat = null;
        // A parse exception is only printed; repeat stays null and the fallback below returns new
        // Repeat().
        try {
            repeat = JsonUtil.json2pojo((String)object, Repeat.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (repeat == null) {
            return new Repeat();
        } else {
            return repeat;
        }
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object o) {
        // Values that are not a Repeat, including null, pass through unchanged.
        if (o == null || !(o instanceof Repeat)) {
            return o;
        }

        Repeat repeat = (Repeat)o;

        // If serialization throws, the error is printed and an empty string is stored instead.
        String value = "";
        try {
            value = JsonUtil.obj2json(repeat);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }
}
