/*
 * Album data read from JSON through Jackson: source, title, description, image list and time, with
 * the uid inherited from SourcesBaseType. getDataStr gives the time as text and falls back to the
 * base empty string when no time was set.
 */
package com.nd.sdp.android.dynamicwidget.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;

/**
 * class:AlbumInfo
 */

public class AlbumInfo extends SourcesBaseType {
    private static final long serialVersionUID = -2734247290819510270L;

    @JsonProperty("source")
    private String mSource;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("desc")
    private String mDesc;

    /**
     * Filled from the JSON key image_list; it stays null when that key is absent.
     */
    @JsonProperty("image_list")
    private ArrayList<ImageElement> mImageElements;

    public AlbumInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public ArrayList<ImageElement> getImageElements() {
        return mImageElements;
    }

    public void setImageElements(ArrayList<ImageElement> imageElements) {
        mImageElements = imageElements;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    /**
     * Mapped from the JSON key time and declared after its accessors; getDataStr reads it.
     */
    @JsonProperty("time")
    protected Date mCreatedAt;

    @Override
    public String getDataStr() {
        // Uses Date.toString rather than a chosen pattern; a null time yields the base value.
        return mCreatedAt == null ? super.getDataStr() : mCreatedAt.toString();
    }
}
