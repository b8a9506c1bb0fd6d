package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nd.sdp.android.todosdk.dao.db.bean.IdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key handling of the DAOs whose entity is keyed by the row id in column 0 ("_id"), which
 * SQLite assigns on insert; each subclass binds and reads its own columns.
 */
public abstract class IdKeyDao<T extends IdEntity> extends AbstractDao<T, Long> {

    public IdKeyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Both bindValues overloads get called. This wrapper lets each subclass implement only the
        // DatabaseStatement version.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Writes the key SQLite assigned back into the entity, so a later update or delete of the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
