/*
 * Birthday data read from JSON: a birthday string and a time, with the uid inherited from
 * SourcesBaseType. It also holds a wish count and a wished flag that are kept out of JSON.
 * getDataStr gives the time as text, or the base empty string when no time was set.
 */
package com.nd.sdp.android.dynamicwidget.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class BirthdayInfo extends SourcesBaseType {
    private static final long serialVersionUID = 7471796512340503478L;

    @JsonProperty("birthday")
    private String mBirthday;

    /**
     * Both fields are ignored by Jackson, so they start at 0 and false and change only through
     * their setters.
     */
    @JsonIgnore
    private int mWishesCount = 0;
    @JsonIgnore
    private boolean mIsAleadlyWishes = false;

    /**
     * Mapped from the JSON key time; getDataStr reads it.
     */
    @JsonProperty("time")
    protected Date mCreatedAt;

    public BirthdayInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public int getWishesCount() {
        return mWishesCount;
    }

    public void setWishesCount(int wishesCount) {
        mWishesCount = wishesCount;
    }

    public boolean isAleadlyWishes() {
        return mIsAleadlyWishes;
    }

    public void setAleadlyWishes(boolean aleadlyWishes) {
        mIsAleadlyWishes = aleadlyWishes;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    @Override
    public String getDataStr() {
        // Uses Date.toString format; a null time falls back to the empty string.
        return mCreatedAt == null ? super.getDataStr() : mCreatedAt.toString();
    }
}
