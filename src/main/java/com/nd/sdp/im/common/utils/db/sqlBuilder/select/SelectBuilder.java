package com.nd.sdp.im.common.utils.db.sqlBuilder.select;

import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain {@link ISelectBuilder}: a column is named by its text unless {@link #columnName}
 * names it otherwise.
 */
public class SelectBuilder implements ISelectBuilder {

    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;
    private int mLimit = -1;

    @Override
    public ISelectBuilder and(String condition) {
        if (mWhere.length() > 0) {
            mWhere.append(" and ");
        }
        mWhere.append('(').append(condition).append(')');
        return this;
    }

    @Override
    public ISelectBuilder and(Object column, String operator, Object value) {
        String placeholder = "?";
        if (value instanceof int[]) {
            StringBuilder list = new StringBuilder("(");
            for (int item : (int[]) value) {
                list.append(list.length() > 1 ? ",?" : "?");
                mArgs.add(String.valueOf(item));
            }
            placeholder = list.append(')').toString();
        } else {
            mArgs.add(String.valueOf(value));
        }
        return and(columnName(column) + " " + operator + " " + placeholder);
    }

    @Override
    public ISelectBuilder groupBy(Object column) {
        mGroupBy = columnName(column);
        return this;
    }

    @Override
    public ISelectBuilder orderBy(Object column, boolean desc) {
        mOrderBy = columnName(column) + (desc ? " desc" : " asc");
        return this;
    }

    @Override
    public ISelectBuilder limit(int count) {
        mLimit = count;
        return this;
    }

    @Override
    public String toSql(String table) {
        StringBuilder sql = new StringBuilder("select * from ").append(table);
        if (mWhere.length() > 0) {
            sql.append(" where ").append(mWhere);
        }
        if (mGroupBy != null) {
            sql.append(" group by ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" order by ").append(mOrderBy);
        }
        if (mLimit >= 0) {
            sql.append(" limit ").append(mLimit);
        }
        return sql.toString();
    }

    @Override
    public String[] getArgs() {
        return mArgs.toArray(new String[mArgs.size()]);
    }

    protected String columnName(Object column) {
        return String.valueOf(column);
    }
}
