// Stand-in for the DBFlow library's Condition (outside code): one comparison of a column with
// values, which are passed as query parameters (booleans as 1/0, a null value as IS [NOT] NULL).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final Object[] values;

    Condition(String columnName, String operation, Object... values) {
        this.columnName = columnName;
        this.operation = operation;
        this.values = values;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('`').append(columnName).append('`');
        if ("IN".equals(operation)) {
            query.append(" IN (");
            for (int i = 0; i < values.length; i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(toArg(values[i]));
            }
            query.append(')');
        } else if (values[0] == null) {
            query.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else {
            // Values go out as '?' arguments in this stub, while DBFlow writes them escaped into
            // the SQL text.
            query.append(' ').append(operation).append(" ?");
            args.add(toArg(values[0]));
        }
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    /** A named column that conditions are built on. */
    public static class Column {

        private final String columnName;

        protected Column(String columnName) {
            this.columnName = columnName;
        }

        protected Condition is(String operation, Object... values) {
            return new Condition(columnName, operation, values);
        }
    }
}
