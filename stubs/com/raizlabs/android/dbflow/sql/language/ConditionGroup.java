// Stand-in for the DBFlow library's ConditionGroup (outside code): conditions joined by AND/OR,
// written in parentheses when nested in another group.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLOperator {

    private final List<SQLOperator> operators = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLOperator operator) {
        return add("AND", operator);
    }

    public ConditionGroup or(SQLOperator operator) {
        return add("OR", operator);
    }

    public int size() {
        return operators.size();
    }

    private ConditionGroup add(String separator, SQLOperator operator) {
        separators.add(separator);
        operators.add(operator);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('(');
        appendConditions(query, args);
        query.append(')');
    }

    void appendConditions(StringBuilder query, List<String> args) {
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) {
                query.append(' ').append(separators.get(i)).append(' ');
            }
            operators.get(i).appendConditionToQuery(query, args);
        }
    }

    /** The clause without parentheses and its values, as SQLiteDatabase's whereClause/whereArgs. */
    public String getQuery(List<String> args) {
        StringBuilder query = new StringBuilder();
        appendConditions(query, args);
        return query.toString();
    }
}
