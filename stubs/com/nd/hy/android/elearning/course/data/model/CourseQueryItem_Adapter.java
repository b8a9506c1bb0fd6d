// Stand-in for the ele course data library's CourseQueryItem_Adapter (outside code), as DBFlow's processor
// generates it for CourseQueryItem.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseQueryItem, as DBFlow's processor generates it.
 */
public final class CourseQueryItem_Adapter extends ModelAdapter<CourseQueryItem> {

  public CourseQueryItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseQueryItem> getModelClass() {
    return CourseQueryItem.class;
  }

  @Override
  public final String getTableName() {
    return "course_query_list";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_query_list`(`course_id` TEXT, `title` TEXT, `cover_url` TEXT, `status` INTEGER, PRIMARY KEY(`course_id`))";
  }

  @Override
  public final CourseQueryItem newInstance() {
    return new CourseQueryItem();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseQueryItem model) {
    values.put("course_id", model.courseId);
    values.put("title", model.title);
    values.put("cover_url", model.coverUrl);
    values.put("status", model.status);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseQueryItem model) {
    model.courseId = getString(cursor, "course_id");
    model.title = getString(cursor, "title");
    model.coverUrl = getString(cursor, "cover_url");
    model.status = getInt(cursor, "status");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseQueryItem model) {
    return ConditionGroup.clause()
        .and(CourseQueryItem_Table.courseId.eq(model.courseId));
  }
}
