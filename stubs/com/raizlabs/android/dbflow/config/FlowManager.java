// Stand-in for the DBFlow library's FlowManager (outside code): holds the context and the
// generated database holders that the modules register, and finds a model's database and adapter.
// A new application context (a new process) closes the databases opened under the old one.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.Set;

public final class FlowManager {

    private static final DatabaseHolder GLOBAL = new DatabaseHolder() {
    };
    private static final Set<Class<?>> LOADED_MODULES = new HashSet<>();
    private static FlowConfig config;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        if (config != null && config.getContext() != flowConfig.getContext()) {
            destroy();
        }
        config = flowConfig;
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        if (LOADED_MODULES.contains(holderClass)) {
            return;
        }
        try {
            GLOBAL.add(holderClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the database holder " + holderClass.getName(), e);
        }
        LOADED_MODULES.add(holderClass);
    }

    public static synchronized void destroy() {
        GLOBAL.reset();
        LOADED_MODULES.clear();
        config = null;
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = GLOBAL.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalStateException("No database holds " + table.getName() + ": is its module initialised?");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
