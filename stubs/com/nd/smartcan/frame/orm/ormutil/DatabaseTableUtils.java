// Stand-in for the SmartCan frame's DatabaseTableUtils (outside code): upgrades a table to its
// class's current fields by adding the columns the table lacks.
package com.nd.smartcan.frame.orm.ormutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseTableUtils {
    private DatabaseTableUtils() {
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz)
            throws SQLException {
        DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(connectionSource, clazz);
        String table = config.getTableName();
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            TableUtils.createTableIfNotExists(connectionSource, clazz);
            return;
        }
        for (FieldType field : config.getFieldTypes(connectionSource.getDatabaseType())) {
            if (field.isForeignCollection() || existing.contains(field.getColumnName())) {
                continue;
            }
            String type = field.getDataPersister() == null ? "TEXT"
                    : field.getDataPersister().getSqlType().name();
            String sqlType;
            switch (type) {
                case "BOOLEAN": case "BYTE": case "SHORT": case "INTEGER": case "LONG": case "DATE_LONG":
                    sqlType = "INTEGER"; break;
                case "FLOAT": case "DOUBLE":
                    sqlType = "REAL"; break;
                case "BYTE_ARRAY": case "SERIALIZABLE": case "BLOB":
                    sqlType = "BLOB"; break;
                default:
                    sqlType = "TEXT";
            }
            db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + field.getColumnName() + "` " + sqlType);
        }
    }
}
