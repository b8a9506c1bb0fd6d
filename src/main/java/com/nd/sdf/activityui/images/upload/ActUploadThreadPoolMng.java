/*
 * Queues image uploads and tracks which ones are pending. uploadImage refuses a path already
 * pending for the same activity. Otherwise it records the path in m_UploadArray (activity id to
 * paths) and mapUploadFileTask (path to runnable), and submits the runnable to a shared thread
 * pool. When a runnable's run returns, the pool's afterExecute removes both entries. All state is
 * static and shared through the singleton; most changes to it happen under m_olock.
 */
package com.nd.sdf.activityui.images.upload;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 批量上传图片管理类
 */
public final class ActUploadThreadPoolMng {
    private static final int MIN_THREAD_COUNT = 2;
    private static final int MAX_THREAD_COUNT = 6;
    /**
     * Core 2, max 6, 60 s keep-alive, with an unbounded queue. A ThreadPoolExecutor only grows
     * past its core size when the queue is full, so at most 2 uploads run at once. DiscardPolicy
     * drops rejected tasks without an error.
     */
    private static UploadThreadPool mThreadPool = new UploadThreadPool(MIN_THREAD_COUNT, MAX_THREAD_COUNT, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
    private static Object m_olock = new Object();
    /**
     * Activity id to the paths queued or running for it.
     */
    private static HashMap<String, List<String>> m_UploadArray = new HashMap<String, List<String>>();
    /**
     * Keyed by path alone, so the same path under two activities shares one entry and the later
     * put replaces the earlier one.
     */
    private static HashMap<String,  ActUploadImageRunnable> mapUploadFileTask = new HashMap<String,  ActUploadImageRunnable>();

    public static ActUploadThreadPoolMng getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ActUploadThreadPoolMng() {
    }

    /**
     * Returns false for an empty id or path, and for a path already listed under the same
     * activity. For example, with "a" holding ["x"], adding "x" gives false, while adding "y"
     * gives ["x","y"] and true.
     */
    private boolean addUploadPath(String parentId, String filePath) {
        if (!TextUtils.isEmpty(parentId) && !TextUtils.isEmpty(filePath)) {
            synchronized (m_olock) {
                List<String> uploadFiles = m_UploadArray.get(parentId);
                if (uploadFiles == null) {
                    uploadFiles = new ArrayList<String> ();
                }
                for (String path:uploadFiles) {
                    if (path.equals(filePath)) {
                        return false;
                    }
                }
                uploadFiles.add(filePath);
                m_UploadArray.put(parentId, uploadFiles);
                return true;
            }
        }

        return false;
    }

    /**
     * The activity's list is kept even when it becomes empty.
     */
    public static void removeUploadPath(String parentId, String filePath) {
        synchronized (m_olock) {
            if (m_UploadArray.containsKey(parentId)) {
                List<String> uploadFiles = m_UploadArray.get(parentId);
                uploadFiles.remove(filePath);
            }
        }
    }

    /**
     * Drops the task entry for each path and then the activity entry. Runnables already queued or
     * running in the pool are not stopped. The nested lock in removeUploadTask is reentrant on the
     * same monitor.
     */
    public static void removeUploadByParentId(String parentId){
        synchronized (m_olock) {
            List<String> uploadFiles = m_UploadArray.get(parentId);
            if (uploadFiles != null && uploadFiles.size() > 0){
                for (String path:uploadFiles) {
                    removeUploadTask(path);
                }
                m_UploadArray.remove(parentId);
            }
        }
    }

    public static void removeUploadTask(String filePath){
        synchronized (m_olock) {
            ActUploadImageRunnable dlTask = mapUploadFileTask.get(filePath);
            if (dlTask != null) {
                mapUploadFileTask.remove(filePath);
            }
        }
    }

    /**
     * Returns true only when the path was newly recorded and its runnable was submitted.
     */
    public boolean uploadImage(Context context, String activity_id, String filePath, ContentServiceTransmitListener listener){
        Logger.e("HYK","uploadImage mapUploadFileTask.size = " + mapUploadFileTask.size());
        boolean isOK = addUploadPath(activity_id, filePath);
        if (isOK){
            // Recreates the pool when the static reference has been nulled.
            if (mThreadPool == null){
                mThreadPool = new UploadThreadPool(MIN_THREAD_COUNT, MAX_THREAD_COUNT, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            mapUploadFileTask.put(filePath, new ActUploadImageRunnable(context, activity_id, filePath, listener));
            mThreadPool.execute(mapUploadFileTask.get(filePath));
            return true;
        }else{
            ActUploadImageRunnable dlTask = mapUploadFileTask.get(filePath);
            if (dlTask == null) {
                m_UploadArray.remove(filePath);
            }
            return false;
        }
    }

    private static class SingletonHolder {
        private static final ActUploadThreadPoolMng INSTANCE = new ActUploadThreadPoolMng();
    }

    private static class UploadThreadPool extends ThreadPoolExecutor {

        public UploadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            if (r instanceof ActUploadImageRunnable) {
                ActUploadImageRunnable dlTask = (ActUploadImageRunnable) r;
                removeUploadPath(dlTask.getActivity_id(), dlTask.getFilePath());
                removeUploadTask(dlTask.getFilePath());
            }
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, List<String>> getm_UploadArray(){
        return m_UploadArray;
    }

    /**
     * Empties the pending-path map, recycles every tracked runnable (dropping its queued toasts)
     * and clears the task map. Tasks already in the pool are not removed.
     */
    public void clear(){
        synchronized (m_olock) {
            if (m_UploadArray != null){
                m_UploadArray.clear();
            }

            if (mapUploadFileTask != null){
                Collection<ActUploadImageRunnable> runnables = mapUploadFileTask.values();
                for (ActUploadImageRunnable runnable : runnables) {
                    if (runnable != null) {
                        runnable.recycle();
                    }
                }
                mapUploadFileTask.clear();
            }
        }
    }

}
