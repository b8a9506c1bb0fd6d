// Stand-in for the ele course data library's CourseInfo (outside code): the course details the
// course server sends (read with Jackson), with its prior courses and module settings.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo implements Serializable {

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

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("user_suit")
    private String userSuit;
    @JsonProperty("description")
    private String description;
    @JsonProperty("is_accessed")
    private Boolean isAccessed;
    @JsonProperty("unlock_type")
    private int unlockType;
    @JsonProperty("pass_all_prior_course")
    private Boolean passAllPriorCourse;
    @JsonProperty("prior_courses")
    private List<PriorCourse> priorCourses;
    @JsonProperty("status_code")
    private int statusCode;
    @JsonProperty("course_regist_type")
    private int courseRegistType;
    @JsonProperty("sequential")
    private boolean sequential;
    @JsonProperty("modul_settings")
    private List<ModulSetting> modulSettings;
    @JsonProperty("biz_view_config")
    private String bizViewConfig;
    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    @JsonProperty("video_count")
    private int videoCount;
    @JsonProperty("document_count")
    private int documentCount;
    @JsonProperty("exercise_count")
    private int exerciseCount;
    @JsonProperty("exam_count")
    private int examCount;
    @JsonProperty("url_count")
    private int urlCount;
    @JsonProperty("vr_count")
    private int vrCount;
    @JsonProperty("is_fav")
    private boolean isFav;
    @JsonProperty("fav_id")
    private String favId;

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

    public String getBizViewConfig() {
        return bizViewConfig;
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
