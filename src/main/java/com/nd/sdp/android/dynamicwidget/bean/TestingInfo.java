/*
 * Test entry data read from JSON: a description, a time and a link element, with the uid inherited
 * from SourcesBaseType. getDataStr gives the time as text, or the base empty string when no time
 * was set.
 */
package com.nd.sdp.android.dynamicwidget.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.contentwidget.model.HrefElement;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * class:TestingInfo
 */

public class TestingInfo extends SourcesBaseType{
    private static final long serialVersionUID = 8327677877201314934L;

    @JsonProperty("desc")
    private String mDesc;
    /**
     * Private here, unlike the protected time field in AlbumInfo and BirthdayInfo.
     */
    @JsonProperty("time")
    private Date mCreatedAt;
    /**
     * Mapped from the JSON key href; it stays null when that key is absent.
     */
    @JsonProperty("href")
    private HrefElement mHrefElement;

    public TestingInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public HrefElement getHrefElement() {
        return mHrefElement;
    }

    public void setHrefElement(HrefElement hrefElement) {
        mHrefElement = hrefElement;
    }

    @Override
    public String getDataStr() {
        // Uses Date.toString format; a null time falls back to the base empty string.
        return mCreatedAt == null ? super.getDataStr() : mCreatedAt.toString();
    }
}
