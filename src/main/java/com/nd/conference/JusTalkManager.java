/*
 * Singleton enum that tracks floating-window mode and the joined conference for duration
 * reporting. The float methods send intents to FloatMeetingService to show, rotate, return to the
 * meeting or stop. Show, rotate and back read the current conference id from the video manager and
 * only log when it is negative. saveConfInfo, called after a successful join, stores a start time
 * and id that sendConfDuring consumes once. That method reports the elapsed seconds when the given
 * id matches, then clears both values, except when the ids differ.
 */
package com.nd.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.service.FloatMeetingService;
import com.nd.support.premission.FloatWinPermissionUtils;
import com.nd.video.VideoCompHelp;

/**
 * 多媒体通信服务相关的管理类
 */

public enum JusTalkManager {
    instance;

    private static final String TAG = "JusTalkManager";

    /**
     * Set to true at the start of startFloatWindow, before the permission check, so it reads true
     * even when no window is shown.
     */
    private boolean isFloatMode = false;

    /**
     * Null before any join and reset to an empty string after each report; sendConfDuring compares
     * it by equals.
     */
    private String mCofCurrentID = null;
    /**
     * Join time in epoch milliseconds; 0 means no join is recorded or the last one was already
     * reported.
     */
    private long mStartTime;

    /**
     * 展示全局浮动窗口，用于当会议在后台继续运行的时候
     */
    public void startFloatWindow(Context ctx, Parcelable parcelable, boolean bEnableClick) {
        isFloatMode = true;
        FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(ctx);
        // Without an OK permission result, nothing is started and nothing is logged.
        if (FloatWinPermissionUtils.Result.OK == result) {
            // getConfID returns a string that is parsed as an int; a non-numeric value throws
            // NumberFormatException here.
            int confId = Integer.parseInt(VideoCompHelp.getMultimediaManager().getmConfManager().getConfID());
            if (confId < 0) {
                DebugUtils.loges(TAG, "startFloatWindow error confId:" + confId);
            } else {
                Intent intent = new Intent(ctx, FloatMeetingService.class);
                intent.setAction("action_show");
                Bundle bundle = new Bundle();
                // The recovery parcelable, the conference id and the click flag are passed to the
                // service together with the show action.
                bundle.putParcelable("RECOVER_INFO", parcelable);
                intent.putExtras(bundle);
                intent.putExtra("extra_confId", confId);
                intent.putExtra("ENABLE_CLICK", bEnableClick);
                ctx.startService(intent);
            }
        }
    }

    public void rotateFloatWindow(Context ctx, int orientation) {
        int confId = Integer.parseInt(VideoCompHelp.getMultimediaManager().getmConfManager().getConfID());
        if (confId < 0) {
            DebugUtils.loges(TAG, "startFloatWindow error confId:" + confId);
        } else {
            Intent intent = new Intent(ctx, FloatMeetingService.class);
            // Only the orientation travels with this action; the conference id is checked but not
            // sent.
            intent.setAction("ACTION_ROTATE_CAMERA");
            intent.putExtra("ROTATE_CAMERA", orientation);
            ctx.startService(intent);
        }
    }

    public void backToMeeting(Context ctx) {
        int confId = Integer.parseInt(VideoCompHelp.getMultimediaManager().getmConfManager().getConfID());
        if (confId < 0) {
            DebugUtils.loges(TAG, "backToMeeting error confId:" + confId);
        } else {
            Intent intent = new Intent(ctx, FloatMeetingService.class);
            intent.setAction("ACTION_BACK_TO_MEETING");
            ctx.startService(intent);
        }
    }

    public boolean isFloatMode() {
        return isFloatMode;
    }

    public void setIsFloatMode(boolean isFloatMode) {
        this.isFloatMode = isFloatMode;
    }

    /**
     * 关闭全局浮动窗口，用于当会议结束的时候
     */
    public void stopFloatWindow(Context ctx) {
        // The service is stopped whatever the current mode; the flag is cleared first.
        isFloatMode = false;
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        ctx.stopService(intent);
    }



    public void saveConfInfo(long startTime,String cofCurrentID) {
        DebugUtils.logd(TAG, "加入了视频会议"+cofCurrentID);
        this.mStartTime = startTime;
        this.mCofCurrentID = cofCurrentID;
    }


    /**
     * 上报视频会议的持续时长
     */
    public void sendConfDuring(String curConfId) {

        if (curConfId != null) {
            // A start time of 0 means no join is waiting to be reported; the method only logs,
            // then still falls through to clearing.
            if (mStartTime!= 0) {
                // during holds the elapsed seconds; for example, a join at t and a
                // call at t+90000 ms gives 90.
                long during = (System.currentTimeMillis() - mStartTime) / 1000;

                if (mCofCurrentID != null) {
                    // A mismatched id returns early without clearing, so a later call with the
                    // matching id can still report.
                    if(curConfId.equals(mCofCurrentID)){
                        DebugUtils.logd(TAG, "sendConfDuring 视频会议经历了" + during + "s");

                        int confNum = Integer.parseInt(mCofCurrentID);
                        // Only a positive numeric id is reported, and only when both managers are
                        // available.
                        if (confNum > 0
                                && _SyncDocManager.instance.getConferenceManager() != null
                                && _SyncDocManager.instance.getSyncDocLink() != null) {
                            String fromImId = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
                            String secretKey = "0";
                            // Apart from confNum, the current user id, the device ordinal and the
                            // duration, every argument is a fixed value.
                            _SyncDocManager.instance.getConferenceManager().updateCallPara(
                                    confNum,
                                    fromImId,
                                    secretKey,
                                    TelecomLink.Device.android.ordinal(),
                                    0,
                                    during,
                                    1,
                                    1,
                                    null);
                        }

                    }else{
                        DebugUtils.loges(TAG, "sendConfDuring 会议id有问题....");
                        return;
                    }

                }
            }else{
                DebugUtils.loges(TAG, "sendConfDuring 记录开始时间有错误！！！");
            }
            // Clearing here makes each recorded join report at most once.
            mStartTime = 0;
            mCofCurrentID = "";
        }
    }
}
