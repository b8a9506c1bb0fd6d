/*
 * Shows a course's introduction tab: the title, resource counts, an HTML description in a WebView
 * that folds when tall, rating and classmate-count blocks, suitable-audience text, unlock info,
 * and a lecturer view obtained through an app-factory event. Course data comes first from the
 * local store (bindData) and then from the network (requestData). Both feed observableCourse,
 * which uses isCourseShowed so that a local result does not repaint once content is already
 * showing. A network refresh also recomputes background-play permission from a recommended
 * key-value config and broadcasts it on the EventBus. ExportMethod methods can be reached through
 * MethodBridge only between the register in onReadyResume and the unregister in onDestroyView, and
 * the static sQaCanReply and sUnLearnTip are exposed to other screens through static getters.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.utils.BizViewUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 课程简介
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    /**
     * Config key whose value is a comma-separated list of course ids allowed to play in the
     * background; a first entry of "*" enables all courses.
     */
    private static final String BACKGROUND_COURSEID_LIS_KEY = "video_background_courseid_list";
    private static final int BACKGROUND_COURSEID_LIS_OLATION = 0;
    /**
     * Argument key under which createTabItem stores the course id and Restore reads it back into
     * courseId; it is also the extra name used when starting CourseUserActivity.
     */
    private static final String COURSE_ID = "course_id";
    /**
     * Becomes true once a CourseInfo has been rendered. afterCreate resets it so a freshly
     * inflated view is filled again from the local store.
     */
    private boolean isCourseShowed;
    private SwipeRefreshLayout srlMainRefresh;
    private LinearLayout mLlCourseAppraiseAccess, mLlCourseAppraise, mLlAccessCount, mLlSuitableCrowd;
    private WebView mWvCourseInfo;
    private TextView mResourceCountTv;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private static final String TAG = "CourseInfoFragment";
    private TextView mMessageCount;
    private TextView mAccessCount;
    private TextView mTvSuitableCrowd;
    private FrameLayout mFlCourseUnlock;
    private TextView mCourseTitle;
    private CourseInfo mCourseInfo;
    private MapScriptable[] ctfResult;
    @Restore(COURSE_ID)
    private String courseId;
    /**
     * Set by the catalog-refresh event and consumed on the next onReadyResume, so the catalog work
     * runs only while the fragment is resumed.
     */
    @Restore
    private boolean isRefreshCatalog;
    private boolean hasRequestCertificate;
    /**
     * Restored flag that limits the initial network request in afterCreate to the first creation;
     * later recreations rely on the local store via bindData.
     */
    @Restore
    private boolean isFirstCreat;
    private FrameLayout mFlPlaceHolderOne;

    /**
     * Set by goCourse from the unlock view; the next onReadyResume refetches the course from the
     * network and clears it.
     */
    @Restore
    private boolean isGoCourse;

    /**
     * Last user id seen on resume. When the current id differs, the QA refresh event is posted
     * once and this value is updated.
     */
    @Restore
    private String mUserId = "";

    /**
     * Holds the course-data subscriptions. refreshAfterLogin clears it and onDestroy unsubscribes
     * it; after unsubscribe, RxJava unsubscribes anything added later straight away.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private StateViewManager mStateViewManager;
    private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";

    /**
     * Only read in afterCreate: when true, the first creation also fetches from the network
     * without saving to the database.
     */
    @Restore(NEED_REQUEST_FROM_NET)
    private boolean mNeedRequestFromNet;

    private TextView mTvFold;

    private boolean mIsFold;
    /**
     * Full measured WebView height, captured the first time it exceeds the fold threshold and
     * restored when unfolding.
     */
    private int mIntroContentHeight;
    /**
     * Pixel height used both as the folded WebView height and as the threshold that makes the fold
     * toggle appear.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;
    /**
     * Once true, it stays true for this instance, so the layout listener captures the full height
     * and folds only once.
     */
    private boolean mNeedFold;

    /**
     * Builds the tab descriptor: the id travels in the arguments under COURSE_ID and is restored
     * into courseId when the fragment is created.
     */
    public static StudyTabItem createTabItem(String id) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, id);
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseInfoFragment.class);
        tab.setTitleResId(R.string.course_str_course_introduce);
        tab.setType(0);
        return tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isCourseShowed = false;
        findView();
        initListener();
        initView();
        bindData();
        if(!isFirstCreat) {
            if (mNeedRequestFromNet) {
                requestData(false, false);
            }
            isFirstCreat = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops MethodBridge calls from reaching this instance once its views are
        // gone. The static QA flag and tip then go back to their defaults: reply allowed, and an
        // empty tip.
        unRegister();
        sQaCanReply = true;
        sUnLearnTip = "";
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelled in onDestroy rather than onDestroyView; callbacks that arrive while detached
        // return early through their isAdded checks.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registration happens on every resume, pairing with the unregister in onDestroyView.
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // A user switch is detected by comparing with the stored id; for example, stored "u1" and
        // current "u2" posts the event and stores "u2".
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }
        if(isRefreshCatalog){
            refreshCatalog();
            isRefreshCatalog = false;
        }
    }

    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    private void refreshCatalog() {
        MethodBridgeUtil.refreshAfterProgress();
    }

    private void register() {
        //注册方法桥
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        srlMainRefresh = findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = (TextView) findViewCall(R.id.tv_course_intro_include_content);
        mWvCourseInfo = findViewCall(R.id.wv_course_info);
        mCourseTitle = findViewCall(R.id.tv_course_course_title);
        mRatingBar = findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = findViewCall(R.id.tv_course_rating_score);
        mMessageCount = findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = findViewCall(R.id.fl_course_unlock);
        mLlCourseAppraiseAccess = findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = findViewCall(R.id.fl_placeholder_1);
        mTvFold = findViewCall(R.id.tv_fold);
    }

    private void initListener() {
        mLlCourseAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAppraise();
            }
        });

        mLlAccessCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });

        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFold(!mIsFold);
            }
        });

        // Runs on every layout pass. The first time the WebView measures taller than 500 px, for
        // example 1200, it stores 1200, shows the toggle and folds to 500. mNeedFold then blocks
        // later passes, including the one caused by folding itself, from overwriting the stored
        // height.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mNeedFold && mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
                    mNeedFold = true;
                    mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                    mTvFold.setVisibility(View.VISIBLE);
                    setFold(true);
                }
            }
        });
    }

    /**
     * 设置折叠或者展开
     */
    private void setFold(boolean isFold) {
        // Mutates the existing layout params in place, then requests layout on the parent so the
        // new height takes effect.
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.ele_course_intro_unfold);

        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.ele_course_intro_fold);
        }

        mWvCourseInfo.getParent().requestLayout();
    }

    private void bindData() {
        //先从数据库 绑定数据
        observableCourse(Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).bind();
            }
        }), false, isCourseShowed);
    }

    /**
     * 刷新课程的注册状态
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.refreshEnrollStatus")
    private void refreshEnrollStatus() {
        // A network fetch flagged as an enrollment change, with the result saved to the database.
        requestData(true, true);
    }

    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData")
    private void requestData() {
        requestData(false, true);
    }

    @ExportMethod(name = "com.nd.hy.android.course.fragment.refreshAfterLogin")
    private void refreshAfterLogin() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        requestData(false, true);
    }

    private void requestData(boolean enrollStatusChange, boolean isSaveDb) {
        // Passes isNetwork true, so a result always repaints even when content is already shown;
        // background-play flags are refreshed alongside.
        CourseInfoStore courseInfoStore = CourseInfoStore.get(courseId, UCManagerUtil.getUserId(), enrollStatusChange, isSaveDb);
        Observable<CourseInfo> courseInfoCache = courseInfoStore.network();
        observableCourse(courseInfoCache, true, isCourseShowed);

        refreshBgPlay();
    }

    /**
     * 刷新:是否支持全局后台播放 and 本课程是否支持后台播放
     */
    private void refreshBgPlay() {
        // The config is read synchronously inside defer so it runs on the scheduler applied by
        // applyIoSchedulers. A missing value or an empty string leaves both flags false.
        Observable.defer(new Func0<Observable<KVInfoVo>>() {
            public Observable<KVInfoVo> call() {
                KVInfoVo kVInfoVo = ElearningConfigs.getSyncRecommendKvs(BACKGROUND_COURSEID_LIS_KEY, BACKGROUND_COURSEID_LIS_OLATION);
                return Observable.just(kVInfoVo);
            }
        }).compose(this.<KVInfoVo>applyIoSchedulers()).subscribe(new Action1<KVInfoVo>() {
            @Override
            public void call(KVInfoVo kVInfoVo) {
                // Example: with the value "*,a" every course may play in the background; with
                // "a,b" and courseId "b", only this course may.
                boolean isOpenAll = false;
                boolean isBackground = false;
                if (kVInfoVo != null) {
                    String value = kVInfoVo.getValue();
                    if (!StringUtil.isEmpty(value)) {
                        String[] courseIds = value.split(",");
                        isOpenAll = isOpenAllBackground(courseIds);
                        if (!isOpenAll) {
                            isBackground = saveBackgroundCourseId(courseIds);
                        }
                    }
                }

                SharedPreferencesUtil openAllUtil = BackgroundPlayUtil.getOpenAllUtil(getContext());
                if (isOpenAll) { //支持全局
                    openAllUtil.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", true);
                    //发消息设置后台播放
                    EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", true);
                } else { //不支持全局
                    openAllUtil.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", false);
                    SharedPreferencesUtil backgroundUtil = BackgroundPlayUtil.getBackgroundUtil(getContext());
                    if (isBackground) { //支持本课程后台
                        backgroundUtil.putBoolean(courseId, true);
                    } else {
                        // A false entry is written only when the course already has one, so
                        // courses that were never listed get no entry at all.
                        if (backgroundUtil.contains(courseId)) {
                            backgroundUtil.putBoolean(courseId, false);
                        }
                    }
                    EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", isBackground);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w(TAG, "requestData error", throwable);
            }
        });
    }

    /**
     * 本课程是否在支持后台播放的课程列表中
     */
    private boolean saveBackgroundCourseId(String[] courseIds) {
        // Only tests membership and writes nothing. Matching is exact, so an entry " b" with a
        // space does not match "b".
        boolean isBackground = false;
        int length;
        if (courseIds != null && (length = courseIds.length) > 0) {
            for (int i = 0; i < length; i++) {
                if (courseIds[i].equals(courseId)) {
                    isBackground = true;
                    break;
                }
            }
        }
        return isBackground;
    }

    /**
     * 是否支持全版本的后台播放
     */
    private boolean isOpenAllBackground(String[] courseIds) {
        // Only the first entry is checked, so "a,*" does not enable all courses.
        boolean isOpenAll = false;
        int length;
        if (courseIds != null && (length = courseIds.length) > 0) {
            if (courseIds[0].equals("*")) {
                isOpenAll = true;
            }
        }
        return isOpenAll;
    }

    private void initView() {
        //设置下拉加载的风格
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        // The refresh layout and the optional blocks stay hidden until showContent and
        // refreshModulSetting reveal them with data.
        srlMainRefresh.setVisibility(View.GONE);

        //初始化时不显示，有数据后再显示
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);

        WebSettings settings = mWvCourseInfo.getSettings();
        //设置自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);

        LinearLayout contentLayout = findViewCall(R.id.ll_course_main_content);
        // Wraps the main content in a loading/failure state view; retry shows loading again and
        // repeats the network request.
        mStateViewManager = StateViewManager.with(contentLayout)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestData();
                    }
                })
                .build();

        mStateViewManager.showLoading();
    }

    /**
     * The boolean isCourseShowed parameter shadows the field and is captured at call time, so a
     * local result is skipped if content was already showing when the subscription started.
     * mCourseInfo is updated before that check, so click handlers see the latest emission even
     * when the view is not repainted.
     */
    private void observableCourse(Observable<CourseInfo> obsevable, final boolean isNetwork, final boolean isCourseShowed) {
        if (!isAdded()) {
            return;
        }

        Subscription itemSubscription = obsevable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo catalog) {
                        if (!isAdded()) {
                            return;
                        }
                        mCourseInfo = catalog;

                        srlMainRefresh.setRefreshing(false);

                        //已显示过内容时，本地数据不再刷新界面
                        if (catalog == null || (!isNetwork && isCourseShowed)) {
                            return;
                        }

                        showContent();

                        refreshCourseInfo(catalog);
                        CourseInfoFragment.this.isCourseShowed = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "observableCourse error", throwable);
                        srlMainRefresh.setRefreshing(false);
                        // Failures show the retry screen only for network requests made while
                        // nothing has been shown yet; local-store errors are only logged.
                        if (!isNetwork || CourseInfoFragment.this.isCourseShowed) {
                            return;
                        }


                        mStateViewManager.showLoadFail();
                    }
                });


        // Tracked so that onDestroy and refreshAfterLogin can cancel it.
        mSubscriptions.add(itemSubscription);
    }

    /**
     * Shared across all instances, so the last rendered course decides the value that isQaCanReply
     * returns.
     */
    private static boolean sQaCanReply = true;

    private static String sUnLearnTip = "";

    /**
     * Publishes the learnability state, then fills the views. The unlearn tip is computed only
     * while attached; otherwise null is stored into sUnLearnTip.
     */
    private void refreshCourseInfo(CourseInfo catalog) {
        Boolean isAccessed = catalog.getIsAccessed();
        int unLockType = catalog.getUnlockType();
        Boolean isPassAllObj = catalog.getPassAllPriorCourse();
        String periorTitle = MapPlatformUtil.getUnPriorTitle(catalog.getPriorCourses());
        int statusCode = catalog.getStatusCode();
        int registType = catalog.getCourseRegistType();
        String unLearnTip = null;

        if (isAdded()) {
            unLearnTip = CourseEnrollUtil.getUnLearnTip(catalog.getId(), isAccessed, registType, statusCode, periorTitle, unLockType, isPassAllObj);
        }

        sQaCanReply = CourseInfoResolveUtil.isCanLearn(catalog);
        sUnLearnTip = unLearnTip;

        // The evaluation singleton receives the same learnability result, and the event is sticky
        // so that subscribers registering later still receive it.
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(catalog));
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

        String courseTitle = catalog.getTitle();
        String userSuit = catalog.getUserSuit();
        String description = catalog.getDescription();

        mCourseTitle.setText(courseTitle);

        mResourceCountTv.setText(buildCourseLearnContent(catalog));

        if (StringUtil.isEmpty(description)) {
            // An empty description loads a localized placeholder string as HTML instead.
            mWvCourseInfo.loadDataWithBaseURL(null, getString(R.string.course_description_empty), "text/html", "UTF-8", null);
        } else {
            mWvCourseInfo.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        }
        refreshModulSetting(catalog);
        //针对适合人群,如果没有就隐藏
        if (StringUtil.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }
        //解锁 如果有顺序 或者 开了解锁模块 都要显示解锁信息
        if (catalog.getSequential() || catalog.getUnlockType() > 0) {

            // The unlock view is rebuilt on each refresh, so old children are removed first to
            // keep repeated refreshes from stacking views.
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            CourseUnlockInfo courseDeblockInfo = new CourseUnlockInfo(getContext(), catalog);
            courseDeblockInfo.setGoCourseListener(this);
            mFlCourseUnlock.addView(courseDeblockInfo.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        } else {
            mFlCourseUnlock.setVisibility(View.GONE);
        }
        // Called last because it reads mCourseInfo's title, which observableCourse set before
        // calling this method.
        refreshLecturerList();
    }

    private void refreshModulSetting(CourseInfo catalog) {
        // The rating block depends on the biz view config and the access count on the "classmate"
        // module setting; the shared container shows if either one is enabled.
        List<CourseInfo.ModulSetting> modulSettings = catalog.getModulSettings();
        boolean isShowAppraise = BizViewUtil.evaluateEnabled(catalog.getBizViewConfig());
        boolean isShowAvailable = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");
        if (isShowAppraise || isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float avgStar = catalog.getAppraiseAvgStar();
                int totalNumber = catalog.getAppraiseTotalNumber();
                mRatingBar.setRating(avgStar);
                mRatingScore.setText(String.valueOf(avgStar));
                mMessageCount.setText(String.valueOf(totalNumber));

                // The accessibility description is formatted from the same average score and total
                // count shown on screen.
                mLlCourseAppraise.setContentDescription(getString(R.string.ele_course_score_comment, avgStar, totalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }

            if (isShowAvailable) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int accessCount = catalog.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(accessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }

        } else {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        srlMainRefresh.setVisibility(View.VISIBLE);
        mStateViewManager.showContent();
    }

    private String buildCourseLearnContent(CourseInfo catalog) {

        int videoCount = catalog.getVideoCount();
        int documentCount = catalog.getDocumentCount();
        int exerciseCount = catalog.getExerciseCount();
        int examCount = catalog.getExamCount();
        int urlCount = catalog.getUrlCount();
        int vrCount = catalog.getVrCount();
        String content;
        StringBuilder sb = new StringBuilder();
        if (videoCount == 0 && documentCount == 0 && exerciseCount == 0 && examCount == 0 && urlCount == 0 & vrCount == 0) {
            content = getString(R.string.course_public_course_no_resource);
        } else {
            if (videoCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_video), videoCount));
            }
            if (documentCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_doc), documentCount));
            }
            if (exerciseCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_exercise), exerciseCount));
            }
            if (examCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_exame), examCount));
            }
            if (urlCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_url), urlCount));
            }
            if (vrCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_vr), vrCount));
            }
            sb.deleteCharAt(sb.length() - 1);
            content = sb.toString();
        }
        return content;
    }

    /**
     * 刷新讲师列表
     */
    private void refreshLecturerList() {
        // Deferred so the synchronous app-factory event "onGetLectureListView" runs on
        // subscription with the course id and title. The first result's "lecturersView" entry is
        // treated as a View.
        Observable<MapScriptable[]> observableLecturer = Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", courseId);
                params.put("courseName", mCourseInfo.getTitle());
                MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", params);
                return Observable.just(result);
            }
        });
        observableLecturer
                .compose(this.<MapScriptable[]>applyIoSchedulers())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // No view returned: the placeholder is emptied and its top padding is
                        // removed.
                        if (mapScriptables == null || mapScriptables[0].get("lecturersView") == null) {
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                            return;
                        }

                        View view = (View) mapScriptables[0].get("lecturersView");
                        view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                        view.setTag("lecturer");
                        boolean hasLecturer = false;
                        // An existing child tagged "lecturer" is replaced at the same index,
                        // keeping its position among the other children; otherwise the view is
                        // appended. Either way, an 18 dp top padding is set.
                        if (mFlPlaceHolderOne.getChildCount() > 0) {
                            for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                    mFlPlaceHolderOne.removeViewAt(i);

                                    mFlPlaceHolderOne.addView(view, i);
                                    mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                    hasLecturer = true;
                                    break;
                                }
                            }
                        }

                        if (!hasLecturer) {
                            mFlPlaceHolderOne.addView(view);
                            mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "refreshLecturerList error", throwable);
                    }
                });

    }

    /**
     * 去评价
     */
    private void goAppraise() {
        // Does nothing until a course has loaded. The evaluation permission is set again from this
        // course because refreshCourseInfo may have left the singleton holding another rendered
        // course's value.
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    /**
     * 跳转到课程学员界面
     */
    private void startCourseUserActivity() {
        // Does nothing until a course has loaded; the loaded course's id is passed under
        // COURSE_ID.
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getId();
            Context context = this.getActivity();
            Intent multiUserActivityIntent = new Intent(context, CourseUserActivity.class);
            multiUserActivityIntent.putExtra(COURSE_ID, courseId);
            context.startActivity(multiUserActivityIntent);
        }
    }

    public boolean isCourseShowed() {
        return isCourseShowed;
    }

    /**
     * 响应问答列表刷新事件，告知课程介绍页面刷新
     */
    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        // The sticky event is cleared first so it is not redelivered, then the course info refresh
        // is requested through MethodBridgeUtil.
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    /**
     * 课程组件更新时，告知课程介绍页面刷新
     */
    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        // Goes through MethodBridge by the exported name, so it reaches a fragment only while that
        // fragment is registered between resume and view destruction.
        MethodBridge.call("com.nd.hy.android.course.fragment.CourseInfoFragment.requestData");
    }

    @Override
    public void goCourse() {
        // Only sets a flag; the refetch happens on the next onReadyResume.
        isGoCourse = true;
    }

    public static boolean isQaCanReply() {
        // Returns the static value last written by refreshCourseInfo, or true after the view has
        // been destroyed.
        return sQaCanReply;
    }

    public static String getUnLearnTip() {
        // Returns the tip from the last rendered course, which may be null; it is empty after the
        // view has been destroyed.
        return sUnLearnTip;
    }
}
