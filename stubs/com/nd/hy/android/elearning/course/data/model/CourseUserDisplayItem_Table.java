// Stand-in for the ele course data library's CourseUserDisplayItem_Table (outside code), as DBFlow's processor
// generates it for CourseUserDisplayItem.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseUserDisplayItem's table, as DBFlow's processor generates them.
 */
public final class CourseUserDisplayItem_Table {

  public static final Property<String> courseId = new Property<String>(CourseUserDisplayItem.class, "course_id");

  public static final Property<String> userId = new Property<String>(CourseUserDisplayItem.class, "user_id");

  public static final Property<String> title = new Property<String>(CourseUserDisplayItem.class, "title");

  public static final Property<Integer> displayOrder = new Property<Integer>(CourseUserDisplayItem.class, "display_order");
}
