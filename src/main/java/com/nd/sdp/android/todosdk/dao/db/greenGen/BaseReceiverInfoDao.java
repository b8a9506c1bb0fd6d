package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseReceiverInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_RECEIVER_INFO": the receivers of the tasks.
 * Column 0 ("_id") is the row key SQLite assigns on insert.
 */
public class BaseReceiverInfoDao extends IdKeyDao<BaseReceiverInfo> {

    public static final String TABLENAME = "BASE_RECEIVER_INFO";

    /** Properties of entity BaseReceiverInfo, for QueryBuilder conditions. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        /**
         * UID is NOT NULL but TASK_ID is not, so a receiver row can exist without a task id.
         */
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        /**
         * PROGRESS is a float in Java but a REAL column. It is written as a double and narrowed
         * back on read. Widening float to double is exact, so every float, such as 0.5f,
         * round-trips unchanged.
         */
        public final static Property Progress = new Property(5, float.class, "progress", false, "PROGRESS");
    }

    public BaseReceiverInfoDao(DaoConfig config) {
        super(config, null);
    }

    public BaseReceiverInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_RECEIVER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER ," + // 1: taskId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"USERNAME\" TEXT ," + // 3: username
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"PROGRESS\" REAL NOT NULL);"); // 5: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_RECEIVER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseReceiverInfo entity) {
        // The statement is reused. Clearing makes skipped bindings NULL instead of the previous
        // row's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
        stmt.bindLong(3, entity.getUid());
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
        stmt.bindLong(5, entity.getStatus());
        // The float widens exactly to double for binding.
        stmt.bindDouble(6, entity.getProgress());
    }

    @Override
    public BaseReceiverInfo readEntity(Cursor cursor, int offset) {
        // Only id, taskId and username can be NULL. status and progress are NOT NULL and are read
        // directly.
        return new BaseReceiverInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
                cursor.getLong(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
                cursor.getInt(offset + 4), // status
                cursor.getFloat(offset + 5) // progress
        );
    }

    @Override
    public void readEntity(Cursor cursor, BaseReceiverInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setProgress(cursor.getFloat(offset + 5));
    }
}
