// Stand-in for the ele course data library's CourseUserDisplayItem (outside code): a course shown in a user's course list, in its order.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_user_display_list")
public class CourseUserDisplayItem extends BaseModel {

    @PrimaryKey
    @Column(name = "course_id")
    @JsonProperty("course_id")
    String courseId;
    @PrimaryKey
    @Column(name = "user_id")
    @JsonProperty("user_id")
    String userId;
    @Column(name = "title")
    @JsonProperty("title")
    String title;
    @Column(name = "display_order")
    @JsonProperty("display_order")
    int displayOrder;

    public String getCourseId() {
        return courseId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }
}
