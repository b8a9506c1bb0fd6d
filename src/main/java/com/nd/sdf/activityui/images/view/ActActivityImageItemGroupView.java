/*
 * Shows one author header above a grid of image cells and turns a tap on a cell into a posted
 * event. setData hides the header when the uid parses to zero or fails to parse. Otherwise it
 * creates the header view once through the shared group-view manager and rebinds it on later
 * calls. It then grows or trims the FlowLayout's children to match the image count, reusing
 * existing cells, and hands each cell its module. onClick maps the tapped cell's position back to
 * the same image array that setData used and posts a Message on the default EventBus.
 */
package com.nd.sdf.activityui.images.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import de.greenrobot.event.EventBus;

/**
 * 活动图片容器<br/>
 * 包含作者信息V和图片列表FlowLayout
 */
public class ActActivityImageItemGroupView extends LinearLayout implements View.OnClickListener{

    private ViewGroup mUserInfoViewWrapper;
    private FlowLayout mFlowLayout;

    private IUserInfoGroupView mUserInfoView;
    /**
     * Group-view manager from the shared component; it creates the header view on first use and
     * rebinds it to new uids afterwards.
     */
    private final IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    /**
     * Width and height in pixels given to every cell added to the flow layout; mItemMargin is used
     * as both its horizontal and vertical spacing.
     */
    private final int mItemSize;
    private final int mItemMargin;

    private ActActivityImageModule mImageModule;

    public ActActivityImageItemGroupView(Context context, int itemSize, int itemMargin) {
        super(context);
        mItemSize = itemSize;
        mItemMargin = itemMargin;
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {
        // The layout must be attached to this view first so that findViewById can find the wrapper
        // and the flow layout below.
        LayoutInflater.from(context).inflate(R.layout.act_activity_image_item_group_view, this, true);
        mUserInfoViewWrapper = (ViewGroup) findViewById(R.id.act_detail_user_info);
        mFlowLayout = (FlowLayout) findViewById(R.id.act_detail_flowLayout);
        mFlowLayout.setHorizontalSpacing(mItemMargin);
        mFlowLayout.setVerticalSpacing(mItemMargin);

    }

    /**
     * The module is stored for onClick even when it is null; a null module returns at once and
     * leaves the header and cells as they were.
     */
    public void setData(ActActivityImageModule imageModule){
        mImageModule = imageModule;
        if(imageModule == null)
            return;
        //set uid
        try {
            // A null or non-numeric uid throws NumberFormatException here, which the catch turns
            // into a hidden header; the images are still bound after the catch.
            long uid = Long.parseLong(mImageModule.getUid());
            if(uid == 0)
                mUserInfoViewWrapper.setVisibility(GONE);
            else{
                mUserInfoViewWrapper.setVisibility(VISIBLE);
                GroupRequestBuilder groupRequestBuilder = GroupRequestBuilder.obtain().setUid(uid)
                        .setComponentId("A30")
                        .setContext(getContext()).setWidth(0).setDefaultViewType(4);
                // The first non-zero uid creates the header view and adds it to the wrapper; later
                // calls pass that view back for rebinding, so this path never adds a second
                // header.
                if (mUserInfoView == null) {
                    mUserInfoView = mManager.getGroupView(groupRequestBuilder);
                    mUserInfoViewWrapper.addView(mUserInfoView.getView(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                } else {
                    groupRequestBuilder.setRecycleUIV(mUserInfoView);
                    mManager.bindGroupView(groupRequestBuilder);
                }
            }
        }catch (Exception e){
            mUserInfoViewWrapper.setVisibility(GONE);
            Log.e("ImageItemGroupView", e.getMessage(), e);
        }
        ActActivityImageModule[] imageModules = imageModule.getImages();
        // A module with no image array is shown as one cell holding the module itself, and onClick
        // applies the same rule so indexes match.
        if(imageModules == null)
            imageModules = new ActActivityImageModule[]{imageModule};
        // Cells are reused rather than rebuilt: going from 5 images to 3 removes the last two
        // cells, and going back to 5 adds two new cells, each wired to this click listener.
        while (mFlowLayout.getChildCount() < imageModules.length){
            ActActivityImageItemView imageItemView = new ActActivityImageItemView(getContext());
            imageItemView.setOnClickListener(this);
            mFlowLayout.addView(imageItemView, mItemSize, mItemSize);
        }
        while(mFlowLayout.getChildCount() > imageModules.length){
            mFlowLayout.removeViewAt(mFlowLayout.getChildCount() -1);
        }
        for(int i = 0;i<imageModules.length;i++){
            ActActivityImageItemView imageItemView = (ActActivityImageItemView) mFlowLayout.getChildAt(i);
            imageItemView.setData(imageModules[i]);
        }
    }

    @Override
    public void onClick(View v) {
        int index = mFlowLayout.indexOfChild(v);
        // The index comes from the clicked cell. A module without an image array is its own single
        // cell, as in setData. The bounds check drops clicks once the data and cells disagree.
        if(mImageModule == null)
            return;
        ActActivityImageModule[] imageModules = mImageModule.getImages();
        if(imageModules == null)
            imageModules = new ActActivityImageModule[]{mImageModule};
        if(index < 0 || index >= imageModules.length)
            return;
        ActActivityImageModule dataModule = imageModules[index];
        //发送事件
        Message message = new Message();
        message.what = ActActivityImageListView.EVENT_IMAGE_CLICK;
        Bundle data = new Bundle();
        data.putString("activity_id", mImageModule.getActivity_id());
        data.putString("image_id", dataModule.getImage_id());
        message.setData(data);
        EventBus.getDefault().post(message);
    }
}
