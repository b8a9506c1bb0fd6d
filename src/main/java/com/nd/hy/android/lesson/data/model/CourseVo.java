package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A course as the e-learning server describes it: title, study state, counts, periods and settings.
 */
public class CourseVo implements Serializable {
    private String businessCourseId;
    private String title;
    private String picUrl;
    private String description;
    private String summary;
    private String userSuit;
    private String courseArea;
    private String businessType;
    private String contextId;
    private String customId;
    private String shareWeblink;
    private int statusCode;
    /**
     * Primitive flags read as false when absent, so a missing flag and an explicit false look the
     * same.
     */
    private boolean isAccessed;
    private boolean passStatus;
    private boolean sequential;
    private int availableAccessCount;
    /**
     * Doubles default to 0.0 when absent, which reads as a zero period rather than a missing one.
     * The Raw strings stay null instead.
     */
    private double effectivePeriod;
    private double totalPeriod;
    private String effectivePeriodRaw;
    private String totalPeriodRaw;
    private int progressStatus;
    /**
     * Integer, not int: null means no percent came, and unboxing null into an int throws
     * NullPointerException.
     */
    private Integer progressPercent;
    /**
     * Also nullable, so check before unboxing.
     */
    private Integer periodDisplayType;
    /**
     * Counts are primitives that read 0 when absent. Guard resourceTotalCount before dividing by
     * it.
     */
    private int resourceTotalCount;
    private int finishResourceCount;
    private int videoCount;
    private int documentCount;
    private int exerciseCount;
    private float appraiseAvgStar;
    private int appraiseTotalNumber;
    private String registStartTime;
    private String registEndTime;
    private String courseStartTime;
    private String courseEndTime;
    /**
     * Changed through setFavId, and isFav through setIsFav. Nothing here ties the two, so a caller
     * must change both together.
     */
    private Integer favId;
    private boolean isFav;
    private boolean resourceDownloadable;
    private boolean hasEnrollVoucher;
    private boolean canScanUserEnrollVoucher;
    /**
     * A Long, so null is possible, and unboxing it throws NullPointerException.
     */
    private Long createUserId;
    /**
     * Null when no live resource came. The resource itself sits one level down, in
     * getResourceData.
     */
    private CourseResourceSerializer adjacentLive;
    /**
     * Values are untyped. Java serialization of this course fails with NotSerializableException if
     * any value is not Serializable.
     */
    private HashMap<String, Object> bizViewConfig;
    private CourseConfigVo courseConfigVo;
    private List<ModulSettingVo> modulSettingVos;
    private List<ProjectSetting> projectSettings;

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public String getCourseArea() {
        return courseArea;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getContextId() {
        return contextId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public boolean getPassStatus() {
        return passStatus;
    }

    public boolean getSequential() {
        return sequential;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public double getEffectivePeriod() {
        return effectivePeriod;
    }

    public double getTotalPeriod() {
        return totalPeriod;
    }

    public String getEffectivePeriodRaw() {
        return effectivePeriodRaw;
    }

    public String getTotalPeriodRaw() {
        return totalPeriodRaw;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    public Integer getPeriodDisplayType() {
        return periodDisplayType;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public Integer getFavId() {
        return favId;
    }

    /**
     * Only favId and isFav can change after loading; every other field keeps what the response
     * gave.
     */
    public void setFavId(Integer favId) {
        this.favId = favId;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean getResourceDownloadable() {
        return resourceDownloadable;
    }

    public boolean getHasEnrollVoucher() {
        return hasEnrollVoucher;
    }

    public boolean getCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public CourseResourceSerializer getAdjacentLive() {
        return adjacentLive;
    }

    public HashMap<String, Object> getBizViewConfig() {
        return bizViewConfig;
    }

    public CourseConfigVo getCourseConfigVo() {
        return courseConfigVo;
    }

    public List<ModulSettingVo> getModulSettingVos() {
        return modulSettingVos;
    }

    public List<ProjectSetting> getProjectSettings() {
        return projectSettings;
    }
}
