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
        mSubscriptions.add(run(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(0L, ActUserUtil.getUid());
                List<Long> nodeIds = new ArrayList<>();
                // A missing user or a user with no node items gives an empty list. That list is
                // still stored and reported as a result.
                if (userInfo != null && userInfo.getNodeItems() != null) {
                    for (NodeItem nodeItem : userInfo.getNodeItems()) {
                        nodeIds.add(nodeItem.getNodeId());
                    }
                }
                // Stored before the view is answered, so the ids stay cached even if the view has
                // detached.
                ActActivityInstance.instance().setMyNodeIds(nodeIds);
                return nodeIds;
            }
        }, new Answer<List<Long>>() {
            @Override
            protected void onResult(IUserOrgView view, List<Long> nodeIds) {
                view.handleOrgData(nodeIds);
            }

            @Override
            protected void onError(IUserOrgView view, Throwable e) {
                view.handleOrgDataError(mError.getErrorMsg(e));
            }
        }));
    }

    /** The names of the nodes the directory knows, in the ids' order. */
    public void getOrgName(final List<Long> nodeIds) {
        mSubscriptions.add(run(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                ArrayList<String> names = new ArrayList<>();
                // nodeIds must not be null. Nodes the directory returns null for are skipped, so
                // names can be shorter than the ids and then no longer line up index by index.
                for (Long nodeId : nodeIds) {
                    NodeInfo nodeInfo = Org.getIOrgManager().getNode(nodeId);
                    if (nodeInfo != null) {
                        names.add(nodeInfo.getNodeName());
                    }
                }
                return names;
            }
        }, new Answer<ArrayList<String>>() {
            @Override
            protected void onResult(IUserOrgView view, ArrayList<String> names) {
                view.handleOrgName(names);
            }

            @Override
            protected void onError(IUserOrgView view, Throwable e) {
                view.handleOrgNameError(mError.getErrorMsg(e));
            }
        }));
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // clear() unsubscribes the pending requests but keeps the composite usable, so requests
        // made after a later attach still work.
        mSubscriptions.clear();
    }
}
