/*
 * Maps BaseUser objects to rows of the BASE_USER table the same way BaseTaskDao does for tasks.
 * bindValues writes the seven fields to statement parameters, readEntity and readKey read them
 * back from a Cursor at a column offset, and attachEntity passes on the stored DaoSession. Unlike
 * BaseTaskDao, the key uid is not the first column but the fifth (ordinal 4, on column _id), so
 * key reads and binds use that position.
 */
package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Keep;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BASE_USER".
*/
@Keep
public class BaseUserDao extends AbstractDao<BaseUser, Long> {

    public static final String TABLENAME = "BASE_USER";

    /**
     * Properties of entity BaseUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    @Keep
    public static class Properties {
        /**
         * The ordinal is the column position in createTable and the offset readEntity adds. The
         * bind index is the ordinal plus one, so CurrentClientUid binds at 1 and Uid at 5.
         */
        public final static Property CurrentClientUid = new Property(0, long.class, "currentClientUid", false, "CURRENT_CLIENT_UID");
        public final static Property IsStar = new Property(1, int.class, "isStar", false, "IS_STAR");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Priority = new Property(3, int.class, "priority", false, "PRIORITY");
        /**
         * The only primary key. It is boxed Long so it can be null before insert, and it maps to
         * _id even though it sits mid-table.
         */
        public final static Property Uid = new Property(4, Long.class, "uid", true, "_id");
        /**
         * endTime is an int here, read with getInt and widened to long for bindLong.
         */
        public final static Property EndTime = new Property(5, int.class, "endTime", false, "END_TIME");
        public final static Property SortType = new Property(6, int.class, "sortType", false, "SORT_TYPE");

        public Properties() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Set only by the two-argument constructor and given to entities in attachEntity; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public BaseUserDao(DaoConfig config) {
        super(config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public BaseUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so a NULL uid on insert makes SQLite assign the row id.
        // USER_NAME is the only nullable non-key column.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_USER\" (" + //
                "\"CURRENT_CLIENT_UID\" INTEGER NOT NULL ," + // 0: currentClientUid
                "\"IS_STAR\" INTEGER NOT NULL ," + // 1: isStar
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"PRIORITY\" INTEGER NOT NULL ," + // 3: priority
                "\"_id\" INTEGER PRIMARY KEY ," + // 4: uid
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"SORT_TYPE\" INTEGER NOT NULL );"); // 6: sortType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseUser entity) {
        // Clearing first makes a skipped userName or uid bind NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCurrentClientUid());
        stmt.bindLong(2, entity.getIsStar());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getPriority());
 
        // A null uid leaves parameter 5 NULL, which lets SQLite assign the id on insert.
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(5, uid);
        }
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getSortType());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above, or the two statement paths will
     * write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCurrentClientUid());
        stmt.bindLong(2, entity.getIsStar());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getPriority());
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(5, uid);
        }
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getSortType());
    }

    @Override
    protected final void attachEntity(BaseUser entity) {
        super.attachEntity(entity);
        // Gives the entity the stored session, which is null if this DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 4: column 4 when the row starts at 0, or column 11 when it starts
        // at 7. NULL yields a null key.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public BaseUser readEntity(Cursor cursor, int offset) {
        // Only userName and uid are null-checked, because the other columns are NOT NULL in the
        // schema.
        BaseUser entity = new BaseUser( //
            cursor.getLong(offset + 0), // currentClientUid
            cursor.getInt(offset + 1), // isStar
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.getInt(offset + 3), // priority
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // uid
            cursor.getInt(offset + 5), // endTime
            cursor.getInt(offset + 6) // sortType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseUser entity, int offset) {
        // Overwrites all seven fields of an existing entity using the same positions as the
        // constructor form.
        entity.setCurrentClientUid(cursor.getLong(offset + 0));
        entity.setIsStar(cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriority(cursor.getInt(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getInt(offset + 5));
        entity.setSortType(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BaseUser entity, long rowId) {
        // The insert's row id equals _id for an INTEGER PRIMARY KEY, so it becomes uid; a row id
        // of 7 sets uid to 7.
        entity.setUid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseUser entity) {
        // A null entity, or one not yet inserted, yields null.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseUser entity) {
        // No null check, so the entity must not be null; it returns false before the first insert.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
