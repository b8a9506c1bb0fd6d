package com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select;

/**
 * A query on one table built a clause at a time: conditions joined by "and", then grouping,
 * order and a row limit. Values go to the statement as arguments, not as text.
 */
public interface ISelectBuilder {

    /** A condition written out whole, e.g. "flag >> 16 = 0". */
    ISelectBuilder and(String condition);

    /** column operator value; an int[] value makes a list, e.g. "not in (?,?)". */
    ISelectBuilder and(Object column, String operator, Object value);

    /**
     * With orderBy as well, each group's row is its first in that order (see toSql).
     */
    ISelectBuilder groupBy(Object column);

    ISelectBuilder orderBy(Object column, boolean desc);

    ISelectBuilder limit(int count);

    /** The statement that selects the matching rows of the table; its values are {@link #getArgs()}. */
    String toSql(String table);

    /**
     * In the order their '?' appear in toSql; read it after the last and().
     */
    String[] getArgs();
}
