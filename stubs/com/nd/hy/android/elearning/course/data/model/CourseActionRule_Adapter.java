// Stand-in for the ele course data library's CourseActionRule_Adapter (outside code), as DBFlow's processor
// generates it for CourseActionRule.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseActionRule, as DBFlow's processor generates it.
 */
public final class CourseActionRule_Adapter extends ModelAdapter<CourseActionRule> {

  public CourseActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseActionRule> getModelClass() {
    return CourseActionRule.class;
  }

  @Override
  public final String getTableName() {
    return "course_action_rule";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_action_rule`(`course_id` TEXT, `rule` TEXT, PRIMARY KEY(`course_id`))";
  }

  @Override
  public final CourseActionRule newInstance() {
    return new CourseActionRule();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseActionRule model) {
    values.put("course_id", model.courseId);
    values.put("rule", model.rule);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseActionRule model) {
    model.courseId = getString(cursor, "course_id");
    model.rule = getString(cursor, "rule");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseActionRule model) {
    return ConditionGroup.clause()
        .and(CourseActionRule_Table.courseId.eq(model.courseId));
  }
}
