// Stand-in for the ele course data library's CourseExamItem (outside code): an exam of a course's exam list.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_exam_list")
public class CourseExamItem extends BaseModel {

    @PrimaryKey
    @Column(name = "exam_id")
    @JsonProperty("exam_id")
    String examId;
    @Column(name = "course_id")
    @JsonProperty("course_id")
    String courseId;
    @Column(name = "title")
    @JsonProperty("title")
    String title;
    @Column(name = "status")
    @JsonProperty("status")
    int status;
    @JsonProperty("exam_source_type")
    int examSourceType;
    @JsonProperty("business_type")
    String businessType;
    @JsonProperty("begin_time")
    String beginTime;
    @JsonProperty("end_time")
    String endTime;

    public String getExamId() {
        return examId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getExamSourceType() {
        return examSourceType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
