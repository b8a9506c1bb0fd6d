// Stand-in for the ele course data library's CourseQuery (outside code): a page of the course search as the course server sends it.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseQuery {
    @JsonProperty("total")
    int total;
    @JsonProperty("items")
    List<CourseQueryItem> items;

    public int getTotal() {
        return total;
    }

    public List<CourseQueryItem> getItems() {
        return items;
    }
}
