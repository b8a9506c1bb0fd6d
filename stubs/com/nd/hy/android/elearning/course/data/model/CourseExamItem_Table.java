// Stand-in for the ele course data library's CourseExamItem_Table (outside code), as DBFlow's processor
// generates it for CourseExamItem.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseExamItem's table, as DBFlow's processor generates them.
 */
public final class CourseExamItem_Table {

  public static final Property<String> examId = new Property<String>(CourseExamItem.class, "exam_id");

  public static final Property<String> courseId = new Property<String>(CourseExamItem.class, "course_id");

  public static final Property<String> title = new Property<String>(CourseExamItem.class, "title");

  public static final Property<Integer> status = new Property<Integer>(CourseExamItem.class, "status");
}
