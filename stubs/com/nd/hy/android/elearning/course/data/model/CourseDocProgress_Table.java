// Stand-in for the ele course data library's CourseDocProgress_Table (outside code), as DBFlow's processor
// generates it for CourseDocProgress.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseDocProgress's table, as DBFlow's processor generates them.
 */
public final class CourseDocProgress_Table {

  public static final Property<String> resourceId = new Property<String>(CourseDocProgress.class, "resource_id");

  public static final Property<String> userId = new Property<String>(CourseDocProgress.class, "user_id");

  public static final Property<String> courseId = new Property<String>(CourseDocProgress.class, "course_id");

  public static final Property<Integer> page = new Property<Integer>(CourseDocProgress.class, "page");

  public static final Property<Integer> totalPage = new Property<Integer>(CourseDocProgress.class, "total_page");
}
