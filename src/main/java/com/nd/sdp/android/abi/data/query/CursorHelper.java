package com.nd.sdp.android.abi.data.query;

import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Reads the current row of a cursor it does not own; the caller positions and closes the cursor.
 */
public class CursorHelper {

    private final Cursor c;

    CursorHelper(Cursor c) {
        this.c = c;
    }

    public Long getContactId() {
        return getLong(ContactsContract.Data.CONTACT_ID);
    }

    public String getMimeType() {
        return getString(ContactsContract.Data.MIMETYPE);
    }

    /**
     * Returns the column value from the specified column name.
     *
     * @param column Name of a column to get a value from.
     * @return Returns the column value from the specified column name.
     */
    public String getString(String column) {
        // getColumnIndex gives -1 when the cursor has no such column, so the getters return null
        // there rather than throwing.
        int index = c.getColumnIndex(column);
        return index == -1 ? null : c.getString(index);
    }

    /**
     * Returns the column value from the specified column name.
     *
     * @param column Name of a column to get a value from.
     * @return Returns the column value from the specified column name.
     */
    public Integer getInt(String column) {
        int index = c.getColumnIndex(column);
        // getInt on a SQL NULL cell gives 0 rather than null, so null here only means the column
        // is absent.
        return index == -1 ? null : c.getInt(index);
    }

    /**
     * Returns the column value from the specified column name.
     *
     * @param column Name of a column to get a value from.
     * @return Returns the column value from the specified column name.
     */
    public Long getLong(String column) {
        int index = c.getColumnIndex(column);
        return index == -1 ? null : c.getLong(index);
    }

}
