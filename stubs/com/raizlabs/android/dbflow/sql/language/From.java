// Stand-in for the DBFlow library's From (outside code): the table a SELECT or DELETE runs on;
// its conditions, ordering and limit are those of the Where it is.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {

    From(String statement, Class<T> table) {
        super(statement, table);
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }
}
