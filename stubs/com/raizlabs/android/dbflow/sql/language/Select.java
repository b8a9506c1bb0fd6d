// Stand-in for the DBFlow library's Select (outside code): SELECT * (or a row count) of a table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ", table);
    }
}
