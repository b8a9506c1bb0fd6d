// Stand-in for the ele course data library's CourseVideoProgress_Table (outside code), as DBFlow's processor
// generates it for CourseVideoProgress.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseVideoProgress's table, as DBFlow's processor generates them.
 */
public final class CourseVideoProgress_Table {

  public static final Property<String> resourceId = new Property<String>(CourseVideoProgress.class, "resource_id");

  public static final Property<String> userId = new Property<String>(CourseVideoProgress.class, "user_id");

  public static final Property<String> courseId = new Property<String>(CourseVideoProgress.class, "course_id");

  public static final Property<Long> position = new Property<Long>(CourseVideoProgress.class, "position");

  public static final Property<Long> duration = new Property<Long>(CourseVideoProgress.class, "duration");
}
