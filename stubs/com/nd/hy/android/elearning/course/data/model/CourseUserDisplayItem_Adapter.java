// Stand-in for the ele course data library's CourseUserDisplayItem_Adapter (outside code), as DBFlow's processor
// generates it for CourseUserDisplayItem.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseUserDisplayItem, as DBFlow's processor generates it.
 */
public final class CourseUserDisplayItem_Adapter extends ModelAdapter<CourseUserDisplayItem> {

  public CourseUserDisplayItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseUserDisplayItem> getModelClass() {
    return CourseUserDisplayItem.class;
  }

  @Override
  public final String getTableName() {
    return "course_user_display_list";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_user_display_list`(`course_id` TEXT, `user_id` TEXT, `title` TEXT, `display_order` INTEGER, PRIMARY KEY(`course_id`, `user_id`))";
  }

  @Override
  public final CourseUserDisplayItem newInstance() {
    return new CourseUserDisplayItem();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseUserDisplayItem model) {
    values.put("course_id", model.courseId);
    values.put("user_id", model.userId);
    values.put("title", model.title);
    values.put("display_order", model.displayOrder);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseUserDisplayItem model) {
    model.courseId = getString(cursor, "course_id");
    model.userId = getString(cursor, "user_id");
    model.title = getString(cursor, "title");
    model.displayOrder = getInt(cursor, "display_order");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseUserDisplayItem model) {
    return ConditionGroup.clause()
        .and(CourseUserDisplayItem_Table.courseId.eq(model.courseId))
        .and(CourseUserDisplayItem_Table.userId.eq(model.userId));
  }
}
