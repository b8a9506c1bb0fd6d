package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the organisation limit of an application: the org nodes the current user belongs
 * to, and the names of the limit's nodes, both from the organisation directory.
 */
public class ActOrgPresenter extends BasePresenter<IUserOrgView> {

    private final IError mError;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public ActOrgPresenter(IError error) {
        mError = error;
    }

    /**
     * The ids of the current user's nodes. They are kept in ActActivityInstance, where the detail
     * page looks for them before asking again.
     */
    public void getUserOrgIdList() {
        mSubscriptions.add(Observable.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(0L, ActUserUtil.getUid());
                List<Long> nodeIds = new ArrayList<>();
                if (userInfo != null && userInfo.getNodeItems() != null) {
                    for (NodeItem nodeItem : userInfo.getNodeItems()) {
                        nodeIds.add(nodeItem.getNodeId());
                    }
                }
                ActActivityInstance.instance().setMyNodeIds(nodeIds);
                return nodeIds;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Long>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().handleOrgDataError(mError.getErrorMsg(e));
                        }
                    }

                    @Override
                    public void onNext(List<Long> nodeIds) {
                        if (getView() != null) {
                            getView().handleOrgData(nodeIds);
                        }
                    }
                }));
    }

    /** The names of the nodes the directory knows, in the ids' order. */
    public void getOrgName(final List<Long> nodeIds) {
        mSubscriptions.add(Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                ArrayList<String> names = new ArrayList<>();
                for (Long nodeId : nodeIds) {
                    NodeInfo nodeInfo = Org.getIOrgManager().getNode(nodeId);
                    if (nodeInfo != null) {
                        names.add(nodeInfo.getNodeName());
                    }
                }
                return names;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().handleOrgNameError(mError.getErrorMsg(e));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<String> names) {
                        if (getView() != null) {
                            getView().handleOrgName(names);
                        }
                    }
                }));
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        mSubscriptions.clear();
    }
}
