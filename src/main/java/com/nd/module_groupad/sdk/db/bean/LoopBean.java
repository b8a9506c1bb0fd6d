/*
 * Plain holder for one group's carousel-ad state, with every value, times included, kept as a
 * String and exposed only through getters and setters; nothing here parses, validates or persists
 * the values.
 */
package com.nd.module_groupad.sdk.db.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 轮播
 */
public class LoopBean {

    /**
     * Each field starts null and stays null until its setter is called, so callers should read
     * null as "never recorded".
     */
    private String gid;//群组id
    private String loopLastShowTime;//上次轮播时间
    private String loopLastShowId;//上次轮播广告id
    private String loopAdUpDateTime;//轮播广告的上次请求时间
    private String lastCloseId;//上一次点击关闭的轮播广告id
    private String scanTime;//上次浏览时间
    private String closeTime;//关闭时间

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack, and
     * a new bean has all fields null.
     */
    public LoopBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getGid() {
        return gid;
    }

    public String getLastCloseId() {
        return lastCloseId;
    }

    public String getLoopAdUpDateTime() {
        return loopAdUpDateTime;
    }

    public String getLoopLastShowId() {
        return loopLastShowId;
    }

    public String getLoopLastShowTime() {
        return loopLastShowTime;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setLastCloseId(String lastCloseId) {
        this.lastCloseId = lastCloseId;
    }

    public void setLoopAdUpDateTime(String loopAdUpDateTime) {
        this.loopAdUpDateTime = loopAdUpDateTime;
    }

    public void setLoopLastShowId(String loopLastShowId) {
        this.loopLastShowId = loopLastShowId;
    }

    public void setLoopLastShowTime(String loopLastShowTime) {
        this.loopLastShowTime = loopLastShowTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }
}
