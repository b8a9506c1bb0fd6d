package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;

import com.nd.sdp.android.todosdk.dao.db.bean.LastUpdateInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAST_UPDATE_INFO": where the task sync of one owner stopped.
 * Column 0 ("_id") is the row key SQLite assigns on insert.
 */
public class LastUpdateInfoDao extends IdKeyDao<LastUpdateInfo> {

    public static final String TABLENAME = "LAST_UPDATE_INFO";

    /** Properties of entity LastUpdateInfo, for QueryBuilder conditions. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The schema does not make OWNER_UID unique. Keeping one row per owner is up to the
         * callers.
         */
        public final static Property OwnerUid = new Property(1, long.class, "ownerUid", false, "OWNER_UID");
        /**
         * LAST_UPDATE and SEQ_ID are NOT NULL longs; an entity that never set them stores 0 for
         * both.
         */
        public final static Property LastUpdate = new Property(2, long.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property SeqID = new Property(3, long.class, "seqID", false, "SEQ_ID");
    }

    public LastUpdateInfoDao(DaoConfig config) {
        super(config, null);
    }

    public LastUpdateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_UPDATE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_UID\" INTEGER NOT NULL ," + // 1: ownerUid
                "\"LAST_UPDATE\" INTEGER NOT NULL ," + // 2: lastUpdate
                "\"SEQ_ID\" INTEGER NOT NULL);"); // 3: seqID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_UPDATE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastUpdateInfo entity) {
        // The statement is reused. Clearing makes an unbound id NULL instead of the previous row's
        // key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves "_id" unbound, so SQLite assigns a new key on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOwnerUid());
        stmt.bindLong(3, entity.getLastUpdate());
        stmt.bindLong(4, entity.getSeqID());
    }

    @Override
    public LastUpdateInfo readEntity(Cursor cursor, int offset) {
        // Only id can be NULL; the other three columns are read straight as longs.
        return new LastUpdateInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // ownerUid
                cursor.getLong(offset + 2), // lastUpdate
                cursor.getLong(offset + 3) // seqID
        );
    }

    @Override
    public void readEntity(Cursor cursor, LastUpdateInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerUid(cursor.getLong(offset + 1));
        entity.setLastUpdate(cursor.getLong(offset + 2));
        entity.setSeqID(cursor.getLong(offset + 3));
    }
}
