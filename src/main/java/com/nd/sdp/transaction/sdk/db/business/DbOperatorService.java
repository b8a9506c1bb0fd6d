/*
 * Wraps database writes and message queries for tasks, reminders and messages in Rx Observables.
 * Each method hands an anonymous Func0 to RxUtil.toObservable, so the DAO work happens inside that
 * callable. All DAO access goes through the process-wide singletons of DailyTaskDao, TaskRemindDao
 * and MessageDao, and the service itself is a lazily created singleton. Boolean results report
 * whether the input passed its checks and, for deletes, whether the expected rows were removed.
 * The group and priority-level clears differ: they run synchronously and return their result
 * directly.
 */
package com.nd.sdp.transaction.sdk.db.business;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.db.dao.GroupDao;
import com.nd.sdp.transaction.sdk.db.dao.MessageDao;
import com.nd.sdp.transaction.sdk.db.dao.PriorityLevelDao;
import com.nd.sdp.transaction.sdk.db.dao.TaskRemindDao;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 数据库操作服务
 */
public class DbOperatorService implements IDbOperatorService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    protected static volatile DbOperatorService sInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private DbOperatorService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static DbOperatorService getInstance() {
        if (null == sInstance) {
            synchronized (DbOperatorService.class) {
                if (null == sInstance) {
                    sInstance = new DbOperatorService();
                }
            }
        }
        return sInstance;

    }

    @Override
    public Observable<Boolean> updateDailyTask(final DailyTask dailyTask) {
        // Writes the caller's object as it is, replacing every stored column of the row with the
        // same id; the row count from update is not checked, so the result is true even when no
        // row matched.
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {
                DailyTaskDao.getInstance().update(dailyTask);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> updateTaskFeedback(final DailyTask dailyTask) {
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {
                // A null task or an empty id is rejected before the database is touched, and false
                // is emitted.
                if (dailyTask == null || TextUtils.isEmpty(dailyTask.getId())) {
                    return false;
                }

                // Loads the stored row and copies only feedbacks and remark onto it, so every
                // other column keeps its stored value rather than whatever the caller's object
                // holds.
                DailyTask task = DailyTaskDao.getInstance().queryForId(dailyTask.getId());
                if (task == null) {
                    return false;
                }
                task.setFeedbacks(dailyTask.getFeedbacks());
                task.setRemark(dailyTask.getRemark());
                DailyTaskDao.getInstance().update(task);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> insertTaskLog(TaskLog taskLog) {
        return null;
    }

    @Override
    public Observable<Boolean> updateTaskRemind(final TaskRemind taskRemind) {
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {
                // Upsert by id: the reminder is created when no row with its id exists, otherwise
                // that row is overwritten with the passed object.
                TaskRemind t = TaskRemindDao.getInstance().queryTaskRemindById(taskRemind.getId());
                if (t == null) {
                    TaskRemindDao.getInstance().create(taskRemind);
                } else {
                    TaskRemindDao.getInstance().update(taskRemind);
                }
                return true;
            }
        });
    }

    @Override
    public Observable<MessageModel> insetMessage(final MessageModel messageModel) {
        return RxUtil.toObservable(new Func0<MessageModel>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public MessageModel call() {
                // Emits the same instance that was passed in, after create has run on it.
                MessageDao.getInstance().create(messageModel);
                return messageModel;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteMessage(final MessageModel messageModel) {
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {
                if (messageModel == null || TextUtils.isEmpty(messageModel.getId())) {
                    Logger.e(DbOperatorService.class, "deleteMessage error--> messageModel == null || TextUtils.isEmpty(messageModel.getId())  ");
                    return false;
                }
                // True only when exactly one row was deleted; a count of zero (no such message) or
                // any other count emits false.
                return MessageDao.getInstance().delete(messageModel) == 1;

            }
        });
    }

    @Override
    public Observable<Boolean> deleteMessage(final String messageModelId) {
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {
                // Same rule as the object overload: an empty id is logged and emits false, and
                // success means exactly one row was removed.
                if (TextUtils.isEmpty(messageModelId)) {
                    Logger.e(DbOperatorService.class, "deleteMessage error--> messageModel == null || TextUtils.isEmpty(messageModel.getId())  ");
                    return false;
                }
                return MessageDao.getInstance().deleteById(messageModelId) == 1;

            }
        });
    }

    @Override
    public Observable<Boolean> deleteMessageByTaskId(final String taskId) {
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {
                if (TextUtils.isEmpty(taskId)) {
                    Logger.e(DbOperatorService.class, "deleteMessage error--> taskId== null");
                    return false;
                }
                // An empty task id is rejected first; otherwise the result comes straight from
                // MessageDao.
                return MessageDao.getInstance().deleteAllMessageByTaskId(taskId);

            }
        });
    }

    @Override
    public Observable<List<MessageModel>> queryAllMessageByTaskId(final String taskId) {
        return RxUtil.toObservable(new Func0<List<MessageModel>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<MessageModel> call() {
                // An empty task id emits null rather than an empty list, so subscribers must
                // handle a null item.
                if (TextUtils.isEmpty(taskId)) {
                    Logger.e(DbOperatorService.class, "deleteMessage error--> taskId== null");
                    return null;
                }
                return MessageDao.getInstance().queryAllMessageByTaskId(taskId);

            }
        });
    }

    @Override
    public Observable<Boolean> deleteAllMessage() {
        return RxUtil.toObservable(new Func0<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() {

                return MessageDao.getInstance().deleteAllMessage();

            }
        });
    }

    /**
     * Unlike the other operations, this runs immediately on the calling thread and returns the
     * DAO's result rather than an Observable.
     */
    @Override
    public Boolean deleteAllGroup() {

        return GroupDao.getInstance().deleteAllData();
    }

    @Override
    public Boolean deleteAllPriorityLevel() {
        return PriorityLevelDao.getInstance().deleteAllData();
    }
}
