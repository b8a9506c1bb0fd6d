// Stand-in for the ele course data library's CourseNote (outside code): a note that a user wrote on a course, as the note server sends it.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseNote implements Serializable {
    @JsonProperty("id")
    String id;
    @JsonProperty("content")
    String content;
    @JsonProperty("target_id")
    String targetId;
    @JsonProperty("update_time")
    String updateTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
