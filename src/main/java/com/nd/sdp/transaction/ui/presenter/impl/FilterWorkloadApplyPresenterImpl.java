/*
 * Loads priority levels and the groups the current user belongs to from the local data store and
 * hands filtered lists to the view. Each getter subscribes to a DbDataStore observable and drops
 * entries whose delete flag is set. It passes the result to the matching view callback and adds
 * the subscription to the inherited composite subscription. Group filtering keeps only groups
 * whose checkers or performers include the current user id.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.ui.presenter.IFilterWorkloadApplyPresenter;
import com.nd.sdp.transaction.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class FilterWorkloadApplyPresenterImpl extends BasePresenterImpl implements IFilterWorkloadApplyPresenter {

    /**
     * Receives every result; it is set once, in the constructor.
     */
    private IView mView;

    public FilterWorkloadApplyPresenterImpl(IView view){
        mView = view;
    }


    @Override
    public void getPriorityLevel() {
        Subscription subscription1 = DbDataStore.getInstance().getAllPriorityLevel().subscribe(new Subscriber<List<PriorityLevel>>() {
            @Override
            public void onCompleted() {

            }

            // Nothing is forwarded on error, so the view gets no gotPriorityLevel call when the
            // load fails.
            @Override
            public void onError(Throwable e) {

            }

            // A null list reaches the view as null, while a non-null list goes through the
            // delete-flag filter, so the view can tell a missing result from an empty one.
            @Override
            public void onNext(List<PriorityLevel> priorityLevels) {
                if(priorityLevels != null){
                    mView.gotPriorityLevel(getPriortityLevelsList(priorityLevels));
                }else{
                    mView.gotPriorityLevel(null);
                }
            }
        });
        mCompositeSubscription.add(subscription1);
    }

    /**
     * Returns a new list of the entries whose delete flag is false, in their original order; null
     * input yields an empty list rather than null.
     */
    private List<PriorityLevel> getPriortityLevelsList(final List<PriorityLevel> priortityLevels){
        List<PriorityLevel> priorityLevels = new ArrayList<>();
        if(priortityLevels != null){
            for (int i = 0; i < priortityLevels.size(); i++) {
                PriorityLevel priorityLevel = priortityLevels.get(i);
                if(!priorityLevel.isDeleteFlag()){
                    priorityLevels.add(priorityLevel);
                }
            }
        }
        return priorityLevels;
    }

    @Override
    public void getGroupsBelong() {
        Subscription subscription = DbDataStore.getInstance().getAllBelongGroups().subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // Same null handling as the priority levels: null is passed on as null, and anything
            // else is filtered by membership.
            @Override
            public void onNext(List<Group> groups) {
                if(groups != null){
                    mView.gotGroupsBelong(getUserGroupList(groups));
                }else{
                    mView.gotGroupsBelong(null);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Keeps non-deleted groups where the current user is a checker or a performer, matched by user
     * id. Checkers are scanned first, and performers only when no checker matched, so a group is
     * added at most once even if the user holds both roles. Example: for user 7, a group with
     * checkers [3] and performers [7, 9] is kept, and one with no checkers and performers [4] is
     * dropped.
     */
    private List<Group> getUserGroupList(List<Group> groups){
        long userID = CommonUtil.getCurrentUserId();
        List<Group> groupsFilter = new ArrayList<>();
        if(groups != null){
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if(!group.isDeleteFlag()){
                    boolean isChecker = false;
                    if(group.getChecker() != null){
                        for (int j = 0; j < group.getChecker().size(); j++) {
                            User user = group.getChecker().get(j);
                            if(userID == user.getUserId()){
                                isChecker = true;
                                break;
                            }
                        }
                    }

                    if(!isChecker){
                        if(group.getPerformer() != null){
                            for (int j = 0; j < group.getPerformer().size(); j++) {
                                User user = group.getPerformer().get(j);
                                if(userID == user.getUserId()){
                                    groupsFilter.add(group);
                                    break;
                                }
                            }
                        }
                    }else{
                        groupsFilter.add(group);
                    }
                }
            }
        }
        return groupsFilter;
    }
}
