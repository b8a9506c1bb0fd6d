package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A lesson under a catalogue node, used as the item type of PlatformCatalogVo lessons.
 */
public class PlatformLessonVo implements Serializable {
    private String id;
    private String name;
    /**
     * Order within the node's lesson list; nothing here sorts by it.
     */
    private int sortNum;
    private String description;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
