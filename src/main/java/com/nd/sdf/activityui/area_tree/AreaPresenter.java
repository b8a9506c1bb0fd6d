package com.nd.sdf.activityui.area_tree;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the areas of an apply limit: turns the limit's area ids into names, and the names
 * of the areas the device was located in into ids, through the activity service's area look-ups.
 */
public class AreaPresenter extends BasePresenter<AreaMVPView> {

    private final IActivityOperator mOperator;
    private final IError mError;
    /**
     * Holds every pending look-up, so detaching the view stops them all.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public AreaPresenter(IActivityOperator operator, IError error) {
        mOperator = operator;
        mError = error;
    }

    /**
     * One name for each id, in the ids' order; an id the service doesn't know gives an empty
     * name, so the view can match names back to ids by position.
     */
    public void getAreaNames(final List<Long> areaIds) {
        mSubscriptions.add(run(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                ArrayList<String> names = new ArrayList<>();
                // One service call per id, in turn. An exception from any call ends the whole
                // look-up with the error, and no names are shown.
                for (Long areaId : areaIds) {
                    AreaNodeList areas = mOperator.getAreaNameByAreaId(areaId);
                    List<AreaTreeNode> nodes = areas == null ? null : areas.getAreaTreeNodes();
                    // When the service returns several nodes for an id, only the first one's name
                    // is used.
                    names.add(nodes == null || nodes.isEmpty() ? "" : nodes.get(0).getAreaName());
                }
                return names;
            }
        }, new Answer<ArrayList<String>>() {
            @Override
            protected void onResult(AreaMVPView view, ArrayList<String> names) {
                view.showAreaNameList(names);
            }

            @Override
            protected void onError(AreaMVPView view, Throwable e) {
                view.showAreaNameError(mError.getErrorMsg(e));
            }
        }));
    }

    /**
     * The ids of every area that bears one of the names. They are kept in ActActivityInstance,
     * where the detail page looks for them before asking again.
     */
    public void getAreaIdList(final ArrayList<String> areaNames) {
        mSubscriptions.add(run(new Callable<ArrayList<Long>>() {
            @Override
            public ArrayList<Long> call() throws Exception {
                ArrayList<Long> ids = new ArrayList<>();
                // A name may match several areas or none, and all matches are added. The list can
                // be longer or shorter than the names and doesn't line up with them by position.
                for (String name : areaNames) {
                    AreaNodeList areas = mOperator.getAreaIdByAreaName(name);
                    if (areas != null && areas.getAreaTreeNodes() != null) {
                        for (AreaTreeNode node : areas.getAreaTreeNodes()) {
                            ids.add(node.getAreaId());
                        }
                    }
                }
                // Stored inside the callable, not in onResult, so keeping the ids doesn't depend
                // on a view being attached when the answer arrives.
                ActActivityInstance.instance().setLocationAreaIds(ids);
                return ids;
            }
        }, new Answer<ArrayList<Long>>() {
            @Override
            protected void onResult(AreaMVPView view, ArrayList<Long> ids) {
                view.showAreaIdList(ids);
            }

            @Override
            protected void onError(AreaMVPView view, Throwable e) {
                view.showAreaIdError(mError.getErrorMsg(e));
            }
        }));
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // clear() unsubscribes the pending look-ups and leaves the set usable once a view attaches
        // again.
        mSubscriptions.clear();
    }
}
