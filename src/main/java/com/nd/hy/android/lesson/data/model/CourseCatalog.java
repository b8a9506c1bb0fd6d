package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A course's catalogue as the download list reads it: chapters with their resources.
 */
public class CourseCatalog implements Serializable {
    private List<ChildrenEntity> children;

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public static class ChildrenEntity implements Serializable {
        private String id;
        private String title;
        private List<ResourceListEntity> resourceList;
        /**
         * Chapters nest: a chapter may hold resources and sub-chapters, so readers walk the tree
         * recursively. Either list is null when the server omits it.
         */
        private List<ChildrenEntity> children;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<ResourceListEntity> getResourceList() {
            return resourceList;
        }

        public List<ChildrenEntity> getChildren() {
            return children;
        }
    }

    public static class ResourceListEntity implements Serializable {
        private String resourceId;
        private String uuid;
        private String name;
        private int resourceType;
        private int status;
        private int duration;
        /**
         * A long, since sizes over about 2 GB would overflow an int.
         */
        private long fileSize;
        private boolean locked;
        private boolean downloadable;
        private double star;
        private double score;
        /**
         * Free-form config kept as the JSON gave it. Gson fills numbers in it as Double.
         */
        private HashMap<String, Object> experienceConfig;

        public String getResourceId() {
            return resourceId;
        }

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public int getResourceType() {
            return resourceType;
        }

        public int getStatus() {
            return status;
        }

        public int getDuration() {
            return duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public boolean getLocked() {
            return locked;
        }

        public boolean isDownloadable() {
            return downloadable;
        }

        public double getStar() {
            return star;
        }

        public double getScore() {
            return score;
        }

        public HashMap<String, Object> getExperienceConfig() {
            return experienceConfig;
        }
    }
}
