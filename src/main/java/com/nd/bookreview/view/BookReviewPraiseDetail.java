/*
 * Shows the praise ranking for a book review: a rank header, three fixed slots (avatar, user name
 * and praise count each), a "check more" link, and a content or empty container. The view keeps no
 * data of its own, only references to its child views. Callers fill each slot separately by user
 * id or by a ready-made count string and switch parts on or off with View visibility constants.
 * Avatar and name loading is delegated to ContentServiceAvatarManager and UserInfoDisplayManager.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;

import utils.UserInfoDisplayManager;

/**
 * 书评点赞相关逻辑
 */
public class BookReviewPraiseDetail extends LinearLayout {

    /**
     * Kept for inflating the layout and for opening the page behind "check more".
     */
    private Context mContext;

    private ImageView mFirstAvar;
    private ImageView mSecAvar;
    private ImageView mThdAvar;

    private TextView mFirstName;
    private TextView mSecName;
    private TextView mThdName;

    private TextView mFirstPraiseNum;
    private TextView mSecPraiseNum;
    private TextView mThdPraiseNum;
    private TextView mCheckMore;
    private TextView mBookReviewPraise;

    private LinearLayout mPraiseInfoLl;
    private LinearLayout mPraiseEmpty;


    public BookReviewPraiseDetail(Context context) {
        super(context);
        init(context);
    }

    public BookReviewPraiseDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookReviewPraiseDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors come here, so the child view references are set before any setter can
     * run.
     */
    private void init(Context context) {
        mContext = context;
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, so the findViewById lookups below search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.bookreview_layout_praise_detail, this, true);

        mFirstAvar = (ImageView) findViewById(R.id.first_iv_avatar);
        mSecAvar = (ImageView) findViewById(R.id.sec_iv_avatar);
        mThdAvar = (ImageView) findViewById(R.id.thd_iv_avatar);

        mFirstName = (TextView) findViewById(R.id.first_tv_name);
        mSecName = (TextView) findViewById(R.id.sec_tv_name);
        mThdName = (TextView) findViewById(R.id.thd_tv_name);

        mFirstPraiseNum = (TextView) findViewById(R.id.first_tv_praise_num);
        mSecPraiseNum = (TextView) findViewById(R.id.sec_tv_praise_num);
        mThdPraiseNum = (TextView) findViewById(R.id.thd_tv_praise_num);

        mCheckMore = (TextView) findViewById(R.id.book_recommend_more);
        mBookReviewPraise = (TextView) findViewById(R.id.book_praise_tv);

        mPraiseInfoLl = (LinearLayout) findViewById(R.id.priase_info);
        mPraiseEmpty = (LinearLayout) findViewById(R.id.book_empty_view);



    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; the same applies to every visibility setter
     * below.
     */
    public void setPraiseInfoLlVisible(int visible){
        mPraiseInfoLl.setVisibility(visible);
    }

    public void setPraiseEmptyVisible(int visible){
        mPraiseEmpty.setVisibility(visible);
    }

    /**
     * Each call replaces the previous click handler, so the link always opens the most recent uri
     * through AppFactory.
     */
    public void setCheckMoreOnclickListener(final String uri) {
        mCheckMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(mContext,uri);
            }
        });
    }

    public void setCheckMoreVisible(int visible) {
        mCheckMore.setVisibility(visible);
    }

    /**
     * The avatar image is loaded by the manager from the user id alone; the second and third slots
     * work the same way.
     */
    public void setFirstAvar(long uid) {
        ContentServiceAvatarManager.displayAvatar(uid,mFirstAvar);
    }

    public void setSecAvar(long uid) {
        ContentServiceAvatarManager.displayAvatar(uid,mSecAvar);
    }

    public void setThdAvar(long uid) {
        ContentServiceAvatarManager.displayAvatar(uid,mThdAvar);
    }

    /**
     * The manager fills the name text for the given user id, so callers pass ids rather than
     * display names.
     */
    public void setFirstName(long uid) {
        UserInfoDisplayManager.getInstance().displayUserName(mFirstName,uid);
    }

    public void setSecName(long uid) {
        UserInfoDisplayManager.getInstance().displayUserName(mSecName,uid);
    }

    public void setThdName(long uid) {
        UserInfoDisplayManager.getInstance().displayUserName(mThdName,uid);
    }

    /**
     * The count is shown exactly as passed, so any number formatting is up to the caller.
     */
    public void setFirstPraiseNum(String praiseNum) {
        mFirstPraiseNum.setText(praiseNum);
    }

    public void setSecPraiseNum(String praiseNum) {
        mSecPraiseNum.setText(praiseNum);
    }

    public void setThdPraiseNum(String praiseNum) {
        mThdPraiseNum.setText(praiseNum);
    }

    /**
     * The rank text is substituted into a localized format string, so that string must contain one
     * string placeholder.
     */
    public void setPraiseRank(String praiseRank){
        mBookReviewPraise.setText(String.format(getResources().getString(R.string.bookreview_review_detail_praise_rank),praiseRank));
    }

    /**
     * Only the praise count of the first slot is shown or hidden; its avatar and name stay as they
     * are.
     */
    public void setFirstRankLayout(int visible){
        mFirstPraiseNum.setVisibility(visible);
    }

    public void setSecRankLayout(int visible){
        mSecPraiseNum.setVisibility(visible);
    }

    public void setThdRankLayout(int visible){
        mThdPraiseNum.setVisibility(visible);
    }


}
