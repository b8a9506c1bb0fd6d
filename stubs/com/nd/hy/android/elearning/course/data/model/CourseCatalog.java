// Stand-in for the ele course data library's CourseCatalog (outside code): a node of a course's catalogue.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_catalog")
public class CourseCatalog extends BaseModel {

    @PrimaryKey
    @Column(name = "id")
    @JsonProperty("id")
    String id;
    @Column(name = "course_id")
    @JsonProperty("course_id")
    String courseId;
    @Column(name = "parent_id")
    @JsonProperty("parent_id")
    String parentId;
    @Column(name = "title")
    @JsonProperty("title")
    String title;
    @Column(name = "sort_number")
    @JsonProperty("sort_number")
    int sortNumber;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getSortNumber() {
        return sortNumber;
    }
}
