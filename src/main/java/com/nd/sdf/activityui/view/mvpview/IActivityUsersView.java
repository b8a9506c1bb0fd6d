package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdf.activityui.participant.*;
import com.nd.sdf.activityui.participant.view.*;
import com.nd.sdf.activityui.participant.adapter.ActActivityPartakeAdapter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.widget.ActNoScrollGridView;
import com.nd.sdf.activityui.participant.ActParticipantListActivity;
import com.nd.sdf.activityui.participant.adapter.ActParticipantListAdapter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.utils.ActUserUtil;
import android.app.Activity;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdf.activityui.presenter.ActivityUsersPresenter;
import android.util.AttributeSet;
import com.nd.ent.BaseFragment;
import android.os.Bundle;
import android.content.Context;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import android.os.HandlerThread;
import java.util.HashMap;
import com.nd.sdf.activityui.view.items.ICreateActivityUserItemView;
import android.widget.ImageView;
import javax.inject.Inject;
import android.content.Intent;
import android.view.LayoutInflater;
import java.util.List;
import java.util.Map;
import com.nd.sdf.activityui.view.items.NormalActivityUserItemViewImp;
import android.support.annotation.Nullable;
import io.github.dorvavio.widget.PRecyclerView;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.RelativeLayout;
import com.nd.sdp.android.common.res.StyleUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.UiUtil;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface IActivityUsersView {
    void handleNewestUsers(ActResultGetActivityUser list);
    void handleMoreUsers(ActResultGetActivityUser list);
    void handleNewestUsersError(String msg, boolean isNetWorkError);
    void handleMoreUsersError(String msg);
}
