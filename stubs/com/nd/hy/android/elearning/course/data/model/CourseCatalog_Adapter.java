// Stand-in for the ele course data library's CourseCatalog_Adapter (outside code), as DBFlow's processor
// generates it for CourseCatalog.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseCatalog, as DBFlow's processor generates it.
 */
public final class CourseCatalog_Adapter extends ModelAdapter<CourseCatalog> {

  public CourseCatalog_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseCatalog> getModelClass() {
    return CourseCatalog.class;
  }

  @Override
  public final String getTableName() {
    return "course_catalog";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_catalog`(`id` TEXT, `course_id` TEXT, `parent_id` TEXT, `title` TEXT, `sort_number` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final CourseCatalog newInstance() {
    return new CourseCatalog();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseCatalog model) {
    values.put("id", model.id);
    values.put("course_id", model.courseId);
    values.put("parent_id", model.parentId);
    values.put("title", model.title);
    values.put("sort_number", model.sortNumber);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseCatalog model) {
    model.id = getString(cursor, "id");
    model.courseId = getString(cursor, "course_id");
    model.parentId = getString(cursor, "parent_id");
    model.title = getString(cursor, "title");
    model.sortNumber = getInt(cursor, "sort_number");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseCatalog model) {
    return ConditionGroup.clause()
        .and(CourseCatalog_Table.id.eq(model.id));
  }
}
