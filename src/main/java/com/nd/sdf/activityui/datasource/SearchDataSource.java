package com.nd.sdf.activityui.datasource;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.ArrayList;
import java.util.List;

import io.github.dorvavio.widget.PRecyclerView;

// The activity module's SearchDataSource: pages search
// results (GET activities/search) and hands each page to the presenter's view.
public class SearchDataSource implements PRecyclerView.IDataSource<ActivityModule> {
    private static final SearchDataSource sInstance = new SearchDataSource();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private SearchActivityPresenter mPresenter;
    private ActParamGetActs mParam = new ActParamGetActs();
    private volatile int mSize;

    public static SearchDataSource instance() {
        return sInstance;
    }

    public void setActivityPresenter(SearchActivityPresenter presenter) {
        mPresenter = presenter;
    }

    public void setActParamGetActs(ActParamGetActs param) {
        if (param != null) {
            mParam = param;
        }
    }

    private ISearchActivityView view() {
        return mPresenter == null ? null : mPresenter.getView();
    }

    @Override
    public List<ActivityModule> next(int offset, int pageSize) {
        mParam.offset = offset;
        mParam.limit = pageSize;
        final boolean first = offset == 0;
        try {
            ActivityModuleList result = ActivityOperator.instance().searchActivities(mParam);
            final List<ActivityModule> list = result == null || result.getList() == null
                    ? new ArrayList<ActivityModule>() : result.getList();
            mSize = first ? list.size() : mSize + list.size();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    ISearchActivityView v = view();
                    if (v != null) {
                        if (first) {
                            v.handleNewestData(list);
                        } else {
                            v.handleMoreData(list);
                        }
                    }
                }
            });
            return list;
        } catch (final Exception e) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    ISearchActivityView v = view();
                    if (v != null) {
                        if (first) {
                            v.handleNewestError(e.getMessage(), false);
                        } else {
                            v.handleMoreError(e.getMessage());
                        }
                    }
                }
            });
            throw new PRecyclerView.PException(String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public int size() {
        return mSize;
    }
}
