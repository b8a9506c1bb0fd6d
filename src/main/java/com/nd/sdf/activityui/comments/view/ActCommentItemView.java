/*
 * Shows one comment row: avatar, author name, content with emoticons and clickable links or
 * mentions, relative time, a divider, and a delete button that appears only on the current user's
 * own comments. The owner sets delete and report listeners and calls fillValue. Clicks on the
 * delete button and on the row pass the bound comment to those listeners, while clicks on the
 * avatar or on mentions open a user page. The row registers with EventBus when it is built so
 * later User events can refresh the name. onDestroy unregisters it and drops its references.
 */
package com.nd.sdf.activityui.comments.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import de.greenrobot.event.EventBus;

import java.util.Date;

import utils.ContentUtils;

import widgets.ProTextView;

/**
 * 活动详情列表页评论ItemView
 */
public class ActCommentItemView extends RelativeLayout implements View.OnClickListener {
    private Context mCtx;
    private CmtIrtComment cmtIrtComment; // 评论数据
    private ImageView headImg; // 头像
    private TextView nameText; // 名字
    private TextView contentText; // 评论内容
    private TextView timeText; // 时间
    private View dividerView; // 分隔条
    private Button mDelBtn; // 删除评论
    private IDeleteCommentListener mDeleteListener; // 删除评论监听
    private IReportCommentListener mReportCommentListener;  // 举报评论监听

    public ActCommentItemView(Context context) {
        super(context);
        mCtx = context;
        // This registration is paired with the unregister in onDestroy, so the owner must call
        // onDestroy before dropping the row.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.act_activity_comment_list_item, this);
        headImg = (ImageView) findViewById(R.id.iv_act_activity_comment_list_item);
        nameText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_name);
        contentText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_content);
        timeText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_time);
        dividerView = findViewById(R.id.tv_act_activity_comment_list_item_divider);
        mDelBtn = (Button) findViewById(R.id.btn_act_activity_delete_comment);
        mDelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks do nothing before fillValue or after onDestroy, because the comment or
                // the listener is null.
                if (cmtIrtComment != null && mDeleteListener != null) {
                    mDeleteListener.onDeleteComment(cmtIrtComment);
                }
            }
        });
        initEvent();
        // 点击监听，举报用的
        setOnClickListener(this);
    }

    private void initEvent() {
        headImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cmtIrtComment != null) {
                    UiUtil.goPage4OnClickAvatar(mCtx, Long.toString(cmtIrtComment.getUid()));
                }
            }
        });
    }

    public void setDeleteListener(IDeleteCommentListener deleteLisnter) {
        this.mDeleteListener = deleteLisnter;
    }


    public void setReportCommentListener(IReportCommentListener reportCommentListener) {
        this.mReportCommentListener = reportCommentListener;
    }

    /**
     * position and count are used only for the divider, which is hidden when position == count -
     * 1; for example, position 9 of a count of 10 hides it. A null comment leaves the row
     * unfilled.
     */
    public void fillValue(int position, int count, CmtIrtComment cmtIrtComment) {
        this.cmtIrtComment = cmtIrtComment;
        if (this.cmtIrtComment != null) {
            // The lookup result, which may be null, is passed on together with the uid; a later
            // User event refreshes the name through onEventMainThread.
            User user = ActUserUtil.getUserById(Long.toString(this.cmtIrtComment.getUid()));
            ActUserUtil.updateUser(nameText, user, this.cmtIrtComment.getUid());
            // Images inside the content are sized as squares whose side equals the text size in
            // pixels.
            int mImageContentWidth = (int) contentText.getTextSize();
            EmotionManager.getInstance().initData(this.getContext().getApplicationContext());
            // A link movement method is needed so that the clickable spans from resolveAll respond
            // to taps.
            contentText.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
            CharSequence seq = ContentUtils.resolveAll(getContext(), this.cmtIrtComment.getContent(), mImageContentWidth, mImageContentWidth, new ContentUtils.IClickContentListener() {
                @Override
                public void clickAt(Context context, long atUid) {
                    UiUtil.goPage4OnClickAvatar(mCtx, Long.toString(atUid));
                }

                @Override
                public void clickTag(Context context, String tag) {

                }

                @Override
                public void clickUrl(Context context, String url) {
                    AppFactory.instance().goPage(mCtx, url);
                }
            });
            contentText.setText(seq);

            Date time = this.cmtIrtComment.getOpTime();
            // A missing op time leaves the time text unset.
            if (time != null) {
                timeText.setText(ActCalendarUtil.getFriendTime(mCtx, time.getTime()));
            }
            if (position == count - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            ActImageLoaderUtils.displayAvatar(headImg, this.cmtIrtComment.getUid());
            // Delete is offered only when the logged-in uid equals the comment author's uid.
            if (ActUserUtil.getUid() == cmtIrtComment.getUid()) {
                mDelBtn.setVisibility(VISIBLE);
            } else {
                mDelBtn.setVisibility(GONE);
            }
        }
    }


    /**
     * Only User events for the author of the bound comment update the name.
     */
    public void onEventMainThread(User pUser) {
        if (pUser != null && pUser.getUid() == cmtIrtComment.getUid()) {
            ActUserUtil.updateUser(nameText, pUser, pUser.getUid());
        }
    }

    /**
     * Called by the owner before the row is removed or replaced; unregistering stops EventBus from
     * holding on to this view.
     */
    public void onDestroy() {
        mCtx = null;
        headImg = null;
        nameText = null;
        contentText = null;
        timeText = null;
        dividerView = null;
        mDeleteListener = null;
        cmtIrtComment = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The whole row is the click target for the report and reply menu, and it passes the bound
        // comment as it stands.
        if (mReportCommentListener != null) {
            mReportCommentListener.onReportComment(cmtIrtComment);
        }
    }

    /**
     * The owner reads the last row's comment here to build the load-more cursor.
     */
    public CmtIrtComment getCmtIrtComment() {
        return cmtIrtComment;
    }
}
