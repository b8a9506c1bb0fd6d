/*
 * Shows one book review: it reads the review thread, forum post and local-draft flag from the
 * launching intent and parses the thread content into review blocks. It then builds a collapsible
 * header of section views above a two-tab pager, with comments on tab 0 and likes on tab 1.
 * initIntent must run before initView, because the fragments, the edit label and the header all
 * read mReviewid, mTemplateDataList and mCmtIrtThreadInfo. initData needs the indicator tabs that
 * initView creates. Tab counts stay in step through event-bus events and the presenter's like
 * callbacks, and back navigation returns the updated thread info to the caller.
 */
package com.nd.bookreview.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentData;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.RecommendPublishReviewExtPresenter;
import com.nd.bookreview.activity.presenter.ReviewDetailPresenter;
import com.nd.bookreview.activity.view.IRecommendPublishReviewExt;
import com.nd.bookreview.activity.view.IReviewDetail;
import com.nd.bookreview.adapter.NoDoubleClickListener;
import com.nd.bookreview.adapter.TabPageAdapter;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.CheckAbleValue;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.constant.Events;
import com.nd.bookreview.fragment.ReviewDetailCommentFragment;
import com.nd.bookreview.fragment.ReviewDetailLikeFragment;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.bookreview.view.ChooseReviewBlockDialog;
import com.nd.bookreview.view.ReviewDetailHeaderView;
import com.nd.bookreview.view.ReviewDetailSectionView;
import com.nd.bookreview.view.TabWithUnderLineIndicator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评详情页
 */
public class ReviewDetailActivity extends BookReviewBaseActivity implements IReviewDetail, View.OnClickListener,IRecommendPublishReviewExt {


    private static final String TAG = ReviewDetailActivity.class.getSimpleName();

    private Toolbar mToolbar;
    private TabWithUnderLineIndicator mIndicator;
    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private TextView mTvLike;
    private View mViewEditReview, mViewComment, mViewLike;

    /**
     * Order matters: index 0 is the comment fragment and index 1 the like fragment, matching the
     * tab titles in initView and the tab indices used by the count handlers and onPageSelected.
     */
    private List<BookReviewBaseFragment> mFragments = new ArrayList<>();
    ReviewDetailCommentFragment mReviewDetailCommentFragment;
    ReviewDetailLikeFragment mReviewDetailLikeFragment;
    /**
     * Null when the intent carried no thread info; generateReviewDetailView then builds no
     * sections and no header data.
     */
    private List<ReviewBlockBean> mTemplateDataList;
    /**
     * Stays null without thread info, and that null is passed to both fragments.
     */
    private String mReviewid;
    private ReviewDetailHeaderView mReviewDetailHeaderView;

    private ReviewDetailPresenter mReviewDetailPresenter;

    private CmtIrtThreadInfo mCmtIrtThreadInfo;

    private TextView mTvEdit;
    private View mDivider;
    private ForumPostInfo mForumPostInfo;
    /**
     * Created only when the edit button is tapped on someone else's review with no local draft, so
     * it can still be null in onDestroy.
     */
    private RecommendPublishReviewExtPresenter publishReviewPresenter;

    /**
     * Read from the intent with a default of false; it selects the edit label in judgeauth and the
     * edit branch in onClick.
     */
    private boolean mIfLocalReviewExist;

    /** 书评ID**/
    public static final String REVIEW_ID = "review_id";

    /** 评论数更新EVENTBUS**/
    public static final String EVENTBUS_COMMENT_SUM = "eventbus_comment_sum";
    /** 喜欢数更新EVENTBUS**/
    public static final String EVENTBUS_LIKE_SUM = "eventbus_like_sum";

    public ReviewDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes the new count into the thread info so that onBackPressed returns it, then relabels
     * tab 0 (comments).
     */
    @ReceiveEvents(name = EVENTBUS_COMMENT_SUM)
    public void onCommentSumEventReceived(int count) {
        mCmtIrtThreadInfo.setCommentCount(count);
        mIndicator.getTabAt(0).setText(getString(R.string.bookreview_reviewtab_format_count, count));
    }

    /**
     * Same as the comment handler, but for the praise count and tab 1 (likes).
     */
    @ReceiveEvents(name = EVENTBUS_LIKE_SUM)
    public void onLikeSumEventReceived(int count) {
        mCmtIrtThreadInfo.setPraiseNum(count);
        mIndicator.getTabAt(1).setText(getString(R.string.bookreview_reviewtab_format_count, count));
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_review_detail;
    }

    @Override
    protected void initIntent() {
        // The key "key_review_normal" is the same key onBackPressed uses to hand the thread back
        // to the caller.
        mCmtIrtThreadInfo = (CmtIrtThreadInfo) getIntent().getSerializableExtra("key_review_normal");
        mForumPostInfo = (ForumPostInfo) getIntent().getSerializableExtra("key_forumpostinfo");
        mIfLocalReviewExist = getIntent().getBooleanExtra("if_local_review_exist",false);
        if (mCmtIrtThreadInfo != null) {
            // The thread content is a JSON array that is read into ReviewBlockBean objects; the
            // anonymous TypeReference subclass keeps the List element type available to Jackson at
            // runtime.
            mTemplateDataList = JacksonUtil.readValue(mCmtIrtThreadInfo.getContent(), new TypeReference<List<ReviewBlockBean>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
        }
        if (mCmtIrtThreadInfo != null) {
            mReviewid = mCmtIrtThreadInfo.getId();
        }
    }

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.bookreview_title_toolbar_review_detail);
        setSupportActionBar(mToolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mReviewDetailHeaderView = (ReviewDetailHeaderView) findViewById(R.id.view_reviewheader);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        mIndicator = (TabWithUnderLineIndicator) findViewById(R.id.indicator_main);

        // Both fragments get the same review id, so they load the comments and likes of this one
        // thread.
        mReviewDetailCommentFragment = ReviewDetailCommentFragment.newInstance(mReviewid);
        mReviewDetailLikeFragment = ReviewDetailLikeFragment.newInstance(mReviewid);

        mFragments.add(mReviewDetailCommentFragment);
        mFragments.add(mReviewDetailLikeFragment);

        // The tab title array follows the same order as mFragments: comment first, then like.
        mViewPager.setAdapter(new TabPageAdapter(getSupportFragmentManager(), this, mFragments, new
                int[]{R.string.bookreview_reviewtab_comment, R.string.bookreview_reviewtab_like}));
        // A limit equal to the fragment count (2) keeps both pages in memory, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mIndicator.setViewPager(mViewPager);


        mViewEditReview = findViewById(R.id.view_edit_review);
        mViewComment = findViewById(R.id.view_comment);
        mViewLike = findViewById(R.id.view_like);
        mDivider = findViewById(R.id.view_divider);

        mTvLike = (TextView) findViewById(R.id.tv_like);
        mTvEdit = (TextView) findViewById(R.id.tv_edit_review);

        //判断是否显示分割线
        judgeauth();

        generateReviewDetailView();

        // Attaching the presenter routes its like results back through onLike, onUnLike and
        // onLikeOperationCompleted.
        mReviewDetailPresenter = new ReviewDetailPresenter();
        mReviewDetailPresenter.initData(mCmtIrtThreadInfo);
        mReviewDetailPresenter.attch(this);


    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_page_review_detail";
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio-record playback that the review's sections started once the page is no
        // longer in front.
        RecordPlayerManager.getInstance().stopMusic();
    }

    /**
     * A uid of 0 counts as no signed-in user, and both the edit row and its divider are hidden.
     * Otherwise the label reads "edit" for the author or when a local draft exists, and "publish
     * new" in the remaining case. Example: uid 5 viewing a review by uid 9 with no draft shows
     * "publish new".
     */
    private void judgeauth() {
        long uid = UserManager.getInstance().getCurrentUserUid();
        if(uid == 0){
            mDivider.setVisibility(View.GONE);
            mViewEditReview.setVisibility(View.GONE);
        }else {
            mDivider.setVisibility(View.VISIBLE);
            mViewEditReview.setVisibility(View.VISIBLE);
            if (uid != mCmtIrtThreadInfo.getUid()) {
                if (mIfLocalReviewExist) {
                    mTvEdit.setText(R.string.bookreview_reviewtab_edit);
                } else {
                    mTvEdit.setText(R.string.bookreview_public_new_thread);
                }
            } else {
                mTvEdit.setText(R.string.bookreview_reviewtab_edit);
            }
        }
    }

    /**
     * Builds one section view per review block that has something to show, and adds each to the
     * header. A block is skipped only when its content and section are both empty and it has no
     * images and no audio records.
     */
    private void generateReviewDetailView() {
        if (mTemplateDataList != null) {
            for (ReviewBlockBean reviewBlockBean : mTemplateDataList) {
                boolean isNoTitle_NoContent = false;
                boolean isNoImages = false;
                boolean isNoAudio = false;

                // The title is not part of this check, so a block that has only a title and
                // nothing else is still skipped.
                if (TextUtils.isEmpty(reviewBlockBean.getContent()) && TextUtils.isEmpty(reviewBlockBean.getSection())) {
                    isNoTitle_NoContent = true;
                }

                if (reviewBlockBean.getRecordList() == null || reviewBlockBean.getRecordList().size() == 0) {
                    isNoAudio = true;
                }

                if (reviewBlockBean.getImageList() == null || reviewBlockBean.getImageList().size() == 0) {
                    isNoImages = true;
                }

                if (!(isNoTitle_NoContent && isNoImages && isNoAudio)) {
                    ReviewDetailSectionView sectionView = new ReviewDetailSectionView(this);
                    sectionView.setTitle(reviewBlockBean.getTitle());
                    sectionView.setContent(reviewBlockBean.getContent());
                    sectionView.setPagesOfSection(reviewBlockBean.getSection());

                    sectionView.inflateGridData(reviewBlockBean);

                    // Section views can change height after layout (for example once grid images
                    // load), so the app bar height is recomputed each time a section changes size.
                    sectionView.setLayoutChangeListener(new View.OnLayoutChangeListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                                oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // heightDelta is used only in the debug log below; the new height
                            // comes from the header's current height.
                            int heightDelta = bottom - top - (oldBottom - oldTop);
                            ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
                            // App bar height = header height + line height + tab height + 2
                            // divider lines. Example: a 600px header, a 20px line, 48px tabs and
                            // 1px dividers give 670px.
                            layoutParams.height = mReviewDetailHeaderView.getHeight() + getResources()
                                    .getDimensionPixelSize(R.dimen
                                    .bookreview_review_detail_line_height) + getResources().getDimensionPixelSize(R
                                    .dimen.bookreview_review_detail_tab_height) + getResources()
                                    .getDimensionPixelSize(R
                                    .dimen.bookreview_height_dividerline) * 2;
                            mAppBarLayout.setLayoutParams(layoutParams);
                            Log.d(TAG, "onLayoutChange, heightDelta = " + heightDelta + ", mAppBarLayout.getLayoutParams().height = " + mAppBarLayout.getLayoutParams().height);
                        }
                    });
                    mReviewDetailHeaderView.addSectionView(sectionView);
                }
            }

            //header布局完成回调
            ViewTreeObserver viewTreeObserver = mReviewDetailHeaderView.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onPreDraw() {
                    Logger.i(TAG, "mReviewDetailHeaderView高度为：" + mReviewDetailHeaderView.getHeight());
                    // Removing the listener makes this run a single time; after that, later size
                    // changes go through the section views' layout listeners.
                    mReviewDetailHeaderView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
                    layoutParams.height = mReviewDetailHeaderView.getHeight() + getResources()
                            .getDimensionPixelSize(R
                            .dimen.bookreview_review_detail_line_height) + getResources()
                            .getDimensionPixelSize(R
                            .dimen.bookreview_review_detail_tab_height) + getResources().getDimensionPixelSize(R
                            .dimen.bookreview_height_dividerline) * 2;
                    mAppBarLayout.setLayoutParams(layoutParams);
                    // Returning true lets the current draw pass go ahead.
                    return true;
                }
            });

            // Fills the header's top part from the thread info; like the sections, this runs only
            // when the content parsed into a block list.
            mReviewDetailHeaderView.inflateTopData(mCmtIrtThreadInfo);
        }
    }

    @Override
    protected void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.i(TAG, "appBarLayout.getMeasuredHeight()的值为：" + appBarLayout.getMeasuredHeight());
                Logger.i(TAG, "verticalOffset的值为：" + verticalOffset + "mReviewDetailHeaderView" +
                        ".getMeasuredHeight()的值为：" + mReviewDetailHeaderView.getMeasuredHeight() + "线的高度：" + getResources()
                        .getDimensionPixelSize(R.dimen.bookreview_review_detail_line_height));
                int lineHeight = getResources().getDimensionPixelSize(R.dimen.bookreview_review_detail_line_height) +
                        getResources().getDimensionPixelSize(R.dimen.bookreview_height_dividerline) * 2;
                if (Math.abs(verticalOffset) == mReviewDetailHeaderView.getMeasuredHeight() + lineHeight) {
                    mToolbar.setTitle(R.string.bookreview_title_toolbar_comment_like);
                } else {
                    mToolbar.setTitle(R.string.bookreview_title_toolbar_review_detail);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Lets the newly selected tab's fragment react to becoming visible; the position
                // indexes mFragments directly.
                BookReviewBaseFragment fragment = mFragments.get(position);
                fragment.showFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewEditReview.setOnClickListener(this);
        mViewComment.setOnClickListener(this);

        // The like button is disabled after each request and re-enabled only in
        // onLikeOperationCompleted, so at most one like or unlike request from this button is in
        // progress at a time.
        mViewLike.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onNoDoubleClick(View v) {
                mReviewDetailPresenter.handleLike();
                mViewLike.setEnabled(false);
            }
        });
        // Enables the @ReceiveEvents methods above; it is paired with the unregister call in
        // onDestroy.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void initData() {
        /**
         * 这里写更新Tab数量的代码
         */
        if (mCmtIrtThreadInfo != null && mIndicator.getTabCount() == 2) {
            mIndicator.getTabAt(0).setText(getString(R.string.bookreview_reviewtab_format_count, mCmtIrtThreadInfo
                    .getCommentCount()));
            mIndicator.getTabAt(1).setText(getString(R.string.bookreview_reviewtab_format_count, mCmtIrtThreadInfo
                    .getPraiseNum()));
            // The initial like icon follows the thread's praised flag; later changes arrive
            // through onLike(boolean).
            updateLikeIconStyle(mCmtIrtThreadInfo.isPraised());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The publish presenter exists only if the template-picker path was taken in onClick.
        if(publishReviewPresenter != null) {
            publishReviewPresenter.detach();
        }
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onClick(View v) {
        // Three cases for the edit button. The author opens the editor with this thread and this
        // page closes. A user with a local draft opens the editor with no thread and this page
        // closes. Anyone else triggers a template load, which continues in
        // onContentTemplateLoaded.
        if (v.getId() == R.id.view_edit_review) {
            if(mCmtIrtThreadInfo.getUid() == GlobalSetting.getUid()) {
                ActivitySkipManager.skipToReviewCommentActivity(this, mCmtIrtThreadInfo, mForumPostInfo, false);
                finish();
            }else if(mIfLocalReviewExist){
                ActivitySkipManager.skipToReviewCommentActivity(this,null,mForumPostInfo,false);
                finish();
            }else {
                publishReviewPresenter = new RecommendPublishReviewExtPresenter();
                publishReviewPresenter.attch(this);
                publishReviewPresenter.getTemplateList();
            }
        } else if (v.getId() == R.id.view_comment) {
            //跳转评论Activity
            ActivitySkipManager.skipToCommentActivity(this, mCmtIrtThreadInfo, 1);
        }
    }

    @Override
    public void onLike(boolean like) {
        // The presenter's boolean like callback changes only the icon; the list and the counts are
        // handled in the other callbacks.
        updateLikeIconStyle(like);
    }

    /**
     * Chooses the blue praise drawable when liked and the plain one otherwise, placed at the start
     * of the like text.
     */
    private void updateLikeIconStyle(boolean isLiked) {
        if (isLiked) {
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
                    .reader_details_icon_praise_blue), null, null, null);
        } else {
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
                    .reader_details_icon_praise), null, null, null);
        }
    }

    //点赞
    @Override
    public void onLike(CmtIrtInterAction cmtIrtInterAction) {
        // Adds the new like to the likes tab and broadcasts it with this activity's class name as
        // the sender.
        mReviewDetailLikeFragment.addData(cmtIrtInterAction);
        EventBus.postEvent("com.nd.bookreview.constant.EVENT_THREAD_LIKED", new Events.EventArgs(getClass().getName(), cmtIrtInterAction));
    }

    @Override
    public void onUnLike(CmtIrtInterAction cmtIrtInterAction) {
        //取消点赞
        mReviewDetailLikeFragment.deleteData(cmtIrtInterAction);
        // Removes the like from the likes tab and broadcasts the unlike in the same way as a like.
        EventBus.postEvent("com.nd.bookreview.constant.EVENT_THREAD_UNLIKED", new Events.EventArgs(getClass().getName(), cmtIrtInterAction));
    }

    @Override
    public void onLikeOperationCompleted() {
        Log.d(TAG, "onLikeOperationCompleted");
        // Re-enables the like button that was disabled when the like was tapped.
        mViewLike.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Returns the thread info under the key it arrived with, using result code 50. It includes
        // any comment and praise counts updated by bus events while the page was open.
        Intent intent = new Intent();
        intent.putExtra("key_review_normal", mCmtIrtThreadInfo);
        setResult(50, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going through onBackPressed makes the toolbar's up arrow also set the result before
        // leaving.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onContentTemplateLoaded(CmtIrtContentTemplate template) {
        // With no template, a toast asks the user to retry and no dialog is shown.
        if(template == null) {
            ToastUtil.showCustomToast(this,"未找到模板,请重试！");
        }else{
            List<CmtIrtContentData> datas = template.getTemplate();
            List<CheckAbleValue> values = new ArrayList<>();
            final ArrayList<Integer> hasValues = new ArrayList<>();
            // Each template field becomes an unchecked choice marked as required when its isNeed
            // value is 1.
            for (CmtIrtContentData cmtlrtContentData : datas) {
                values.add(new CheckAbleValue(cmtlrtContentData.getTitle(),false,cmtlrtContentData.getIsNeed() == 1));
            }
            ChooseReviewBlockDialog chooseReviewBlockDialog = new ChooseReviewBlockDialog(this,values,
                    new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the review editor with no existing thread, passing the index of the
                    // block the user picked in the dialog along with the hasValues list.
                    ActivitySkipManager.skipToReviewCommentActivity(ReviewDetailActivity.this, null, mForumPostInfo, false,position,hasValues);
                }
            });
            chooseReviewBlockDialog.show();
        }
    }
}
