// Stand-in for the ele course data library's CourseQueryItem (outside code): a course of a course search.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_query_list")
public class CourseQueryItem extends BaseModel {

    @PrimaryKey
    @Column(name = "course_id")
    @JsonProperty("course_id")
    String courseId;
    @Column(name = "title")
    @JsonProperty("title")
    String title;
    @Column(name = "cover_url")
    @JsonProperty("cover_url")
    String coverUrl;
    @Column(name = "status")
    @JsonProperty("status")
    int status;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }
}
