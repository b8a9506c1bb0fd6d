/*
 * Collects notice fields through chained setters, and in createNotiParam substitutes defaults for
 * missing ones before building a NotiParam. The defaults need a Context, which only
 * createNotiParam receives.
 */
package com.nd.sdp.android.alarmclock.notice;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;

public class NotiParamBuilder {
    private int mIconRes;
    private String mContentTitle;
    private String mContentText;
    private String mPage;
    private int mNotiId;

    public NotiParamBuilder setIconRes(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    public NotiParamBuilder setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
        return this;
    }

    public NotiParamBuilder setContentText(String contentText) {
        mContentText = contentText;
        return this;
    }

    public NotiParamBuilder setPage(String page) {
        mPage = page;
        return this;
    }

    public NotiParamBuilder setNotiId(int notiId) {
        mNotiId = notiId;
        return this;
    }

    /**
     * Writes each default back into this builder's fields, so a later call reuses them. The id
     * falls back only when it equals NotiParam.INVALID_NOTI_ID; an id that was never set stays 0.
     * An icon falls back when NotiUtil cannot resolve it to a drawable, and text fields fall back
     * when null or empty.
     */
    public NotiParam createNotiParam(Context context) {
        //如果图标无效，则使用应用图标
        if (!NotiUtil.isValidateIconRes(context, mIconRes)) {
            mIconRes = NotiUtil.getAppIconRes(context);
        }

        if (TextUtils.isEmpty(mContentTitle)) {
            mContentTitle = NotiUtil.getAppName(context);//如果标题无效，则使用应用名称
        }

        if (TextUtils.isEmpty(mContentText)) {
            mContentText = context.getString(R.string.ndacs_a_new_alarm);//如果内容无效，则使用默认内容
        }

        if (TextUtils.isEmpty(mPage)) {
            mPage = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
        }

        if (mNotiId == NotiParam.INVALID_NOTI_ID) {
            mNotiId = R.id.ndacs_id_notification;//如果通知id无效，则使用默认通知id
        }

        return new NotiParam(mIconRes, mContentTitle, mContentText, mPage, mNotiId);
    }
}
