// Stand-in for the DBFlow library's Property (outside code): a column of a model's table, as the
// generated *_Table classes name them, that builds the conditions of a query.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.Collection;

public class Property<T> extends Condition.Column {

    /**
     * The table is ignored in this stub, so conditions name the bare column; DBFlow's Property
     * keeps the table.
     */
    public Property(Class<?> table, String columnName) {
        super(columnName);
    }

    public Condition eq(T value) {
        return is("=", value);
    }

    public Condition like(String pattern) {
        return is("LIKE", pattern);
    }

    @SafeVarargs
    public final Condition in(T first, T... rest) {
        Object[] values = new Object[rest.length + 1];
        values[0] = first;
        System.arraycopy(rest, 0, values, 1, rest.length);
        return is("IN", values);
    }

    public Condition in(Collection<T> values) {
        return is("IN", values.toArray());
    }
}
