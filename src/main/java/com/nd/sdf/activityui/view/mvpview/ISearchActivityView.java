package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdf.activityui.fragment.*;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.ent.BaseFragment;
import android.os.Bundle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.ent.EntToastUtil;
import android.os.HandlerThread;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import javax.inject.Inject;
import android.view.LayoutInflater;
import java.util.List;
import android.view.MotionEvent;
import android.support.annotation.Nullable;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import io.github.dorvavio.widget.PRecyclerView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.datasource.SearchDataSource;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface ISearchActivityView {
    void handleNewestData(List<ActivityModule> data);
    void handleMoreData(List<ActivityModule> data);
    void handleNewestError(String msg, boolean isNetWorkError);
    void handleMoreError(String msg);
}
