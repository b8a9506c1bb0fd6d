/*
 * Renders one activity as a small-picture list row, with much the same views and click handlers as
 * the big-picture item but without its padding or its detail-block toggle. The constructor
 * inflates act_item_style_small and wires delete, row and address handlers, all of which read the
 * module stored by setData. Delete and row clicks are ignored until setData has run, and they pass
 * only the activity id to the inherited listener. Formatting is delegated to UiUtil and
 * ActImageLoaderUtils.
 */
package com.nd.sdf.activityui.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.LocationUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdf.activityui.widget.RoundImageView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

public class ActSmallPicListItem extends ActBaseActivityItemView {

    private final static String TAG = "ActSmallPicListItem";

    TextView mTvActTitle;
    RoundImageView mIvActImg;
    TextView mTvActWay;
    TextView mTvActTime;
    LinearLayout mLlAddress;
    TextView mTvActDistance;
    TextView mTvActAddress;
    ActTagsView mActTagsView;
    TextView mTvActBrief;
    ImageView mIvActStatus;
    LinearLayout mLlDelete;
    TextView mTvDelete;
    /**
     * Set by setData and read by all three click handlers.
     */
    private ActivityModule mActModule = null;

    public ActSmallPicListItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.act_item_style_small, this);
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
        mTvActAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mActModule.getGeo_lat();
                String lng = mActModule.getGeo_lng();
                // Both coordinates must be non-empty before they are parsed with Double.valueOf
                // and handed to the map along with the place name.
                if (!(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))) {
                    LocationUtil.getInstance().goToMap(Double.valueOf(lat), Double.valueOf(lng), mActModule.getGeo_name(), getContext());
                }
            }
        });
    }

    @Override
    public void setData(ActivityModule data, int position, boolean showDelete) {
        mActModule = data;
        UiUtil.setActTitle(mTvActTitle, data);
        ActImageLoaderUtils.displayImageByDentryId(mIvActImg, data.getPoster(), R.drawable.act_activity_list_icon_picture_failure,
                R.drawable.act_activity_list_icon_picture_default);
        UiUtil.handleAtyStatus(mIvActStatus, data.getStatus());
        // A time formatting exception is logged, and binding continues with the brief, address,
        // tags and delete row.
        try {
            UiUtil.handleTime(getContext(), mTvActTime, data.getBegin_date(), data.getEnd_date());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        UiUtil.setActBrief(mTvActBrief, data.getBrief());
        // Passes 0 as the last argument where the big-picture item passes 1.
        UiUtil.setActModeAndAddress(mTvActWay, mLlAddress, mTvActDistance, mTvActAddress, data, getContext(), 0);
        UiUtil.setActTags(mActTagsView, data);
        // Delete row visibility follows the module's isShowDelete flag rather than the showDelete
        // argument.
        UiUtil.setActDelBtn(mLlDelete, data.isShowDelete());
    }

    @Override
    public void destroy() {

    }
}
