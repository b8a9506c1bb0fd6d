package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The extra data of a note: its resource's and course's names and the number of notes.
 */
public class NoteOtherData implements Serializable {
    private int total;
    private String resourceName;
    private String courseName;

    public int getTotal() {
        return total;
    }

    /**
     * total and resourceName can be changed after loading. courseName has no setter and keeps the
     * value it came with.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getCourseName() {
        return courseName;
    }
}
