// Stand-in for the ele course data library's CourseActionRule (outside code): a course's action rule, kept as the server's JSON.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_action_rule")
public class CourseActionRule extends BaseModel {

    @PrimaryKey
    @Column(name = "course_id")
    @JsonProperty("course_id")
    String courseId;
    @Column(name = "rule")
    @JsonProperty("rule")
    String rule;

    public String getCourseId() {
        return courseId;
    }

    public String getRule() {
        return rule;
    }
}
