// Stand-in for the ele course data library's CourseNoteForUpdate (outside code): the body of a note to create or change.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseNoteForUpdate {
    @JsonProperty("content")
    String content;
    @JsonProperty("is_open")
    boolean open;
    @JsonProperty("target_id")
    String targetId;
    @JsonProperty("target_name")
    String targetName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
