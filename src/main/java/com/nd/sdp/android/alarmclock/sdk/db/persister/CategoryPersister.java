/*
 * ORMLite data type that stores a Category field as a JSON text column through JsonUtil. Writing
 * goes through javaToSqlArg. Reading goes through resultToSqlArg, which fetches the raw string,
 * and then sqlArgToJava, which parses it. A read never yields null: missing, non-text or
 * unparsable values become an empty Category.
 */
package com.nd.sdp.android.alarmclock.sdk.db.persister;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;
import com.nd.sdp.android.alarmclock.sdk.model.Category;
import com.nd.sdp.android.alarmclock.sdk.util.JsonUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The persister for category data type of alarm.
 */
public class CategoryPersister extends BaseDataType {
    public CategoryPersister() {
        this(SqlType.STRING, new Class[]{Category.class});
    }
    public CategoryPersister(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    private static final CategoryPersister singleTon = new CategoryPersister();

    /**
     * ORMLite obtains a persister class that is named on a field by calling its static
     * getSingleton.
     */
    public static CategoryPersister getSingleton() {
        return singleTon;
    }

    private static final String TAG = "CategoryPersister";
    @Override
    public Object parseDefaultString(FieldType fieldType, String s) throws SQLException {
        // The default string is ignored, so any declared default becomes a fresh empty Category.
        return new Category();
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults databaseResults, int i)
            throws SQLException {
        return databaseResults.getString(i);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object object, int i) {
        // A null column or a value that is not a String reads as an empty Category.
        if (object == null || !(object instanceof String)) {
            return new Category();
        }


        Category category = null;
        // A parse exception is only printed; category stays null and the fallback below applies.
        try {
            category = JsonUtil.json2pojo((String)object, Category.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (category == null) {
            return new Category();
        } else {
            return category;
        }
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object o) {
        // Values that are not a Category, including null, pass through unchanged.
        if (o == null || !(o instanceof Category)) {
            return o;
        }

        Category category = (Category)o;

        // If serialization throws, the error is printed and an empty string is stored instead.
        String value = "";
        try {
            value = JsonUtil.obj2json(category);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }


}
