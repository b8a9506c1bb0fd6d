// Stand-in for the DBFlow library's SQLiteType (outside code): the column types of SQLite.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
