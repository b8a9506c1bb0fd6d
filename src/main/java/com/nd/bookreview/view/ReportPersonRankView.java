/*
 * One podium slot in a ranking: an avatar inside a frame with a rank badge overlaid, plus a name
 * and a score. The slot's rank is read once at construction from a styleable attribute. The first
 * place gets the top-size frame; second and third share a smaller frame, extra avatar margins and
 * zeroed name margins. Two inflateData overloads fill the slot, either from a comment thread (only
 * when its praise count is nonzero) or from a rank row. Only the XML constructor exists, so the
 * view is built with attributes.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.bean.PBLRankRow;
import com.nd.bookreview.manager.UserManager;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.commons.util.logger.Logger;

public class ReportPersonRankView extends FrameLayout {
    private static final String TAG = ReportPersonRankView.class.getName();
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPraise;
    private ImageView mIvMask;
    private FrameLayout mFlWrapIv;
    private LinearLayout mViewRoot;

    public ReportPersonRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.color7));
        init();
        // Must run after init, because it rewrites the layout params of views that init binds.
        initArri(attrs);
    }

    private void init() {
        inflate(getContext(), R.layout.bookreview_view_report_person_rank, this);
        mViewRoot = (LinearLayout) findViewById(R.id.ll_root);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mIvMask = (ImageView) findViewById(R.id.iv_mask);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPraise = (TextView) findViewById(R.id.tv_praise_num);
        mFlWrapIv = (FrameLayout) findViewById(R.id.view_wrapIv);
    }

    private int mType;

    private void initArri(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Personrank);
        // Reads index 0 of the Personrank styleable; when the attribute is absent, the default 0
        // selects TYPE_FIRST.
        mType = typedArray.getInt(0, 0);
        typedArray.recycle();

        ViewGroup.LayoutParams layoutParams = mFlWrapIv.getLayoutParams();
        // The cast relies on the avatar frame's parent in the inflated layout being a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;

        // A value outside 0 to 2 matches no case, leaving the layout's default sizes and no badge
        // image.
        switch (mType) {
            case TYPE_FIRST:
                params.width = getContext().getResources().getDimensionPixelSize(R.dimen.bookreview_avatar_rank_top_width);
                params.height = getContext().getResources().getDimensionPixelSize(R.dimen.bookreview_avatar_rank_top);
                mFlWrapIv.setLayoutParams(params);
                mIvMask.setImageResource(R.drawable.reader_report_first);
                break;
            case TYPE_SECOND:
                initNotTopUI(params);
                mIvMask.setImageResource(R.drawable.reader_report_second);
                break;
            case TYPE_THIRD:
                initNotTopUI(params);
                mIvMask.setImageResource(R.drawable.reader_report_third);
                break;
        }
    }

    private void initNotTopUI(LinearLayout.LayoutParams params) {
        // The unqualified LayoutParams resolves to FrameLayout.LayoutParams, inherited from the
        // FrameLayout superclass.
        LayoutParams avatarParams = (LayoutParams) mIvAvatar.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.bookreview_rank_avatar);
        int marginRl = getResources().getDimensionPixelSize(R.dimen.bookreview_rank_avatar_rl);
        // The left and right margins use one dimension and the top and bottom margins another,
        // shrinking the avatar inside the smaller frame.
        avatarParams.setMargins(marginRl, margin, marginRl, margin);
        mIvAvatar.setLayoutParams(avatarParams);
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.bookreview_avatar_rank_not_top_width);
        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.bookreview_avatar_rank_not_top);
        mFlWrapIv.setLayoutParams(params);

        LinearLayout.LayoutParams tvnameParams = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
        // Clears the name's margins for the smaller slots; the first-place slot keeps the margins
        // from the layout.
        tvnameParams.setMargins(0, 0, 0, 0);
        mTvName.setLayoutParams(tvnameParams);
    }

    public void inflateData(CmtIrtThreadInfo cmtIrtThreadInfo) {
        // A thread with zero praise leaves the slot untouched: no avatar or name is loaded, and
        // the praise label keeps its existing visibility.
        if (cmtIrtThreadInfo.getPraiseNum() != 0) {
            ContentServiceAvatarManager.displayAvatar(cmtIrtThreadInfo.getUid(), mIvAvatar);
            UserManager.getInstance().displayUserInfo(mTvName, cmtIrtThreadInfo.getUid(), null);
            mTvPraise.setVisibility(VISIBLE);
            mTvPraise.setText(String.valueOf(cmtIrtThreadInfo.getPraiseNum()));
        }
    }

    public void inflateData(PBLRankRow pblRankRow) {
        Logger.i(TAG, "mType的值为" + mType + "；uid为：" + pblRankRow.getUid());
        // Unlike the thread overload, this one always fills the slot, with no zero check.
        ContentServiceAvatarManager.displayAvatar(pblRankRow.getUid(), mIvAvatar);
        UserManager.getInstance().displayUserInfo(mTvName, pblRankRow.getUid(), null);
        mTvPraise.setVisibility(VISIBLE);
        mTvPraise.setText(pblRankRow.getScore());
    }
}
