/*
 * Shared static helpers for the task screens: network and login checks, click debouncing, opening
 * the SOP page for a task, choosing a task's status badge, and making audio and video feedback
 * fields agree. It also decides whether a periodic sync is due from a time kept in
 * SharedPreferenceHelper, tests the top activity, filters or tests strings with regular
 * expressions, and posts work to the main thread. The only state the methods share is the last
 * accepted click time and a lazily created main-thread Handler.
 */
package com.nd.sdp.transaction.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CommonUtil {

    public CommonUtil() {
    }

    /**
     * 数据同步关键字
     */
    public static final String KEY_SYNC_BETWEEN_CONFIG = "key_sync_between_config";
    /**
     * 数据同步关键时间
     */
    public static final long SYNC_BETWEEN_TIME = 1000 * 60 * 60 * 24 * 3;

    /**
     * 网络判断
     */
    public static boolean JudgeNetWorkStatus(Context context) {
        // 判断网络
        boolean netWorkStates = false;
        // A null context or a null active network gives false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                netWorkStates = info.isAvailable();
            }

        }
        return netWorkStates;
    }

    /**
     * 获取当前登录人的用户id
     * @return
     */
    public static long getCurrentUserId() {
        // Each link of the UCManager chain is checked; 0 comes back when no user is logged in or a
        // NullPointerException is caught, so callers must treat 0 as no user.
        try {
            UCManager uc = UCManager.getInstance();
            if (uc != null) {
                if (uc.getCurrentUser() != null) {
                    if (uc.getCurrentUser().getUser() != null) {
                        return uc.getCurrentUser().getUser().getUid();
                    }
                }
            }
        } catch (NullPointerException e) {
            Log.e("Rowan", "CommonUtils getCurrentUserId ", e);
        }
        return 0;
    }

    public static String getCurrentUserName() {
        // Same checks as getCurrentUserId; here the empty string stands for no user.
        try {
            UCManager uc = UCManager.getInstance();
            if (uc != null) {
                if (uc.getCurrentUser() != null) {
                    if (uc.getCurrentUser().getUser() != null) {
                        return uc.getCurrentUser().getUser().getNickName();
                    }
                }
            }
        } catch (NullPointerException e) {
            Log.e("Rowan", "CommonUtils getCurrentUserId ", e);
        }
        return "";
    }

    /**
     * Time of the last click that was let through; rejected clicks do not change it.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Clicks within 200 ms of the last accepted one are rejected without moving the window:
        // accepted at 0, rejected at 150, accepted at 250 because 250 minus 0 is at least 200.
        if (time - lastClickTime < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 转到工作流处理界面
     */
    public static Subscription goPageToSopActivity(final Activity activity, String transactionId) {
        // No scheduler is set, so map and subscribe run on the calling thread during this call.
        return Observable.just(transactionId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String task) {
                        String url;
                        // The URL is the SOP base URL plus the task id, with the app id added as
                        // the sdp-app-id query parameter only when one is configured.
                        if (TextUtils.isEmpty(TransationConfig.getAppId())) {
                            url = TransationConfig.INSTANCE.getSopBaseUrl()
                                    + task;
                        } else {
                            url = TransationConfig.INSTANCE.getSopBaseUrl()
                                    + task
                                    + "?sdp-app-id=" + TransationConfig.getAppId();
                        }
                        return url;
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        AppFactory.instance().goPage(activity, url);
                    }
                });
    }

    /**
     * 任务状态判断
     */
    public static void setStateTv(TextView mStateTv, DailyTask taskBean) {
        // Branches are tried in order and the first match wins, so a terminated task shows the
        // termination badge even if it is also overdue, an exception or a redo.
        if(mStateTv != null && taskBean != null){
            long curTime = System.currentTimeMillis();
            if(taskBean.getState() == DailyTask.STATE_TERMINATION){
                //任务被终止
                mStateTv.setVisibility(View.VISIBLE);
                mStateTv.setBackgroundResource(R.drawable.transaction_immediately_over_bg);
                mStateTv.setText(R.string.transaction_termination);
            }else if(taskBean.getState() == DailyTask.STATE_WAIT_DO && taskBean.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL
                    && curTime > taskBean.getStartTime() && curTime < taskBean.getEndTime()
                    && (taskBean.getEndTime() - curTime) < IMMEDIATELY_OVER_TIME){
                //距离截至时间小于15分钟的任务，显示为"即将完成"
                mStateTv.setVisibility(View.VISIBLE);
                // Reached only for a waiting task not marked overdue whose window has started and
                // ends within IMMEDIATELY_OVER_TIME: with the end 10 minutes away, 10 is under 15
                // minutes and this badge is used.
                mStateTv.setBackgroundResource(R.drawable.transaction_immediately_over_bg);
                mStateTv.setText(R.string.transaction_immediately_over_do);
            }else if(taskBean.getIsOverdue()==DailyTask.IS_OVERDUE_YET){
                //逾期任务
                mStateTv.setVisibility(View.VISIBLE);
                mStateTv.setBackgroundResource(R.drawable.transaction_over_bg);
                mStateTv.setText(R.string.transaction_over_do);
            }else if(taskBean.getIsOverdue()==DailyTask.IS_OVERDUE_ABSOLUTION){
                //逾期任务(终止)
                mStateTv.setVisibility(View.VISIBLE);
                mStateTv.setBackgroundResource(R.drawable.transaction_over_bg);
                mStateTv.setText(R.string.transaction_over_do_cancle);
            }else if(taskBean.getIsException() == DailyTask.IS_EXCEPTION){
                //异常
                mStateTv.setVisibility(View.VISIBLE);
                // Exception and redo reuse the immediately-over background; a task matching no
                // branch has the view hidden.
                mStateTv.setBackgroundResource(R.drawable.transaction_immediately_over_bg);
                mStateTv.setText(R.string.transaction_exception);
            }else if(taskBean.getIsRedo() == DailyTask.IS_REDO){
                //重做
                mStateTv.setVisibility(View.VISIBLE);
                mStateTv.setBackgroundResource(R.drawable.transaction_immediately_over_bg);
                mStateTv.setText(R.string.transaction_redo);
            }else{
                //其他
                mStateTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置视频音频数据
     */
    public static void setDataForVideoEndAudio(DailyTask dailyTask){
        // Walks every feedback and, for the "video" and "audio" types, makes the flat fields on
        // its data agree with the nested video or audio object; feedbacks with null data or
        // another type are left as they are.
        if (dailyTask != null && dailyTask.getFeedbacks() != null) {
            List<Feedback> feedbacks = dailyTask.getFeedbacks();
            for (int i = 0; i < feedbacks.size(); i++) {
                Feedback feedback = feedbacks.get(i);
                if (feedback.getData() != null) {
                    if ("video".equals(feedback.getType())) {
                        if(feedback.getData().getVideo() != null){
                            // When the nested video exists, its duration and type overwrite the
                            // flat ones.
                            feedback.getData().setDuration(feedback.getData().getVideo().getDuration());//视频对象中的时长数据
                            feedback.getData().setType(feedback.getData().getVideo().getType());//videos对象中的类型数据
                            // An empty content takes the video's dentry id; otherwise an empty
                            // video dentry id takes the content; when both are set neither
                            // changes.
                            if(TextUtils.isEmpty(feedback.getData().getContent())){
                                feedback.getData().setContent(feedback.getData().getVideo().getDentryId());
                            }else if(TextUtils.isEmpty(feedback.getData().getVideo().getDentryId())){
                                feedback.getData().getVideo().setDentryId(feedback.getData().getContent());
                            }
                            // A null or empty url list gets one entry built from the video's
                            // thumbnail id and local path; a non-empty list is left alone.
                            if(feedback.getData().getUrls() == null){
                                List<ImageInfo> imageInfos = new ArrayList<>();
                                feedback.getData().setUrls(imageInfos);
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setUrl(feedback.getData().getVideo().getThumbnailDentryId());
                                imageInfo.setLocalPath(feedback.getData().getVideo().getLocalPath());
                                feedback.getData().getUrls().add(imageInfo);
                            }else if(feedback.getData().getUrls().size() == 0){
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setUrl(feedback.getData().getVideo().getThumbnailDentryId());
                                imageInfo.setLocalPath(feedback.getData().getVideo().getLocalPath());
                                feedback.getData().getUrls().add(imageInfo);
                            }
                        }else{
                            if(feedback.getData().getVideo() == null){
                                // Without a nested video one is created and filled the other way
                                // round, from the flat duration, type and content.
                                VideoInfo videoInfo = new VideoInfo();
                                feedback.getData().setVideo(videoInfo);
                            }
                            feedback.getData().getVideo().setDuration(feedback.getData().getDuration());//视频对象中的时长数据
                            feedback.getData().getVideo().setType(feedback.getData().getType());//视频对象中的类型数据
                            if(TextUtils.isEmpty(feedback.getData().getVideo().getDentryId())){
                                feedback.getData().getVideo().setDentryId(feedback.getData().getContent());
                            }else if(TextUtils.isEmpty(feedback.getData().getContent())){
                                feedback.getData().setContent(feedback.getData().getVideo().getDentryId());
                            }
                            // The first url entry and the video share thumbnail id and local path,
                            // each empty side taken from the other.
                            if(feedback.getData().getUrls() != null && feedback.getData().getUrls().size() >0){
                                List<ImageInfo> imageInfos = feedback.getData().getUrls();
                                if(imageInfos != null && imageInfos.size() >0){
                                    ImageInfo imageInfo = imageInfos.get(0);
                                    if(TextUtils.isEmpty(feedback.getData().getVideo().getThumbnailDentryId())){
                                        feedback.getData().getVideo().setThumbnailDentryId(imageInfo.getUrl());
                                    }else if(TextUtils.isEmpty(imageInfo.getUrl())){
                                        imageInfo.setUrl(feedback.getData().getVideo().getThumbnailDentryId());
                                    }
                                    if(TextUtils.isEmpty(feedback.getData().getVideo().getLocalPath())){
                                        feedback.getData().getVideo().setLocalPath(imageInfo.getLocalPath());
                                    }else if(TextUtils.isEmpty(imageInfo.getLocalPath())){
                                        imageInfo.setLocalPath(feedback.getData().getVideo().getLocalPath());
                                    }
                                }
                            }
                        }
                    } else if ("audio".equals(feedback.getType())) {
                        // Audio follows the same rules as video, without the thumbnail list.
                        if(feedback.getData().getAudio() != null){
                            feedback.getData().setDuration(feedback.getData().getAudio().getDuration());//音频对象中的时长数据
                            feedback.getData().setType(feedback.getData().getAudio().getType());//音频对象中的类型数据
                            if(TextUtils.isEmpty(feedback.getData().getContent())){
                                feedback.getData().setContent(feedback.getData().getAudio().getDentryId());
                            }else if(TextUtils.isEmpty(feedback.getData().getAudio().getDentryId())){
                                feedback.getData().getAudio().setDentryId(feedback.getData().getContent());
                            }
                        }else{
                            if(feedback.getData().getAudio() == null){
                                AudioInfo audioInfo = new AudioInfo();
                                feedback.getData().setAudio(audioInfo);
                            }
                            feedback.getData().getAudio().setDuration(feedback.getData().getDuration());//音频对象中的时长数据
                            feedback.getData().getAudio().setType(feedback.getData().getType());//音频对象中的类型数据
                            if(TextUtils.isEmpty(feedback.getData().getAudio().getDentryId())){
                                feedback.getData().getAudio().setDentryId(feedback.getData().getContent());
                            }else if(TextUtils.isEmpty(feedback.getData().getContent())){
                                feedback.getData().setContent(feedback.getData().getAudio().getDentryId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 立即截至的时间
     */
    public static final long IMMEDIATELY_OVER_TIME = 15 * 60 * 1000;//15分钟

    /**
     * 时隔检测工作
     */
    public static boolean isNeedSyncBetween() {
        // A missing key reads as 0, so the first check reports that a sync is due; this method
        // only reads the time and stores no new one.
        long lastSyncTime = SharedPreferenceHelper.getInstance().loadLongKey(KEY_SYNC_BETWEEN_CONFIG, 0);
        long currentTime = System.currentTimeMillis();
        // Strictly more than three days: exactly SYNC_BETWEEN_TIME since the last sync still
        // returns false.
        if (currentTime - lastSyncTime > SYNC_BETWEEN_TIME) {
            //需要刷新
            return true;
        }
        return false;
    }
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager)context. getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity's short class name is matched by
        // substring, so a className that is part of another activity's name also counts.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getShortClassName().contains(className)) { // 说明它已经启动了
                return true;
            }
        }
        return false;
    }

    private static final String NUM_REGULAR = "[0-9]*";

    /**
     * 去掉非中文字符
     * @param content 原内容
     * @return 只保留中文的内容
     * @throws PatternSyntaxException
     */
    public static String filterChinese(String content) throws PatternSyntaxException {
        if(!TextUtils.isEmpty(content)){
            // Removes every character outside U+4E00 to U+9FA5, including digits, Latin letters,
            // spaces and punctuation; null or empty input comes back unchanged.
            String regEx = "[^\\u4e00-\\u9fa5]";
            Pattern p = Pattern.compile(regEx);
            content = p.matcher(content).replaceAll("");

        }
        return content;
    }

    public static boolean isChineseByREG(String str) {
        if (str == null) {
            return false;
        }
        // The whole trimmed string must consist of characters in that range; because of the star,
        // an empty or all-blank string also returns true.
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FA5]*$");
        return pattern.matcher(str.trim()).find();
    }

    /**
     * 如果为数字，则返回true，否则返回false
     *
     * @param str 被检测内容
     * @return isNum
     */
    public static boolean isNumeric(String str) {
        // matches needs the whole string to be ASCII digits, so "123" is true, "-1" and "1.5" are
        // false, and "" is true.
        Pattern pattern = Pattern.compile(NUM_REGULAR);
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    /**
     * Main-thread Handler, created on first use.
     */
    private static Handler handler;

    public static void runOnUiThread(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // post returns false when the message cannot be queued, for example while the main Looper
        // is quitting; a new Handler is then made and the post tried once more, with that result
        // ignored. Even on the main thread the Runnable is queued, not run directly.
        boolean success = handler.post(r);
        if (!success) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(r);
        }
    }
}
