/*
 * Builds the main task lists for a day and lets the user filter, sort, pin and sync them.
 * getTaskData first fetches unclaimed tasks from the server into mUnclaimedList. Whether that
 * succeeds or fails, it then reads the day's local tasks, splits them into waiting and finished
 * lists and calls onFilterSelect. onFilterSelect applies the state, group, priority-level and type
 * filters and the chosen order, then binds three lists to the view. Setters change the filter
 * fields, init resets them, and calling onFilterSelect again reapplies them to the cached lists.
 * Other methods pin or unpin a task on the server, update a task in the local database, and pull
 * changed tasks into the local table.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Unclaimed;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.sdk.db.business.DbOperatorService;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.db.dao.MaxVerDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IMainFragmentPresenter;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.sdp.transaction.utils.SharedPreferenceHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainFragmentPresenterImpl extends BasePresenterImpl implements IMainFragmentPresenter{
    private static final String TAG = "MainFragmentPresenterIm";
    private IView mView;
    /**
     * Which lists onFilterSelect fills: 0 all three, 1 unclaimed only, 2 waiting only, 3 finished
     * only; any other value leaves all three null.
     */
    private int mStateFilter;
    /**
     * Group id to keep; null or empty turns the group filter off.
     */
    private String mGroupId;
    /**
     * Priority level id to keep; null or empty turns this filter off.
     */
    private String mPriorityLevelId;
    /**
     * Sort key used by sort: 0 start time, 1 end time, 2 priority order; other values leave the
     * order unchanged.
     */
    private int mOrder;
    /**
     * Task type for filterByType: 0 keeps everything, 1 to 4 each select one kind, and any other
     * value yields empty lists.
     */
    private int mTaskType;

    public  MainFragmentPresenterImpl(IView view) {
        mView = view;
        // Sets every filter to its pass-through default before any data arrives.
        init();
    }

    /**
     * Tasks from the last server response, each marked to show as unclaimed; the list is replaced
     * only when a response with a non-null item list arrives.
     */
    private List<DailyTask> mUnclaimedList = new ArrayList<>();
    private List<DailyTask> mWaitDoList = new ArrayList<>();

    /**
     * Returns the live list, which each local load clears and refills, so callers see later
     * changes.
     */
    public List<DailyTask> getWaitDoList() {
        return mWaitDoList;
    }

    /**
     * Finished tasks from the last local load; each is marked to show as finished.
     */
    private List<DailyTask> mFinishList = new ArrayList<>();

    /**
     * Resets only the filters, not the cached lists; the change shows once onFilterSelect runs
     * again.
     */
    public void init(){
        mStateFilter = 0;
        mGroupId = null;
        mPriorityLevelId = null;
        mOrder = 0;
        mTaskType = 0;
    }

    public void setTaskType(int taskType) {
        this.mTaskType = taskType;
    }

    public void setStateFilter(int stateFilter){
        mStateFilter = stateFilter;
    }

    public int getStateFilter(){
       return mStateFilter;
    }

    public void setGroupId(String groupId){
        mGroupId = groupId;
    }

    public void setPriorityLevelId(String priorityLevelId){
        mPriorityLevelId = priorityLevelId;
    }

    public void setOrder(int order){
        mOrder = order;
    }

    @Override
    public void getTaskData(final String date) {

        // The server call and the local load are chained: the local load starts from onNext or
        // onError. Local tasks therefore appear even when the unclaimed request fails, and on
        // success the unclaimed list is refreshed before filtering runs.
        mCompositeSubscription.add(TransactionHttpCom.getTaskUnClaimedByCall()
                .flatMap(new Func1<Unclaimed, Observable<List<DailyTask>>>() {
                    @Override
                    public Observable<List<DailyTask>> call(final Unclaimed unclaimed) {
                        // Clears and refills mUnclaimedList only when the response and its item
                        // list are non-null, so a null response keeps the previous unclaimed
                        // tasks, while an empty item list clears them.
                        return RxUtil.toObservable(new Func0<List<DailyTask>>() {
                            @Override
                            public List<DailyTask> call() {
                                List<DailyTask> tasks = new ArrayList<DailyTask>();
                                if(unclaimed != null && unclaimed.getItems() != null){
                                    mUnclaimedList.clear();
                                    if(unclaimed.getItems().size() > 0){
                                        tasks = unclaimed.getItems();
                                        mUnclaimedList.addAll(unclaimed.getItems());
                                        for(DailyTask dailyTask : mUnclaimedList){
                                            dailyTask.setShowUnClaimed(true);
                                        }
                                    }
                                }
                                return tasks;
                            }
                        });
                    }
                }).subscribe(new Subscriber<List<DailyTask>>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                getFilterSelectData(date);
            }

            @Override
            public void onNext(List<DailyTask> dailyTasks) {
                getFilterSelectData(date);
            }
        }));
    }

    private void getFilterSelectData(final String date) {
        // Loads the tasks stored locally for the date, rebuilds the waiting and finished lists
        // from scratch, then reapplies the current filters through onFilterSelect.
        mCompositeSubscription.add(DbDataStore.getInstance().getDailyTask(date)
                .subscribe(new Subscriber<List<DailyTask>>() {
                    @Override
                    public void onCompleted() {
                        mView.loading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                    }

                    @Override
                    public void onNext(List<DailyTask> dailyTasks) {
                        mWaitDoList.clear();
                        mFinishList.clear();

                        // gifRun gets true for a day with no tasks and false otherwise; showFilter
                        // is called in both cases.
                        if(dailyTasks.size() == 0){
                            mView.gifRun(true);
                        }else{
                            mView.gifRun(false);
                        }
                        mView.showFilter();

                        // Each task lands in exactly one list. For a task where the current user
                        // is a checker, it waits only while its state is STATE_FINISH and this
                        // user has not yet checked it, and otherwise it is finished. For other
                        // tasks, only STATE_WAIT_DO counts as waiting. Example: a checker task in
                        // STATE_FINISH that this user already checked goes to the finished list.
                        for(DailyTask dailyTask : dailyTasks) {
                            //如果是为审核者
                            if(dailyTask.isForChecker()){
                                //如果状态为已提交，并且没有被审核
                                if(dailyTask.getState() == DailyTask.STATE_FINISH && !isChecked(dailyTask)){
                                    mWaitDoList.add(dailyTask);
                                }else{
                                    dailyTask.setShowFinish(true);
                                    mFinishList.add(dailyTask);
                                }
                            }else{
                                //非审核者
                                //如果状态不为未完成
                                if(dailyTask.getState() != DailyTask.STATE_WAIT_DO){
                                    dailyTask.setShowFinish(true);
                                    mFinishList.add(dailyTask);
                                }else{
                                    mWaitDoList.add(dailyTask);
                                }
                            }
                        }
                        onFilterSelect();
                    }
                })
        );
    }


    /**
     * 判断当前用户是否已审核
     * @param dailyTask
     */
    public static boolean isChecked(final DailyTask dailyTask){
        // Scans the task's checkers for an entry with the current user's id and a state other than
        // 0; a null task or a null checker list gives false.
        boolean isChecked = false;
        if(dailyTask != null){
            List<User> userList = dailyTask.getCheckers();
            if(userList != null){
                for(User user : userList){
                    if(user.getUserId() == CommonUtil.getCurrentUserId()
                            && user.getState() != 0){
                        isChecked = true;
                        break;
                    }
                }
            }
        }

        return isChecked;
    }


    @Override
    public void onFilterSelect() {
        // All three start null, so states 1 to 3 leave the unselected lists null; the type filter
        // and sort pass null through unchanged, and the view receives null for those lists.
        List<DailyTask> unClaimedListFilter = null;
        List<DailyTask> waitDoListFilter = null;
        List<DailyTask> finishDoListFilter = null;

        switch (mStateFilter){
            //全部
            case 0:
                // The group filter runs first, then the priority-level filter. Both return the
                // input list itself when their key is empty, so with no filters set the cached
                // field list is what gets sorted and bound.
                unClaimedListFilter = filterByPriorityLevelId(filterByGroupId(mUnclaimedList, mGroupId), mPriorityLevelId); //未认领
                waitDoListFilter = filterByPriorityLevelId(filterByGroupId(mWaitDoList, mGroupId), mPriorityLevelId);
                finishDoListFilter = filterByPriorityLevelId(filterByGroupId(mFinishList, mGroupId), mPriorityLevelId);
                break;
            case 1: //未接受
                unClaimedListFilter = filterByPriorityLevelId(filterByGroupId(mUnclaimedList, mGroupId), mPriorityLevelId);
                break;
            case 2://未完成
                waitDoListFilter = filterByPriorityLevelId(filterByGroupId(mWaitDoList, mGroupId), mPriorityLevelId);
                break;
            case 3://已完成
                finishDoListFilter = filterByPriorityLevelId(filterByGroupId(mFinishList, mGroupId), mPriorityLevelId);
                break;
        }
        //过滤类型
        unClaimedListFilter = filterByType(unClaimedListFilter, mTaskType);
        waitDoListFilter = filterByType(waitDoListFilter, mTaskType);
        finishDoListFilter = filterByType(finishDoListFilter, mTaskType);

        //过滤排序
        sort(unClaimedListFilter, mOrder);
        // Sorting works in place, so when no filter made a copy, this reorders mUnclaimedList,
        // mWaitDoList or mFinishList themselves.
        sort(waitDoListFilter, mOrder);
        sort(finishDoListFilter, mOrder);

        // Lists the state filter did not select arrive here as null.
        mView.bindListData(unClaimedListFilter, waitDoListFilter, finishDoListFilter);
    }

    /**
     * 排序
     * @param order 排序类别
     */
    private void sort(List<DailyTask> list, int order){
        // A null or empty list is left as it is.
        if(list == null || list.size() == 0){
            return;
        }
        switch (order){
            case 0://开始时间排序
                // Pinned tasks (getIsTop equal to 1) come first, and a tie on pin state falls back
                // to start time, earliest first. Example: a pinned task starting at 9 against an
                // unpinned one starting at 8 returns -1, so the pinned one leads.
                Collections.sort(list, new Comparator<DailyTask>() {
                    @Override
                    public int compare(DailyTask lhs, DailyTask rhs) {
                        if(lhs.getIsTop() == rhs.getIsTop()){
                            return lhs.getStartTime().compareTo(rhs.getStartTime());
                        }else if(lhs.getIsTop() == 1){
                            return -1;
                        }else{
                            return 1;
                        }
                    }
                });
                break;
            case 1://结束时间排序
                Collections.sort(list, new Comparator<DailyTask>() {
                    @Override
                    public int compare(DailyTask lhs, DailyTask rhs) {
                        if(lhs.getIsTop() == rhs.getIsTop()){
                            // Within the same pin state, an end time of 0 sorts after any nonzero
                            // end time, and other end times sort earliest first. Example: end
                            // times 0, 500 and 300 end up ordered 300, 500, 0.
                            if(lhs.getEndTime() == 0 && rhs.getEndTime() != 0){
                                return 1;
                            }else if(lhs.getEndTime() != 0 && rhs.getEndTime() == 0){
                                return -1;
                            }else{
                                return lhs.getEndTime().compareTo(rhs.getEndTime());
                            }
                        }else if(lhs.getIsTop() == 1){
                            return -1;
                        }else{
                            return 1;
                        }
                    }
                });
                break;
            case 2://任务等级排序
                Collections.sort(list, new Comparator<DailyTask>() {
                    @Override
                    public int compare(DailyTask lhs, DailyTask rhs) {
                        if(lhs.getIsTop() == rhs.getIsTop()){
                            // Tasks without a priority level id sort after those with one; when
                            // both have an id or both lack one, getPriorityOrder decides in
                            // ascending order.
                            if(TextUtils.isEmpty(lhs.getPriorityLevelId()) && !TextUtils.isEmpty(rhs.getPriorityLevelId())){
                                return 1;
                            }else if(!TextUtils.isEmpty(lhs.getPriorityLevelId()) && TextUtils.isEmpty(rhs.getPriorityLevelId())){
                                return -1;
                            }else{
                                return lhs.getPriorityOrder().compareTo(rhs.getPriorityOrder());
                            }
                        }else if(lhs.getIsTop() == 1){
                            return -1;
                        }else{
                            return 1;
                        }
                    }
                });
                break;
        }
    }

    /**
     * 过滤任务类型
     * @param list
     * @param type
     * @return
     */
    private List<DailyTask> filterByType(List<DailyTask> list, int type){
        // Type 0 returns the input list unchanged. Otherwise a new list holds, for type 1,
        // non-customized tasks without a work shift; for type 2, non-customized tasks with a work
        // shift; for type 3, customized tasks; for type 4, tasks for exceptions. Any other type
        // gives an empty list.
        if(list == null || list.size() == 0 || type == 0){
            return list;
        }
        List<DailyTask> filterTask = new ArrayList<>();
        for(DailyTask dailyTask : list){
            if(dailyTask.isCustomized() && type == 3){
                filterTask.add(dailyTask);
            }else if(!dailyTask.isCustomized() && type == 1){
                if(!dailyTask.getWorkShift()){
                    filterTask.add(dailyTask);
                }
            }else if(!dailyTask.isCustomized() && type == 2){
                if(dailyTask.getWorkShift()){
                    filterTask.add(dailyTask);
                }
            }else if(dailyTask.isForException() && type == 4){
                filterTask.add(dailyTask);
            }
        }
        return filterTask;
    }

    /**
     * 工作组过滤
     * @param list
     * @param groupId
     * @return
     */
    private List<DailyTask> filterByGroupId(List<DailyTask> list, String groupId){
        // Returns the input list itself when there is nothing to filter or no group id; otherwise
        // builds a new list of the tasks whose group id equals the key, in input order.
        if(list == null || list.size() == 0 || TextUtils.isEmpty(groupId)){
            return list;
        }
        List<DailyTask> filterTask = new ArrayList<>();
        for(DailyTask dailyTask : list){
            if(groupId.equals(dailyTask.getGroupId())){
                filterTask.add(dailyTask);
            }
        }
        return filterTask;
    }

    /**
     * 优先级过滤
     * @param list
     * @param priorityLevelId
     * @return
     */
    private List<DailyTask> filterByPriorityLevelId(List<DailyTask> list, String priorityLevelId){
        // Same pattern as the group filter, matching on the priority level id.
        if(list == null || list.size() == 0 || TextUtils.isEmpty(priorityLevelId)){
            return list;
        }
        List<DailyTask> filterTask = new ArrayList<>();
        for(DailyTask dailyTask : list){
            if(priorityLevelId.equals(dailyTask.getPriorityLevelId())){
                filterTask.add(dailyTask);
            }
        }
        return filterTask;
    }


    public List<DailyTask> getmUnclaimedList() {
        return mUnclaimedList;
    }

    /**
     * Replaces the list reference; getTaskData then clears and fills whichever list was passed in.
     */
    public void setmUnclaimedList(List<DailyTask> mUnclaimedList) {
        this.mUnclaimedList = mUnclaimedList;
    }

    @Override
    public void submitTop(DailyTask dailyTask) {
        // Asks the server to pin the task and reports the outcome to the view.
        Subscription subscription = TransactionHttpCom.postTaskTop(dailyTask).subscribe(new Subscriber<DailyTaskResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.submitFailed();
            }

            @Override
            public void onNext(DailyTaskResponse dailyTaskResponse) {
                // A null response, a null item or the code TRANSACTION/FEEK_BACK_MUST_FINISH
                // counts as failure; in every other case the view receives the returned task.
                if(dailyTaskResponse == null || dailyTaskResponse.getItem() == null || dailyTaskResponse.getCode().equals("TRANSACTION/FEEK_BACK_MUST_FINISH")){
                    mView.submitFailed();
                }else{
                    mView.submitSuccess(dailyTaskResponse.getItem());
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void cancelTop(DailyTask dailyTask) {
        // Removes the pin on the server, with the same success and failure rules as submitTop.
        Subscription subscription = TransactionHttpCom.deleteTaskTop(dailyTask).subscribe(new Subscriber<DailyTaskResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.submitFailed();
            }

            @Override
            public void onNext(DailyTaskResponse dailyTaskResponse) {
                if(dailyTaskResponse == null || dailyTaskResponse.getItem() == null || dailyTaskResponse.getCode().equals("TRANSACTION/FEEK_BACK_MUST_FINISH")){
                    mView.submitFailed();
                }else{
                    mView.submitSuccess(dailyTaskResponse.getItem());
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void updateLocalTask(DailyTask dailyTask) {
        // Writes the task to the local database; any onNext value, true or false, is reported as
        // success, and only an error reports failure.
        Subscription subscription = DbOperatorService.getInstance().updateDailyTask(dailyTask).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.updateLocalFailed();
            }

            @Override
            public void onNext(Boolean o) {
                mView.updateLocalSuccess();
            }
        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void syncBetween() {
        // Requests the tasks that changed since the highest version stored for the daily task
        // table.
        Subscription subscription = TransactionHttpCom.getTaskSyncBetween(MaxVerDao.getInstance().queryMaxVersion(DailyTaskDao.getInstance().getTableName()), 0L, 0L)
                .observeOn(Schedulers.io())
                .map(new Func1<List<DailyTask>, Boolean>() {
                    @Override
                    public Boolean call(List<DailyTask> dailyTasks) {
                        try {
                            // Runs on the IO scheduler because of the preceding observeOn and
                            // writes the batch in one transaction. An SQLException is rethrown, so
                            // the subscriber's onError runs instead of onNext.
                            DailyTaskDao.getInstance().updateWithTransaction(dailyTasks);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(e);
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // onStart runs at subscription, so the loading indicator shows before the
                    // request starts.
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.loading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.loading(false);
                        // The current time is saved under key_sync_between_config only after the
                        // whole sync completes without error.
                        SharedPreferenceHelper.getInstance().saveLongKey("key_sync_between_config", System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        // The refresh event is posted on failure too, so listeners reload whatever
                        // the local table holds.
                        EventBus.postEvent("event_refresh_list");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Posted after each stored batch; the loading indicator is cleared later,
                        // in onCompleted.
                        EventBus.postEvent("event_refresh_list");
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
