package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A document resource: pages, files and reading rules.
 */
public class DocumentInfoVo implements Serializable {
    private String title;
    /**
     * An absent count reads as 0, so guard it before dividing by it or indexing pages with it.
     */
    private int pageCount;
    private String playFormat;
    private List<String> hosts;
    private boolean isSkippable;
    private int skippablePos;
    private int pageRequireTime;
    private boolean realTime;
    /**
     * Each file carries a path and several fileNames, and any of these lists may be null.
     */
    private List<DocumentFileVo> files;

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public boolean getIsSkippable() {
        return isSkippable;
    }

    public int getSkippablePos() {
        return skippablePos;
    }

    public int getPageRequireTime() {
        return pageRequireTime;
    }

    public boolean getRealTime() {
        return realTime;
    }

    public List<DocumentFileVo> getFiles() {
        return files;
    }

    public static class DocumentFileVo implements Serializable {
        private String type;
        private String path;
        private List<String> fileNames;
        /**
         * A long, so sizes past the int limit of about 2 GB still fit.
         */
        private long fileSize;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public List<String> getFileNames() {
            return fileNames;
        }

        public long getFileSize() {
            return fileSize;
        }
    }
}
