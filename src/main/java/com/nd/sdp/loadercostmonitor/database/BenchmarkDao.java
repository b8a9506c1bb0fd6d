package com.nd.sdp.loadercostmonitor.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BENCHMARK": the load-cost files already sent, keyed by file path.
 */
public class BenchmarkDao extends AbstractDao<Benchmark, String> {

    public static final String TABLENAME = "BENCHMARK";

    /** Properties of entity Benchmark, for QueryBuilder conditions. */
    public static class Properties {
        public final static Property FilePath = new Property(0, String.class, "filePath", true, "FILE_PATH");
        public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
    }

    public BenchmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, creating over an existing table fails, so call it that way
        // only on a new database, as onCreate does.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BENCHMARK\" (" +
                "\"FILE_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: filePath
                "\"MD5\" TEXT);"); // 1: md5
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Benchmark entity) {
        // Clearing first leaves column 2 NULL when md5 is null, rather than a value bound earlier
        // to a reused statement.
        stmt.clearBindings();
        stmt.bindString(1, entity.getFilePath());
        if (entity.getMd5() != null) {
            stmt.bindString(2, entity.getMd5());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Benchmark entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public Benchmark readEntity(Cursor cursor, int offset) {
        // Column offset holds the path and offset + 1 the md5, in table order.
        return new Benchmark(cursor.getString(offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, Benchmark entity, int offset) {
        entity.set(cursor.getString(offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(Benchmark entity, long rowId) {
        return entity.getFilePath();
    }

    @Override
    public String getKey(Benchmark entity) {
        return entity != null ? entity.getFilePath() : null;
    }

    @Override
    public boolean hasKey(Benchmark entity) {
        // An entity with no path counts as having no key.
        return entity.getFilePath() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return false;
    }
}
