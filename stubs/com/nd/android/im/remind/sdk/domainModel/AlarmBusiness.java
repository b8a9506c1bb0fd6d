/*
 * Stand-in for the remind SDK (outside code): a remind business.
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.dao.http.AlarmHttpDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.IRecvRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.domainModel.remindList.ICreatedRemindList;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.MemoryAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * A remind business: its code, name and icon, and the alarms of the current user in it. The
 * remind server is not rebuilt: alarms live in memory (put there with {@link #putAlarm}).
 */
public abstract class AlarmBusiness implements IAlarmBusiness {
    private final String mBizCode;
    private final String mBizName;
    private final int mIconRes;
    protected final List<MemoryAlarm> mAlarms = new CopyOnWriteArrayList<>();

    public AlarmBusiness(String bizCode, String bizName, int iconRes) {
        mBizCode = bizCode;
        mBizName = bizName;
        mIconRes = iconRes;
    }

    @Override
    public String getBizCode() {
        return mBizCode;
    }

    @Override
    public String getBizName() {
        return mBizName;
    }

    public int getIconRes() {
        return mIconRes;
    }

    /** Adds (or replaces by id) an alarm of this business. */
    public void putAlarm(MemoryAlarm alarm) {
        for (MemoryAlarm a : mAlarms) {
            if (a.getAlarmID().equals(alarm.getAlarmID())) {
                mAlarms.remove(a);
            }
        }
        mAlarms.add(alarm);
    }

    public List<MemoryAlarm> getAlarms() {
        return mAlarms;
    }

    private boolean isMine(MemoryAlarm a, boolean received) {
        long uid = RemindManager.getInstance().getCurrentUid();
        return received ? a.getReceiver() == uid || a.getReceiver() == 0 : a.getSender() == uid;
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<List<T>> select(final boolean received, final boolean running) {
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                syncFromServer(received);
                List<T> list = new ArrayList<>();
                for (MemoryAlarm a : mAlarms) {
                    if (isMine(a, received) && (running ? a.isRunning() : a.isFinished())) {
                        list.add((T) a);
                    }
                }
                return list;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> byId(final String id, final boolean running) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                syncFromServer(true);
                for (MemoryAlarm a : mAlarms) {
                    if (a.getAlarmID().equals(id) && (running ? a.isRunning() : a.isFinished())) {
                        return (T) a;
                    }
                }
                throw new NoSuchElementException("no alarm " + id);
            }
        });
    }

    /**
     * Merges the server's alarms of this business into the store (when a server is configured
     * and reachable; otherwise the store is used as it is).
     */
    protected void syncFromServer(boolean received) {
        if (AlarmHttpDao.getBaseUrl() == null) {
            return;
        }
        try {
            for (org.json.JSONObject json : AlarmHttpDao.getAlarms(getBizCode(), received)) {
                String id = json.optString("alarm_id", null);
                if (id == null) {
                    continue;
                }
                MemoryAlarm target = null;
                for (MemoryAlarm a : mAlarms) {
                    if (id.equals(a.getAlarmID())) {
                        target = a;
                    }
                }
                if (target == null) {
                    target = new MemoryAlarm(id, getBizCode());
                    AlarmHttpDao.fill(target, json);
                    mAlarms.add(target);
                } else {
                    AlarmHttpDao.fill(target, json);
                }
            }
        } catch (java.io.IOException e) {
            android.util.Log.w("AlarmBusiness", "alarm list from server failed: " + e.getMessage());
        }
    }

    @Override
    public IReceivedAlarmList getReceivedAlarmList() {
        return new IReceivedAlarmList() {
            @Override
            public Observable<List<IRecvRunningAlarm>> getRunning() {
                return select(true, true);
            }

            @Override
            public Observable<List<IRecvFinishedAlarm>> getFinished() {
                return select(true, false);
            }

            @Override
            public Observable<IRecvRunningAlarm> getRunningByID(String alarmID) {
                return byId(alarmID, true);
            }

            @Override
            public Observable<IRecvFinishedAlarm> getFinishByID(String alarmID) {
                return byId(alarmID, false);
            }
        };
    }

    @Override
    public ICreatedAlarmList getCreatedAlarmList() {
        return new ICreatedAlarmList() {
            @Override
            public Observable<List<ICreateRunningAlarm>> getRunning() {
                return select(false, true);
            }

            @Override
            public Observable<List<ICreateFinishedAlarm>> getFinished() {
                return select(false, false);
            }

            @Override
            public Observable<ICreateAlarm> get(final String alarmID) {
                return Observable.fromCallable(new Callable<ICreateAlarm>() {
                    @Override
                    public ICreateAlarm call() {
                        for (MemoryAlarm a : mAlarms) {
                            if (a.getAlarmID().equals(alarmID)) {
                                return a;
                            }
                        }
                        throw new NoSuchElementException("no alarm " + alarmID);
                    }
                });
            }

            @Override
            public void clear() {
                // Nothing is cached apart from the business's own store.
            }
        };
    }

    protected final List<Remind> mReminds = new CopyOnWriteArrayList<>();

    /** The reminds the current user created in this business (kept in memory). */
    public ICreatedRemindList getCreatedRemindList() {
        return new ICreatedRemindList() {
            @Override
            public List<ICreatedRemind> getFromServerSync(int offset, int limit) {
                return getFromDbSync(offset, limit);
            }

            @Override
            public List<ICreatedRemind> getFromDbSync(int offset, int limit) {
                List<ICreatedRemind> list = new ArrayList<>();
                String uid = String.valueOf(RemindManager.getInstance().getCurrentUid());
                int i = 0;
                for (Remind r : mReminds) {
                    if (uid.equals(r.getData().getSender())) {
                        if (i >= offset && list.size() < limit) {
                            list.add(r);
                        }
                        i++;
                    }
                }
                return list;
            }

            @Override
            public Observable<ICreatedRemind> createRemind(final CreateRemindParam param) {
                return Observable.fromCallable(new Callable<ICreatedRemind>() {
                    @Override
                    public ICreatedRemind call() {
                        return addRemind(param);
                    }
                });
            }
        };
    }

    /** The reminds the current user receives in this business. */
    public IRemindList<IRecvRemind> getReceivedRemindList() {
        return new IRemindList<IRecvRemind>() {
            @Override
            public Observable<List<IRecvRemind>> getFromServer(final int offset, final int limit) {
                return Observable.fromCallable(new Callable<List<IRecvRemind>>() {
                    @Override
                    public List<IRecvRemind> call() {
                        List<IRecvRemind> list = new ArrayList<>();
                        String uid = String.valueOf(RemindManager.getInstance().getCurrentUid());
                        int i = 0;
                        for (Remind r : mReminds) {
                            if (uid.equals(r.getData().getReceiver())) {
                                if (i >= offset && list.size() < limit) {
                                    list.add(r);
                                }
                                i++;
                            }
                        }
                        return list;
                    }
                });
            }

            @Override
            public Observable<IRecvRemind> getFromDb(final String remindID) {
                return Observable.fromCallable(new Callable<IRecvRemind>() {
                    @Override
                    public IRecvRemind call() {
                        return findRemind(remindID);
                    }
                });
            }

            @Override
            public Observable<Boolean> delete(final String remindID) {
                return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return mReminds.remove(findRemind(remindID));
                    }
                });
            }
        };
    }

    private Remind findRemind(String remindID) {
        for (Remind r : mReminds) {
            if (r.getData().getRemindID().equals(remindID)) {
                return r;
            }
        }
        throw new NoSuchElementException("no remind " + remindID);
    }

    /** Creates a remind from the param and the alarm it fires (at its first strategy's start). */
    protected Remind addRemind(CreateRemindParam param) {
        ICreatedRemind.Data data = new ICreatedRemind.Data();
        String id = java.util.UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        data.setRemindID(id);
        data.setBizCode(param.getBizCode() == null ? getBizCode() : param.getBizCode());
        data.setTitle(param.getTitle());
        data.setSender(param.getSender());
        data.setReceiver(param.getRecver());
        data.setContents(param.getContents());
        data.setStrategies(param.getStrategies());
        if (param.getModalities() != null) {
            data.setRemindType(new ArrayList<>(param.getModalities()));
        }
        data.setStatus(RemindStatus.CREATED.getValue());
        data.setCreateTime(now);
        data.setUpdateTime(now);
        long fire = now;
        boolean cyclic = false;
        if (param.getStrategies() != null && !param.getStrategies().isEmpty()
                && param.getStrategies().get(0) instanceof RemindStrategyTime) {
            RemindStrategyTime t = (RemindStrategyTime) param.getStrategies().get(0);
            fire = t.getStartTime() > 0 ? t.getStartTime() : now;
            cyclic = t.getIsCyclic() == 1;
        }
        data.setRemindTime(fire);
        data.setNextFireTime(fire);
        Remind remind = new Remind(data);
        mReminds.add(remind);

        MemoryAlarm alarm = new MemoryAlarm(java.util.UUID.randomUUID().toString(), data.getBizCode());
        alarm.setRemindID(id);
        alarm.setTitle(param.getTitle());
        alarm.setSender(parseUid(param.getSender()));
        alarm.setReceiver(parseUid(param.getRecver()));
        alarm.setRemindTime(fire);
        alarm.setCreateTime(now);
        alarm.setUpdateTime(now);
        alarm.setCyclic(cyclic);
        if (data.getContents() != null) {
            alarm.setContents(data.getContents());
        }
        if (param.getStrategies() != null) {
            alarm.getStrategies().addAll(param.getStrategies());
        }
        if (data.getRemindType() != null && !data.getRemindType().isEmpty()) {
            alarm.setRemindType(data.getRemindType().get(0));
        }
        putAlarm(alarm);
        return remind;
    }

    private static long parseUid(String uid) {
        try {
            return uid == null ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A remind kept in memory; its actions change its status. */
    public static class Remind implements ICreatedRemind, IRecvRemind {
        private final Data mData;

        public Remind(Data data) {
            mData = data;
        }

        @Override
        public Data getData() {
            return mData;
        }

        private Observable<Boolean> status(final String status) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    mData.setStatus(status);
                    mData.setUpdateTime(System.currentTimeMillis());
                    return true;
                }
            });
        }

        @Override
        public void modifySync(String title, List<?> contents, List<BaseRemindStrategy> strategies) {
            if (title != null) {
                mData.setTitle(title);
            }
            if (contents != null) {
                mData.setContents(contents);
            }
            if (strategies != null) {
                mData.setStrategies(strategies);
            }
            mData.setUpdateTime(System.currentTimeMillis());
        }

        @Override
        public Observable<Boolean> modify(final String title, final List<?> contents, final List<BaseRemindStrategy> strategies) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    modifySync(title, contents, strategies);
                    return true;
                }
            });
        }

        @Override
        public Observable<Boolean> finish() {
            return status(RemindStatus.FINISHED.getValue());
        }

        @Override
        public Observable<Boolean> restart() {
            return status(RemindStatus.CREATED.getValue());
        }

        @Override
        public Observable<Boolean> pause() {
            return status(RemindStatus.PAUSED.getValue());
        }
    }
}
