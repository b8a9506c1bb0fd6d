// Stand-in for the ele course data library's CourseQueryItem_Table (outside code), as DBFlow's processor
// generates it for CourseQueryItem.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseQueryItem's table, as DBFlow's processor generates them.
 */
public final class CourseQueryItem_Table {

  public static final Property<String> courseId = new Property<String>(CourseQueryItem.class, "course_id");

  public static final Property<String> title = new Property<String>(CourseQueryItem.class, "title");

  public static final Property<String> coverUrl = new Property<String>(CourseQueryItem.class, "cover_url");

  public static final Property<Integer> status = new Property<Integer>(CourseQueryItem.class, "status");
}
