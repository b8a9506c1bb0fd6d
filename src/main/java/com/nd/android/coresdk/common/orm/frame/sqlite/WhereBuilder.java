package com.nd.android.coresdk.common.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause built of "column op ?" terms joined by AND; the values are bound as parameters. */
public class WhereBuilder {
    private final StringBuilder mClause = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    private WhereBuilder() {
    }

    /**
     * The only way to start a clause, so a builder always holds at least one term.
     */
    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        // Terms after the first join with AND: b("a", "=", 1).and("b", ">", 2) gives "a" = ? AND
        // "b" > ?.
        if (mClause.length() > 0) {
            mClause.append(" AND ");
        }
        mClause.append('"').append(column).append("\" ").append(op).append(" ?");
        // Booleans bind as "1" or "0" and other values as their String.valueOf text, so null binds
        // as "null". Values are never put in the SQL text.
        mArgs.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String getClause() {
        return mClause.toString();
    }

    public String[] getArgs() {
        // A new array on each call, in the order of the ? marks.
        return mArgs.toArray(new String[0]);
    }
}
