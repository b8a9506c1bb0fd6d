/*
 * Playback parameters returned when a charged watch session starts: the stream URL and hid from
 * JSON, plus the watch type set locally after the request. Both JSON fields default to empty
 * strings, so a reply missing them still yields non-null values. isVaild tells callers whether
 * playback can start, and the Parcelable methods pass the object between components.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 返回的播放信息（参数）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class PlayParams implements Parcelable {


    @JsonProperty("playurl")
    String playurl = "";

    @JsonProperty("hid")
    String hid = "";


    /**
     * 播放类型
     */
    private int currentWatchType = -1;

    public PlayParams() {
    }

    /**
     * Reads playurl then hid, the same order writeToParcel writes them.
     */
    protected PlayParams(Parcel in) {
        this.playurl = in.readString();
        this.hid = in.readString();
    }

    /**
     * Builds params without a network call, with the watch type set at once instead of through
     * setCurrentWatchType.
     */
    public PlayParams(String playurl, String hid, int currentWatchType) {
        this.currentWatchType = currentWatchType;
        this.playurl = playurl;
        this.hid = hid;
    }


    public String getPlayurl() {
        return playurl;
    }

    public String getHid() {
        return hid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playurl);
        dest.writeString(this.hid);
    }

    public static final Creator<PlayParams> CREATOR = new Creator<PlayParams>() {
        @Override
        public PlayParams createFromParcel(Parcel source) {
            return new PlayParams(source);
        }

        @Override
        public PlayParams[] newArray(int size) {
            return new PlayParams[size];
        }
    };

    public int getCurrentWatchType() {
        return currentWatchType;
    }

    /**
     * Set by LiveChargingStartDao to the requested watch type right after the POST reply is
     * mapped.
     */
    public void setCurrentWatchType(int currentWatchType) {
        this.currentWatchType = currentWatchType;
    }

    /**
     * True only when playurl is non-empty by StringUtils.isEmpty. The hid and watch type are not
     * checked, and each call logs the URL.
     */
    public boolean isVaild(){
        AppDebugUtils.logd(this.getClass().getSimpleName(),"isVaild playurl = " + playurl);
        return !StringUtils.isEmpty(playurl);
    }

    @Override
    public String toString() {
        // For example, "playurl:x ---- hid:y ---- currentWatchType-1" for an unset type, with no
        // separator before the number.
        return "playurl:" + playurl
                + " ---- hid:" + hid
                + " ---- currentWatchType" + currentWatchType;

    }
}
