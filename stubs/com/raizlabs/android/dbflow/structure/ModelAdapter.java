// Stand-in for the DBFlow library's ModelAdapter (outside code): the base of the generated
// *_Adapter classes. The generated part names the table, its creation SQL, the column values of a
// model, how a row loads into a model and the primary key condition; this base stores models
// through them: save inserts a model whose key is not there yet and updates it otherwise.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    /** Puts the model's columns into values; an autoincrementing key is left out while it is 0. */
    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    /** Sets the key SQLite gave an inserted row, for tables with an autoincrementing key. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public boolean exists(T model) {
        return SQLite.selectCountOf().from(getModelClass()).where(getPrimaryConditionClause(model)).count() > 0;
    }

    /**
     * This stub announces nothing after a save, insert, update or delete; DBFlow notifies its
     * registered observers of the change.
     */
    public void save(T model) {
        if (exists(model)) {
            update(model);
        } else {
            insert(model);
        }
    }

    public void saveAll(Iterable<T> models) {
        DatabaseWrapper database = getDatabase();
        database.beginTransaction();
        try {
            for (T model : models) {
                save(model);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public long insert(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        long id = getDatabase().insert(getTableName(), values);
        updateAutoIncrement(model, id);
        return id;
    }

    public void update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).getQuery(args);
        getDatabase().update(getTableName(), values, where, args.toArray(new String[args.size()]));
    }

    public void delete(T model) {
        List<String> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).getQuery(args);
        getDatabase().delete(getTableName(), where, args.toArray(new String[args.size()]));
    }

    protected DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    private static int index(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? -1 : index;
    }

    /** The row's value of the column, or null (0, false) where the row holds none. */
    protected static String getString(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? null : cursor.getString(index);
    }

    protected static int getInt(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getInt(index);
    }

    protected static long getLong(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getLong(index);
    }

    protected static double getDouble(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getDouble(index);
    }

    protected static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }
}
