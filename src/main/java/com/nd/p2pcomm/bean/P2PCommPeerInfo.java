/*
 * Carries the details of one point-to-point call as a Parcelable: the peer's numbers and name, the
 * local display name, whether this side placed the call, whether it is video, when the voice
 * session started, and a floating-window permission flag. writeToParcel and the Parcel constructor
 * must handle fields in the same order, so a new field has to go at the same position in both. The
 * floating-window flag is not parcelled, so an instance rebuilt through CREATOR has it back at its
 * default of true.
 */
package com.nd.p2pcomm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;

public class P2PCommPeerInfo implements Parcelable {
    private String mNumber;
    private String mJusCallNumber;  // 拨号号码
    private String mPeerName;
    /**
     * Starts as an empty string, so getName looks the name up only after it was set to null or
     * came back null from a parcel.
     */
    private String mName = "";
    private boolean isCaller;
    private boolean isVideo;
    private long voipStartMillis = 0;
    private boolean isFloatPermission = true;

    public boolean isFloatPermission() {
        return isFloatPermission;
    }

    public void setFloatPermission(boolean floatPermission) {
        isFloatPermission = floatPermission;
    }

    public P2PCommPeerInfo() {
    }

    @Override public String toString() {
        // Reads the raw fields, so unset values print as null rather than the empty strings the
        // getters return.
        return mNumber + "-" + mJusCallNumber + "-" + mPeerName + "-" + mName + "-" + isCaller + "-" + isVideo;
    }

    public P2PCommPeerInfo(String number, String jusCallNumber, String peerName, boolean isCaller, boolean isVideo) {
        mNumber = number;
        mJusCallNumber = jusCallNumber;
        mPeerName = peerName;
        this.isCaller = isCaller;
        this.isVideo = isVideo;
    }

    public String getNumber() {
        return mNumber == null ? "" : mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getJusCallNumber() {
        return mJusCallNumber;
    }

    public void setJusCallNumber(String jusCallNumber) {
        mJusCallNumber = jusCallNumber;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        // Fills the name lazily with the nickname of the current uid from the telecom link. On
        // OrgException or DaoException the trace is printed and null is returned. A null lookup
        // result is not kept, so the next call tries again.
        if (mName == null) {
            try {
                mName = NameCache.instance.getUserNickNameSync(String.valueOf(_SyncDocManager.instance.getTelecomLink().getCurrentUid()));
            } catch (OrgException e) {
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return mName;
    }

    public String getPeerName() {
        return mPeerName == null ? "" : mPeerName;
    }

    public void setPeerName(String peerName) {
        mPeerName = peerName;
    }

    public boolean isCaller() {
        return isCaller;
    }

    public void setCaller(boolean caller) {
        isCaller = caller;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public long getVoipStartMillis() {
        return voipStartMillis;
    }

    public void setVoipStartMillis(long voipStartMillis) {
        this.voipStartMillis = voipStartMillis;
    }

    public boolean isNull() {
        // Checks the raw fields, so it reports values that getNumber and getPeerName hide behind
        // empty strings; the dial number and the name are not checked.
        return this.mNumber == null || this.mPeerName == null;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mNumber);
        dest.writeString(this.mJusCallNumber);
        dest.writeString(this.mPeerName);
        dest.writeString(this.mName);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.isCaller ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeLong(this.voipStartMillis);
    }

    protected P2PCommPeerInfo(Parcel in) {
        this.mNumber = in.readString();
        this.mJusCallNumber = in.readString();
        this.mPeerName = in.readString();
        this.mName = in.readString();
        this.isCaller = in.readByte() != 0;
        this.isVideo = in.readByte() != 0;
        this.voipStartMillis = in.readLong();
    }

    public static final Parcelable.Creator<P2PCommPeerInfo> CREATOR = new Parcelable.Creator<P2PCommPeerInfo>() {
        @Override public P2PCommPeerInfo createFromParcel(Parcel source) {
            return new P2PCommPeerInfo(source);
        }

        @Override public P2PCommPeerInfo[] newArray(int size) {
            return new P2PCommPeerInfo[size];
        }
    };
}
