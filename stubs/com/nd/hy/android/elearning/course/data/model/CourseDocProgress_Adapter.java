// Stand-in for the ele course data library's CourseDocProgress_Adapter (outside code), as DBFlow's processor
// generates it for CourseDocProgress.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseDocProgress, as DBFlow's processor generates it.
 */
public final class CourseDocProgress_Adapter extends ModelAdapter<CourseDocProgress> {

  public CourseDocProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseDocProgress> getModelClass() {
    return CourseDocProgress.class;
  }

  @Override
  public final String getTableName() {
    return "course_doc_progress";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_doc_progress`(`resource_id` TEXT, `user_id` TEXT, `course_id` TEXT, `page` INTEGER, `total_page` INTEGER, PRIMARY KEY(`resource_id`, `user_id`))";
  }

  @Override
  public final CourseDocProgress newInstance() {
    return new CourseDocProgress();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseDocProgress model) {
    values.put("resource_id", model.resourceId);
    values.put("user_id", model.userId);
    values.put("course_id", model.courseId);
    values.put("page", model.page);
    values.put("total_page", model.totalPage);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseDocProgress model) {
    model.resourceId = getString(cursor, "resource_id");
    model.userId = getString(cursor, "user_id");
    model.courseId = getString(cursor, "course_id");
    model.page = getInt(cursor, "page");
    model.totalPage = getInt(cursor, "total_page");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseDocProgress model) {
    return ConditionGroup.clause()
        .and(CourseDocProgress_Table.resourceId.eq(model.resourceId))
        .and(CourseDocProgress_Table.userId.eq(model.userId));
  }
}
