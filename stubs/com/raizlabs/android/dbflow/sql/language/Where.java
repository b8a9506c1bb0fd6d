// Stand-in for the DBFlow library's Where (outside code): runs a SELECT or DELETE with its
// conditions as parameters; the selected rows are loaded into models by the table's adapter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final String statement;
    private final Class<T> table;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private int limit = -1;
    private int offset = -1;

    Where(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public T querySingle() {
        int oldLimit = limit;
        limit = 1;
        List<T> models = queryList();
        limit = oldLimit;
        return models.isEmpty() ? null : models.get(0);
    }

    public long count() {
        Cursor cursor = query();
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String sql = toSql(args);
        database().execSQL(sql, args.toArray());
    }

    private Cursor query() {
        List<String> args = new ArrayList<>();
        String sql = toSql(args);
        return database().rawQuery(sql, args.toArray(new String[args.size()]));
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    private String toSql(List<String> args) {
        StringBuilder sql = new StringBuilder(statement).append('`').append(FlowManager.getTableName(table))
                .append('`');
        if (conditions.size() > 0) {
            sql.append(" WHERE ");
            sql.append(conditions.getQuery(args));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sql.append(limit >= 0 ? "" : " LIMIT -1").append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }
}
