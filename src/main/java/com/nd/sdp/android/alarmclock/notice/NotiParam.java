/*
 * Carries the icon, title, text, target page and notification id of one alarm notice, and can
 * travel inside an Intent as a Parcelable. NotiParamBuilder fills in defaults and calls the
 * package-private constructor. NotiReceive reads the object from an Intent extra and either
 * forwards it to an activity or hands it to NotiUtil to post a status-bar notification.
 */
package com.nd.sdp.android.alarmclock.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiParam implements Parcelable {
    //设置无效的通知id，用android资源Id空间： 0x7fxxxxxx；如果id>0;通过普通的资源id设置
    static final int INVALID_NOTI_ID = 0x80000000;


    private final int mIconRes;
    private final String mContentTitle;
    private final String mContentText;
    private final String mPage;
    private int mNotiId = INVALID_NOTI_ID;

    NotiParam(int iconRes, String contentTitle, String contentText, String page, int notiId) {
        mIconRes = iconRes;
        mContentTitle = contentTitle;
        mContentText = contentText;
        mPage = page;
        mNotiId = notiId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, three strings, int);
     * changing one side without the other would shift every later field.
     */
    private NotiParam(Parcel in) {
        mIconRes = in.readInt();
        mContentTitle = in.readString();
        mContentText = in.readString();
        mPage = in.readString();
        mNotiId = in.readInt();
    }

    int getIconRes() {
        return mIconRes;
    }

    String getContentTitle() {
        return mContentTitle;
    }

    public String getContentText() {
        return mContentText;
    }

    public String getPage() {
        return mPage;
    }

    int getNotiId() {
        return mNotiId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIconRes);
        dest.writeString(mContentTitle);
        dest.writeString(mContentText);
        dest.writeString(mPage);
        dest.writeInt(mNotiId);
    }

    public static final Creator<NotiParam> CREATOR = new Creator<NotiParam>() {
        @Override
        public NotiParam createFromParcel(Parcel source) {
            return new NotiParam(source);
        }

        @Override
        public NotiParam[] newArray(int size) {
            return new NotiParam[size];
        }
    };

    @Override
    public String toString() {
        return "NotiParam{" +
                "mIconRes=" + mIconRes +
                ", mContentTitle='" + mContentTitle + '\'' +
                ", mContentText='" + mContentText + '\'' +
                ", mPage='" + mPage + '\'' +
                ", mNotiId=" + mNotiId +
                '}';
    }
}
