// Stand-in for the ele course data library's CourseInfo (outside code): the course details the
// course server sends (read with Jackson), with its prior courses and module settings; its plain
// fields are stored in the course database's course_info table (the business view config as its
// JSON text).
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_info")
public class CourseInfo extends BaseModel implements Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;
        @JsonProperty("pass_status")
        private boolean passStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean getPassStatus() {
            return passStatus;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModulSetting implements Serializable {
        @JsonProperty("key")
        private String key;
        @JsonProperty("enabled")
        private boolean enabled;

        public String getKey() {
            return key;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    @PrimaryKey
    @Column(name = "id")
    @JsonProperty("id")
    String id;
    @Column(name = "title")
    @JsonProperty("title")
    String title;
    @Column(name = "user_suit")
    @JsonProperty("user_suit")
    String userSuit;
    @Column(name = "description")
    @JsonProperty("description")
    String description;
    @JsonProperty("is_accessed")
    private Boolean isAccessed;
    @Column(name = "unlock_type")
    @JsonProperty("unlock_type")
    int unlockType;
    @JsonProperty("pass_all_prior_course")
    private Boolean passAllPriorCourse;
    @JsonProperty("prior_courses")
    private List<PriorCourse> priorCourses;
    @Column(name = "status_code")
    @JsonProperty("status_code")
    int statusCode;
    @Column(name = "course_regist_type")
    @JsonProperty("course_regist_type")
    int courseRegistType;
    @Column(name = "sequential")
    @JsonProperty("sequential")
    boolean sequential;
    @JsonProperty("modul_settings")
    private List<ModulSetting> modulSettings;
    @Column(name = "biz_view_config")
    String bizViewConfig;
    @Column(name = "appraise_avg_star")
    @JsonProperty("appraise_avg_star")
    float appraiseAvgStar;
    @Column(name = "appraise_total_number")
    @JsonProperty("appraise_total_number")
    int appraiseTotalNumber;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    @Column(name = "video_count")
    @JsonProperty("video_count")
    int videoCount;
    @Column(name = "document_count")
    @JsonProperty("document_count")
    int documentCount;
    @Column(name = "exercise_count")
    @JsonProperty("exercise_count")
    int exerciseCount;
    @Column(name = "exam_count")
    @JsonProperty("exam_count")
    int examCount;
    @Column(name = "url_count")
    @JsonProperty("url_count")
    int urlCount;
    @Column(name = "vr_count")
    @JsonProperty("vr_count")
    int vrCount;
    @Column(name = "is_fav")
    @JsonProperty("is_fav")
    boolean isFav;
    @Column(name = "fav_id")
    @JsonProperty("fav_id")
    String favId;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("share_weblink")
    private String shareWeblink;
    @JsonProperty("resource_downloadable")
    private boolean resourceDownloadable;
    @JsonProperty("has_enroll_voucher")
    private boolean hasEnrollVoucher;
    @JsonProperty("can_scan_user_enroll_voucher")
    private boolean canScanUserEnrollVoucher;
    @JsonProperty("progress_status")
    private int progressStatus;
    @JsonProperty("context_id")
    private String contextId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public Boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public List<PriorCourse> getPriorCourses() {
        return priorCourses;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public boolean getSequential() {
        return sequential;
    }

    public List<ModulSetting> getModulSettings() {
        return modulSettings;
    }

    /** The business views' config: per view name its settings (e.g. {"enabled": true}). */
    @JsonIgnore
    @SuppressWarnings("unchecked")
    public Map<String, Object> getBizViewConfig() {
        if (bizViewConfig == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(bizViewConfig, Map.class);
        } catch (IOException e) {
            return null;
        }
    }

    @JsonProperty("biz_view_config")
    JsonNode getBizViewConfigJson() throws IOException {
        return bizViewConfig == null ? null : ObjectMapperUtils.getMapperInstance().readTree(bizViewConfig);
    }

    @JsonProperty("biz_view_config")
    void setBizViewConfigJson(JsonNode config) {
        bizViewConfig = config == null || config.isNull() ? null : config.toString();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public boolean isResourceDownloadable() {
        return resourceDownloadable;
    }

    public boolean isHasEnrollVoucher() {
        return hasEnrollVoucher;
    }

    public boolean isCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public String getContextId() {
        return contextId;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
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

    public int getExamCount() {
        return examCount;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public String getFavId() {
        return favId;
    }
}
