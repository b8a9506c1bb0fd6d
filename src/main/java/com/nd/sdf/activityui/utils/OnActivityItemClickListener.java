package com.nd.sdf.activityui.utils;

import com.nd.sdf.activityui.fragment.*;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.view.items.ActBigPicItemViewImp;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActNoActTipsUtil;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.ent.BaseFragment;
import android.os.Bundle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.ent.EntSkinUtil;
import com.nd.ent.EntToastUtil;
import de.greenrobot.event.EventBus;
import com.nd.ent.dialog.GeneralDialogFragment;
import android.os.Handler;
import android.os.HandlerThread;
import java.util.HashMap;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.IMainActivityView;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;
import com.nd.sdf.activityui.view.mvpview.IViewPresenterCallback;
import javax.inject.Inject;
import android.content.Intent;
import android.view.LayoutInflater;
import java.util.List;
import android.util.Log;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.activity.MainListActivity;
import android.os.Message;
import android.view.MotionEvent;
import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import android.support.annotation.Nullable;
import io.github.dorvavio.widget.PRecyclerView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.datasource.SearchDataSource;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.UiUtil;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface OnActivityItemClickListener {
    void OnActivityItemClick(String activityId);
    void onDelete(String activityId);
}
