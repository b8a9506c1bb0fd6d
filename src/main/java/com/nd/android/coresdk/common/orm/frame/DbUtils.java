package com.nd.android.coresdk.common.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM core's ORM over one SQLite file. An entity's columns are its fields (its own and its
 * superclasses', static and transient ones left out) of text, integer, boolean and real types; the
 * first of them is the key. Its table is the name given, else its Table annotation's, else the
 * class name; a table is made the first time a row is saved to it.
 */
public class DbUtils {
    /**
     * One open SQLite handle; transactions begun here nest inside any the caller already holds.
     */
    private final SQLiteDatabase mDb;

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * openOrCreateDatabase makes the file in the app's database directory if it is absent.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public String tableName(Class<?> entityType, String tableName) {
        if (!TextUtils.isEmpty(tableName)) {
            return tableName;
        }
        Table table = entityType.getAnnotation(Table.class);
        return table != null ? table.name() : entityType.getName().replace('.', '_');
    }

    /**
     * Table creation and the row write commit together or not at all.
     */
    public void saveOrUpdate(Object entity, String tableName) throws DbException {
        mDb.beginTransaction();
        try {
            saveOrUpdateWithNoTransaction(entity, tableName);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * For callers holding their own transaction. CREATE TABLE IF NOT EXISTS never alters an
     * existing table, so a field added to the class later has no column and the insert fails.
     */
    public void saveOrUpdateWithNoTransaction(Object entity, String tableName) throws DbException {
        try {
            String table = createTableIfNotExist(entity.getClass(), tableName);
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 and 0 and read back as non-zero.
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    // Float widens to double; every other Number becomes a long, so a fractional
                    // BigDecimal loses its fraction.
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    // Strings and chars land here, a char as one-letter text.
                    values.put(field.getName(), value.toString());
                }
            }
            // Rows are keyed by the first column, so saving an entity with an existing key
            // replaces that whole row.
            mDb.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // Reflection and SQLite errors alike surface as DbException.
            throw new DbException(e);
        }
    }

    /**
     * A missing table gives an empty list rather than an error.
     */
    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) selector.getEntityType();
        WhereBuilder where = selector.getWhere();
        return query(type, tableName, where == null ? null : where.getClause(), where == null ? null : where.getArgs(),
                selector.getOrderBy(), selector.getLimit());
    }

    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        List<T> list = findAll(selector.limit(1), tableName);
        // Null when no row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType, String tableName) throws DbException {
        return query(entityType, tableName, null, null, null, null);
    }

    public void delete(Object entity, String tableName) throws DbException {
        try {
            // Deletes by the first column, the key; a class with no column fields throws
            // IndexOutOfBoundsException here.
            Field key = columns(entity.getClass()).get(0);
            delete(entity.getClass(), WhereBuilder.b(key.getName(), "=", key.get(entity)), tableName);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * No table name is passed, so each entity goes to its class's default table; all deletes
     * commit together.
     */
    public void deleteAll(List<?> entities) throws DbException {
        mDb.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity, null);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /** Deletes the rows that the condition matches; a null condition deletes every row. */
    public void delete(Class<?> entityType, WhereBuilder where, String tableName) throws DbException {
        // A missing table means there is nothing to delete, so no error is raised.
        if (tableIsExist(entityType, tableName)) {
            mDb.delete(tableName(entityType, tableName), where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs());
        }
    }

    public boolean tableIsExist(Class<?> entityType, String tableName) {
        // The name is bound as an argument to a count over sqlite_master.
        return DatabaseUtils.queryNumEntries(mDb, "sqlite_master", "type = 'table' AND name = ?",
                new String[]{tableName(entityType, tableName)}) > 0;
    }

    /**
     * Runs the SQL as given; errors come back as DbException.
     */
    public void execNonQuery(String sql) throws DbException {
        try {
            mDb.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> type, String tableName, String where, String[] args, String orderBy,
                              String limit) throws DbException {
        List<T> result = new ArrayList<>();
        if (!tableIsExist(type, tableName)) {
            return result;
        }
        // try-with-resources closes the cursor even when building an entity fails.
        try (Cursor cursor = mDb.query(tableName(type, tableName), null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor; without one the whole query fails with
                // DbException.
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A column missing from the table, or NULL in the row, leaves the field at its
                    // constructor value.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    /**
     * Picks the getter by field type; any type not listed, long among them, is read with getLong.
     */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getLong(index);
    }

    private String createTableIfNotExist(Class<?> type, String tableName) {
        String table = tableName(type, tableName);
        // Quoted so that a table name that is a keyword still works.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        List<Field> columns = columns(type);
        for (int i = 0; i < columns.size(); i++) {
            Class<?> t = columns.get(i).getType();
            sql.append(i == 0 ? "" : ", ").append('"').append(columns.get(i).getName()).append("\" ")
                    .append(t == String.class ? "TEXT" : t == double.class || t == float.class || t == Double.class
                            || t == Float.class ? "REAL" : "INTEGER")
                    .append(i == 0 ? " PRIMARY KEY" : "");
        }
        mDb.execSQL(sql.append(')').toString());
        return table;
    }

    /**
     * Superclass fields come before the subclass's; within a class the order is what
     * getDeclaredFields() gives, which Java does not fix, and the first field becomes the key.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> result = new ArrayList<>();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> t = field.getType();
                // Synthetic fields are skipped too, such as an inner class's reference to its
                // outer instance.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || !(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class)) {
                    continue;
                }
                // Lets private fields be read and written.
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }
}
