package com.nd.sdf.activityui.datasource;

import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Pages a user's activities (GET activities/users/{uid}) and hands each page to the presenter's
 * view.
 */
public class MyListDataSource extends ActPageDataSource<IMyActivityView> {
    /**
     * One shared instance. Presenter, uid and scope set here apply to every later page, whoever
     * asks for it.
     */
    private static final MyListDataSource sInstance = new MyListDataSource();
    private MyActivityPresenter mPresenter;

    public static MyListDataSource instance() {
        return sInstance;
    }

    public void setActivityPresenter(MyActivityPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Stored as a decimal string, e.g. uid 1001 becomes "1001".
     */
    public void setUid(long uid) {
        mParam.uid = String.valueOf(uid);
    }

    public void setScope(String scopeType, String scopeId) {
        mParam.scope_type = scopeType;
        mParam.scope_id = scopeId;
    }

    @Override
    ActivityModuleList load(ActParamGetActs param) throws DaoException {
        return ActivityOperator.instance().getMyActivities(param);
    }

    @Override
    void showFirstPage(IMyActivityView view, ActivityModuleList result, List<ActivityModule> list) {
        // Unlike later pages, the first page hands over the whole result and not just its list.
        view.handleNewestData(result);
    }

    @Override
    IMyActivityView view() {
        // While no presenter is set, loaded pages and errors are dropped.
        return mPresenter == null ? null : mPresenter.getView();
    }
}
