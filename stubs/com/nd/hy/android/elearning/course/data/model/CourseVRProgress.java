// Stand-in for the ele course data library's CourseVRProgress (outside code): a user's progress in a course VR resource.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_vr_progress")
public class CourseVRProgress extends BaseModel {

    @PrimaryKey
    @Column(name = "resource_id")
    @JsonProperty("resource_id")
    String resourceId;
    @PrimaryKey
    @Column(name = "user_id")
    @JsonProperty("user_id")
    String userId;
    @Column(name = "course_id")
    @JsonProperty("course_id")
    String courseId;
    @Column(name = "progress")
    @JsonProperty("progress")
    int progress;

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getProgress() {
        return progress;
    }
}
