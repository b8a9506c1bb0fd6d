/*
 * Keeps in-memory state for the activity module in one lazily created instance: the cached
 * content-service session and, for each activity id, an ordered list of file paths waiting to
 * upload. ActivityOperator.getSessions stores the session and upLoadImages reads it back.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动模块内部的数据存储
 */
final public class ActGlobalVariable {

    private static class SingletonHolder {
        /**
         * The JVM creates this when getInstance first reads it, and only here, since the
         * constructor is private.
         */
        final private static ActGlobalVariable INSTANCE = new ActGlobalVariable();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static ActGlobalVariable getInstance() {
        return ActGlobalVariable.SingletonHolder.INSTANCE;
    }

    /**
     * Null until setCSession is first called; while it is null, upLoadImages fetches a session
     * before uploading.
     */
    private ActCSession mCSessionAct;
    /**
     * Maps an activity id to its pending paths, and stays null until the first addUploadData call
     * with a non-empty path.
     */
    private HashMap<String, List<String>> mUploadList;

    private ActGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActCSession getCSession() {
        return mCSessionAct;
    }

    public void setCSession(ActCSession mCSessionAct) {
        this.mCSessionAct = mCSessionAct;
    }

    /**
     * 查找待上传的队列
     *
     * @param activity_id 活动的id
     * @return 队列
     */
    public List<String> getUploadList(String activity_id) {
        if (mUploadList != null && activity_id != null) {
            // Returns the stored list itself, so changes the caller makes alter the queue. Yields
            // null when the map exists but has no entry for this id.
            return mUploadList.get(activity_id);
        }
        // An empty list that is not stored, returned when nothing was ever added or the id is
        // null.
        return new ArrayList<>();
    }

    /**
     * 增加待上传的信息
     *
     * @param location    位置
     * @param activity_id 活动的id
     * @param filePath    路径信息
     */
    public void addUploadData(int location, String activity_id, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            if (mUploadList == null) {
                mUploadList = new HashMap<>();
            }
            List<String> fileList = mUploadList.get(activity_id);
            if (fileList == null) {
                fileList = new ArrayList<>();
            }
            // A negative location appends; otherwise the path is inserted at that index. Adding c
            // at 0 to [a, b] gives [c, a, b], and an index above the list size throws
            // IndexOutOfBoundsException.
            if (location < 0) {
                fileList.add(filePath);
            } else {
                fileList.add(location, filePath);
            }
            // Needed for a list created just above; for an existing list it stores the same
            // reference again.
            mUploadList.put(activity_id, fileList);
        }
    }

    /**
     * 删除待上传的信息
     *
     * @param activity_id 活动的id
     * @param filePath    要删除的路径
     */
    public void removeUploadData(String activity_id, String filePath) {
        if (mUploadList != null) {
            List<String> fileList = mUploadList.get(activity_id);
            if (fileList != null) {
                Logger.e("removeUploadData", "before removeUploadData : fileList.size =  " + String.valueOf(fileList.size()));
                // Removes only the first equal path; an absent path leaves the list unchanged.
                fileList.remove(filePath);
                Logger.e("removeUploadData", "after removeUploadData : fileList.size =  " + String.valueOf(fileList.size()));
                mUploadList.put(activity_id, fileList);
            }
        }
    }

    /**
     * 删除所有的和当前活动相关的上传文件,删除上传队列的Key
     *
     * @param activity_id 活动的id
     */
    public void removeUploadDataByActivityId(String activity_id) {
        if (mUploadList != null) {
            if (mUploadList.containsKey(activity_id)) {
                mUploadList.remove(activity_id);
            }
        }
    }

}
