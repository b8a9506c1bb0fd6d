/*
 * Builds the data for a task filter view from the local store: the groups the current user belongs
 * to, then the priority levels. getFilterData chains the two reads with flatMap, so the group list
 * is bound to the view before the priority levels are read. Entries with the delete flag set are
 * dropped from both lists. Errors from either read are ignored.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.ui.presenter.IFilterPresenter;
import com.nd.sdp.transaction.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class FilterPresenterImpl extends BasePresenterImpl implements IFilterPresenter {
    private IView mView;

    public FilterPresenterImpl(IView mView) {
        this.mView = mView;
    }

    @Override
    public void getFilterData() {
        // No scheduler is applied, so both view bind calls run on whatever thread the DbDataStore
        // streams emit on.
        Subscription subscription = DbDataStore.getInstance().getAllBelongGroups()
                .flatMap(new Func1<List<Group>, Observable<List<PriorityLevel>>>() {
                    @Override
                    public Observable<List<PriorityLevel>> call(List<Group> groups) {
                        // The groups are bound inside flatMap, as a side effect, before the
                        // priority-level stream replaces them in the chain.
                        mView.bindGroupData(getUserGroupList(groups));
                        return DbDataStore.getInstance().getAllPriorityLevel();
                    }
                }).subscribe(new Subscriber<List<PriorityLevel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PriorityLevel> priorityLevels) {
                        mView.bindPriorityLevelData(getPriortityLevelsList(priorityLevels));

                    }
                });

        mCompositeSubscription.add(subscription);
    }


    /**
     * Keeps the groups that are not deleted and that list the current user as a checker or as a
     * performer, in their original order. A null input gives an empty list.
     */
    private List<Group> getUserGroupList(List<Group> groups) {
        long userId = CommonUtil.getCurrentUserId();
        List<Group> groupList = new ArrayList<>();

        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (group.isDeleteFlag()) {
                    continue;
                }

                // The checker list is searched first, and a match skips the performer search, so a
                // user who is both checker and performer still adds the group only once.
                boolean hasChecker = false;
                if (group.getChecker() != null) {
                    for (int j = 0; j < group.getChecker().size(); j++) {
                        User checkerUser = group.getChecker().get(j);
                        // User ids are compared as primitive longs, so the match is by value.
                        if (userId == checkerUser.getUserId()) {
                            hasChecker = true;
                            break;
                        }
                    }
                }

                if (hasChecker) {
                    groupList.add(group);
                    continue;
                }

                if (group.getPerformer() != null) {
                    for (int j = 0; j < group.getPerformer().size(); j++) {
                        User performerUser = group.getPerformer().get(j);
                        if (userId == performerUser.getUserId()) {
                            groupList.add(group);
                            break;
                        }
                    }
                }

            }
        }
        return groupList;
    }

    /**
     * Returns a new list of the priority levels without the delete flag, in their original order;
     * a null input gives an empty list.
     */
    private List<PriorityLevel> getPriortityLevelsList(List<PriorityLevel> priorityLevels) {

        List<PriorityLevel> priorityLevelList = new ArrayList<>();
        if (priorityLevels != null) {
            for (int i = 0; i < priorityLevels.size(); i++) {
                PriorityLevel priorityLevel = priorityLevels.get(i);
                if (priorityLevel.isDeleteFlag()) {
                    continue;
                }
                priorityLevelList.add(priorityLevel);
            }
        }
        return priorityLevelList;
    }

}
