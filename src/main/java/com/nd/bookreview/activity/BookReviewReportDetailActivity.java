/*
 * Shows one user's weekly or monthly book review report: a header of counts, a praise leaderboard,
 * recommended books and published reviews. The period type and start time come from the launching
 * intent. initData then does one of three things: it shows an empty view for a period that is too
 * old, renders a cached BookReviewCommBean directly, or asks BookReviewDetailPresenter to load
 * one. Results from the presenter come back through setModel, which dispatches on the result's
 * class. The ForumPostList and BookReviewUnReadBean branches read fields that only the
 * BookReviewCommBean branch stores. The week label is also saved in shared preferences under the
 * report id, so the cached path can rebuild the leaderboard link later.
 */
package com.nd.bookreview.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.forum.bean.bookreview.BookReviewCommBean;
import com.nd.android.forum.bean.bookreview.BookReviewUnReadBean;
import com.nd.android.forum.bean.bookreview.BookReviewUserData;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.BookReviewDetailPresenter;
import com.nd.bookreview.activity.view.IBookReviewDetailReport;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.bookreview.utils.common.ReplaceUtils;
import com.nd.bookreview.utils.common.SharedPreferenceUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.bookreview.view.BookReviewPraiseDetail;
import com.nd.bookreview.view.BookReviewPublishDetail;
import com.nd.bookreview.view.BookReviewRecommendDetail;
import com.nd.bookreview.view.BookReviewReportDetail;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the IBookReviewDetailReport view for BookReviewDetailPresenter and renders every section
 * of the report from one BookReviewCommBean.
 */
public class BookReviewReportDetailActivity extends BookReviewBaseActivity implements IBookReviewDetailReport{

    /**
     * Extra keys are prefixed with the class name so they do not clash with other extras. Both are
     * read only when no BookReviewUserData extra is supplied, and both must then hold strings,
     * since the type is compared with "1" and the start time is parsed as a long.
     */
    public static final String INTENT_KEY_TYPE = BookReviewReportDetailActivity.class.getName() + ".INTENT_KEY_TYPE";
    public static final String INTENT_KEY_START_TIME = BookReviewReportDetailActivity.class.getName() + ".INTENT_KEY_START_TIME";
    /**
     * Base of the leaderboard link built by buildCmpUri; the date and rank_id query parameters are
     * appended to it.
     */
    private static final String BASE_PBL_URL = "cmp://com.nd.pbl.pblrankinglist/rankingList";
    /**
     * Period type as text: "1" selects the weekly report and every other value the monthly one. It
     * is also parsed with Integer.parseInt for DateUtil and the presenter, so it must be numeric.
     */
    private String mType;
    /**
     * Period start time kept as the decimal text of a long and parsed with Long.parseLong wherever
     * it is used.
     */
    private String mStartTime;
    private ImageView mAvar;
    private BookReviewPublishDetail mBookReviewPublishDetail;
    private BookReviewRecommendDetail mBookReviewRecommendDetail;
    private BookReviewPraiseDetail mBookReviewPraiseDetail;
    private BookReviewReportDetail mBookReviewReportDetail;
    private BookReviewDetailPresenter mBookReviewDetailPresenter;
    /**
     * Book ids from the latest recommendation map, in that map's iteration order, handed to the
     * presenter for covers and titles.
     */
    private ArrayList<String> mIdList;
    private CoordinatorLayout mCoordinatorLayout;
    private Toolbar toolbar;
    private AppBarLayout mAppBarLayout;
    //排名中获取需要
    private final static String WEEK_TABS = "bookReviewPraiseWeekTabs";
    private final static String MONTH_TABS = "bookReviewPraiseMonthTabs";

    private TextView mStasticTitleTime;
    private ViewStub mVsEmpty;
    /**
     * Set only when the launcher passed a BookReviewUserData; it then supplies the type and start
     * time instead of the string extras.
     */
    private BookReviewUserData mBookReviewUserData;
    private View mDivReview;
    /**
     * Current user's id from GlobalSetting; together with start time and type it forms the cache
     * key checked in initData.
     */
    private long mUid;
    /**
     * Report id from the loaded bean, used as the shared preferences key under which the week
     * label is stored.
     */
    private String mCommUuid;
    /**
     * WEEK_TABS or MONTH_TABS as chosen by initType. The BookReviewUnReadBean branch of setModel
     * reads it, so a BookReviewCommBean must have been handled first.
     */
    private String mRankId;
    /**
     * Week label taken from the unread bean; it is saved to preferences and becomes the date of a
     * weekly leaderboard link.
     */
    private String mData;
    /**
     * Recommendation map kept from the last loaded bean so the ForumPostList branch of setModel
     * can match covers to it; it stays null until a BookReviewCommBean arrives.
     */
    private HashMap<String,Integer> mBookInfo;
    private HashMap<String,Integer> mThreadInfo;

    public BookReviewReportDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_report_detail;
    }

    @Override
    protected void initIntent() {
        // The typed extra wins when present. Its numeric start time is turned into text so that
        // both branches leave mStartTime in the same form.
        mBookReviewUserData = (BookReviewUserData) getIntent().getSerializableExtra(BookReviewReportActivity.PICK_USER_DATA);
        if (mBookReviewUserData != null){
            mType = mBookReviewUserData.getType();
            mStartTime = String.valueOf(mBookReviewUserData.getStartTime());
        }else{
            mType = getIntent().getStringExtra(INTENT_KEY_TYPE);
            mStartTime = getIntent().getStringExtra(INTENT_KEY_START_TIME);
        }

    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.color14));
        // Only the exact string "1" counts as weekly. mType must be non-null here, so initIntent
        // has to have found a type in one of its two sources.
        if (mType.equals("1")){
            toolbar.setTitle(R.string.bookreview_review_report_week_title);
        }else{
            toolbar.setTitle(R.string.bookreview_review_report_month_title);
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the guard. The up arrow is hidden when the
        // inherited mIsFirstGradePage flag marks this as a top-level page.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        }
        mUid = GlobalSetting.getUid();
        mDivReview = findViewById(R.id.div_review);
        mBookReviewReportDetail = (BookReviewReportDetail) findViewById(R.id.book_review_report_detail);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        mAvar = (ImageView) findViewById(R.id.iv_avatar);
        mBookReviewPraiseDetail = (BookReviewPraiseDetail) findViewById(R.id.user_praise);
        mBookReviewRecommendDetail = (BookReviewRecommendDetail) findViewById(R.id.book_recommend);
        mBookReviewPublishDetail = (BookReviewPublishDetail) findViewById(R.id.review_publish);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        // The stub layout is picked now but inflated only when initData finds the period expired
        // and makes the stub visible.
        mVsEmpty = (ViewStub) findViewById(R.id.vs_empty);
        if (mType.equals("1")){
            mVsEmpty.setLayoutResource(R.layout.bookreview_view_review_detail_week_empty);
        }else{
            mVsEmpty.setLayoutResource(R.layout.bookreview_view_review_detail_month_empty);
        }
        mStasticTitleTime = (TextView) findViewById(R.id.statistics_title_time);
        // The avatar row and the review detail part of the report view stay hidden on this screen;
        // initHead fills only the counts and divider lines.
        mBookReviewReportDetail.setAvarLayoutVisible(View.GONE);
        mBookReviewReportDetail.setReviewDetailVisible(View.GONE);
    }

    // 初始化头部数据
    private void initHead(BookReviewCommBean bookReviewCommBean){
        // A count of -1 marks a figure that is not available, and that item's layout is hidden
        // instead of showing a number. The avatar is loaded for the bean's uid rather than mUid.
        if (bookReviewCommBean != null){
            mStasticTitleTime.setText(String.format(getResources().getString(R.string.bookreview_review_stastic_detail_time), DateUtil.getStatisticTime(bookReviewCommBean.getStartTime(), Integer.parseInt(mType))));
            ContentServiceAvatarManager.displayAvatar(bookReviewCommBean.getUid(), mAvar);
            if (bookReviewCommBean.getUsrPostNum() != -1){
                mBookReviewReportDetail.setRecommendNum(bookReviewCommBean.getUsrPostNum() + "");
            }else{
                mBookReviewReportDetail.setRecommendLayoutVisible(View.GONE);
            }
            if (bookReviewCommBean.getUsrPraisedNum() != -1){
                mBookReviewReportDetail.setReviewPraiseNum(bookReviewCommBean.getUsrPraisedNum() + "");
            }else{
                mBookReviewReportDetail.setReviewPraiseLayoutVisible(View.GONE);
            }
            if (bookReviewCommBean.getUsrThreadNum() != -1){
                mBookReviewReportDetail.setPublishReviewNum(bookReviewCommBean.getUsrThreadNum() + "");
            }else{
                mBookReviewReportDetail.setPublishReviewLayoutVisible(View.GONE);
            }
            // This method turns on a divider only between visible items. With all three visible it
            // shows both lines. With posts and praise only, or posts and threads only, it shows
            // the second line. With praise and threads only it shows the first. With one or no
            // visible item it turns no line on. For example, counts 5, -1, 2 show posts and
            // threads with the second line between them.
            if (bookReviewCommBean.getUsrPostNum() != -1 && bookReviewCommBean.getUsrPraisedNum() != -1 && bookReviewCommBean.getUsrThreadNum() != -1){
                mBookReviewReportDetail.setFirstLineVisible(View.VISIBLE);
                mBookReviewReportDetail.setSecLineVisible(View.VISIBLE);
            }
            //推荐图书、好评数显示 、成立一条分割线
            if (bookReviewCommBean.getUsrPostNum() != -1 && bookReviewCommBean.getUsrPraisedNum() != -1 && bookReviewCommBean.getUsrThreadNum() == -1){
                mBookReviewReportDetail.setSecLineVisible(View.VISIBLE);
            }
            //推荐图书与发表书评显示，成立一条分割线
            if (bookReviewCommBean.getUsrPostNum() != -1 && bookReviewCommBean.getUsrPraisedNum() == -1 && bookReviewCommBean.getUsrThreadNum() != -1){
                mBookReviewReportDetail.setSecLineVisible(View.VISIBLE);
            }
            //好评数与发表书评显示，成立一条分割线
            if (bookReviewCommBean.getUsrPostNum() == -1 && bookReviewCommBean.getUsrPraisedNum() != -1 && bookReviewCommBean.getUsrThreadNum() != -1){
                mBookReviewReportDetail.setFirstLineVisible(View.VISIBLE);
            }
        }else{
            // With a null bean the header keeps the time that initData set, and only a toast is
            // shown.
            ToastUtil.showCustomToast(this,"头部初始化失败");
        }
    }

    //初始化点赞排行的数据
    private void initPraise(BookReviewCommBean bookReviewCommBean){
        // praiseInfo is a LinkedHashMap, so copying its entries to a list keeps the order in which
        // they were put into the map, and slots one to three follow that order. Each key must
        // parse as a long user id, which drives the avatar and name of its slot, and each value is
        // shown as that slot's praise count.
        LinkedHashMap<String,Integer> praiseInfo = bookReviewCommBean.getPraiseInfo();
        if (praiseInfo == null){
            mBookReviewPraiseDetail.setVisibility(View.GONE);
        }else{
            mBookReviewPraiseDetail.setVisibility(View.VISIBLE);
            // The user's own rank is shown as text even when the leaderboard list turns out empty.
            String userPraiseRank = bookReviewCommBean.getUsrPriRank() + "";
            mBookReviewPraiseDetail.setPraiseRank(userPraiseRank);
            List<Map.Entry<String,Integer>> praiseOrderMap = new ArrayList<>(praiseInfo.entrySet());
            //更多排名按钮出现与否
            if (praiseOrderMap.size() > 3){
                mBookReviewPraiseDetail.setCheckMoreVisible(View.VISIBLE);
            }else{
                mBookReviewPraiseDetail.setCheckMoreVisible(View.GONE);
            }
            //点赞数据ui处理
            if (praiseOrderMap.size() >= 3){
                //三个大于等于三人以上的点赞榜（ui：三个排名）
                mBookReviewPraiseDetail.setFirstAvar(Long.parseLong(praiseOrderMap.get(0).getKey()));
                mBookReviewPraiseDetail.setFirstName(Long.parseLong(praiseOrderMap.get(0).getKey()));
                mBookReviewPraiseDetail.setFirstPraiseNum(praiseOrderMap.get(0).getValue().toString());
                mBookReviewPraiseDetail.setSecAvar(Long.parseLong(praiseOrderMap.get(1).getKey()));
                mBookReviewPraiseDetail.setSecName(Long.parseLong(praiseOrderMap.get(1).getKey()));
                mBookReviewPraiseDetail.setSecPraiseNum(praiseOrderMap.get(1).getValue().toString());
                mBookReviewPraiseDetail.setThdAvar(Long.parseLong(praiseOrderMap.get(2).getKey()));
                mBookReviewPraiseDetail.setThdName(Long.parseLong(praiseOrderMap.get(2).getKey()));
                mBookReviewPraiseDetail.setThdPraiseNum(praiseOrderMap.get(2).getValue().toString());
                mBookReviewPraiseDetail.setPraiseInfoLlVisible(View.VISIBLE);
                mBookReviewPraiseDetail.setPraiseEmptyVisible(View.GONE);
            }else if(praiseOrderMap.size() >= 2) {
                //两个点赞榜（ui：两个排名）
                mBookReviewPraiseDetail.setFirstAvar(Long.parseLong(praiseOrderMap.get(0).getKey()));
                mBookReviewPraiseDetail.setFirstName(Long.parseLong(praiseOrderMap.get(0).getKey()));
                mBookReviewPraiseDetail.setFirstPraiseNum(praiseOrderMap.get(0).getValue().toString());
                mBookReviewPraiseDetail.setSecAvar(Long.parseLong(praiseOrderMap.get(1).getKey()));
                mBookReviewPraiseDetail.setSecName(Long.parseLong(praiseOrderMap.get(1).getKey()));
                mBookReviewPraiseDetail.setSecPraiseNum(praiseOrderMap.get(1).getValue().toString());
                // With two entries the third slot is made INVISIBLE rather than GONE, so it keeps
                // its space and the first two slots stay in place; the one-entry case below does
                // the same for slots two and three.
                mBookReviewPraiseDetail.setThdRankLayout(View.INVISIBLE);
                mBookReviewPraiseDetail.setPraiseInfoLlVisible(View.VISIBLE);
                mBookReviewPraiseDetail.setPraiseEmptyVisible(View.GONE);
            }else if(praiseOrderMap.size() >=1){
                //一个排名
                mBookReviewPraiseDetail.setFirstAvar(Long.parseLong(praiseOrderMap.get(0).getKey()));
                mBookReviewPraiseDetail.setFirstName(Long.parseLong(praiseOrderMap.get(0).getKey()));
                mBookReviewPraiseDetail.setFirstPraiseNum(praiseOrderMap.get(0).getValue().toString());
                mBookReviewPraiseDetail.setSecRankLayout(View.INVISIBLE);
                mBookReviewPraiseDetail.setThdRankLayout(View.INVISIBLE);
                mBookReviewPraiseDetail.setPraiseInfoLlVisible(View.VISIBLE);
                mBookReviewPraiseDetail.setPraiseEmptyVisible(View.GONE);
            }else if(praiseOrderMap.size() == 0){
                mBookReviewPraiseDetail.setFirstRankLayout(View.INVISIBLE);
                mBookReviewPraiseDetail.setSecRankLayout(View.INVISIBLE);
                mBookReviewPraiseDetail.setThdRankLayout(View.INVISIBLE);
                mBookReviewPraiseDetail.setPraiseInfoLlVisible(View.GONE);
                mBookReviewPraiseDetail.setPraiseEmptyVisible(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化推荐书籍的详细页面
     *
     * @param bookReviewCommBean
     * @param isCache
     */
    private void initRecommend(BookReviewCommBean bookReviewCommBean,boolean isCache){
        // bookInfo is a HashMap, so its entry order is not insertion order. The entry list built
        // from it is what ReplaceUtils receives alongside the fetched posts on both the fresh and
        // cached paths.
        HashMap<String,Integer> bookInfo = bookReviewCommBean.getBookInfo();
        if (bookInfo == null) {
            //无推荐
            mBookReviewRecommendDetail.setVisibility(View.GONE);
            // initReview runs right after this method and hides the same divider when there are no
            // reviews. The divider therefore ends up visible only when both book info and review
            // info are non-null.
            mDivReview.setVisibility(View.GONE);
        } else {
            mDivReview.setVisibility(View.VISIBLE);
            mBookReviewRecommendDetail.setVisibility(View.VISIBLE);
            List<Map.Entry<String, Integer>> bookOrderMap = new ArrayList<>(bookInfo.entrySet());
            mIdList = new ArrayList<>();
            //更多推荐阅读页面出现与否
            if (bookOrderMap.size() > 4) {
                mBookReviewRecommendDetail.setCheckMoreVisible(View.VISIBLE);
            } else {
                mBookReviewRecommendDetail.setCheckMoreVisible(View.GONE);
            }
            // Ids are collected in bookOrderMap's order, and the presenter is asked for exactly
            // these ids.
            for (int i = 0; i < bookOrderMap.size(); i++) {
                mIdList.add(bookOrderMap.get(i).getKey());
            }
            //跳转更多图书书评页面
            mBookReviewRecommendDetail.setCheckMoreOnclickListener(bookReviewCommBean.getPostNum(), bookReviewCommBean.getStartTime(), String.valueOf(bookReviewCommBean.getType()));
            //推荐图书人数和次数
            mBookReviewRecommendDetail.setRecommendBookAndNum(String.valueOf(bookReviewCommBean.getPostUsrNum()), String.valueOf(bookReviewCommBean.getPostNum()));
            // On a fresh load the covers are requested here, and the ForumPostList branch of
            // setModel renders them. From cache they are read at once and rendered below in the
            // same way.
            if (!isCache) {
                //第一次进入，获取封面和书名
                mBookReviewDetailPresenter.getCoverAndBookName(mIdList);
            } else {
                List<ForumPostInfo> forumPostInfoList = mBookReviewDetailPresenter.getCoverCacheInfo(mIdList);
                ReplaceUtils.replaceBookReviews(forumPostInfoList, bookOrderMap);
                // An empty cached list swaps the recycler for the empty page; the adapter is given
                // the list in both cases.
                if (forumPostInfoList.size() == 0){
                    mBookReviewRecommendDetail.setRecyclerViewVisible(View.GONE);
                    mBookReviewRecommendDetail.setEmptyPageVisible(View.VISIBLE);
                }else{
                    mBookReviewRecommendDetail.setRecyclerViewVisible(View.VISIBLE);
                    mBookReviewRecommendDetail.setEmptyPageVisible(View.GONE);
                }
                mBookReviewRecommendDetail.setAdapter(forumPostInfoList);
            }

        }
    }

    /**
     *  初始化书评标题
     * @param bookReviewCommBean
     * @param  isCache
     */
    private void initReview(BookReviewCommBean bookReviewCommBean, boolean isCache) {
        // Reviews follow the same fresh-or-cache split as initRecommend, with the map's keys used
        // as review ids in the map's iteration order.
        HashMap<String, Integer> reviewInfo = bookReviewCommBean.getThreadInfo();
        if (reviewInfo == null) {
            //无书评，隐藏分类线
            AppBarLayout.LayoutParams mParams= (AppBarLayout.LayoutParams)mAppBarLayout.getChildAt(0).getLayoutParams();
            // Scroll flags of 0 on the app bar's first child keep it from scrolling away when
            // there is no review list. The cast requires that child's layout params to be
            // AppBarLayout.LayoutParams.
            mParams.setScrollFlags(0);
            mDivReview.setVisibility(View.GONE);
            mBookReviewPublishDetail.setReviewPublishLlVisible(View.GONE);
        } else {
            mBookReviewPublishDetail.setReviewPublishLlVisible(View.VISIBLE);
            List<Map.Entry<String, Integer>> reviewOrderMap = new ArrayList<>(reviewInfo.entrySet());
            ArrayList<String> reviewIds = new ArrayList<>();
            for (int i = 0; i < reviewOrderMap.size(); i++) {
                reviewIds.add(reviewOrderMap.get(i).getKey());
            }
            //更多书评页面
            if (reviewOrderMap.size() > 10) {
                mBookReviewPublishDetail.setCheckMoreVisible(View.VISIBLE);
            } else {
                mBookReviewPublishDetail.setCheckMoreVisible(View.GONE);
            }
            mBookReviewPublishDetail.setBookReviewPublishTv(String.valueOf(bookReviewCommBean.getThreadUsrNum()), String.valueOf(bookReviewCommBean.getThreadNum()));
            //跳转到更多书评页面
            mBookReviewPublishDetail.setCheckMoreOnclickListener(bookReviewCommBean.getThreadNum(), bookReviewCommBean.getStartTime(), String.valueOf(bookReviewCommBean.getType()));
            //对读取第一次进入和有缓存两个状态的讨论
            if (!isCache) {
                // The ids and the full map go to the presenter, and the resulting PageData is
                // rendered by the PageData branch of setModel.
                mBookReviewDetailPresenter.getReviewData(reviewIds, reviewInfo);
            } else {
                //入参数据是后台返回的正确顺序的id
                BookReviewDetailPresenter.PageData pageData = mBookReviewDetailPresenter.initDataPageByCache(reviewIds);
                //处理顺序格式
                ReplaceUtils.replaceReview(pageData, reviewInfo);
                if (pageData.getThreadInfoMap().size() == 0){
                    mBookReviewPublishDetail.setRecyclerVisible(View.GONE);
                    mBookReviewPublishDetail.setReviewEmptyVisible(View.VISIBLE);
                }else{
                    // Flag 1 is AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL, letting the header
                    // scroll off with the review list; it is set only when there is at least one
                    // review.
                    AppBarLayout.LayoutParams mParams= (AppBarLayout.LayoutParams)mAppBarLayout.getChildAt(0).getLayoutParams();
                    mParams.setScrollFlags(1);
                    mBookReviewPublishDetail.setRecyclerVisible(View.VISIBLE);
                    mBookReviewPublishDetail.setReviewEmptyVisible(View.GONE);
                }
                mBookReviewPublishDetail.setNewData(pageData);
            }
        }

    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        // A new presenter is created on each initData call, and attach links it to this view
        // before any request is made.
        mBookReviewDetailPresenter = new BookReviewDetailPresenter();
        mBookReviewDetailPresenter.attach(this);
        // The title time is set from the intent values before anything loads, so it also shows
        // above the empty page; initHead later sets it again from the bean.
        mStasticTitleTime.setText(String.format(getResources().getString(R.string.bookreview_review_stastic_detail_time), DateUtil.getStatisticTime(Long.parseLong(mStartTime),Integer.parseInt(mType))));
        if (mType.equals("1")){
            // When DateUtil reports the start time as outside the allowed window, the content is
            // hidden, the stub is inflated, and nothing is requested or read from cache.
            if (DateUtil.isBeyongThreeWeeks(Long.parseLong(mStartTime))){
                mCoordinatorLayout.setVisibility(View.GONE);
                mVsEmpty.setVisibility(View.VISIBLE);
                return;
            }
        }else{
            if (DateUtil.isBeyongThreeMonth(Long.parseLong(mStartTime))){
                mCoordinatorLayout.setVisibility(View.GONE);
                mVsEmpty.setVisibility(View.VISIBLE);
                return;
            }
        }
        //在此时需要考虑从上一个页面和外部入口进入的情况，在加入缓存后需要考虑缓存的有无
        if (!mBookReviewDetailPresenter.isCacheExit(mUid,Long.parseLong(mStartTime),Integer.parseInt(mType))){
                mBookReviewDetailPresenter.getBookReviewCommon(Integer.parseInt(mType),Long.parseLong(mStartTime));
        }else{
            BookReviewCommBean bookReviewCommBean = mBookReviewDetailPresenter.getCommCache(mUid,Long.parseLong(mStartTime),Integer.parseInt(mType));
            // The cached path renders every section at once without any of those requests, and
            // only afterwards makes the content visible.
            initPageDataByCache(bookReviewCommBean);
            mCoordinatorLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_report_detail ";
    }
    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error(Throwable t) {
        // Errors are told apart by message text. ErrorComm means the main report failed, so the
        // whole content is hidden. Book or review failures keep the rest of the page and show the
        // same toast. The message must not be null, and any other message is ignored.
        if (t.getMessage().equals("ErrorComm")){
            mCoordinatorLayout.setVisibility(View.GONE);
            ToastUtil.displayTimeShort(this, getResources().getString(R.string.bookreview_review_detail_page_error));
        }else if (t.getMessage().equals("ErrorBookInfo")){
            ToastUtil.displayTimeShort(this, getResources().getString(R.string.bookreview_review_detail_page_error));
        }else if (t.getMessage().equals("ErrorReview")){
            ToastUtil.displayTimeShort(this, getResources().getString(R.string.bookreview_review_detail_page_error));
        }
    }

    @Override
    public void setModel(Object object) {
        if (object != null){
            // Results are dispatched by runtime class, and a null result changes nothing.
            if (object instanceof BookReviewCommBean){
                //基本数据初始化
                mCoordinatorLayout.setVisibility(View.VISIBLE);
                BookReviewCommBean bookReviewCommBean = (BookReviewCommBean)object;
                // These fields are stored before the sections are built because the later
                // ForumPostList and BookReviewUnReadBean results read them.
                mBookInfo = bookReviewCommBean.getBookInfo();
                mThreadInfo = bookReviewCommBean.getThreadInfo();
                mCommUuid = bookReviewCommBean.getId();
                // Requests the week label for this start time; the BookReviewUnReadBean branch
                // below is what turns such a label into the leaderboard link.
                mBookReviewDetailPresenter.getWeekAndYear(bookReviewCommBean.getStartTime());
                mRankId = initType(bookReviewCommBean);

                initHead(bookReviewCommBean);
                initPraise(bookReviewCommBean);
                initRecommend(bookReviewCommBean,false);
                initReview(bookReviewCommBean,false);
            }else if (object instanceof ForumPostList){
                //推荐图书每项的封面
                ForumPostList forumPostInfoList = (ForumPostList) object;
                // mBookInfo must already be set by a BookReviewCommBean result. The covers are
                // passed with a fresh entry list of that map, as on the cached path.
                ReplaceUtils.replaceBookReviews(forumPostInfoList.getItems(), new ArrayList<>(mBookInfo.entrySet()));
                if (forumPostInfoList.getItems().size() == 0){
                    mBookReviewRecommendDetail.setRecyclerViewVisible(View.GONE);
                    mBookReviewRecommendDetail.setEmptyPageVisible(View.VISIBLE);
                }else{
                    mBookReviewRecommendDetail.setRecyclerViewVisible(View.VISIBLE);
                    mBookReviewRecommendDetail.setEmptyPageVisible(View.GONE);
                }
                mBookReviewRecommendDetail.setAdapter(forumPostInfoList.getItems());
            }else if (object instanceof BookReviewDetailPresenter.PageData){
                //标题初始化
                BookReviewDetailPresenter.PageData pageData = (BookReviewDetailPresenter.PageData)object;
                if (pageData.getThreadInfoMap().size() == 0){
                    mBookReviewPublishDetail.setRecyclerVisible(View.GONE);
                    mBookReviewPublishDetail.setReviewEmptyVisible(View.VISIBLE);
                }else{
                    // Same scroll change as the cached path: only a non-empty review list lets the
                    // header scroll off.
                    AppBarLayout.LayoutParams mParams= (AppBarLayout.LayoutParams)mAppBarLayout.getChildAt(0).getLayoutParams();
                    mParams.setScrollFlags(1);
                    mBookReviewPublishDetail.setRecyclerVisible(View.VISIBLE);
                    mBookReviewPublishDetail.setReviewEmptyVisible(View.GONE);
                }
                mBookReviewPublishDetail.setNewData(pageData);
            }else if (object instanceof BookReviewUnReadBean){
                BookReviewUnReadBean bookReviewUnReadBean = (BookReviewUnReadBean)object;
                // The week label becomes the link's date for weekly reports; for monthly ones
                // buildCmpUri ignores it and derives the date from mStartTime.
                mData = bookReviewUnReadBean.getWeek();
                String uri = buildCmpUri(mData,mRankId,mStartTime);
                //点赞详情接口需要此参数，建立本地的存储
                SharedPreferenceUtil.saveStringPreference(this,"BookReviewReport",mCommUuid,mData);
                mBookReviewPraiseDetail.setCheckMoreOnclickListener(uri);
            }

        }
    }
    /**
     * 读取缓存情况
     * @param bookReviewCommBean
     */
    private void initPageDataByCache(BookReviewCommBean bookReviewCommBean) {
        // Reads the week label that setModel stored for this report id. The cached path never
        // requests one, so the link uses whatever an earlier fresh load saved.
        String data = SharedPreferenceUtil.getStringPreference(this,"BookReviewReport",bookReviewCommBean.getId());
        // initType is called directly here because mRankId is set only on the fresh path.
        String uri = buildCmpUri(data,initType(bookReviewCommBean),mStartTime);
        mBookReviewPraiseDetail.setCheckMoreOnclickListener(uri);
        initHead(bookReviewCommBean);
        initPraise(bookReviewCommBean);
        initRecommend(bookReviewCommBean,true);
        initReview(bookReviewCommBean,true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed sets result 1 and finishes the activity before the superclass handles the
        // up navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * Type 1 maps to the weekly leaderboard key and any other type to the monthly key.
     */
    private String initType(BookReviewCommBean bookReviewCommBean){
        return bookReviewCommBean.getType() == 1 ? WEEK_TABS : MONTH_TABS;
    }

    /**
     * Builds the link as the base followed by ?date=<date>&rank_id=<rankID>, appending values as
     * they are without encoding. For the monthly key the date is DateUtil.getYearAndMonth of the
     * start time and data is ignored. Otherwise data is used as given, so a weekly link built from
     * a missing label gets the text null as its date.
     */
    public String buildCmpUri(String data,String rankID,String startTime) {
        StringBuilder sb = new StringBuilder();
        String date = rankID.equals(MONTH_TABS) ? DateUtil.getYearAndMonth(Long.parseLong(startTime)) : data;
        sb.append(BASE_PBL_URL).append("?").append("date").append("=").append(date).append("&").append("rank_id").append("=").append(rankID);
        return sb.toString();
    }


    @Override
    public void onBackPressed() {
        // Result 1 is set before super.onBackPressed, since finish hands on the result set by then.
        setResult(1);
        super.onBackPressed();
    }
}
