package com.nd.sdf.activityui.datasource;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.ArrayList;
import java.util.List;

import io.github.dorvavio.widget.PRecyclerView;

// The activity module's MyListDataSource: pages a user's
// activities (GET activities/users/{uid}) and hands each page to the presenter's view.
public class MyListDataSource implements PRecyclerView.IDataSource<ActivityModule> {
    private static final MyListDataSource sInstance = new MyListDataSource();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private MyActivityPresenter mPresenter;
    private final ActParamGetActs mParam = new ActParamGetActs();
    private volatile int mSize;

    public static MyListDataSource instance() {
        return sInstance;
    }

    public void setActivityPresenter(MyActivityPresenter presenter) {
        mPresenter = presenter;
    }

    public void setUid(long uid) {
        mParam.uid = String.valueOf(uid);
    }

    public void setScope(String scopeType, String scopeId) {
        mParam.scope_type = scopeType;
        mParam.scope_id = scopeId;
    }

    private IMyActivityView view() {
        return mPresenter == null ? null : mPresenter.getView();
    }

    @Override
    public List<ActivityModule> next(int offset, int pageSize) {
        mParam.offset = offset;
        mParam.limit = pageSize;
        final boolean first = offset == 0;
        try {
            final ActivityModuleList result = ActivityOperator.instance().getMyActivities(mParam);
            final List<ActivityModule> list = result == null || result.getList() == null
                    ? new ArrayList<ActivityModule>() : result.getList();
            mSize = first ? list.size() : mSize + list.size();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    IMyActivityView v = view();
                    if (v != null) {
                        if (first) {
                            v.handleNewestData(result == null ? new ActivityModuleList() : result);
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
                    IMyActivityView v = view();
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
