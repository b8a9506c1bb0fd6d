package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_FILE": the attachments of the tasks.
 * Column 0 ("_id") is the row key SQLite assigns on insert.
 */
public class BaseFileDao extends IdKeyDao<BaseFile> {

    public static final String TABLENAME = "BASE_FILE";

    /** Properties of entity BaseFile, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its readEntity offset;
         * bindValues uses ordinal + 1. For example, LOCAL_FILE_PATH is ordinal 8 and is bound at
         * 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TASK_ID carries no foreign-key constraint, so the schema itself never removes attachment
         * rows when a task goes away.
         */
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        public final static Property FileType = new Property(2, int.class, "fileType", false, "FILE_TYPE");
        public final static Property DentryID = new Property(3, String.class, "dentryID", false, "DENTRY_ID");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(5, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        public final static Property UploadTime = new Property(7, long.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property LocalFilePath = new Property(8, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
    }

    public BaseFileDao(DaoConfig config) {
        super(config, null);
    }

    public BaseFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only FILE_TYPE, FILE_SIZE and UPLOAD_TIME, besides the key, are NOT NULL. Every other
        // column accepts the NULL that bindValues writes for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER ," + // 1: taskId
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 2: fileType
                "\"DENTRY_ID\" TEXT ," + // 3: dentryID
                "\"FILE_NAME\" TEXT ," + // 4: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 5: fileSize
                "\"MD5\" TEXT ," + // 6: md5
                "\"UPLOAD_TIME\" INTEGER NOT NULL ," + // 7: uploadTime
                "\"LOCAL_FILE_PATH\" TEXT);"); // 8: localFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_FILE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseFile entity) {
        // The statement is reused. Clearing turns every binding skipped below into NULL instead of
        // the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves "_id" unbound, so SQLite assigns a new key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
        stmt.bindLong(3, entity.getFileType());
        String dentryID = entity.getDentryID();
        if (dentryID != null) {
            stmt.bindString(4, dentryID);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
        // fileSize and uploadTime are primitives and are always bound, so a value of 0 is stored
        // as 0, never as NULL.
        stmt.bindLong(6, entity.getFileSize());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
        stmt.bindLong(8, entity.getUploadTime());
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(9, localFilePath);
        }
    }

    @Override
    public BaseFile readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read without an isNull check. The Long and String columns turn NULL
        // into null.
        return new BaseFile(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
                cursor.getInt(offset + 2), // fileType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dentryID
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
                cursor.getLong(offset + 5), // fileSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
                cursor.getLong(offset + 7), // uploadTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // localFilePath
        );
    }

    @Override
    public void readEntity(Cursor cursor, BaseFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFileType(cursor.getInt(offset + 2));
        entity.setDentryID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.getLong(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadTime(cursor.getLong(offset + 7));
        entity.setLocalFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
}
