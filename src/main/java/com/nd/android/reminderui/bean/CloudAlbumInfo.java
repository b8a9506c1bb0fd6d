/*
 * Cloud album data bound from JSON by Jackson: the "items" array fills the photo list, and "total"
 * is kept as text.
 */
package com.nd.android.reminderui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;

import java.util.ArrayList;

/**
 * 云相册的bean
 */
public class CloudAlbumInfo extends SourcesBaseType {

    private static final long serialVersionUID = -4045770536327689324L;

    @JsonProperty(value = "items")
    private ArrayList<PhotoInfo> mPhotoInfos;

    /**
     * The count stays a String as received, so callers that need a number must parse it and handle
     * null.
     */
    @JsonProperty(value = "total")
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<PhotoInfo> getPhotoInfos() {
        return mPhotoInfos;
    }

    public void setPhotoInfos(ArrayList<PhotoInfo> photoInfos) {
        mPhotoInfos = photoInfos;
    }
}
