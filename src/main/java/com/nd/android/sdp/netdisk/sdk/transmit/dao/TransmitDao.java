/*
 * Reads and writes transmit task rows in the SQLite table "table_transmit", using the database
 * taken from UDataBase. It is a singleton. readDentry and toContentValues convert between rows and
 * TransmitDentry. Every query and write holds the database object's monitor. save works as an
 * upsert keyed on transmit id, updating when a row exists and inserting otherwise. markInterrupted
 * uses save to move type 0 and type 1 rows from state 0 to state 3. close drops the database
 * reference and the singleton, so the next getInstance builds a new DAO.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.LinkedList;
import java.util.List;

public class TransmitDao {
    private SQLiteDatabase database;
    private static TransmitDao instance;

    private TransmitDao() {
        if (database == null) {
            // The field always starts null in a new instance, so the shared database is fetched
            // here each time a DAO is built.
            database = UDataBase.getInstance().getDatabase();
        }
    }

    public static TransmitDao getInstance() {
        if (instance == null) {
            synchronized (TransmitDao.class) {
                if (instance == null) {
                    instance = new TransmitDao();
                }
            }
        }
        return instance;
    }

    private TransmitDentry readDentry(Cursor cursor) {
        TransmitDentry ret = null;
        if (cursor == null) {
        } else {
            int typecode = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            // Rows of any other type yield null.
            if (typecode == 0 || typecode == 1) {
                TransmitDentry.Builder builder = new TransmitDentry.Builder();
                String tid = cursor.getString(cursor.getColumnIndexOrThrow("transmit_id"));
                // An empty transmit id is left unset on the builder.
                if (!TextUtils.isEmpty(tid)) {
                    builder.setTransmitId(tid);
                }
                builder.setType(typecode);
                switch (typecode) {
                    case 0:
                        builder.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                        builder.setDentryId(cursor.getString(cursor.getColumnIndexOrThrow("dentry_id")));
                        break;
                    case 1:
                        // For type 1 rows the stored parent_id is what goes to setId. dentry_id is
                        // not read.
                        builder.setId(cursor.getLong(cursor.getColumnIndexOrThrow("parent_id")));
                        break;
                }
                builder.setLocalPath(cursor.getString(cursor.getColumnIndexOrThrow("local_path")));
                builder.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                builder.setTransmitSize(cursor.getLong(cursor.getColumnIndexOrThrow("transmit_size")));
                builder.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
                builder.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
                ret = builder.build();
            }
        }
        return ret;
    }

    private TransmitDentry findByTransmitId(String uuid) {
        String[] projection = null;
        String selection = "transmit_id=?";
        String[] selectionArgs = {uuid};
        String sortorder = null;
        String group = null;
        String having = null;
        Cursor cursor = null;
        synchronized (database) {
            cursor = database.query("table_transmit", projection, selection, selectionArgs, group, having, sortorder);
            TransmitDentry ret = null;
            // The loop stops after the first row, so only the first match is returned, or null
            // when none matches.
            while (cursor.moveToNext()) {
                ret = readDentry(cursor);
                break;
            }
            cursor.close();
            return ret;
        }
    }

    private ContentValues toContentValues(TransmitDentry dentry) {
        ContentValues values = new ContentValues();
        if (dentry.getTransmitId() != null) {
            values.put("transmit_id", dentry.getTransmitId());
        }
        // A negative id or parent id is left out of the values, so update leaves that column as it
        // was.
        if (dentry.getId() >= 0) {
            values.put("id", dentry.getId());
        }
        if (dentry.getParentId() >= 0) {
            values.put("parent_id", dentry.getParentId());
        }
        if (!TextUtils.isEmpty(dentry.getDentryId())) {
            values.put("dentry_id", dentry.getDentryId().toString());
        }
        values.put("local_path", dentry.getLocalPath());
        values.put("size", dentry.getSize());
        values.put("transmit_size", dentry.getTransmitSize());
        values.put("type", dentry.getType());
        values.put("state", dentry.getState());
        values.put("create_time", dentry.getCreateTime());
        return values;
    }

    public long insert(TransmitDentry transmitDentry) {
        ContentValues cv = toContentValues(transmitDentry);
        synchronized (database) {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
            return database.insert("table_transmit", null, cv);
        }
    }

    public List<TransmitDentry> queryByTypeAndState(int type, int state) {
        String[] projection = null;
        String selection = "type=? AND state=?";
        // Integer filters are bound as strings, since selection arguments are text.
        String[] selectionArgs = {String.valueOf(type), String.valueOf(state)};
        String sortorder = null;
        String group = null;
        String having = null;
        Cursor cursor = null;
        List<TransmitDentry> ret = new LinkedList<>();
        synchronized (database) {
            cursor = database.query("table_transmit", projection, selection, selectionArgs, group, having, sortorder);
            while (cursor.moveToNext()) {
                // When type is neither 0 nor 1, readDentry gives null and that null is added to
                // the list.
                ret.add(readDentry(cursor));
            }
            cursor.close();
            return ret;
        }
    }

    public boolean deleteByTransmitId(String transmitId) {
        boolean ret = false;
        if (transmitId != null) {
            String whereclause = "transmit_id=?";
            String[] whereargs = {transmitId};
            synchronized (database) {
                database.delete("table_transmit", whereclause, whereargs);
                // True means only that the delete ran. How many rows were removed is not checked.
                ret = true;
            }
        }
        return ret;
    }

    public int update(TransmitDentry dentry) {
        ContentValues cv = toContentValues(dentry);
        String whereclause = "transmit_id=?";
        // The transmit id must be non-null. Every row with this id is updated, and the number of
        // rows changed is returned.
        String[] whereargs = {dentry.getTransmitId().toString()};
        synchronized (database) {
            return database.update("table_transmit", cv, whereclause, whereargs);
        }
    }

    public void markInterrupted() {

        // Each row goes through save, which runs another lookup by transmit id before it updates.
        List<TransmitDentry> transmitting = queryByTypeAndState(0, 0);
        if (transmitting != null) {
            for (TransmitDentry dentry : transmitting) {
                dentry.setState(3);
                save(dentry);
            }
        }
        transmitting = queryByTypeAndState(1, 0);
        if (transmitting != null) {
            for (TransmitDentry dentry : transmitting) {
                dentry.setState(3);
                save(dentry);
            }
        }
    }

    public void close() {
        // This instance is no longer usable afterwards. getInstance builds a fresh DAO that
        // fetches the database again.
        database = null;
        instance = null;
    }

    public boolean save(TransmitDentry dentry) {
        boolean ret = false;
        if (dentry == null) {
            ret = false;
        } else {
            // If a row with this transmit id exists it is updated, otherwise the dentry is
            // inserted. Either way the result is true.
            TransmitDentry exists = findByTransmitId(dentry.getTransmitId());
            if (exists != null) {
                update(dentry);
            } else {
                insert(dentry);
            }
            ret = true;
        }
        return ret;
    }
}
