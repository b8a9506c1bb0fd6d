package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the TrainCourse table, as DBFlow's processor writes them for queries.
 */
public final class TrainCourse_Table {

    /**
     * Only the two key columns, which the primary condition needs.
     */
    public static final Property<String> trainId = new Property<>(TrainCourse.class, "trainId");

    public static final Property<String> courseId = new Property<>(TrainCourse.class, "courseId");
}
