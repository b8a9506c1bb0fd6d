package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A video resource: files, addresses, subtitles, the last position and its exercise points.
 */
public class VideoInfoVo implements Serializable {
    private String title;
    private int type;
    private int duration;
    /**
     * Reads 0 when absent, the same as a saved position at the very start.
     */
    private int currentPos;
    private String linkDocumentId;
    private String linkWordId;
    private boolean isDrawable;
    private int drawablePos;
    private int videoReportStatus;
    private int videoReportInterval;
    /**
     * Boolean values: get on an unknown key returns null, and unboxing it to boolean throws
     * NullPointerException.
     */
    private HashMap<String, Boolean> breakExamResult;
    private List<VideoFileVo> files;
    /**
     * Addresses use the top-level VideoUrlVo, while files and subtitles use nested types. Any of
     * these lists may be null.
     */
    private List<VideoUrlVo> urls;
    private List<VideoSubTitleVo> subtitles;
    private List<BreakPointContentVo> examPoints;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public boolean getIsDrawable() {
        return isDrawable;
    }

    public int getDrawablePos() {
        return drawablePos;
    }

    public int getVideoReportStatus() {
        return videoReportStatus;
    }

    public int getVideoReportInterval() {
        return videoReportInterval;
    }

    public HashMap<String, Boolean> getBreakExamResult() {
        return breakExamResult;
    }

    public List<VideoFileVo> getFiles() {
        return files;
    }

    public List<VideoUrlVo> getUrls() {
        return urls;
    }

    public List<VideoSubTitleVo> getSubtitles() {
        return subtitles;
    }

    public List<BreakPointContentVo> getExamPoints() {
        return examPoints;
    }

    public static class VideoFileVo implements Serializable {
        private String type;
        private String quality;
        /**
         * Reads 0 when absent, which is also the first valid index.
         */
        private int audioIndex;
        private String audioLanguage;

        public String getType() {
            return type;
        }

        public String getQuality() {
            return quality;
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }
    }

    public static class VideoSubTitleVo implements Serializable {
        /**
         * The getter is isDefault rather than getIsDefault, unlike the other boolean getters here.
         */
        private boolean isDefault;
        private String title;
        private String url;

        public boolean isDefault() {
            return isDefault;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
