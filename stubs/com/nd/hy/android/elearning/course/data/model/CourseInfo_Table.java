// Stand-in for the ele course data library's CourseInfo_Table (outside code), as DBFlow's processor
// generates it for CourseInfo.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseInfo's table, as DBFlow's processor generates them.
 */
public final class CourseInfo_Table {

  public static final Property<String> id = new Property<String>(CourseInfo.class, "id");

  public static final Property<String> title = new Property<String>(CourseInfo.class, "title");

  public static final Property<String> description = new Property<String>(CourseInfo.class, "description");

  public static final Property<String> userSuit = new Property<String>(CourseInfo.class, "user_suit");

  public static final Property<Integer> unlockType = new Property<Integer>(CourseInfo.class, "unlock_type");

  public static final Property<Integer> statusCode = new Property<Integer>(CourseInfo.class, "status_code");

  public static final Property<Integer> courseRegistType = new Property<Integer>(CourseInfo.class, "course_regist_type");

  public static final Property<Boolean> sequential = new Property<Boolean>(CourseInfo.class, "sequential");

  public static final Property<String> bizViewConfig = new Property<String>(CourseInfo.class, "biz_view_config");

  public static final Property<Float> appraiseAvgStar = new Property<Float>(CourseInfo.class, "appraise_avg_star");

  public static final Property<Integer> appraiseTotalNumber = new Property<Integer>(CourseInfo.class, "appraise_total_number");

  public static final Property<Integer> videoCount = new Property<Integer>(CourseInfo.class, "video_count");

  public static final Property<Integer> documentCount = new Property<Integer>(CourseInfo.class, "document_count");

  public static final Property<Integer> exerciseCount = new Property<Integer>(CourseInfo.class, "exercise_count");

  public static final Property<Integer> examCount = new Property<Integer>(CourseInfo.class, "exam_count");

  public static final Property<Integer> urlCount = new Property<Integer>(CourseInfo.class, "url_count");

  public static final Property<Integer> vrCount = new Property<Integer>(CourseInfo.class, "vr_count");

  public static final Property<Boolean> isFav = new Property<Boolean>(CourseInfo.class, "is_fav");

  public static final Property<String> favId = new Property<String>(CourseInfo.class, "fav_id");
}
