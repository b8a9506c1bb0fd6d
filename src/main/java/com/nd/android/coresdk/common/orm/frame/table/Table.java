package com.nd.android.coresdk.common.orm.frame.table;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/** Table operations of the IM core's ORM. */
public final class Table {
    private Table() {
    }

    /** Drops the entity's table (tableName, or the entity's own name when empty). */
    public static void remove(DbUtils db, Class<?> entityType, String tableName) throws DbException {
        // The name is double-quoted as an identifier. IF EXISTS makes dropping a table that is not
        // there do nothing instead of failing.
        db.execNonQuery("DROP TABLE IF EXISTS \"" + db.tableName(entityType, tableName) + "\"");
    }
}
