package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * An exam of a train: its title and when it opens and closes.
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainIntroExam")
public class TrainIntroExam extends BaseModel implements Serializable {

    /**
     * The adapter writes these fields directly, so they must stay package-visible. The id key
     * keeps one row per exam.
     */
    @PrimaryKey
    @Column
    String id;

    @Column
    String title;

    /**
     * Both times stay as the server's text and are never parsed here, so comparing them depends on
     * that format.
     */
    @Column
    String startTime;

    @Column
    String endTime;

    public String getId() {
        return id;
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
}
