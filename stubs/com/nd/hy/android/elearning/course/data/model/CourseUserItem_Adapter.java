// Stand-in for the ele course data library's CourseUserItem_Adapter (outside code), as DBFlow's processor
// generates it for CourseUserItem.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseUserItem, as DBFlow's processor generates it.
 */
public final class CourseUserItem_Adapter extends ModelAdapter<CourseUserItem> {

  public CourseUserItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseUserItem> getModelClass() {
    return CourseUserItem.class;
  }

  @Override
  public final String getTableName() {
    return "course_user_list";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_user_list`(`course_id` TEXT, `user_id` TEXT, `title` TEXT, `progress` INTEGER, PRIMARY KEY(`course_id`, `user_id`))";
  }

  @Override
  public final CourseUserItem newInstance() {
    return new CourseUserItem();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseUserItem model) {
    values.put("course_id", model.courseId);
    values.put("user_id", model.userId);
    values.put("title", model.title);
    values.put("progress", model.progress);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseUserItem model) {
    model.courseId = getString(cursor, "course_id");
    model.userId = getString(cursor, "user_id");
    model.title = getString(cursor, "title");
    model.progress = getInt(cursor, "progress");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseUserItem model) {
    return ConditionGroup.clause()
        .and(CourseUserItem_Table.courseId.eq(model.courseId))
        .and(CourseUserItem_Table.userId.eq(model.userId));
  }
}
