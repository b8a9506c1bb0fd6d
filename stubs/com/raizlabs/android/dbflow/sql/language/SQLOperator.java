// Stand-in for the DBFlow library's SQLOperator (outside code): a part of a WHERE clause that
// writes its SQL with '?' placeholders and hands on its values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
