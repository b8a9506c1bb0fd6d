/*
 * Lays out a horizontal row of group avatars for an ad's target list. setData rebuilds the row
 * from scratch on each call: up to four targets get one avatar each, while longer lists show three
 * avatars followed by a "more" tile. Every tile hands the whole target list to the registered
 * listener. The listener is read at click time, so it may be set before or after setData.
 */
package com.nd.module_groupad.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdListInfo;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.module_groupad.ui.util.GroupUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAvatarLayout extends LinearLayout {

    private Context mContext;
    private OnGroupViewItemClickListener mListener;
    private boolean mIsShowMore;
    /**
     * This is the largest list shown in full; with more targets, one slot is given up so the more
     * tile fits. Example: 4 targets give 4 avatars, and 5 targets give 3 avatars plus the more
     * tile.
     */
    public static final int EXPAND_MIN_SIZE = 4;

    public GroupAvatarLayout(Context context) {
        this(context, null);
    }

    public GroupAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public void setData(GroupAdListInfo data) {
        // The previous data's avatars are cleared first, so null or empty data leaves the row empty.
        mIsShowMore = false;
        removeAllViews();
        if (data == null || data.getTargets() == null || data.getTargets().isEmpty()) {
            return;
        }
        final ArrayList<String> targets = data.getTargets();
        int targetSize = targets.size();
        if (EXPAND_MIN_SIZE < targetSize) {//超过4个时只显示3个，后面加“更多”
            targetSize = EXPAND_MIN_SIZE -1;
            mIsShowMore = true;
        }

        // A single LayoutParams instance is shared by all avatar tiles; it is sized from the
        // avatar dimension and has a right margin.
        LayoutParams param = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.groupad_item_group_avatar), getResources().getDimensionPixelSize(R.dimen.groupad_item_group_avatar));
        param.gravity = Gravity.LEFT;
        param.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.groupad_item_group_avatar_margin), 0);
        // targetSize never exceeds the list length, so targets.get(i) stays in range.
        for (int i = 0; i < targetSize; i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.groupad_item_group_info, this, false);
            // The click passes the full list, not the tapped target.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.startGroupTargetListActivity(targets);
                    }
                }
            });
            ImageView ivAvatar = (ImageView) v.findViewById(R.id.iv_group);
            AdImageUtils.loadImage2(ivAvatar, GroupUtils.getAvatarUrl(targets.get(i)));
            addView(v, param);
        }

        if (mIsShowMore) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.groupad_item_group_info_more, this, false);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.startGroupTargetListActivity(targets);
                    }
                }
            });
            // The more tile gets its own params without the right margin, since it is always last
            // in the row.
            LayoutParams paramMore = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.groupad_item_group_avatar), getResources().getDimensionPixelSize(R.dimen.groupad_item_group_avatar));
            paramMore.gravity = Gravity.LEFT;
            addView(v, paramMore);
        }

    }

    public void setOnGroupViewItemClickListener(OnGroupViewItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnGroupViewItemClickListener {
        void startGroupTargetListActivity(List<String> strings);
    }
}
