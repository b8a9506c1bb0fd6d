// Stand-in for the ele course data library's CourseVRProgress_Table (outside code), as DBFlow's processor
// generates it for CourseVRProgress.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseVRProgress's table, as DBFlow's processor generates them.
 */
public final class CourseVRProgress_Table {

  public static final Property<String> resourceId = new Property<String>(CourseVRProgress.class, "resource_id");

  public static final Property<String> userId = new Property<String>(CourseVRProgress.class, "user_id");

  public static final Property<String> courseId = new Property<String>(CourseVRProgress.class, "course_id");

  public static final Property<Integer> progress = new Property<Integer>(CourseVRProgress.class, "progress");
}
