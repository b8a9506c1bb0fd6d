// Stand-in for the ele course data library's CourseVideoProgress (outside code): a user's place in a course video.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_video_progress")
public class CourseVideoProgress extends BaseModel {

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
    @Column(name = "position")
    @JsonProperty("position")
    long position;
    @Column(name = "duration")
    @JsonProperty("duration")
    long duration;

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }
}
