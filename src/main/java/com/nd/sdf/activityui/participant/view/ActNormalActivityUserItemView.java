/*
 * Row of the participant list: the left container hosts a user-info group view obtained from
 * IGroupViewManager for the bound uid. The right column shows sign-in, sign-out and duration
 * labels and is hidden when none apply. Calls must run in order: setData stores the module whose
 * uid the request builder reads, initGroupView creates and attaches the group view, and
 * bindGroupView rebinds that view for the current user.
 */
package com.nd.sdf.activityui.participant.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * <pre>
 * 活动参与者列表Item视图实现
 * 展示参与者信息及签到、签退时间
 * <pre>
 */
public class ActNormalActivityUserItemView extends ActBaseActivityUserItemView {


    private TextView tv_sign_in,tv_sign_out,tv_duration;
    private ActActivityUserModule mActActivityUserModule;
    private IUserInfoGroupView mIUserInfoGroupView;
    private Context mContext;
    private LinearLayout mLlRightContainer;
    private RelativeLayout mUserInfoContainer;
    /**
     * The manager is fetched once per row from UserInfoGroupDagger when the field is initialised.
     */
    private final IGroupViewManager mGroupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public ActNormalActivityUserItemView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setUser(User user) {

    }

    /**
     * Any previous children are removed, so the container holds only the newest group view.
     */
    public void initGroupView(Map<String,String> userInfoExtraParams) {
        GroupRequestBuilder requestBuilder = getGroupRequestBuilder(userInfoExtraParams);
        IUserInfoGroupView view = mGroupViewManager.getGroupView(requestBuilder);
        if (mUserInfoContainer.getChildCount() > 0) {
            mUserInfoContainer.removeAllViews();
        }
        mIUserInfoGroupView = view;
        mUserInfoContainer.addView(mIUserInfoGroupView.getView(), new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Passes the view created by initGroupView as the view to recycle, so initGroupView must have
     * run first.
     */
    public void bindGroupView(Map<String,String> userInfoExtraParams) {
        GroupRequestBuilder requestBuilder = getGroupRequestBuilder(userInfoExtraParams)
                .setRecycleUIV(mIUserInfoGroupView);
        mGroupViewManager.bindGroupView(requestBuilder);
    }

    /**
     * The uid is parsed with Long.valueOf from the stored module, so setData must run first with a
     * numeric uid; the remaining builder values are passed through unchanged.
     */
    private GroupRequestBuilder getGroupRequestBuilder(Map<String,String> userInfoExtraParams) {
        return GroupRequestBuilder.obtain()
                .setUid(Long.valueOf(mActActivityUserModule.getUid()))
                .setComponentId("A13")
                .setContext(getContext())
                .setExtraParam(userInfoExtraParams)
                .setWidth(0)
                .setDefaultViewType(6);
    }

    private void initView(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.act_activity_user_item_view, this, true);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_out = (TextView) findViewById(R.id.tv_sign_out);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        mLlRightContainer = (LinearLayout) findViewById(R.id.ll_right);
        mUserInfoContainer = (RelativeLayout) findViewById(R.id.rl_uigv_container);
    }

    @Override
    public void setData(ActActivityUserModule data) {
        mActActivityUserModule = data;
        // Each label is shown only when its timestamp is present; their texts are not set here.
        if (mActActivityUserModule.getSign_in_at() == null) {
            tv_sign_in.setVisibility(GONE);
        } else {
            tv_sign_in.setVisibility(VISIBLE);
        }

        if (mActActivityUserModule.getSign_out_at() == null) {
            tv_sign_out.setVisibility(GONE);
        } else {
            tv_sign_out.setVisibility(VISIBLE);
        }
        // The duration is computed by ActCalendarUtil.calcActivityTime and shown only when both
        // timestamps exist.
        if ((mActActivityUserModule.getSign_in_at() != null) && (mActActivityUserModule.getSign_out_at() != null)) {
            String diff = ActCalendarUtil.calcActivityTime(
                    mContext, mActActivityUserModule.getSign_in_at(), mActActivityUserModule.getSign_out_at());
            tv_duration.setText(diff);
            tv_duration.setVisibility(VISIBLE);
        } else {
            tv_duration.setVisibility(GONE);
        }
        // The right column is hidden only when all three labels are GONE, e.g. sign-in present
        // alone keeps it visible; visibility is changed only when it differs from the target.
        if ((tv_sign_in.getVisibility() == GONE) && (tv_sign_out.getVisibility() == GONE) && (tv_duration.getVisibility() == GONE)) {
            if (mLlRightContainer.getVisibility() == VISIBLE) {
                mLlRightContainer.setVisibility(GONE);
            }
        } else {
            if (mLlRightContainer.getVisibility() == GONE) {
                mLlRightContainer.setVisibility(VISIBLE);
            }
        }
    }

    public IUserInfoGroupView getIUserInfoGroupView() {
        return mIUserInfoGroupView;
    }

    @Override
    public void destroy() {
        // Views and data are nulled, so the row must not receive setData again after destroy.
        mContext = null;
        tv_sign_in = null;
        tv_sign_out = null;
        tv_duration = null;
        mActActivityUserModule = null;
    }

    @Override
    public void updateUserData(User data) {

    }
}
