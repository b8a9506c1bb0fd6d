/*
 * Keeps an ordered list of activities, oldest at the head and newest at the tail, through weak
 * references so the list alone does not keep an activity alive. Every method is static and
 * synchronized on the class, so the shared list is only touched under one lock. Lookups skip
 * cleared and finishing entries, and add is where stale entries get pruned.
 */
package com.nd.sdp.donate.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 管理activity的类
 * 此类为abstract，不能在外面实例化
 */
public abstract class ActivityStack {

    /**
     * Entries can be cleared by the garbage collector at any time, so each reader checks get() for
     * null.
     */
    private static final LinkedList<WeakReference<Activity>> list = new LinkedList<>();

    /**
     * 结束所有activity
     */
    public static synchronized void finishAll() {
        // Activities already finishing are skipped so finish() is not requested twice.
        for(WeakReference<Activity> activityWrf : list) {
            if (activityWrf != null) {
                Activity activity = activityWrf.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        // Cleared after the loop, since removing inside a for-each over a LinkedList would throw
        // ConcurrentModificationException.
        list.clear();
    }

    /**
     * 添加Activity
     */
    public static synchronized void add(Activity activity) {
        if (activity != null) {
            //移除为null或已finishing的，已存在则不重复添加
            Iterator<WeakReference<Activity>> it = list.descendingIterator();
            while (it.hasNext()) {
                WeakReference<Activity> activityWrf = it.next();
                if (activityWrf != null) {
                    Activity tempActivity = activityWrf.get();
                    if (tempActivity != null && !tempActivity.isFinishing()) {
                        if (activity.equals(tempActivity)) {
                            return;
                        }
                    } else {
                        it.remove();
                    }
                }else {
                    it.remove();
                }
            }

            //添加
            list.add(new WeakReference<>(activity));
        }
    }

    /**
     * 删除Activity
     */
    public static synchronized void remove(Activity activity) {
        if (activity != null) {
            // Only the newest entry equal to activity is removed and its reference cleared; a null
            // argument or no match does nothing.
            Iterator<WeakReference<Activity>> it = list.descendingIterator();
            while (it.hasNext()) {
                WeakReference<Activity> tempActivityWrf = it.next();
                if (tempActivityWrf != null) {
                    Activity tempActivity = tempActivityWrf.get();
                    if (tempActivity != null) {
                        if (activity.equals(tempActivity)) {
                            it.remove();
                            tempActivityWrf.clear();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取第一个Activity
     */
    public static synchronized <T> T getFirst(Class<T> clazz) {
        if (clazz != null) {
            // Head-first, so the oldest live activity whose class is clazz or a subclass wins;
            // null if none matches or clazz is null.
            Iterator<WeakReference<Activity>> it = list.iterator();
            while (it.hasNext()) {
                WeakReference<Activity> activityWrf = it.next();
                if (activityWrf != null) {
                    Activity activity = activityWrf.get();
                    if (activity != null && !activity.isFinishing()) {
                        if (clazz.isAssignableFrom(activity.getClass())) {
                            // The unchecked cast agrees with the isAssignableFrom test above.
                            return (T) activity;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取最后一个Activity
     */
    public static synchronized <T> T getLast(Class<T> clazz) {
        if (clazz != null) {
            // Tail-first, so the most recently added matching activity is returned.
            Iterator<WeakReference<Activity>> it = list.descendingIterator();
            while (it.hasNext()) {
                WeakReference<Activity> activityWrf = it.next();
                if (activityWrf != null) {
                    Activity activity = activityWrf.get();
                    if (activity != null && !activity.isFinishing()) {
                        if (clazz.isAssignableFrom(activity.getClass())) {
                            return (T) activity;
                        }
                    }
                }
            }
        }

        return null;
    }

}
