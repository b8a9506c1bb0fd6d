// Stand-in for the ele course data library's CourseInfo_Adapter (outside code), as DBFlow's processor
// generates it for CourseInfo.
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CourseInfo, as DBFlow's processor generates it.
 */
public final class CourseInfo_Adapter extends ModelAdapter<CourseInfo> {

  public CourseInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseInfo> getModelClass() {
    return CourseInfo.class;
  }

  @Override
  public final String getTableName() {
    return "course_info";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_info`(`id` TEXT, `title` TEXT, `description` TEXT, `user_suit` TEXT, `unlock_type` INTEGER, `status_code` INTEGER, `course_regist_type` INTEGER, `sequential` INTEGER, `biz_view_config` TEXT, `appraise_avg_star` REAL, `appraise_total_number` INTEGER, `video_count` INTEGER, `document_count` INTEGER, `exercise_count` INTEGER, `exam_count` INTEGER, `url_count` INTEGER, `vr_count` INTEGER, `is_fav` INTEGER, `fav_id` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final CourseInfo newInstance() {
    return new CourseInfo();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseInfo model) {
    values.put("id", model.id);
    values.put("title", model.title);
    values.put("description", model.description);
    values.put("user_suit", model.userSuit);
    values.put("unlock_type", model.unlockType);
    values.put("status_code", model.statusCode);
    values.put("course_regist_type", model.courseRegistType);
    values.put("sequential", model.sequential ? 1 : 0);
    values.put("biz_view_config", model.bizViewConfig);
    values.put("appraise_avg_star", model.appraiseAvgStar);
    values.put("appraise_total_number", model.appraiseTotalNumber);
    values.put("video_count", model.videoCount);
    values.put("document_count", model.documentCount);
    values.put("exercise_count", model.exerciseCount);
    values.put("exam_count", model.examCount);
    values.put("url_count", model.urlCount);
    values.put("vr_count", model.vrCount);
    values.put("is_fav", model.isFav ? 1 : 0);
    values.put("fav_id", model.favId);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseInfo model) {
    model.id = getString(cursor, "id");
    model.title = getString(cursor, "title");
    model.description = getString(cursor, "description");
    model.userSuit = getString(cursor, "user_suit");
    model.unlockType = getInt(cursor, "unlock_type");
    model.statusCode = getInt(cursor, "status_code");
    model.courseRegistType = getInt(cursor, "course_regist_type");
    model.sequential = getBoolean(cursor, "sequential");
    model.bizViewConfig = getString(cursor, "biz_view_config");
    model.appraiseAvgStar = (float) getDouble(cursor, "appraise_avg_star");
    model.appraiseTotalNumber = getInt(cursor, "appraise_total_number");
    model.videoCount = getInt(cursor, "video_count");
    model.documentCount = getInt(cursor, "document_count");
    model.exerciseCount = getInt(cursor, "exercise_count");
    model.examCount = getInt(cursor, "exam_count");
    model.urlCount = getInt(cursor, "url_count");
    model.vrCount = getInt(cursor, "vr_count");
    model.isFav = getBoolean(cursor, "is_fav");
    model.favId = getString(cursor, "fav_id");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseInfo model) {
    return ConditionGroup.clause()
        .and(CourseInfo_Table.id.eq(model.id));
  }
}
