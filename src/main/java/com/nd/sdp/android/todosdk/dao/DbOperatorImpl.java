/*
 * Stores and queries one user's to-do data in a per-user greenDAO SQLite database: tasks with
 * their receivers, reminders and attachments, users with their clients and agents, and one
 * last-update record per owner. Each listing method starts a task query builder, adds a
 * classification filter built from owner/sender relations and status fields, and appends ordering
 * for the requested sort. It then pages either with SQL offset/limit or, in the seq-ID cursor
 * variant, in memory over the full sorted result. Write methods are synchronized on this instance
 * and replace child rows by deleting those keyed to the parent, then reinserting the parent's
 * current lists. Every operation goes through the single session opened in the constructor, so
 * calls after closeDb run against a closed database.
 */
package com.nd.sdp.android.todosdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseAgent;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseClient;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseReceiverInfo;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseRemind;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.android.todosdk.dao.db.bean.LastUpdateInfo;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseAgentDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseClientDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseFileDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseReceiverInfoDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseRemindDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseTaskDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseUserDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.DaoMaster;
import com.nd.sdp.android.todosdk.dao.db.greenGen.DaoSession;
import com.nd.sdp.android.todosdk.dao.db.greenGen.LastUpdateInfoDao;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DbOperatorImpl implements IDbOperator<BaseTask> {

    private static final String DB_PREFIX = "todo-db-";// todo db name prefix

    /**
     * Uid the database was opened for; needSwitch compares callers' uids against it.
     */
    private long mUid;
    /**
     * Writable handle kept so closeDb can close it; the session below is bound to it.
     */
    private final SQLiteDatabase mDatabase;
    /**
     * Source of every DAO used here, created once from mDatabase.
     */
    private DaoSession mDaoSession;

    /**
     * Checks the uid before the context, so a bad uid is reported even when the context is also
     * null; the application context is passed on so the helper does not hold the caller's context.
     */
    public DbOperatorImpl(Context context, long ownerUid) {
        if (ownerUid <= 0) {
            throw new IllegalArgumentException("Param uid must be positive.");
        }
        if (context == null) {
            throw new IllegalArgumentException("Param context can not be null.");
        }
        mUid = ownerUid;
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_PREFIX + mUid, null);
        mDatabase = devOpenHelper.getWritableDatabase();
        mDaoSession = new DaoMaster(mDatabase).newSession();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Accepts exactly the six classification values that getTasks and getTasksAfterSeqId have
     * filters for; anything else is rejected by those callers.
     */
    private boolean validateClassificationType(int classificationType) {
        return classificationType == TDLClassificationType.All.getValue() ||
                classificationType == TDLClassificationType.NoEndTime.getValue() ||
                classificationType == TDLClassificationType.Expired.getValue() ||
                classificationType == TDLClassificationType.Received.getValue() ||
                classificationType == TDLClassificationType.Created.getValue() ||
                classificationType == TDLClassificationType.Finished.getValue();
    }

    /**
     * Pages with SQL offset and limit: offset is (pageNum - 1) * pageSize, so pageNum 3 with
     * pageSize 20 skips 40 rows and returns at most 20. Received and Created add status ordering
     * first, so buildCommonOrderRules only orders within equal status values.
     */
    @Override
    public List<BaseTask> getTasks(long ownerUid, int classificationType, int sortType, int pageNum, int pageSize) {
        if (ownerUid <= 0) {
            throw new IllegalArgumentException("Param ownerUid must be positive.");
        }
        if (!validateClassificationType(classificationType)) {
            throw new IllegalArgumentException("Param classificationType unsupported.");
        }
        if (pageNum < 1) {
            throw new IllegalArgumentException("Param page number must gt 1.");
        }
        if (pageSize <= 0) {
            throw new IllegalArgumentException("Param pageSize must be positive.");
        }
        // Copies the query result into a new list the caller can modify freely.
        List<BaseTask> result = new ArrayList<>();
        QueryBuilder<BaseTask> builder = mDaoSession.getBaseTaskDao().queryBuilder();
        if (classificationType == TDLClassificationType.All.getValue()) {
            builder = buildAllTypeTasksQb(builder, ownerUid);
        }
        if (classificationType == TDLClassificationType.NoEndTime.getValue()) {
            builder = buildNoEndTimeTasksQb(builder, ownerUid);
        }
        if (classificationType == TDLClassificationType.Expired.getValue()) {
            builder = buildExpiredTasksQb(builder, ownerUid);
        }
        if (classificationType == TDLClassificationType.Received.getValue()) {
            builder = buildReceivedTasksQb(builder, ownerUid);
            builder = buildReceivedOrderRules(builder);
        }
        if (classificationType == TDLClassificationType.Created.getValue()) {
            builder = buildCreatedTasksQb(builder, ownerUid);
            builder = buildCreatedOrderRules(builder);
        }
        if (classificationType == TDLClassificationType.Finished.getValue()) {
            builder = buildFinishedTasksQb(builder, ownerUid);
        }
        // Runs for every classification; greenDAO appends order clauses in call order, so any
        // status ordering added above stays the primary key.
        builder = buildCommonOrderRules(builder, sortType);
        builder = buildOffset(builder, (pageNum - 1) * pageSize, pageSize);
        List<BaseTask> tempTasks = builder.list();
        result.addAll(tempTasks);
        return result;
    }

    /**
     * Sorts by Status, then MyStatus, ascending; the sort chosen by the caller is applied after
     * these two keys.
     */
    private QueryBuilder<BaseTask> buildCreatedOrderRules(QueryBuilder<BaseTask> builder) {
        // 进行中的排列在已完成的前面
        builder.orderAsc(BaseTaskDao.Properties.Status)
                .orderAsc(BaseTaskDao.Properties.MyStatus);
        return builder;
    }

    /**
     * Same two ascending keys as the created ordering, used for received tasks.
     */
    private QueryBuilder<BaseTask> buildReceivedOrderRules(QueryBuilder<BaseTask> builder) {
        // 进行中的排列在已完成的前面
        builder.orderAsc(BaseTaskDao.Properties.Status)
               .orderAsc(BaseTaskDao.Properties.MyStatus);
        return builder;
    }

    /**
     * Defaults to ordering by update time, newest first.
     */
    @Override
    public List<BaseTask> getTasks(long ownerUid, int classificationType, int pageNum, int pageSize) {
        return getTasks(ownerUid, classificationType, TDLSortType.UpdateTime.getValue(), pageNum, pageSize);
    }

    /**
     * Cursor paging: instead of an offset, returns up to limit tasks that follow the task whose
     * seqID equals afterSeqId in the sorted list. The whole filtered result is loaded and sliced
     * in memory by getPageTasks; afterSeqId 0 starts at the first task.
     */
    @Override
    public List<BaseTask> getTasksAfterSeqId(long ownerUid, int classificationType, int sortType, long afterSeqId, int limit) {
        if (ownerUid <= 0) {
            throw new IllegalArgumentException("Param ownerUid must be positive.");
        }
        if (!validateClassificationType(classificationType)) {
            throw new IllegalArgumentException("Param classificationType unsupported.");
        }
        if (afterSeqId < 0) {
            throw new IllegalArgumentException("Param seqId can not be negative.");
        }
        if (limit < 0) {
            throw new IllegalArgumentException("Param limit can not be negative.");
        }
        // For Created, the builder prepared above goes unused, because getCreatedTasks runs its
        // own raw SQL with a computed ordering column.
        List<BaseTask> result = new ArrayList<>();
        QueryBuilder<BaseTask> builder = mDaoSession.getBaseTaskDao().queryBuilder();
        if (classificationType == TDLClassificationType.All.getValue()) {
            builder = buildAllTypeTasksQb(builder, ownerUid);
        }
        if (classificationType == TDLClassificationType.NoEndTime.getValue()) {
            builder = buildNoEndTimeTasksQb(builder, ownerUid);
        }
        if (classificationType == TDLClassificationType.Expired.getValue()) {
            builder = buildExpiredTasksQb(builder, ownerUid);
        }
        if (classificationType == TDLClassificationType.Received.getValue()) {
            builder = buildReceivedTasksQb(builder, ownerUid);
            builder = buildReceivedOrderRules(builder);
        }
        if (classificationType == TDLClassificationType.Created.getValue()) {
            result = getCreatedTasks(ownerUid, sortType, afterSeqId, limit);
        } else {
            if (classificationType == TDLClassificationType.Finished.getValue()) {
                builder = buildFinishedTasksQb(builder, ownerUid);
            }
            builder = buildCommonOrderRules(builder, sortType);
            List<BaseTask> tempTasks = builder.list();
            List<BaseTask> filter = getPageTasks(tempTasks, afterSeqId, limit);
            result.addAll(filter);
        }
        return result;
    }

    /**
     * Finds the index just after the task with seqID afterSeqId; if no task matches, slicing
     * starts at 0. Example with 10 tasks: match at index 2 gives fromIndex 3, and limit 5 gives
     * toIndex 8 because 8 <= 9, so 5 tasks. Match at index 4 with limit 5 gives 10 > 9, so toIndex
     * is clamped to 10, also 5 tasks. A match on the last task gives an empty list.
     */
    private List<BaseTask> getPageTasks(List<BaseTask> tempTasks, long afterSeqId, int limit) {
        List<BaseTask> result = new ArrayList<>();
        int fromIndex = 0;
        if (afterSeqId > 0) {
            for (int i = 0; i < tempTasks.size(); i++) {
                if (tempTasks.get(i).getSeqID() == afterSeqId) {
                    fromIndex = i + 1;
                    break;
                }
            }
        }
        int toIndex;
        if (fromIndex + limit <= tempTasks.size() - 1) {
            toIndex = fromIndex + limit;
        } else {
            toIndex = tempTasks.size();
        }
        result.addAll((tempTasks.subList(fromIndex, toIndex)));
        return result;
    }

    /**
     * Raw SQL selects the owner's self-sent tasks and computes ORDER_FIELD: 1 for STATUS 1 or 2,
     * or for STATUS 0 with MY_STATUS 2 or 3, and 0 otherwise. Sorting ascending puts the 0 rows
     * first, then applies the sort from getCreatedTasksOrderSql; the owner uid is bound as a
     * string parameter.
     */
    private List<BaseTask> getCreatedTasks(long ownerUid, int sortType, long afterSeqId, int limit) {
        List<BaseTask> result = new ArrayList<>();
        List<BaseTask> allTasks = mDaoSession.getBaseTaskDao().rawQuery("SELECT *,\n" +
                "       CASE\n" +
                "           WHEN \"STATUS\" IN(1,2) THEN 1\n" +
                "           WHEN \"STATUS\" = 0\n" +
                "                AND \"MY_STATUS\" IN(2,3) THEN 1\n" +
                "           ELSE 0\n" +
                "       END AS \"ORDER_FIELD\"\n" +
                "FROM BASE_TASK\n" +
                "WHERE \"OWNER_UID\"=?\n" +
                "  AND \"OWNER_UID\"=\"SENDER_UID\"\n" +
                "ORDER BY \"ORDER_FIELD\" ASC,\n" + getCreatedTasksOrderSql(sortType), ownerUid + "");
        List<BaseTask> filter = getPageTasks(allTasks, afterSeqId, limit);
        result.addAll(filter);
        return result;
    }

    /**
     * Returns the ORDER BY tail for the raw created-task query, using the same keys as
     * buildCommonOrderRules; an unknown sort type falls back to update time, newest first.
     */
    private String getCreatedTasksOrderSql(int sortType) {
        return sortType == TDLSortType.UpdateTime.getValue() ?
                "UPDATE_TIME DESC, PRIORITY DESC\n" : sortType == TDLSortType.EndTime.getValue() ?
                "END_TIME ASC, UPDATE_TIME DESC\n" : sortType == TDLSortType.Priority.getValue() ?
                "PRIORITY DESC, UPDATE_TIME DESC\n" : "UPDATE_TIME DESC, PRIORITY DESC";
    }

    /**
     * greenDAO applies an offset only together with a limit, so both are set here.
     */
    private QueryBuilder<BaseTask> buildOffset(QueryBuilder<BaseTask> builder, int offset, int limit) {
        builder.offset(offset).limit(limit);
        return builder;
    }

    /**
     * Maps the sort type to an ordering; unknown values fall back to update-time ordering.
     */
    private QueryBuilder<BaseTask> buildCommonOrderRules(QueryBuilder<BaseTask> builder, int sortType) {
        return sortType == TDLSortType.UpdateTime.getValue() ? buildUpdateTimeOrder(builder) :
               sortType == TDLSortType.EndTime.getValue() ? buildEndTimeOrder(builder) :
               sortType == TDLSortType.Priority.getValue() ? buildPriorityOrder(builder) :
               buildUpdateTimeOrder(builder);
    }

    /**
     * Highest priority first; equal priorities show the most recently updated first.
     */
    private QueryBuilder<BaseTask> buildPriorityOrder(QueryBuilder<BaseTask> builder) {
        builder.orderDesc(BaseTaskDao.Properties.Priority)
               .orderDesc(BaseTaskDao.Properties.UpdateTime);
        return builder;
    }

    /**
     * Earliest end time first; equal end times show the most recently updated first.
     */
    private QueryBuilder<BaseTask> buildEndTimeOrder(QueryBuilder<BaseTask> builder) {
        builder.orderAsc(BaseTaskDao.Properties.EndTime)
               .orderDesc(BaseTaskDao.Properties.UpdateTime);
        return builder;
    }

    /**
     * Most recently updated first; equal update times show higher priority first.
     */
    private QueryBuilder<BaseTask> buildUpdateTimeOrder(QueryBuilder<BaseTask> builder) {
        builder.orderDesc(BaseTaskDao.Properties.UpdateTime)
               .orderDesc(BaseTaskDao.Properties.Priority);
        return builder;
    }

    /**
     * Matches two kinds of finished task. For tasks the owner sent, Status must be Finished or
     * FinishedAndRead. For tasks received from someone else, either that Status or the owner's own
     * MyStatus of Finished or Refused counts.
     */
    private QueryBuilder<BaseTask> buildFinishedTasksQb(QueryBuilder<BaseTask> qb, long ownerUid) {
        WhereCondition ownerAndCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidEqualsSenderUidCondition(),
                qb.or(
                        BaseTaskDao.Properties.Status.eq(TDLTaskStatus.Finished.getValue()),
                        BaseTaskDao.Properties.Status.eq(TDLTaskStatus.FinishedAndRead.getValue())
                )
        );
        WhereCondition receiverAndCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidNotEqualsSenderUidCondition(),
                qb.or(
                        qb.or(
                                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.Finished.getValue()),
                                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.FinishedAndRead.getValue())
                        ),
                        qb.or(
                                BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Finished.getValue()),
                                BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Refused.getValue())
                        )
                )
        );
        WhereCondition topCond = qb.or(ownerAndCond, receiverAndCond);
        qb.where(topCond);
        return qb;
    }

    /**
     * Raw condition: the task owner is also its sender.
     */
    private WhereCondition buildOwnerUidEqualsSenderUidCondition() {
        // Refers to the task table by the alias T that greenDAO's query builder uses, so this text
        // only works inside builder queries, not in the raw SQL of getCreatedTasks.
        return new WhereCondition.StringCondition(" T.OWNER_UID=T.SENDER_UID");
    }

    /**
     * Raw condition: the task owner is not its sender.
     */
    private WhereCondition buildOwnerUidNotEqualsSenderUidCondition() {
        return new WhereCondition.StringCondition(" T.OWNER_UID!=T.SENDER_UID");
    }

    /**
     * Both where calls are ANDed: rows owned by the user where the user is also the sender.
     */
    private QueryBuilder<BaseTask> buildCreatedTasksQb(QueryBuilder<BaseTask> qb, long ownerUid) {
        qb.where(BaseTaskDao.Properties.OwnerUID.eq(ownerUid))
          .where(buildOwnerUidEqualsSenderUidCondition());
        return qb;
    }

    /**
     * Received covers tasks someone else sent to the owner, plus the owner's own tasks flagged
     * SelfTask = 1.
     */
    private QueryBuilder<BaseTask> buildReceivedTasksQb(QueryBuilder<BaseTask> qb, long ownerUid) {
        WhereCondition selfCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidEqualsSenderUidCondition(),
                BaseTaskDao.Properties.SelfTask.eq(1)
        );
        WhereCondition receiverCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidNotEqualsSenderUidCondition()
        );
        WhereCondition topCond = qb.or(selfCond, receiverCond);
        qb.where(topCond);
        return qb;
    }

    /**
     * Local clock shifted to server time, so deadlines compare against the server's notion of now.
     */
    private long getCurrentTimeMillis() {
        return TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis());
    }

    /**
     * Expired means unfinished with an end time before the current server-adjusted time. A task
     * the owner sent must have MyStatus TobeConfirmed or Proceeding, while a received task must be
     * Proceeding.
     */
    private QueryBuilder<BaseTask> buildExpiredTasksQb(QueryBuilder<BaseTask> qb, long ownerUid) {
        WhereCondition selfOwnerCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidEqualsSenderUidCondition(),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                BaseTaskDao.Properties.EndTime.lt(getCurrentTimeMillis()),
                qb.or(
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.TobeConfirmed.getValue()),
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue())
                )
        );
        WhereCondition receiverOwnerCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidNotEqualsSenderUidCondition(),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                BaseTaskDao.Properties.EndTime.lt(getCurrentTimeMillis()),
                BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue())
        );
        WhereCondition topCond = qb.or(selfOwnerCond, receiverOwnerCond);
        qb.where(topCond);
        return qb;
    }

    /**
     * No end time means EndTime equals the sentinel from TimeUtils.getMaxDeadTimeMills(), with the
     * same status rules as the expired filter.
     */
    private QueryBuilder<BaseTask> buildNoEndTimeTasksQb(QueryBuilder<BaseTask> qb, long ownerUid) {
        WhereCondition selfOwnerCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidEqualsSenderUidCondition(),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                BaseTaskDao.Properties.EndTime.eq(TimeUtils.getMaxDeadTimeMills()),
                qb.or(
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.TobeConfirmed.getValue()),
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue())
                )
        );
        WhereCondition receiverOwnerCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidNotEqualsSenderUidCondition(),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                BaseTaskDao.Properties.EndTime.eq(TimeUtils.getMaxDeadTimeMills()),
                BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue())
        );
        WhereCondition topCond = qb.or(selfOwnerCond, receiverOwnerCond);
        qb.where(topCond);
        return qb;
    }

    /**
     * Active tasks of any deadline: unfinished, with MyStatus TobeConfirmed or Proceeding for
     * self-sent tasks, and only Proceeding for received ones.
     */
    private QueryBuilder<BaseTask> buildAllTypeTasksQb(QueryBuilder<BaseTask> qb, long ownerUid) {
        WhereCondition selfOwnerCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidEqualsSenderUidCondition(),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                qb.or(
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.TobeConfirmed.getValue()),
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue())
                )
        );
        WhereCondition receiverOwnerCond = qb.and(
                BaseTaskDao.Properties.OwnerUID.eq(ownerUid),
                buildOwnerUidNotEqualsSenderUidCondition(),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue())
        );
        WhereCondition topCond = qb.or(selfOwnerCond, receiverOwnerCond);
        qb.where(topCond);
        return qb;
    }

    /**
     * greenDAO's unique() returns null when the owner has no record and fails if more than one row
     * matches.
     */
    @Override
    public LastUpdateInfo getUniqueLastUpdateTask(long ownerUid) {
        if (ownerUid <= 0) {
            throw new IllegalArgumentException("Param ownerUid must be positive.");
        }
        return mDaoSession.getLastUpdateInfoDao().queryBuilder()
                .where(LastUpdateInfoDao.Properties.OwnerUid.eq(ownerUid))
                .build().unique();
    }

    /**
     * Deleting every row for the owner before inserting keeps at most one record per owner, even
     * if the new record has a different key. A null argument is ignored.
     */
    @Override
    public synchronized void saveUniqueLastUpdateTask(LastUpdateInfo lastUpdateInfo) {
        if (lastUpdateInfo != null) {
            // delete and save
            mDaoSession.getLastUpdateInfoDao().queryBuilder()
                    .where(LastUpdateInfoDao.Properties.OwnerUid.eq(lastUpdateInfo.getOwnerUid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            mDaoSession.getLastUpdateInfoDao().insertOrReplace(lastUpdateInfo);
        }
    }

    /**
     * Writes the task row, then replaces its receivers, reminds and attached files, each keyed by
     * the task's seqID. A null task is ignored.
     */
    @Override
    public synchronized void saveTask(BaseTask baseTask) {
        if (baseTask != null) {
            mDaoSession.getBaseTaskDao().insertOrReplace(baseTask);
            saveTaskReceiverInfos(baseTask);
            saveTaskReminds(baseTask);
            saveTaskTDLBaseFile(baseTask);
        }
    }

    /**
     * Old file rows must be read before the delete below, because their local paths are copied
     * onto matching new files by resetLocalPath.
     */
    private void saveTaskTDLBaseFile(BaseTask baseTask) {
        // 保存File数据, 如果本地有该附件的路径先获取
        List<BaseFile> oldTDLBaseFiles = mDaoSession.getBaseFileDao().queryBuilder()
                .where(BaseFileDao.Properties.TaskId.eq(baseTask.getSeqID()))
                .list();
        mDaoSession.getBaseFileDao().queryBuilder()
                .where(BaseFileDao.Properties.TaskId.eq(baseTask.getSeqID()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<BaseFile> tdlBaseFiles = baseTask.getAttachFiles();
        for (BaseFile baseFile : tdlBaseFiles) {
            baseFile.setTaskId(baseTask.getSeqID());
            resetLocalPath(oldTDLBaseFiles, baseFile);
        }
        mDaoSession.getBaseFileDao().insertOrReplaceInTx(tdlBaseFiles);
    }

    /**
     * Copies a non-empty local path from the first old file whose dentry ID equals the new file's,
     * ignoring case, so downloaded files stay linked after a re-save.
     */
    private void resetLocalPath(List<BaseFile> oldTDLBaseFiles, BaseFile baseFile) {
        for (BaseFile oldTDLBaseFile : oldTDLBaseFiles) {
            if (!TextUtils.isEmpty(oldTDLBaseFile.getLocalFilePath()) && baseFile.getDentryID().equalsIgnoreCase(oldTDLBaseFile.getDentryID())) {
                baseFile.setLocalFilePath(oldTDLBaseFile.getLocalFilePath());
                break;
            }
        }
    }

    /**
     * Delete-then-insert leaves exactly the task's current reminds in the table, each with its
     * TaskId set.
     */
    private void saveTaskReminds(BaseTask baseTask) {
        mDaoSession.getBaseRemindDao().queryBuilder()
                .where(BaseRemindDao.Properties.TaskId.eq(baseTask.getSeqID()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<BaseRemind> tdlBaseReminds = baseTask.getReminds();
        for (BaseRemind tdlBaseRemind : tdlBaseReminds) {
            tdlBaseRemind.setTaskId(baseTask.getSeqID());
        }
        mDaoSession.getBaseRemindDao().insertOrReplaceInTx(tdlBaseReminds);
    }

    /**
     * Same replace pattern as reminds, for the task's receivers.
     */
    private void saveTaskReceiverInfos(BaseTask baseTask) {
        mDaoSession.getBaseReceiverInfoDao().queryBuilder()
                .where(BaseReceiverInfoDao.Properties.TaskId.eq(baseTask.getSeqID()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<BaseReceiverInfo> tdlBaseReceiverInfos = baseTask.getReceivers();
        for (BaseReceiverInfo tdlBaseReceiverInfo : tdlBaseReceiverInfos) {
            tdlBaseReceiverInfo.setTaskId(baseTask.getSeqID());
        }
        mDaoSession.getBaseReceiverInfoDao().insertOrReplaceInTx(tdlBaseReceiverInfos);
    }

    /**
     * Each task is saved through saveTask in its own steps, not one shared transaction; the nested
     * synchronized call re-enters the same lock.
     */
    @Override
    public synchronized void saveTasks(List<BaseTask> baseTaskList) {
        if (baseTaskList == null || baseTaskList.isEmpty()) {
            return;
        }
        for (BaseTask baseTask : baseTaskList) {
            saveTask(baseTask);
        }
    }

    @Override
    public synchronized void deleteTask(BaseTask baseTask) {
        if (baseTask != null) {
            mDaoSession.getBaseTaskDao().delete(baseTask);
        }
    }

    /**
     * Deletes all given tasks in one greenDAO transaction; a null or empty list does nothing.
     */
    @Override
    public synchronized void deleteTasks(List<BaseTask> baseTaskList) {
        if (baseTaskList == null || baseTaskList.isEmpty()) {
            return;
        }
        mDaoSession.getBaseTaskDao().deleteInTx(baseTaskList);
    }

    /**
     * Writes the user, then the user's clients and each client's agents, then the user's own
     * agents. Client agents are cleared by ClientId and user agents by UserId, so neither pass
     * deletes rows written by the other.
     */
    @Override
    public synchronized void saveUser(BaseUser user) {
        if (user != null) {
            mDaoSession.getBaseUserDao().insertOrReplace(user);
            saveUserClients(user);
            saveUserAgents(user);
        }
    }

    /**
     * Client rows are inserted before their agents are replaced, which use the client's uid as
     * ClientId.
     */
    private void saveUserClients(BaseUser user) {
        mDaoSession.getBaseClientDao().queryBuilder()
                .where(BaseClientDao.Properties.UserId.eq(user.getUid()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<BaseClient> myClients = user.getMyClients();
        for (BaseClient client : myClients) {
            client.setUserId(user.getUid());
        }
        mDaoSession.getBaseClientDao().insertOrReplaceInTx(myClients);
        for (BaseClient client : myClients) {
            saveClientAgents(client);
        }
    }

    private void saveUserAgents(BaseUser user) {
        mDaoSession.getBaseAgentDao().queryBuilder()
                .where(BaseAgentDao.Properties.UserId.eq(user.getUid()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<BaseAgent> myAgents = user.getMyAgents();
        for (BaseAgent myAgent : myAgents) {
            myAgent.setUserId(user.getUid());
        }
        mDaoSession.getBaseAgentDao().insertOrReplaceInTx(myAgents);
    }

    private void saveClientAgents(BaseClient client) {
        mDaoSession.getBaseAgentDao().queryBuilder()
                .where(BaseAgentDao.Properties.ClientId.eq(client.getUid()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<BaseAgent> agents = client.getMyAgents();
        for (BaseAgent agent : agents) {
            agent.setClientId(client.getUid());
        }
        mDaoSession.getBaseAgentDao().insertOrReplaceInTx(agents);
    }

    /**
     * Returns null when no user has this uid.
     */
    @Override
    public BaseUser getUser(long uid) {
        if (uid <= 0) {
            throw new IllegalArgumentException("Param uid must be positive.");
        }
        return mDaoSession.getBaseUserDao()
                .queryBuilder().where(BaseUserDao.Properties.Uid.eq(uid))
                .build().unique();
    }

    /**
     * Matches on both seqID and owner, so another owner's copy of the same task is not returned;
     * rejects a non-positive value for either.
     */
    @Override
    public BaseTask getTask(long seqId, long ownerUid) {
        if (ownerUid <= 0 || seqId <= 0) {
            throw new IllegalArgumentException("Param ownerUid must be positive.");
        }
        return mDaoSession.getBaseTaskDao().queryBuilder()
                .where(BaseTaskDao.Properties.SeqID.eq(seqId))
                .where(BaseTaskDao.Properties.OwnerUID.eq(ownerUid))
                .build().unique();
    }

    /**
     * Only Created, Expired and Received have tip counts; any other value, including unsupported
     * ones, yields 0.
     */
    @Override
    public int getTipCount(long ownerUid, int classificationType) {
        if (ownerUid <= 0) {
            throw new IllegalArgumentException("Param ownerUid must be positive.");
        }
        int result = 0;
        if (classificationType == TDLClassificationType.Created.getValue()) {
            result = getCreatedCount(ownerUid);
        }
        if (classificationType == TDLClassificationType.Expired.getValue()) {
            result = getExpiredCount(ownerUid);
        }
        if (classificationType == TDLClassificationType.Received.getValue()) {
            result = getReceivedCount(ownerUid);
        }
        return result;
    }

    /**
     * True when the requested uid is not the one this database was opened for.
     */
    @Override
    public boolean needSwitch(long ownerUid) {
        return mUid != ownerUid;
    }

    @Override
    public void closeDb() {
        mDatabase.close();
    }

    /**
     * Counts received tasks that still need attention: unfinished and awaiting confirmation, or in
     * progress with the end time already past. The condition is ANDed with the received filter.
     */
    private int getReceivedCount(long ownerUid) {
        QueryBuilder<BaseTask> builder = mDaoSession.getBaseTaskDao().queryBuilder();
        builder = buildReceivedTasksQb(builder, ownerUid);
        WhereCondition tipCondition = builder.or(
                builder.and(
                        BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.TobeConfirmed.getValue())
                ),
                builder.and(
                        BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                        BaseTaskDao.Properties.MyStatus.eq(TDLMyTaskStatus.Proceeding.getValue()),
                        BaseTaskDao.Properties.EndTime.lt(getCurrentTimeMillis())
                )
        );
        builder.where(tipCondition);
        return (int) builder.buildCount().count();
    }

    /**
     * Counts self-sent tasks that are unfinished and overdue, or whose Status is exactly Finished;
     * FinishedAndRead is not counted.
     */
    private int getCreatedCount(long ownerUid) {
        QueryBuilder<BaseTask> builder = mDaoSession.getBaseTaskDao().queryBuilder();
        builder = buildCreatedTasksQb(builder, ownerUid);
        WhereCondition tipCondition = builder.or(
                builder.and(
                        BaseTaskDao.Properties.Status.eq(TDLTaskStatus.UnFinished.getValue()),
                        BaseTaskDao.Properties.EndTime.lt(getCurrentTimeMillis())
                ),
                BaseTaskDao.Properties.Status.eq(TDLTaskStatus.Finished.getValue())
        );
        builder.where(tipCondition);
        return (int) builder.buildCount().count();
    }

    /**
     * Counts the same rows the Expired listing would return, narrowed to int.
     */
    private int getExpiredCount(long ownerUid) {
        QueryBuilder<BaseTask> builder = mDaoSession.getBaseTaskDao().queryBuilder();
        builder = buildExpiredTasksQb(builder, ownerUid);
        return (int) builder.buildCount().count();
    }
}
