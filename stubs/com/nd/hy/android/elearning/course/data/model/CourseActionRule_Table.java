// Stand-in for the ele course data library's CourseActionRule_Table (outside code), as DBFlow's processor
// generates it for CourseActionRule.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseActionRule's table, as DBFlow's processor generates them.
 */
public final class CourseActionRule_Table {

  public static final Property<String> courseId = new Property<String>(CourseActionRule.class, "course_id");

  public static final Property<String> rule = new Property<String>(CourseActionRule.class, "rule");
}
