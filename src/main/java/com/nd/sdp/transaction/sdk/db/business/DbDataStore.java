package com.nd.sdp.transaction.sdk.db.business;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.db.dao.GroupDao;
import com.nd.sdp.transaction.sdk.db.dao.MessageDao;
import com.nd.sdp.transaction.sdk.db.dao.PriorityLevelDao;
import com.nd.sdp.transaction.sdk.db.dao.TaskRemindDao;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;

public class DbDataStore implements IDbDataStore {

    private static final String TAG = "DbDataStore";
    private static final String PERCENT = "%";
    protected static volatile DbDataStore sInstance;

    /**
     * Private so that instances only come from getInstance().
     */
    private DbDataStore(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the volatile field lets the first null check skip the lock once the
     * instance is published, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static DbDataStore getInstance() {
        if (sInstance==null) {
            synchronized (DbDataStore.class) {
                if (sInstance==null) {
                    sInstance = new DbDataStore();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<Map<String, Integer>> getCalendarTaskState(final String startDate, final String endDate) {
        return RxUtil.toObservable(new Func0<Map<String, Integer>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Map<String, Integer> call() {
                long startTime = TimeUtil.getDateTimeMillis(startDate);
                long endTime = TimeUtil.getDateTimeMillis(endDate);
                Map<String, Integer> stateMap = new HashMap<>();
                QueryBuilder<DailyTask, String> queryBuilder = DailyTaskDao.getInstance().getDao().queryBuilder();
                // Only these columns are loaded, so any other DailyTask field read below would
                // hold its default, not the stored value. Add a column here before using a new
                // field.
                queryBuilder.selectColumns("id","is_overdue","start_time","end_time","state","last_execute_time","checkers","check_mode",
                        "executor_id","current_checker_id","delete_flag","is_exception").orderBy("start_time",true);
                Where<DailyTask,String> where = queryBuilder.where();
                try {
                    // Each where.ge(...) chain adds its clauses to the same Where, and or(a, b)
                    // combines the two most recent clauses. The left branch must therefore be
                    // built before the right, as the argument order does here.
                    List<DailyTask> dailyTaskList = where.or(
                                    where.ge("start_time", startTime).and().lt("start_time", endTime).and().eq("delete_flag", false),
                                    where.ge("end_time", startTime).and().lt("end_time", endTime).and().eq("delete_flag", false)
                            ).query();
                    // Marker rules: 1 is always written and is never replaced later. 2 replaces
                    // only a missing entry or a 0. 0 fills only a missing entry. So one task
                    // marked 1 or 2 on a day wins over any number of 0 tasks, whatever the row
                    // order.
                    if(dailyTaskList!=null&&!dailyTaskList.isEmpty()) {
                        for(DailyTask dailyTask : dailyTaskList) {
                            String startDate = TimeUtil.formatDate( dailyTask.getStartTime(), "yyyyMMdd");
                            String endDate = TimeUtil.formatDate( dailyTask.getEndTime(), "yyyyMMdd");
                            String lastExecuteDate =TimeUtil.formatDate(  dailyTask.getLastExecuteTime(),"yyyyMMdd");
                            //执行人
                            if((String.valueOf(CommonUtil.getCurrentUserId())).equals(dailyTask.getExecutorId())) {
                                // Overdue 1 marks the task's end day with 1 unconditionally.
                                // Overdue 2 only fills that day with 0 if it is still empty.
                                if(dailyTask.getIsOverdue() ==DailyTask.IS_OVERDUE_YET) {
                                    stateMap.put(endDate,1);
                                } else if(dailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_ABSOLUTION) {
                                    if(stateMap.get(endDate)==null) {
                                        stateMap.put(endDate,0);
                                    }
                                } else if(dailyTask.getIsException()==DailyTask.IS_EXCEPTION) {
                                    // An exception task counts on its start day.
                                    if(stateMap.get(startDate) ==null) {
                                        //任务经过失败检查后状态更变,未完成
                                        stateMap.put(startDate,0);
                                    }
                                } else if(!startDate.equals(endDate)) {
                                    //跨天任务
                                    if(dailyTask.getState()==DailyTask.STATE_WAIT_DO) {
                                        long currentTime = System.currentTimeMillis();
                                        long todayMin = TimeUtil.getFirstMilliSecendOfDay(currentTime);
                                        long todayMax = TimeUtil.getDayMaxMillis(currentTime);
                                        // A cross-day task that has not started and begins after
                                        // today is marked 2 on its start day.
                                        if(todayMax<dailyTask.getStartTime()) {
                                            if(stateMap.get(startDate) ==null||stateMap.get(startDate)==0) {
                                                stateMap.put(startDate,2);
                                            }
                                        } else if((todayMin>dailyTask.getStartTime()&&todayMin<dailyTask.getEndTime())
                                                ||(todayMax>dailyTask.getStartTime()&&todayMax<dailyTask.getEndTime())){
                                            //当前时间在任务起止时间内，标记今天
                                            String today = TimeUtil.formatDate( currentTime,"yyyyMMdd");
                                            if(stateMap.get(today) ==null|| stateMap.get(today)==0) {
                                                stateMap.put(today,2);
                                            }
                                        }
                                    } else if(dailyTask.getState()==DailyTask.STATE_TERMINATION) {
                                        // For state 4 the effective day is the start day if the
                                        // task was last executed before it started, otherwise the
                                        // last execution day. getDailyTask uses the same rule.
                                        if(dailyTask.getLastExecuteTime()<dailyTask.getStartTime()) {
                                            if(stateMap.get(startDate) == null) {
                                                stateMap.put(startDate,0);
                                            }
                                        } else {
                                            if(stateMap.get(lastExecuteDate) ==null) {
                                                stateMap.put(lastExecuteDate,0);
                                            }
                                        }
                                    } else {
                                        if(stateMap.get(lastExecuteDate) ==null) {
                                            stateMap.put(lastExecuteDate,0);
                                        }
                                    }
                                } else {
                                    //同一天
                                    if(dailyTask.getState() !=DailyTask.STATE_WAIT_DO) {
                                        if(stateMap.get(startDate) ==null) {
                                            stateMap.put(startDate,0);
                                        }
                                    } else {
                                        if(stateMap.get(startDate) ==null||stateMap.get(startDate)==0) {
                                            stateMap.put(startDate,2);
                                        }
                                    }
                                }
                            } else {
                                // 非执行人：跳过未开始、状态为4、异常或超期的任务
                                if(dailyTask.getState()==DailyTask.STATE_WAIT_DO||dailyTask.getState()==DailyTask.STATE_TERMINATION
                                        ||dailyTask.getIsException() == DailyTask.IS_EXCEPTION||dailyTask.getIsOverdue()!=DailyTask.IS_OVERDUE_NORMAL) {
                                    continue;
                                }

                                // With a non-zero check mode only the current checker sees the
                                // task. Check mode 0 lets any non-executor row through.
                                if(dailyTask.getCheckMode()!=DailyTask.CHECK_MODE_ONE&&dailyTask.getCurrentCheckerId()!= CommonUtil.getCurrentUserId()) {
                                    //非当前检查人，直接跳过
                                    continue;
                                }
                                // Non-executor markers are keyed by the last execution day, with
                                // state 1 giving 2 and any other remaining state giving 0.
                                if(dailyTask.getState()!=DailyTask.STATE_FINISH) {
                                    if(stateMap.get(lastExecuteDate) ==null) {
                                        stateMap.put(lastExecuteDate,0);
                                    }
                                } else {
                                    if(stateMap.get(lastExecuteDate) ==null||stateMap.get(lastExecuteDate)==0) {
                                        stateMap.put(lastExecuteDate,2);
                                    }
                                }
                            }
                        }
                    }
                } catch (SQLException e) {
                    Logger.e(TAG,e.getMessage());
                }
                return stateMap;
            }
        });
    }

    @Override
    public Observable<List<DailyTask>> getDailyTask(final String date) {
        return RxUtil.toObservable(new Func0<List<DailyTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<DailyTask> call() {
                //通过date计算该天的开始时间startDayTime和结束时间endDayTime
                long startDayTime = TimeUtil.getDateTimeMillis(date);
                long endDayTime = TimeUtil.getDayMaxMillis(date);

                long currentTime = System.currentTimeMillis();
                long todayStartTime = TimeUtil.getFirstMilliSecendOfDay(currentTime);
                long todayEndTime = TimeUtil.getDayMaxMillis(currentTime);

                QueryBuilder<DailyTask, String> queryBuilder = DailyTaskDao.getInstance().getDao().queryBuilder();
                Where<DailyTask, String> where = queryBuilder.where();
                List<DailyTask> dailyTasks = new ArrayList<>();

                try {
                    //查询我执行的日常任务
                    where.or(
                                where.le("last_execute_time", endDayTime).and().ge("last_execute_time", startDayTime).and().ne("state", 0).and().eq("is_overdue",0).and().eq("customized",false),
                                where.ne("is_overdue", 0).and().ge("end_time", startDayTime).and().le("end_time", endDayTime).and().eq("customized",false),
                                where.ge("start_time",startDayTime).and().le("end_time",endDayTime).and().ne("is_exception",1).and().eq("is_overdue",0).and().eq("customized",false),
                                where.ne("state", 0).and().eq("customized",true)
                                        .and().ne("is_exception",1).and().ge("last_execute_time", startDayTime).and().le("last_execute_time", endDayTime),
                                where.eq("state", 1).and().eq("is_exception", 1).and().ne("is_overdue", 1).and().eq("customized",false)
                                        .and().ge("last_execute_time", startDayTime).and().le("last_execute_time", endDayTime)
                    );
                    // Only when viewing today are not-started tasks added that began before today
                    // or end after it, plus every not-started customized task.
                    if(startDayTime == todayStartTime) {
                        where.or(where,
                                where.eq("state", 0).and().eq("is_overdue", 0).and().lt("start_time", startDayTime).and().ge("end_time", startDayTime).and().eq("customized",false),
                                where.eq("state",0).and().eq("is_overdue", 0).and().le("start_time",endDayTime).and().gt("end_time",endDayTime).and().eq("customized",false),
                                where.eq("state",0).and().eq("customized",true)
                        );
                    } else {
                        where.or(where,
                                where.eq("state", 0).and().eq("is_overdue", 0).and().ge("start_time", startDayTime).and().le("start_time", endDayTime).and().gt("start_time", todayEndTime).and().eq("customized",false)
                        );
                    }
                    where.or(where,
                            where.eq("state", 4).and().le("start_time", endDayTime).and().ge("start_time", startDayTime)
                    );
                    where.and(where,
                            where.eq("delete_flag", false).and().eq("executor_id", CommonUtil.getCurrentUserId())
                    );

                    List<DailyTask> execTasks = where.query();

                    if (execTasks != null) {
                        List<String> taskIds=new ArrayList<>();
                        List<String> strategyIds=new ArrayList<>();
                        Iterator<DailyTask> iterator = execTasks.iterator();
                        while (iterator.hasNext()) {
                            DailyTask dailyTask = iterator.next();
                            // Removing through the iterator keeps execTasks and taskIds
                            // consistent, so removed tasks get no reminder or unread flag.
                            if(dailyTask.getState() ==DailyTask.STATE_TERMINATION) {
                                if(dailyTask.getLastExecuteTime()<dailyTask.getStartTime()) {
                                    //延后就当作是开始时间就行了
                                    if(dailyTask.getStartTime()<startDayTime ||dailyTask.getStartTime()>endDayTime) {
                                        iterator.remove();
                                        continue;
                                    }
                                } else  {
                                    //日常任务进行比较的时间
                                    if(dailyTask.getLastExecuteTime()<startDayTime ||dailyTask.getLastExecuteTime()>endDayTime) {
                                        iterator.remove();
                                        continue;
                                    }
                                }
                            }

                            taskIds.add(dailyTask.getId());
                            if(!TextUtils.isEmpty(dailyTask.getStrategyId())) {
                                strategyIds.add(dailyTask.getStrategyId());
                            }
                        }
                        //查询我执行的日常任务的提醒
                        Where<TaskRemind, String> remindWhere = TaskRemindDao.getInstance().queryBuilder().where();
                        // Reminders with cycle 0 belong to one task instance. Any other cycle
                        // belongs to a strategy and applies to every listed task sharing that
                        // strategy id.
                        remindWhere.or(
                                remindWhere.in("task_instance_id", taskIds).and().eq("cycle", 0).and().eq("close", false).and().eq("delete_flag",false),
                                remindWhere.in("strategy_id",strategyIds).and().ne("cycle", 0).and().eq("close", false).and().eq("delete_flag",false)
                        );
                        List<TaskRemind> reminds = remindWhere.query();
                        if (reminds != null) {
                            for (TaskRemind remind : reminds) {
                                for (DailyTask execTask : execTasks) {
                                    if ((remind.getCycle() == 0 && (execTask.getId().equals(remind.getTaskInstanceId())))
                                            || (remind.getCycle() != 0 && !TextUtils.isEmpty(remind.getStrategyId()) && remind.getStrategyId().equals(execTask.getStrategyId()))) {
                                        // Only state 0 tasks receive a reminder. When several
                                        // reminders match, the last one in query order is kept.
                                        if(execTask.getState() ==0) {
                                            //未开始的任务才显示开始提醒
                                            execTask.setTaskRemind(remind);
                                        }
                                    }
                                }
                            }
                        }

                        // A type 3 message for a task marks that task unread.
                        List<MessageModel> messageModels = MessageDao.getInstance().queryBuilder().where().in("task_instance_id", taskIds).and().eq("type",3).query();
                        if (messageModels != null) {
                            if (messageModels.size()!=4) {
                                Log.e("messageModels","messageModels.size!=4=="+messageModels.size());
                                Log.e("messageModels","taskIds"+taskIds);
                            }
                            for (MessageModel messageModel : messageModels) {
                                for (DailyTask execTask : execTasks) {
                                    if (TextUtils.equals(execTask.getId(), messageModel.getTaskInstanceId())) {
                                        execTask.setUnRead(true);
                                    }
                                }
                            }
                        }
                    }

                    if (execTasks != null && execTasks.size() > 0) {
                        dailyTasks.addAll(execTasks);
                    }

                    where = queryBuilder.where();
                    where.le("last_execute_time", endDayTime).and().ge("last_execute_time", startDayTime).and()
                            .like("checkers", PERCENT + CommonUtil.getCurrentUserId() + PERCENT).and().ne("state", 4).and().ne("state", 0)
                            .and().eq("is_overdue", 0).and().ne("is_exception", 1).and().eq("delete_flag",false);
                    List<DailyTask> dailyTasksChecks = where.query();
                    Iterator<DailyTask> iterator = dailyTasksChecks.iterator();
                    while (iterator.hasNext()) {
                        DailyTask dailyTask = iterator.next();
                        // Tasks with check mode 0, and tasks where the user is the current
                        // checker, are kept as they are. Otherwise a task stays only if this
                        // user's own checker entry has a non-zero state.
                        if (dailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE || CommonUtil.getCurrentUserId() == dailyTask.getCurrentCheckerId()) {
                            continue;
                        }
                        boolean isChecked = false;
                        List<User> checkers = dailyTask.getCheckers();
                        if (checkers != null) {
                            for (User checker : checkers) {
                                if (checker.getUserId() == CommonUtil.getCurrentUserId()) {
                                    isChecked = checker.getState() != 0;
                                    break;
                                }
                            }
                        }
                        if (!isChecked) {
                            iterator.remove();
                        }

                    }
                    if (dailyTasksChecks.size() > 0) {
                        for (DailyTask dailyTasksCheck : dailyTasksChecks) {
                            // Marks the rows as checker entries so they can be told apart from
                            // executor rows after the merge.
                            dailyTasksCheck.setForChecker(true);
                        }
                        dailyTasks.addAll(dailyTasksChecks);
                    }
                    Collections.sort(dailyTasks, new Comparator<DailyTask>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public int compare(DailyTask lhs, DailyTask rhs) {
                            int comp;
                            // Order: top tasks first, with later start times first among them.
                            // Non-top tasks follow in ascending start time.
                            if (lhs.getIsTop() == 1 && rhs.getIsTop() == 1) {
                                comp = lhs.getStartTime()>rhs.getStartTime()?-1:1;
                            } else if(lhs.getIsTop() ==rhs.getIsTop()){
                                comp = lhs.getStartTime().compareTo(rhs.getStartTime());
                            } else if(lhs.getIsTop() == 1) {
                                comp = -1;
                            } else {
                                comp = 1;
                            }
                            return comp;
                        }
                    });
                } catch (SQLException e) {
                    Logger.e(TAG,e.getMessage());
                }
                return dailyTasks;
            }
        });
    }

    @Override
    public Observable<List<MessageModel>> getMessages() {
        return RxUtil.toObservable(new Func0<List<MessageModel>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<MessageModel> call() {
                // Stays null when the query throws, so callers receive null rather than an empty
                // list. Results are ordered newest first by create_time.
                List<MessageModel> messageModels = null;
                try {
                    messageModels = MessageDao.getInstance().queryBuilder().orderBy("create_time", false).query();
                } catch (SQLException e) {
                    Log.e(TAG,"call: " + e);
                }
                return messageModels;
            }
        });
    }

    @Override
    public Observable<List<MessageModel>> getMessagesByTaskId(final String taskId) {
        return RxUtil.toObservable(new Func0<List<MessageModel>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<MessageModel> call() {
                return MessageDao.getInstance().queryAllMessageByTaskId(taskId);
            }
        });
    }

    @Override
    public Observable<List<DailyTask>> getFinishCustomTasks() {
        return RxUtil.toObservable(new Func0<List<DailyTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<DailyTask> call() {
                return DailyTaskDao.getInstance().queryAllFinishCustomTasks();
            }
        });
    }

    @Override
    public Observable<List<DailyTask>> getExecutorUnFinishTasks() {
        return RxUtil.toObservable(new Func0<List<DailyTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<DailyTask> call() {
                return DailyTaskDao.getInstance().queryAllExecutorUnFinishTasks();
            }
        });
    }

    @Override
    public Observable<DailyTask> getLocalTask(final String taskInstanceId) {
        return RxUtil.toObservable(new Func0<DailyTask>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DailyTask call() {
                return DailyTaskDao.getInstance().queryLocalTasksBy(taskInstanceId);
            }
        });
    }

    @Override
    public Observable<List<DailyTask>> getFinishCustomTasksByFilter(final String groupId, final String priorityLevelId, final long startTime, final long endTime) {
        return RxUtil.toObservable(new Func0<List<DailyTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<DailyTask> call() {
                return DailyTaskDao.getInstance().queryFinishCustomTasks(groupId, priorityLevelId, startTime, endTime);
            }
        });
    }

    @Override
    public Observable<List<DailyTask>> searchCustomTasks(final String content) {
        return RxUtil.toObservable(new Func0<List<DailyTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<DailyTask> call() {
                return DailyTaskDao.getInstance().searchCustomTasks(content);
            }
        });
    }

    @Override
    public Observable<List<PriorityLevel>> getAllPriorityLevel() {
        return RxUtil.toObservable(new Func0<List<PriorityLevel>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<PriorityLevel> call() {
                return PriorityLevelDao.getInstance().queryAll();
            }
        });
    }

    @Override
    public Observable<List<Group>> getAllBelongGroups() {
        return RxUtil.toObservable(new Func0<List<Group>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<Group> call() {
                return GroupDao.getInstance().queryAll();
            }
        });
    }
}
