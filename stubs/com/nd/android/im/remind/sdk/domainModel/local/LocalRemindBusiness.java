/*
 * Stand-in for the remind SDK (outside code): a business of reminds kept on the device.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * A business whose reminds stay on the device: each remind is a system alarm (AlarmManager); the
 * list is kept in memory. onReceived is called when one fires (see {@link #fire}).
 */
public abstract class LocalRemindBusiness {
    public static final String ACTION_LOCAL_REMIND = "com.nd.android.im.remind.ACTION_LOCAL_REMIND";

    private final String mBizCode;
    private final String mBizName;
    private final int mIconRes;
    private final LocalRemindList mList = new LocalRemindList();

    public LocalRemindBusiness(String bizCode, String bizName, int iconRes) {
        mBizCode = bizCode;
        mBizName = bizName;
        mIconRes = iconRes;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public String getBizName() {
        return mBizName;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public LocalRemindList getRemindList() {
        return mList;
    }

    public abstract void onReceived(ILocalRemind remind);

    /** Delivers a fired remind (by id) to onReceived; cyclic ones are scheduled again. */
    public void fire(Context context, String remindID) {
        for (LocalRemind r : mList.mReminds) {
            if (r.getRemindID().equals(remindID)) {
                onReceived(r);
                if (r.mCron != null) {
                    r.mNextFireTime = nextDaily(r.mCron, System.currentTimeMillis() + 1000);
                    mList.schedule(context, r);
                } else {
                    mList.mReminds.remove(r);
                }
                return;
            }
        }
    }

    /** Next time a "s m h * * ?" cron fires after from; from itself when the cron is not daily. */
    static long nextDaily(String cron, long from) {
        String[] f = cron.trim().split("\\s+");
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(from);
            c.set(Calendar.SECOND, Integer.parseInt(f[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(f[1]));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(f[2]));
            c.set(Calendar.MILLISECOND, 0);
            if (c.getTimeInMillis() < from) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            return from;
        }
    }

    private static class LocalRemind implements ILocalRemind {
        final String mId = UUID.randomUUID().toString();
        final String mCron;
        long mNextFireTime;

        LocalRemind(String cron, long next) {
            mCron = cron;
            mNextFireTime = next;
        }

        @Override
        public String getRemindID() {
            return mId;
        }

        @Override
        public long getNextFireTime() {
            return mNextFireTime;
        }

        @Override
        public String toString() {
            return "LocalRemind{" + mId + ", cron=" + mCron + ", next=" + mNextFireTime + "}";
        }
    }

    public class LocalRemindList {
        final List<LocalRemind> mReminds = new CopyOnWriteArrayList<>();

        void schedule(Context context, LocalRemind r) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(ACTION_LOCAL_REMIND);
            intent.setPackage(context.getPackageName());
            intent.putExtra("biz_code", mBizCode);
            intent.putExtra("remind_id", r.getRemindID());
            PendingIntent pi = PendingIntent.getBroadcast(context, r.getRemindID().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.set(AlarmManager.RTC_WAKEUP, r.getNextFireTime(), pi);
            }
        }

        public List<ILocalRemind> getAllRemindsSync() {
            return new ArrayList<ILocalRemind>(mReminds);
        }

        public Observable<List<ILocalRemind>> getAllRemindsAsync() {
            return Observable.fromCallable(new Callable<List<ILocalRemind>>() {
                @Override
                public List<ILocalRemind> call() {
                    return getAllRemindsSync();
                }
            });
        }

        public Observable<ILocalRemind> addCyclicRemind(final Context context, final String cron, final long startTime) {
            return Observable.fromCallable(new Callable<ILocalRemind>() {
                @Override
                public ILocalRemind call() {
                    LocalRemind r = new LocalRemind(cron, nextDaily(cron, Math.max(startTime, System.currentTimeMillis())));
                    mReminds.add(r);
                    schedule(context, r);
                    return r;
                }
            });
        }

        public Observable<ILocalRemind> addNotCyclicRemindAsync(final Context context, final long time) {
            return Observable.fromCallable(new Callable<ILocalRemind>() {
                @Override
                public ILocalRemind call() {
                    LocalRemind r = new LocalRemind(null, time);
                    mReminds.add(r);
                    schedule(context, r);
                    return r;
                }
            });
        }
    }
}
