package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * An exam of a train: its title, when it opens and closes, its length in minutes and the user's
 * status in it.
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainIntroExam")
public class TrainIntroExam extends BaseModel implements Serializable {

    @PrimaryKey
    @Column
    String id;

    @Column
    String trainId;

    @Column
    String title;

    @Column
    String startTime;

    @Column
    String endTime;

    @Column
    int duration;

    @Column
    int status;

    public String getId() {
        return id;
    }

    public String getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }
}
