// Stand-in for the ele course data library's CourseUserItem_Table (outside code), as DBFlow's processor
// generates it for CourseUserItem.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseUserItem's table, as DBFlow's processor generates them.
 */
public final class CourseUserItem_Table {

  public static final Property<String> courseId = new Property<String>(CourseUserItem.class, "course_id");

  public static final Property<String> userId = new Property<String>(CourseUserItem.class, "user_id");

  public static final Property<String> title = new Property<String>(CourseUserItem.class, "title");

  public static final Property<Integer> progress = new Property<Integer>(CourseUserItem.class, "progress");
}
