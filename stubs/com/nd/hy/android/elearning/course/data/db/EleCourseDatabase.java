// Stand-in for the ele course data library's EleCourseDatabase (outside code): the course
// module's local database (course info, catalogue, user and search lists, exams, progress).
package com.nd.hy.android.elearning.course.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = EleCourseDatabase.NAME, version = EleCourseDatabase.VERSION)
public class EleCourseDatabase {

    public static final String NAME = "CourseDatabase";

    public static final int VERSION = 32;
}
