// Stand-in for the ele course data library's CourseCatalog (outside code): a node of a course's catalogue: its
// chapters under it and its resources (their kind as the course's resource codes, 1 video, 2 document,
// 3 exam, 4 paper, and the file's address); its plain fields are stored in the course_catalog table.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCourseDatabase.class, name = "course_catalog")
public class CourseCatalog extends BaseModel {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Resource {
        @JsonProperty("id")
        String id;
        @JsonProperty("title")
        String title;
        @JsonProperty("type")
        int type;
        @JsonProperty("url")
        String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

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
    @JsonProperty("children")
    List<CourseCatalog> children;
    @JsonProperty("resources")
    List<Resource> resources;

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

    public List<CourseCatalog> getChildren() {
        return children;
    }

    public List<Resource> getResources() {
        return resources;
    }
}
