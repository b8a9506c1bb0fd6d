package com.nd.hy.android.lesson.core.model.resource;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization of this object needs every non-null field value, including exData and the
 * exam points, to be Serializable at run time.
 */
public class VideoResource implements Serializable {
    private String videoId;
    private String title;
    private int duration;
    private int videoType;
    /**
     * Stored as given; nothing here clamps it to duration.
     */
    private int lastPosition;
    private List<VideoFileItem> fileItems;
    private List<VideoSubtitleItem> subtitleItems;
    private VideoDocument videoDocument;
    private VideoWord videoWord;
    /**
     * A raw HashMap: its key and value types are not checked, so readers must cast.
     */
    private HashMap breakExamResult;
    private List<BreakPointContentVo> examPoints;
    /**
     * Starts as an empty ExtendData, so getExData() is non-null unless setExData(null) is called.
     */
    private ExtendData exData = new ExtendData();

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public List<VideoFileItem> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<VideoFileItem> fileItems) {
        this.fileItems = fileItems;
    }

    public List<VideoSubtitleItem> getSubtitleItems() {
        return subtitleItems;
    }

    public void setSubtitleItems(List<VideoSubtitleItem> subtitleItems) {
        this.subtitleItems = subtitleItems;
    }

    public VideoDocument getVideoDocument() {
        return videoDocument;
    }

    public void setVideoDocument(VideoDocument videoDocument) {
        this.videoDocument = videoDocument;
    }

    public VideoWord getVideoWord() {
        return videoWord;
    }

    public void setVideoWord(VideoWord videoWord) {
        this.videoWord = videoWord;
    }

    public HashMap getBreakExamResult() {
        return breakExamResult;
    }

    public void setBreakExamResult(HashMap breakExamResult) {
        this.breakExamResult = breakExamResult;
    }

    public List<BreakPointContentVo> getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(List<BreakPointContentVo> examPoints) {
        this.examPoints = examPoints;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
