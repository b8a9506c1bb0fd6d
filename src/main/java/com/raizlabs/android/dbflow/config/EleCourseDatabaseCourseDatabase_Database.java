/*
 * Sets up the DBFlow course database: ten model classes at version 32 with fixed settings. The
 * constructor binds every class to this definition in the shared holder. For each class it then
 * adds the class to the models list, maps a table name to it and stores a model adapter. Three
 * progress models (VR, video and document) also get a container adapter; the other seven have no
 * entry in modelContainerAdapters. The overrides below return constants that DBFlow reads when it
 * opens the database.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Container;
import com.nd.sdp.imapp.fix.Hack;

public final class EleCourseDatabaseCourseDatabase_Database extends DatabaseDefinition {

  /**
   * Binding and registration are separate passes over the same ten classes. A class added to only
   * one pass is either unknown to the holder or has no table name and adapter here.
   */
  public  EleCourseDatabaseCourseDatabase_Database(DatabaseHolder holder) {
    // 绑定表到数据库上
    holder.putDatabaseForTable(CourseVRProgress.class, this);
    holder.putDatabaseForTable(CourseVideoProgress.class, this);
    holder.putDatabaseForTable(CourseUserDisplayItem.class, this);
    holder.putDatabaseForTable(CourseQueryItem.class, this);
    holder.putDatabaseForTable(CourseInfo.class, this);
    holder.putDatabaseForTable(CourseCatalog.class, this);
    holder.putDatabaseForTable(CourseUserItem.class, this);
    holder.putDatabaseForTable(CourseDocProgress.class, this);
    holder.putDatabaseForTable(CourseActionRule.class, this);
    holder.putDatabaseForTable(CourseExamItem.class, this);

    // Database表重添加至此类中
    models.add(CourseVRProgress.class);
    // Table names are snake_case and do not always follow the class name: CourseUserDisplayItem
    // maps to "course_user_display_list" and CourseExamItem to "course_exam_list", so lookups by
    // name must use these strings.
    modelTableNames.put("course_vr_progress", CourseVRProgress.class);
    modelAdapters.put(CourseVRProgress.class, new CourseVRProgress_Adapter(holder, this));
    // The container adapter is stored under the same class key as the model adapter. This lets
    // this progress model be handled through DBFlow model containers as well as through its
    // adapter.
    modelContainerAdapters.put(CourseVRProgress.class, new CourseVRProgress_Container(holder, this));

    models.add(CourseVideoProgress.class);
    modelTableNames.put("course_video_progress", CourseVideoProgress.class);
    modelAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Adapter(holder, this));
    modelContainerAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Container(holder, this));

    models.add(CourseUserDisplayItem.class);
    modelTableNames.put("course_user_display_list", CourseUserDisplayItem.class);
    modelAdapters.put(CourseUserDisplayItem.class, new CourseUserDisplayItem_Adapter(holder, this));

    models.add(CourseQueryItem.class);
    modelTableNames.put("course_query_list", CourseQueryItem.class);
    modelAdapters.put(CourseQueryItem.class, new CourseQueryItem_Adapter(holder, this));

    models.add(CourseInfo.class);
    modelTableNames.put("course_info", CourseInfo.class);
    modelAdapters.put(CourseInfo.class, new CourseInfo_Adapter(holder, this));

    models.add(CourseCatalog.class);
    modelTableNames.put("course_catalog", CourseCatalog.class);
    modelAdapters.put(CourseCatalog.class, new CourseCatalog_Adapter(holder, this));

    models.add(CourseUserItem.class);
    modelTableNames.put("course_user_list", CourseUserItem.class);
    modelAdapters.put(CourseUserItem.class, new CourseUserItem_Adapter(holder, this));

    models.add(CourseDocProgress.class);
    modelTableNames.put("course_doc_progress", CourseDocProgress.class);
    modelAdapters.put(CourseDocProgress.class, new CourseDocProgress_Adapter(holder, this));
    // Document progress is the last of the three models that get a container adapter; the entries
    // below register only a model adapter.
    modelContainerAdapters.put(CourseDocProgress.class, new CourseDocProgress_Container(holder, this));

    models.add(CourseActionRule.class);
    modelTableNames.put("course_action_rule", CourseActionRule.class);
    modelAdapters.put(CourseActionRule.class, new CourseActionRule_Adapter(holder, this));

    models.add(CourseExamItem.class);
    modelTableNames.put("course_exam_list", CourseExamItem.class);
    modelAdapters.put(CourseExamItem.class, new CourseExamItem_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleCourseDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Foreign key support is off, and the three flags after it keep the database on disk with
    // backups and consistency checks off.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // A stored file with a version below 32 is upgraded when it is opened. No migrations are added
    // to migrationMap in this constructor.
    return 32;
  }

  @Override
  public final String getDatabaseName() {
    // CourseDatabase identifies the database file. Changing it opens a separate, empty database
    // instead of renaming the existing one.
    return "CourseDatabase";
  }

}
