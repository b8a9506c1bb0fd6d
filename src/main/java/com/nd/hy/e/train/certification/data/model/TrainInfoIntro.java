package com.nd.hy.e.train.certification.data.model;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A train's introduction: what it is, when it can be joined and studied, how it is enrolled
 * (registType 0 needs no enrolment), unlocked (unlockCriteria 0 none, 1 coins, 2 coins or
 * pre-trains, 3 coins and pre-trains) and passed, and the user's state in it (trainStatus).
 */
@Table(database = ETrainCertificationDatabase.class, name = "TrainInfoIntro")
public class TrainInfoIntro extends BaseModel implements Serializable {

    /**
     * One row per train id; saving the intro again replaces the stored row.
     */
    @PrimaryKey
    @Column
    String id;

    @Column
    String title;

    @Column
    String description;

    @Column
    String attention;

    @Column
    String coverUrl;

    @Column
    int projectId;

    @Column
    boolean enabled;

    /**
     * Can be changed after loading through setTrainStatus. The stored row changes only on save.
     */
    @Column
    int trainStatus;

    @Column
    boolean isAccessed;

    /**
     * 0 means no enrolment is needed; other values get no meaning here.
     */
    @Column
    int registType;

    @Column
    int registNum;

    @Column
    int registNumLimit;

    /**
     * Times are kept as the server's text; nothing here parses or compares them.
     */
    @Column
    String registStartTime;

    @Column
    String registEndTime;

    @Column
    int studyTimeLimitType;

    @Column
    String studyStartTime;

    @Column
    String studyEndTime;

    @Column
    int studyDays;

    @Column
    int unlockCriteria;

    @Column
    int selectCourseConfig;

    @Column
    String selectCourseCaption;

    @Column
    int periodDisplayType;

    @Column
    double courseHour;

    @Column
    double demandRequireHour;

    @Column
    double demandOptionHour;

    @Column
    int requireCourseCount;

    @Column
    int optionCourseCount;

    @Column
    int examCount;

    @Column
    int userCount;

    /**
     * The field and getter keep the spelling "Voucheer". Renaming the field changes the column
     * name DBFlow derives from it.
     */
    @Column
    boolean hasEnrollVoucheer;

    @Column
    boolean canScanUserEnrollVoucher;

    /**
     * Object-typed columns: DBFlow stores these only through a type converter for their class.
     */
    @Column
    SourceInfo sourceInfo;

    @Column
    TrainShareInfo trainShareInfo;

    @Column
    AppraiseStatInfo appraiseStatInfo;

    @Column
    Map<String, Object> bizViewConfig;

    private List<TrainCourse> selectedCourses;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAttention() {
        return attention;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public int getRegistType() {
        return registType;
    }

    public int getRegistNum() {
        return registNum;
    }

    public int getRegistNumLimit() {
        return registNumLimit;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public int getStudyTimeLimitType() {
        return studyTimeLimitType;
    }

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public String getStudyEndTime() {
        return studyEndTime;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    public int getSelectCourseConfig() {
        return selectCourseConfig;
    }

    public String getSelectCourseCaption() {
        return selectCourseCaption;
    }

    public void setSelectCourseCaption(String selectCourseCaption) {
        this.selectCourseCaption = selectCourseCaption;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public double getDemandRequireHour() {
        return demandRequireHour;
    }

    public double getDemandOptionHour() {
        return demandOptionHour;
    }

    /**
     * Settable after loading; the stored value changes only on save.
     */
    public void setDemandOptionHour(double demandOptionHour) {
        this.demandOptionHour = demandOptionHour;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isHasEnrollVoucheer() {
        return hasEnrollVoucheer;
    }

    public boolean isCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public TrainShareInfo getTrainShareInfo() {
        return trainShareInfo;
    }

    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }

    /** The server's "biz_view_config": one entry per view of the train page (see BizViewUtil). */
    public Map<String, Object> getBizViewConfig() {
        return bizViewConfig;
    }

    public List<TrainCourse> getSelectedCourses() {
        return selectedCourses;
    }

    public void setSelectedCourses(List<TrainCourse> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    /** The learners' rating of the train: average stars and how many rated. */
    public static class AppraiseStatInfo implements Serializable {

        private float avgStar;
        private int total;

        public float getAvgStar() {
            return avgStar;
        }

        public int getTotal() {
            return total;
        }
    }
}
