// Stand-in for the ele course data library's CourseVRProgress_Adapter (outside code), as DBFlow's processor
// generates it for CourseVRProgress.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseVRProgress, as DBFlow's processor generates it.
 */
public final class CourseVRProgress_Adapter extends ModelAdapter<CourseVRProgress> {

  public CourseVRProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseVRProgress> getModelClass() {
    return CourseVRProgress.class;
  }

  @Override
  public final String getTableName() {
    return "course_vr_progress";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_vr_progress`(`resource_id` TEXT, `user_id` TEXT, `course_id` TEXT, `progress` INTEGER, PRIMARY KEY(`resource_id`, `user_id`))";
  }

  @Override
  public final CourseVRProgress newInstance() {
    return new CourseVRProgress();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseVRProgress model) {
    values.put("resource_id", model.resourceId);
    values.put("user_id", model.userId);
    values.put("course_id", model.courseId);
    values.put("progress", model.progress);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseVRProgress model) {
    model.resourceId = getString(cursor, "resource_id");
    model.userId = getString(cursor, "user_id");
    model.courseId = getString(cursor, "course_id");
    model.progress = getInt(cursor, "progress");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseVRProgress model) {
    return ConditionGroup.clause()
        .and(CourseVRProgress_Table.resourceId.eq(model.resourceId))
        .and(CourseVRProgress_Table.userId.eq(model.userId));
  }
}
