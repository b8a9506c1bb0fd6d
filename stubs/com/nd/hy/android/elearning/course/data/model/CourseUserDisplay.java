// Stand-in for the ele course data library's CourseUserDisplay (outside code): a page of a course's users (its learners) as the course server sends it.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUserDisplay {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        @JsonProperty("user_id")
        long userId;
        @JsonProperty("user_name")
        String userName;
        @JsonProperty("photo_url")
        String photoUrl;
        @JsonProperty("progress")
        int progress;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getProgress() {
            return progress;
        }
    }

    @JsonProperty("total")
    int total;
    @JsonProperty("items")
    List<User> items;

    public int getTotal() {
        return total;
    }

    public List<User> getItems() {
        return items;
    }
}
