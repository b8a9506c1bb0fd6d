package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseAgent;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_AGENT": the agents of the user and of its clients.
 * Column 0 ("_id") is the row key SQLite assigns on insert.
 */
public class BaseAgentDao extends IdKeyDao<BaseAgent> {

    public static final String TABLENAME = "BASE_AGENT";

    /** Properties of entity BaseAgent, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * Each property index is the cursor column index used by readEntity. Bind positions are
         * that index plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property ClientId = new Property(4, Long.class, "clientId", false, "CLIENT_ID");
    }

    public BaseAgentDao(DaoConfig config) {
        // No session, so entities read through this constructor's DAO get none.
        super(config, null);
    }

    public BaseAgentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_AGENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT ," + // 2: name
                "\"USER_ID\" INTEGER ," + // 3: userId
                "\"CLIENT_ID\" INTEGER);"); // 4: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_AGENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseAgent entity) {
        // The statement is reused. Without clearing, a null field would keep the previous entity's
        // bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id is inserted as NULL, so SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, because the UID column is NOT NULL.
        stmt.bindLong(2, entity.getUid());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(5, clientId);
        }
    }

    @Override
    public BaseAgent readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, in the order of Properties: offset 0 is id and
        // offset 4 is clientId.
        return new BaseAgent(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // clientId
        );
    }

    @Override
    public void readEntity(Cursor cursor, BaseAgent entity, int offset) {
        // Refills an existing entity in the same column order as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setClientId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }
}
