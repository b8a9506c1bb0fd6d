package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's progress in a train: enrolment status (2 enrolled, -1 not), hours and resources
 * finished, and the last course studied.
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainProgress")
public class TrainProgress extends BaseModel implements Serializable {

    /**
     * The key is trainId, so the table keeps one progress row per train, and saving another
     * overwrites it. The adapter sets these fields directly.
     */
    @PrimaryKey
    @Column
    String trainId;

    @Column
    int registStatus;

    @Column
    int progress;

    /**
     * Hours are doubles stored as REAL; counts are ints stored as INTEGER.
     */
    @Column
    double demandCourseHour;

    @Column
    double finishDemandCourseHour;

    @Column
    double finishOptionHour;

    @Column
    double finishRequireHour;

    @Column
    int finishResourceCount;

    @Column
    int resourceTotalCount;

    @Column
    String lastStudyCourseId;

    @Column
    int lastStudyCourseIdSource;

    @Column
    String lastStudyCourseName;

    /**
     * Set this before saving, since the row is matched on trainId.
     */
    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public int getRegistStatus() {
        return registStatus;
    }

    public void setRegistStatus(int registStatus) {
        this.registStatus = registStatus;
    }

    public int getProgress() {
        return progress;
    }

    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public double getFinishDemandCourseHour() {
        return finishDemandCourseHour;
    }

    public double getFinishOptionHour() {
        return finishOptionHour;
    }

    public double getFinishRequireHour() {
        return finishRequireHour;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public int getLastStudyCourseIdSource() {
        return lastStudyCourseIdSource;
    }

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }
}
