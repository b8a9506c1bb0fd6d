package com.nd.sdf.activityui.datasource;

import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** Pages search results (GET activities/search) and hands each page to the presenter's view. */
public class SearchDataSource extends ActPageDataSource<ISearchActivityView> {
    /**
     * One shared instance. The presenter and parameters set here apply to every later page.
     */
    private static final SearchDataSource sInstance = new SearchDataSource();
    private SearchActivityPresenter mPresenter;

    public static SearchDataSource instance() {
        return sInstance;
    }

    public void setActivityPresenter(SearchActivityPresenter presenter) {
        mPresenter = presenter;
    }

    public void setActParamGetActs(ActParamGetActs param) {
        // A null argument keeps the current parameters.
        if (param != null) {
            // The caller's object is kept, not copied. next() writes offset and limit into it, and
            // later changes by the caller reach the next load.
            mParam = param;
        }
    }

    @Override
    ActivityModuleList load(ActParamGetActs param) throws DaoException {
        return ActivityOperator.instance().searchActivities(param);
    }

    @Override
    void showFirstPage(ISearchActivityView view, ActivityModuleList result, List<ActivityModule> list) {
        // Only the list goes to the view, never null, unlike MyListDataSource, which passes the
        // whole result.
        view.handleNewestData(list);
    }

    @Override
    ISearchActivityView view() {
        return mPresenter == null ? null : mPresenter.getView();
    }
}
