// Stand-in for the DBFlow library's AlterTableMigration (outside code): renames a model's table
// and/or adds columns to it. A column that the table already holds (a table created at the current
// version during the same upgrade) is not added twice.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlterTableMigration<T> extends BaseMigration {

    private final Class<T> table;
    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();
    /**
     * This stub has no renameFrom, so this stays null and the rename never runs; DBFlow sets it
     * through renameFrom.
     */
    private String oldTableName;

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columns.put(columnName, type);
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        if (oldTableName != null) {
            database.execSQL("ALTER TABLE `" + oldTableName + "` RENAME TO `" + tableName + "`");
        }
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            if (!hasColumn(database, tableName, column.getKey())) {
                database.execSQL("ALTER TABLE `" + tableName + "` ADD COLUMN `" + column.getKey() + "` "
                        + column.getValue().name());
            }
        }
    }

    private static boolean hasColumn(DatabaseWrapper database, String tableName, String columnName) {
        Cursor cursor = database.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
        try {
            int name = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (columnName.equalsIgnoreCase(cursor.getString(name))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }
}
