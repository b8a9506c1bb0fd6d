package com.nd.hy.android.lesson.data.serializable;

import java.io.Serializable;

/**
 * A lesson of a chapter.
 */
public class CourseLessonVo implements Serializable {
    private String id;
    private String name;
    private int sortNum;
    private String description;
    /**
     * A plain int with no constants here; an absent status reads as 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }
}
