/*
 * Renders one activity as a large-picture list row. The constructor inflates the big layout, pads
 * the row and wires three click handlers. setData later fills the views from an ActivityModule and
 * keeps it for those handlers. Delete and row clicks do nothing until data is bound, and they pass
 * only the activity id to the listener inherited from ActBaseActivityItemView. Most of the
 * formatting is delegated to UiUtil and ActImageLoaderUtils.
 */
package com.nd.sdf.activityui.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.LocationUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdf.activityui.widget.RoundImageView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

public class ActBigPicListItem extends ActBaseActivityItemView {
    private final static String TAG = "ActBigPicListItem";

    TextView mTvActTitle;
    RoundImageView mIvActImg;
    TextView mTvActWay;
    TextView mTvActTime;
    LinearLayout mLlAddress;
    TextView mTvActDistance;
    TextView mTvActAddress;
    ActTagsView mActTagsView;
    RelativeLayout mRlDetail;
    TextView mTvActBrief;
    ImageView mIvActStatus;
    LinearLayout mLlDelete;
    TextView mTvDelete;
    /**
     * Module from the latest setData call. It is null until then, and the delete and row click
     * handlers check for that before notifying the listener.
     */
    private ActivityModule mActModule = null;
    private int mPosition;

    public ActBigPicListItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.act_item_style_big, this);
        // The same padding value is applied to all four sides of the row.
        int padding = EntUiUtil.dip2px(getContext(), R.dimen.act_item_big_padding);
        setPadding(padding, padding, padding, padding);
        mTvActTitle = (TextView) findViewById(R.id.tv_act_title);
        mIvActImg = (RoundImageView) findViewById(R.id.iv_act_img);
        mIvActStatus = (ImageView) findViewById(R.id.iv_act_status);
        mTvActWay = (TextView) findViewById(R.id.tv_act_way);
        mTvActBrief = (TextView) findViewById(R.id.tv_act_brief);
        mActTagsView = (ActTagsView) findViewById(R.id.act_tags_view);
        mTvActTime = (TextView) findViewById(R.id.tv_act_time);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_act_address);
        mTvActDistance = (TextView) findViewById(R.id.tv_act_distance);
        mTvActAddress = (TextView) findViewById(R.id.tv_act_address);
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_act_detail);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_act_delete);
        mTvDelete = (TextView) findViewById(R.id.tv_act_delete);
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && mActModule != null) {
                    mListener.onDelete(mActModule.getActivityId());
                }
            }
        });
        // A click anywhere on the row reports the bound activity's id as an item click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mActModule != null) {
                    mListener.OnActivityItemClick(mActModule.getActivityId());
                }
            }
        });
        // Opens the map only when both coordinate strings are non-empty. Each is parsed with
        // Double.valueOf and passed together with the place name.
        mTvActAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mActModule.getGeo_lat();
                String lng = mActModule.getGeo_lng();
                if (!(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))) {
                    LocationUtil.getInstance().goToMap(Double.valueOf(lat), Double.valueOf(lng), mActModule.getGeo_name(), getContext());
                }
            }
        });
    }

    @Override
    public void setData(ActivityModule data, int position, boolean showDelete) {
        mActModule = data;
        mPosition = position;

        UiUtil.setActTitle(mTvActTitle, data);
        ActImageLoaderUtils.displayImageByDentryId(mIvActImg, data.getPoster(), R.drawable.act_activity_list_icon_picture_failure,
                R.drawable.act_activity_list_icon_picture_default);
        UiUtil.handleAtyStatus(mIvActStatus, data.getStatus());
        // A failure while formatting the time is logged and does not stop the rest of the row from
        // being bound.
        try {
            UiUtil.handleTime(getContext(), mTvActTime, data.getBegin_date(), data.getEnd_date());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        UiUtil.setActBrief(mTvActBrief, data.getBrief());
        // The small-picture item passes 0 as the last argument here instead of 1.
        UiUtil.setActModeAndAddress(mTvActWay, mLlAddress, mTvActDistance, mTvActAddress, data, getContext(), 1);
        UiUtil.setActTags(mActTagsView, data);
        // Reads the visibility left by the two calls above, so it must stay after them. The detail
        // block is hidden only when both the address text and the tag view are gone, for example
        // for an activity with no tags and no shown address.
        if (mTvActAddress.getVisibility() == View.GONE && mActTagsView.getVisibility() == View.GONE) {
            mRlDetail.setVisibility(GONE);
        } else {
            mRlDetail.setVisibility(View.VISIBLE);
        }
        // Delete row visibility follows the module's own isShowDelete flag.
        UiUtil.setActDelBtn(mLlDelete, data.isShowDelete());
    }

    /**
     * Nothing is released; the view references are kept.
     */
    @Override
    public void destroy() {

    }

}
