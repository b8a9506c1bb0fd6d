package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseRemind;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_REMIND": the reminders of the tasks.
 * Column 0 ("_id") is the row key SQLite assigns on insert.
 */
public class BaseRemindDao extends IdKeyDao<BaseRemind> {

    public static final String TABLENAME = "BASE_REMIND";

    /** Properties of entity BaseRemind, for QueryBuilder conditions. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        /**
         * REMIND_TIME is a nullable Integer, so "no reminder time" is stored as NULL rather than
         * as 0.
         */
        public final static Property RemindTime = new Property(2, Integer.class, "remindTime", false, "REMIND_TIME");
    }

    public BaseRemindDao(DaoConfig config) {
        super(config, null);
    }

    public BaseRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_REMIND\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER ," + // 1: taskId
                "\"REMIND_TIME\" INTEGER);"); // 2: remindTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_REMIND\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseRemind entity) {
        // The statement is reused. Clearing makes every binding skipped below NULL instead of the
        // previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
        Integer remindTime = entity.getRemindTime();
        // A null remindTime stays unbound and is stored as NULL. Otherwise the int widens exactly
        // to the long that bindLong takes.
        if (remindTime != null) {
            stmt.bindLong(3, remindTime);
        }
    }

    @Override
    public BaseRemind readEntity(Cursor cursor, int offset) {
        // Every column of this table is nullable, so each read is guarded by isNull.
        return new BaseRemind(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // remindTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, BaseRemind entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRemindTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }
}
