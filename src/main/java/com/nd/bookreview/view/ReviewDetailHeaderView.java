/*
 * Header shown above a review: the avatar, name and relative creation time of a comment thread,
 * plus a container that callers append section views to. Both constructors call init, which
 * inflates and binds the children. inflateTopData fills these views from the thread, and tapping
 * the avatar opens that user's page.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.commons.util.logger.Logger;

public class ReviewDetailHeaderView extends FrameLayout {
    public static final String TAG = ReviewDetailHeaderView.class.getName();
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvDate;
    private LinearLayout mViewContainer;

    public ReviewDetailHeaderView(Context context) {
        super(context);
        init();
    }

    public ReviewDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.bookreview_view_header_reviewdetail, this);
        mViewContainer = (LinearLayout) findViewById(R.id.view_root);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDate = (TextView) findViewById(R.id.tv_date);
    }

    public void inflateTopData(final CmtIrtThreadInfo cmtIrtThreadInfo) {
        // The name and the avatar are both looked up by the thread's uid.
        UserManager.getInstance().displayUserInfo(mTvName, cmtIrtThreadInfo.getUid(), null);
        ContentServiceAvatarManager.displayAvatar(cmtIrtThreadInfo.getUid(), mIvAvatar);
        // The listener captures this thread, so a later call replaces the page that a tap opens.
        mIvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipManager.skipToPersonMainPage(getContext(), cmtIrtThreadInfo.getUid());
            }
        });

        // getCreatedAt must be non-null here, or this line throws.
        long timestamp = cmtIrtThreadInfo.getCreatedAt().getTime();
        mTvDate.setText(DateUtil.format2HumanTime(getContext(), timestamp));
    }

    public void addSectionView(View view) {
        // Views are appended after the container's existing children, in call order.
        mViewContainer.addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight during onMeasure reports the size from the last layout pass, not the
        // measurement just taken.
        Logger.i(TAG, "高度度为：" + getHeight());
    }
}
