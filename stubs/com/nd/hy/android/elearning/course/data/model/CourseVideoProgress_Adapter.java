// Stand-in for the ele course data library's CourseVideoProgress_Adapter (outside code), as DBFlow's processor
// generates it for CourseVideoProgress.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseVideoProgress, as DBFlow's processor generates it.
 */
public final class CourseVideoProgress_Adapter extends ModelAdapter<CourseVideoProgress> {

  public CourseVideoProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseVideoProgress> getModelClass() {
    return CourseVideoProgress.class;
  }

  @Override
  public final String getTableName() {
    return "course_video_progress";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_video_progress`(`resource_id` TEXT, `user_id` TEXT, `course_id` TEXT, `position` INTEGER, `duration` INTEGER, PRIMARY KEY(`resource_id`, `user_id`))";
  }

  @Override
  public final CourseVideoProgress newInstance() {
    return new CourseVideoProgress();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseVideoProgress model) {
    values.put("resource_id", model.resourceId);
    values.put("user_id", model.userId);
    values.put("course_id", model.courseId);
    values.put("position", model.position);
    values.put("duration", model.duration);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseVideoProgress model) {
    model.resourceId = getString(cursor, "resource_id");
    model.userId = getString(cursor, "user_id");
    model.courseId = getString(cursor, "course_id");
    model.position = getLong(cursor, "position");
    model.duration = getLong(cursor, "duration");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseVideoProgress model) {
    return ConditionGroup.clause()
        .and(CourseVideoProgress_Table.resourceId.eq(model.resourceId))
        .and(CourseVideoProgress_Table.userId.eq(model.userId));
  }
}
