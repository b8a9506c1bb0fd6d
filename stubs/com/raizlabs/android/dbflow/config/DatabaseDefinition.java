// Stand-in for the DBFlow library's DatabaseDefinition (outside code): the base of the generated
// *_Database classes. It opens the database over Android's SQLite, creates each table from its
// adapter and, when an older file is opened, runs the migrations of each version above the file's.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {

    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();

    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new Helper(isInMemory() ? null : getDatabaseName() + ".db");
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            wrapper = null;
        }
    }

    private class Helper extends SQLiteOpenHelper {

        Helper(String fileName) {
            super(FlowManager.getContext(), fileName, null, getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
            DatabaseWrapper database = new DatabaseWrapper(db);
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                List<Migration> migrations = migrationMap.get(version);
                if (migrations == null) {
                    continue;
                }
                for (Migration migration : migrations) {
                    migration.onPreMigrate();
                    migration.migrate(database);
                    migration.onPostMigrate();
                }
            }
        }

        private void createTables(SQLiteDatabase db) {
            for (Class<?> model : models) {
                db.execSQL(modelAdapters.get(model).getCreationQuery());
            }
        }
    }
}
