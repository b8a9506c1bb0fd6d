/*
 * Renders one activity as a row with a full-width poster, title, area, time, status and distance,
 * hosted by an Activity whose screen width sizes the poster. The constructor inflates
 * act_item_activity and wires the delete and area click handlers. setData stores the module those
 * handlers read and fills every view. destroy drops the view references, so setData must not run
 * after it.
 */
package com.nd.sdf.activityui.view.items;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.LocationUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.transaction.utils.ScreenUtil;

import java.util.Date;

@SuppressLint("ViewConstructor")
public class ActNormalActivityItemView extends ActBaseActivityItemView {
    private final static String TAG = "NormalActivityItemView";
    private ImageView mIvPoster;
    private TextView mTvTitle, mTvStatus, mTvTime, mTvArea, mTvDistance, mTvDelete;
    /**
     * Host activity, used for inflation, the screen-width lookup and time formatting.
     */
    private final Activity mActivity;
    /**
     * Latest bound module. The delete handler ignores clicks while it is null.
     */
    private ActivityModule mINormalActModule;

    public ActNormalActivityItemView(@NonNull Activity pActivity) {
        super(pActivity);
        mActivity = pActivity;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mActivity).inflate(R.layout.act_item_activity, this, true);
        mTvTitle = (TextView) findViewById(R.id.tvActivityTitle);
        mIvPoster = (ImageView) findViewById(R.id.ivActivityPic);
        mTvArea = (TextView) findViewById(R.id.tvActivityArea);
        mTvTime = (TextView) findViewById(R.id.tvActivityTime);
        mTvStatus = (TextView) findViewById(R.id.tvActivityStatus);
        mTvDelete = (TextView) findViewById(R.id.txt_delete);
        mTvDistance = (TextView) findViewById(R.id.tvActivityDistance);
        mTvDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null && mINormalActModule != null) {
                    mListener.onDelete(mINormalActModule.getActivityId());
                }

            }
        });
        mTvArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mINormalActModule.getGeo_lat();
                String lng = mINormalActModule.getGeo_lng();
                // The map opens only when both the latitude and longitude strings are non-empty;
                // they are parsed with Double.valueOf.
                if (!(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))) {
                    LocationUtil.getInstance().goToMap(Double.valueOf(lat), Double.valueOf(lng), mINormalActModule.getGeo_name(), getContext());
                }
            }
        });
    }

    @Override
    public void setData(ActivityModule actModule, int position, boolean showDelete) {
        mINormalActModule = actModule;
        // The poster fills the screen width at a 2.5:1 ratio. For example, width 1080 gives height
        // 432, and width 1079 gives 431.6, which the int cast truncates to 431.
        int width = ScreenUtil.getScreenWidth(mActivity);
        int height = (int) (width / 2.5);

        ViewGroup.LayoutParams params = mIvPoster.getLayoutParams();
        params.height = height;
        params.width = width;
        mIvPoster.setLayoutParams(params);

        ActImageLoaderUtils.displayImageByDentryId(mIvPoster, actModule.getPoster(), R.drawable.act_activity_list_icon_picture_failure,
                R.drawable.act_activity_list_icon_picture_default);
        mTvTitle.setText(mINormalActModule.getName());
        UiUtil.setViewText(mTvArea, mINormalActModule.getGeo_name());
        // Time formatting failures are logged, so the status, distance, icon and delete button
        // below are still set.
        try {
            Date beginDate = mINormalActModule.getBegin_date();
            Date endDate = mINormalActModule.getEnd_date();
            UiUtil.handleTime(mActivity, mTvTime, beginDate, endDate);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        UiUtil.handleAtyStatus(mTvStatus, mINormalActModule.getStatus());
        mTvDistance.setText(UiUtil.handleActDistance(mINormalActModule.getDistance()));

        // 设置Drawable icon
        if (mINormalActModule.getIcon() == 1) {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.act_activity_list_icon_recommend, 0, 0, 0);
        } else {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Here delete visibility follows the showDelete argument rather than a flag on the module.
        if (showDelete) {
            mTvDelete.setVisibility(VISIBLE);
        } else {
            mTvDelete.setVisibility(GONE);
        }
    }

    @Override
    public void destroy() {
        mTvTitle = null;
        mTvStatus = null;
        mTvTime = null;
        mIvPoster = null;
        mTvArea = null;
        mTvDistance = null;
        mTvDelete = null;
    }
}
