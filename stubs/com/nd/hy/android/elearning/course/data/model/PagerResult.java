// Stand-in for the ele course data library's PagerResult (outside code): a page of a course's notes as the note server sends it.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResult {
    @JsonProperty("total")
    int total;
    @JsonProperty("items")
    List<CourseNote> items;

    public int getTotal() {
        return total;
    }

    public List<CourseNote> getItems() {
        return items;
    }
}
