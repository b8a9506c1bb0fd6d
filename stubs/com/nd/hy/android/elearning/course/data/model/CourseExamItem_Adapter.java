// Stand-in for the ele course data library's CourseExamItem_Adapter (outside code), as DBFlow's processor
// generates it for CourseExamItem.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseExamItem, as DBFlow's processor generates it.
 */
public final class CourseExamItem_Adapter extends ModelAdapter<CourseExamItem> {

  public CourseExamItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseExamItem> getModelClass() {
    return CourseExamItem.class;
  }

  @Override
  public final String getTableName() {
    return "course_exam_list";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_exam_list`(`exam_id` TEXT, `course_id` TEXT, `title` TEXT, `status` INTEGER, PRIMARY KEY(`exam_id`))";
  }

  @Override
  public final CourseExamItem newInstance() {
    return new CourseExamItem();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseExamItem model) {
    values.put("exam_id", model.examId);
    values.put("course_id", model.courseId);
    values.put("title", model.title);
    values.put("status", model.status);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseExamItem model) {
    model.examId = getString(cursor, "exam_id");
    model.courseId = getString(cursor, "course_id");
    model.title = getString(cursor, "title");
    model.status = getInt(cursor, "status");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseExamItem model) {
    return ConditionGroup.clause()
        .and(CourseExamItem_Table.examId.eq(model.examId));
  }
}
