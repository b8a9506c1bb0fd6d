package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A train as the train list shows it: title, description, cover, its learners, and its hours or
 * courses (periodDisplayType tells which the list shows).
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainInfoItem")
public class TrainInfoItem extends BaseModel implements Serializable {

    /**
     * The adapter sets these package-private fields directly, so they cannot become private. Since
     * id is the key, the table holds one row per id.
     */
    @PrimaryKey
    @Column
    String id;

    @Column
    String title;

    @Column
    String description;

    @Column
    String coverUrl;

    @Column
    int userCount;

    @Column
    int periodDisplayType;

    @Column
    double courseHour;

    @Column
    int courseCount;

    /**
     * Stored as INTEGER 1 or 0.
     */
    @Column
    boolean experienceType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public boolean isExperienceType() {
        return experienceType;
    }
}
