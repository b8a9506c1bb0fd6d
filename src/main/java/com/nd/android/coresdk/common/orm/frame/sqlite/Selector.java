package com.nd.android.coresdk.common.orm.frame.sqlite;

/** A query of an entity's rows: a condition, an order and a limit. */
public class Selector {
    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mOrderBy;
    private int mLimit;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        // The column is double-quoted as an identifier, so ("time", true) gives "time" DESC.
        mOrderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public WhereBuilder getWhere() {
        return mWhere;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public String getLimit() {
        // A limit of 0 or below gives null, meaning no limit; 20 gives "20".
        return mLimit > 0 ? String.valueOf(mLimit) : null;
    }
}
