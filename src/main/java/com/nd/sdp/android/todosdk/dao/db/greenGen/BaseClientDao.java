package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseClient;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_CLIENT": the clients the user acts for.
 * Column 0 ("_id") is the row key SQLite assigns on insert.
 */
public class BaseClientDao extends IdKeyDao<BaseClient> {

    public static final String TABLENAME = "BASE_CLIENT";

    /** Properties of entity BaseClient, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and the cursor offset readEntity
         * adds to; bindValues binds at ordinal + 1 because SQLite parameters count from 1.
         * Changing one of the three means changing all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property IsStar = new Property(4, int.class, "isStar", false, "IS_STAR");
        public final static Property Priority = new Property(5, int.class, "priority", false, "PRIORITY");
        public final static Property EndTime = new Property(6, int.class, "endTime", false, "END_TIME");
        public final static Property SortType = new Property(7, int.class, "sortType", false, "SORT_TYPE");
    }

    /**
     * Only this DAO keeps the session, so attachEntity can hand it to each entity. It stays null
     * when the DAO is built with the one-argument constructor.
     */
    private DaoSession daoSession;

    public BaseClientDao(DaoConfig config) {
        super(config, null);
    }

    public BaseClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CLIENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"USER_ID\" INTEGER ," + // 2: userId
                "\"USER_NAME\" TEXT ," + // 3: userName
                "\"IS_STAR\" INTEGER NOT NULL ," + // 4: isStar
                "\"PRIORITY\" INTEGER NOT NULL ," + // 5: priority
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"SORT_TYPE\" INTEGER NOT NULL);"); // 7: sortType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_CLIENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseClient entity) {
        // The statement is reused for row after row. Without clearing, a field skipped below
        // because it is null would keep the previous row's value instead of being written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves "_id" unbound, so SQLite assigns the next key. AUTOINCREMENT keeps it
        // from reusing the id of a deleted row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getIsStar());
        stmt.bindLong(6, entity.getPriority());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getSortType());
    }

    @Override
    protected final void attachEntity(BaseClient entity) {
        super.attachEntity(entity);
        // Runs after this DAO loads or inserts the entity, so the entity holds the same session as
        // its DAO, or null with the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public BaseClient readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly; only id, userId and userName can be NULL and come
        // back as null. endTime is read with getInt, so a stored value must fit in 32 bits.
        return new BaseClient(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
                cursor.getInt(offset + 4), // isStar
                cursor.getInt(offset + 5), // priority
                cursor.getInt(offset + 6), // endTime
                cursor.getInt(offset + 7) // sortType
        );
    }

    @Override
    public void readEntity(Cursor cursor, BaseClient entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsStar(cursor.getInt(offset + 4));
        entity.setPriority(cursor.getInt(offset + 5));
        entity.setEndTime(cursor.getInt(offset + 6));
        entity.setSortType(cursor.getInt(offset + 7));
    }
}
