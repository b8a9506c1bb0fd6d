package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A course of a train: required or elective, its hours and where it comes from (source); selected
 * marks an elective that the user picks on the choose-course page.
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainCourse")
public class TrainCourse extends BaseModel implements Serializable {

    /**
     * The key is trainId and courseId together, so the same course in two trains is two rows.
     */
    @PrimaryKey
    @Column
    String trainId;

    @PrimaryKey
    @Column
    String courseId;

    @Column
    String title;

    @Column
    String coverUrl;

    /**
     * Stored as the raw number; no meaning is given to its values here.
     */
    @Column
    int source;

    @Column
    boolean require;

    /**
     * Double, as hours may be fractional.
     */
    @Column
    double courseHour;

    /**
     * Transient and never written by TrainCourse_Adapter. It is lost on save, load and Java
     * serialization, and Gson skips transient fields by default. A pick lives only while the page
     * holds the object.
     */
    private transient boolean selected;

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getSource() {
        return source;
    }

    public boolean isRequire() {
        return require;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
