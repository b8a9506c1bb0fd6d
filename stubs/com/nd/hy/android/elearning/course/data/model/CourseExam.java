// Stand-in for the ele course data library's CourseExam (outside code): a page of a course's exams as the course server sends it.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseExam {
    @JsonProperty("total")
    int total;
    @JsonProperty("items")
    List<CourseExamItem> items;
    @JsonProperty("is_accessed")
    boolean accessed;
    @JsonProperty("auto_access")
    boolean autoAccess;

    public int getTotal() {
        return total;
    }

    public List<CourseExamItem> getItems() {
        return items;
    }

    /** The user is enrolled in the course. */
    public boolean isAccessed() {
        return accessed;
    }

    /** The course enrols a user who opens one of its exams. */
    public boolean isAutoAccess() {
        return autoAccess;
    }
}
