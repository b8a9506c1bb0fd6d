package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdf.activityui.fragment.*;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.ent.BaseFragment;
import android.os.Bundle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.ent.EntToastUtil;
import de.greenrobot.event.EventBus;
import android.os.HandlerThread;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import javax.inject.Inject;
import android.content.Intent;
import android.view.LayoutInflater;
import java.util.List;
import android.os.Message;
import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import android.support.annotation.Nullable;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import io.github.dorvavio.widget.PRecyclerView;
import com.nd.app.factory.ap1538287635133.R;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface IMyActivityView {
    void handleNewestData(ActivityModuleList data);
    void handleMoreData(List<ActivityModule> data);
    void handleNewestError(String msg, boolean isNetWorkError);
    void handleMoreError(String msg);
}
