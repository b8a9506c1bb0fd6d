package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The document shown beside a video, with the video times its pages turn at.
 */
public class CourseDocTwoScreen implements Serializable {
    private String uuid;
    private String title;
    private String showType;
    private List<String> hosts;
    private List<FilesEntity> files;
    private List<RelationsEntity> relations;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getShowType() {
        return showType;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public List<RelationsEntity> getRelations() {
        return relations;
    }

    public static class FilesEntity extends DocumentInfoVo.DocumentFileVo {
    }

    /**
     * One page turn: when the video reaches duration, the document shows pageNumber, e.g. duration
     * 120 with pageNumber 3.
     */
    public static class RelationsEntity implements Serializable {
        private int duration;
        private int pageNumber;

        public int getDuration() {
            return duration;
        }

        public int getPageNumber() {
            return pageNumber;
        }
    }
}
