// Stand-in for the DBFlow library's ModelContainerAdapter (outside code): the base of the generated
// *_Container classes, which store a row given as a map of column values (a model not yet built,
// e.g. parsed data) into the model's table, replacing the row with the same key.
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Map;

public abstract class ModelContainerAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public void save(Map<String, ?> columns) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, ?> column : columns.entrySet()) {
            Object value = column.getValue();
            if (value == null) {
                values.putNull(column.getKey());
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column.getKey(), ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                values.put(column.getKey(), (Boolean) value ? 1 : 0);
            } else {
                values.put(column.getKey(), value.toString());
            }
        }
        databaseDefinition.getWritableDatabase().getDatabase().insertWithOnConflict(
                FlowManager.getTableName(getModelClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
