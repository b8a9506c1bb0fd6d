// Stand-in for the ele course data library's CourseCatalog_Table (outside code), as DBFlow's processor
// generates it for CourseCatalog.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CourseCatalog's table, as DBFlow's processor generates them.
 */
public final class CourseCatalog_Table {

  public static final Property<String> id = new Property<String>(CourseCatalog.class, "id");

  public static final Property<String> courseId = new Property<String>(CourseCatalog.class, "course_id");

  public static final Property<String> parentId = new Property<String>(CourseCatalog.class, "parent_id");

  public static final Property<String> title = new Property<String>(CourseCatalog.class, "title");

  public static final Property<Integer> sortNumber = new Property<Integer>(CourseCatalog.class, "sort_number");
}
