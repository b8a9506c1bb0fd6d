package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The place of a note as the note component describes it: the course, resource and chapter path
 * names, and the location text with the page address that opens it.
 */
public class BizData implements Serializable {
    private String courseName;
    private String resourceName;
    private String resourceType;
    private ChapterName chapterName;
    private Location location;

    public String getCourseName() {
        return courseName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public ChapterName getChapterName() {
        return chapterName;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * A chapter path as a chain: each link holds one level's name and its child, ending at a null
     * child. E.g. Unit 1 > Lesson 2 is two links.
     */
    public static class ChapterName implements Serializable {
        private String name;
        private ChapterName child;

        public String getName() {
            return name;
        }

        public ChapterName getChild() {
            return child;
        }
    }

    /**
     * location is the text shown, and cmpLink is the page address that opens it.
     */
    public static class Location implements Serializable {
        private String location;
        private String cmpLink;

        public String getLocation() {
            return location;
        }

        public String getCmpLink() {
            return cmpLink;
        }
    }
}
