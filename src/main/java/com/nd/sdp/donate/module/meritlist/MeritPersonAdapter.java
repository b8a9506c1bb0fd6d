/*
 * Binds donation records to rows of a list of donors. Pages arrive through addDatas, which appends
 * and notifies the list, and clearDatas empties the list before a reload. getView inflates a row
 * once, embeds a user-info group view built by the shared IGroupViewManager, and on reuse rebinds
 * that same group view to the new row's uid. Each row shows either its user-info container or its
 * plain container, with price, project and time written to both. Tapping a row asks for an RBAC
 * grant and opens the detail screen for that record only if the grant succeeds.
 */
package com.nd.sdp.donate.module.meritlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.module.detail.DonateDetailActivity;
import com.nd.sdp.donate.util.RBACHelper;
import com.nd.sdp.donate.util.StringUtils;
import com.nd.sdp.donate.util.TimeUtils;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功德人员adapter
 */

public class MeritPersonAdapter extends BaseAdapter {

    private static final String UserInfoDisplayConfigKey = "A14";

    private final List<DonateInfo> mDatas = new ArrayList<>();
    private final Context mContext;
    private final IGroupViewManager mManager;

    public MeritPersonAdapter(Context context) {
        mContext = context;
        mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    }

    /**
     * A null page is ignored; otherwise the rows are appended after the existing ones and the list
     * is told to redraw.
     */
    public void addDatas(List<DonateInfo> data) {
        if (data != null) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the list by itself; the fragment follows it with addDatas, whose
     * notifyDataSetChanged redraws the list.
     */
    public void clearDatas() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public DonateInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DonateInfo info = getItem(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.donate_layout_list_item_merit_person, null);
            vh = new ViewHolder();
            vh.avatorIv = (ImageView) convertView.findViewById(R.id.iv_merit_person_avator);
            vh.nameTv = (TextView) convertView.findViewById(R.id.tv_merit_person_name);
            vh.priceTv = (TextView) convertView.findViewById(R.id.tv_merit_person_price);
            vh.projectTv = (TextView) convertView.findViewById(R.id.tv_merit_person_project);
            vh.timeTv = (TextView) convertView.findViewById(R.id.tv_merit_person_time);

            vh.userInfoContainer = (ViewGroup) convertView.findViewById(R.id.ll_merit_person_container_user_info_tag);
            vh.noramlContainer = (ViewGroup) convertView.findViewById(R.id.ll_merit_person_container);

            vh.priceWithUserInfo = (TextView) convertView.findViewById(R.id.tv_merit_person_price_user_info_tag);
            vh.projectWithUserInfo = (TextView) convertView.findViewById(R.id.tv_merit_person_project_user_info_tag);
            vh.timeWithUserInfo = (TextView) convertView.findViewById(R.id.tv_merit_person_time_user_info_tag);

            RelativeLayout userTagGroupBox = (RelativeLayout) convertView
                    .findViewById(R.id.donate_merit_user_tag_group_box);
            // The time view is detached from this box so it can be handed to getGroupView, and the
            // view that comes back is added to the box with both sizes at -2, which is
            // ViewGroup.LayoutParams.WRAP_CONTENT.
            userTagGroupBox.removeView(vh.timeWithUserInfo);
            IUserInfoGroupView groupView = mManager.getGroupView(mContext, UserInfoDisplayConfigKey, info.getUid(), null,
                    0, vh.timeWithUserInfo);
            userTagGroupBox.addView(groupView.getView(), -2, -2);
            vh.userInfoGroupView = groupView;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            // A recycled row keeps the group view created for an earlier record, so it is rebound
            // here with the current uid; without this the row would keep showing the first donor's
            // user info.
            mManager.bindGroupView(vh.userInfoGroupView, UserInfoDisplayConfigKey, info.getUid(), null, 0, vh.timeWithUserInfo);
        }
        /**
         * 显示开销头像和普通的区别
         */
        if (info.isOpen() && !info.isAnonymous()) {
            // Only an open, non-anonymous donation shows the user-info container; each branch
            // hides the other container, so a recycled row never shows both.
            vh.noramlContainer.setVisibility(View.GONE);
            vh.userInfoContainer.setVisibility(View.VISIBLE);
        } else {
            vh.noramlContainer.setVisibility(View.VISIBLE);
            vh.userInfoContainer.setVisibility(View.GONE);
        }
        vh.nameTv.setText(info.getDonator());
        vh.priceTv.setText(StringUtils.assembleMoneyText(info.getAmount()));
        // Price and time are formatted once into the plain views and copied to the user-info
        // views, so both containers show the same text whichever one is visible.
        vh.priceWithUserInfo.setText(vh.priceTv.getText());
        vh.projectTv.setText(info.getProjectName());
        vh.projectWithUserInfo.setText(info.getProjectName());
        vh.timeTv.setText(getFormatedTime(info.getUpdateTime()));
        vh.timeWithUserInfo.setText(vh.timeTv.getText());
        // A new listener is set on every bind and captures this position's info, so a recycled row
        // opens the record it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ennable starts DonateDetailActivity, with the record under the extra key
                // donate_info; disable is empty, so without the grant the tap does nothing.
                RBACHelper.requestRBACGrant(mContext, "com.nd.social.donatecomponent.donatelist_entry_donate_detail",
                        new RBACHelper.IRBACListener() {
                            @Override
                            public void ennable() {
                                Intent it = new Intent(mContext, DonateDetailActivity.class);
                                it.putExtra("donate_info", info);
                                mContext.startActivity(it);
                            }

                            @Override
                            public void disable() {

                            }
                        });

            }
        });
        return convertView;
    }

    private String getFormatedTime(long updateTime) {
        return TimeUtils.formatTimeWeek(mContext, updateTime);
    }

    /**
     * Caches the looked-up views for a row; userInfoGroupView is kept so later binds reuse it
     * instead of creating a new group view.
     */
    private class ViewHolder {
        private ImageView avatorIv;
        private TextView nameTv, priceTv, projectTv, timeTv, priceWithUserInfo, projectWithUserInfo, timeWithUserInfo;
        private ViewGroup noramlContainer, userInfoContainer;
        private IUserInfoGroupView userInfoGroupView;
    }
}
