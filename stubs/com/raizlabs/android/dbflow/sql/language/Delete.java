// Stand-in for the DBFlow library's Delete (outside code): DELETE of a table's rows.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE FROM ", table);
    }
}
