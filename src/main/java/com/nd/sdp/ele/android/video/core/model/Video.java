package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * One playable file of a video: its address and type, its quality, where play starts (and how that
 * position was given) and, for an encrypted file, its cipher, key and original length.
 */
public class Video implements Serializable {

    public enum Type {
        Mp4, f4v, mp3
    }

    public enum LastPositionType {
        Auto, Manual
    }

    private String videoId;
    private String videoUrl;
    private Type type;
    /**
     * Quality defaults to Unknown and lastPositionType to Auto. type stays null until set.
     */
    private Quality quality = Quality.Unknown;
    private String title;
    private long lastPosition;
    private LastPositionType lastPositionType = LastPositionType.Auto;
    private long length;
    private int audioIndex;
    private String language;
    private String cipher;
    private String key;
    private long originLength;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Milliseconds. */
    public long getLastPosition() {
        return lastPosition;
    }

    /**
     * Milliseconds. Engine.open raises a negative value to 0 and starts play there.
     */
    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public LastPositionType getLastPositionType() {
        return lastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        this.lastPositionType = lastPositionType;
    }

    /** Milliseconds, 0 until the player knows it. */
    public long getLength() {
        return length;
    }

    /**
     * While this is 0, the engine's time is not capped and never reaches OVER.
     */
    public void setLength(long length) {
        this.length = length;
    }

    public int getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(int audioIndex) {
        this.audioIndex = audioIndex;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Kept apart from length; nothing here reads it.
     */
    public long getOriginLength() {
        return originLength;
    }

    public void setOriginLength(long originLength) {
        this.originLength = originLength;
    }
}
