/*
 * Shows the introduction tab of a course: title, HTML description with a fold toggle, rating and
 * class counts, lecturer view, study progress, time and place rows, price, discount and enroll
 * components, and a recommended-course view. Course data comes from BusinessCourseStore through
 * observableCourse. bindData reads the local copy, requestData reads the network, and each
 * emission that passes the guards is drawn by refreshCourseInfo, which calls the show and refresh
 * helpers below. Other components reach this fragment through EventBus events and MethodBridge
 * exported methods. Registration happens in onReadyResume and is undone in onDestroy. Two static
 * fields keep the Q&A reply permission and the unlearnable tip of the last drawn course for
 * outside readers, and destroy resets both.
 */
package com.nd.hy.android.lesson.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.activity.CourseUserActivity;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.PayUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.model.CourseConfigVo;
import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.util.DisplayUtil;
import com.nd.hy.android.lesson.utils.CourseInfoResolveUtil;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.widget.RingProgressBar;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements GoCourseListener. goCourse only raises a flag, and the network refresh it asks for
 * runs on the next onReadyResume.
 */
public class CourseInfoFragment extends BaseCourseFragment implements
		CourseUnlockInfo.GoCourseListener {
	/**
	 * Values compared with CourseVo.getProgressStatus(). Only COMPLETE changes the result: it
	 * forces the ring to 100% whatever percent the server sent.
	 */
	public static final int PROGRESS_STATUS_NOTSTART = 0;
	public static final int PROGRESS_STATUS_STUDYING = 1;
	public static final int PROGRESS_STATUS_COMPLETE = 2;
	// 显示学习情况类型
	public static final int PERIOD_DISPLAY_TYPE_TIMES = 0;
	/**
	 * Values of CourseVo.getPeriodDisplayType() that choose the wording of the progress line under
	 * the ring. A null type falls back to the TIMES wording through setDescPercent.
	 */
	public static final int PERIOD_DISPLAY_TYPE_PERCENT = 1;
	public static final int PERIOD_DISPLAY_TYPE_AMOUNT = 2;

	private SwipeRefreshLayout srlMainRefresh;
	private WebView mWvCourseInfo;
	private TextView mCourseTitle, mAccessCount, mTvFold;
	private RelativeLayout mLlSuitableCrowd, mLlCourseAvaliable,
			mLlCoursePlace, mRlCourseResource, mLlCourseTime;
	private LinearLayout mLlAccessCount, mLlCourseAppraiseAccess,
			mLlCourseAppraise;

	private TextView mTvSuitableCrowd, mResourceCountTv, mMessageCount,
			mTvCourseAvaliableTime, mTvCourseTime, mRatingScore, mTvCoursePlace,
			mTvTitleCourseAvaliableTime;
	private StateViewManager mStateViewManager;
	/**
	 * Set the first time the description WebView measures taller than the default height. It stops
	 * the layout listener from capturing the height again on later layout passes.
	 */
	private boolean mNeedFold;
	// 课程简介WebView默认高度
	private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;

	/**
	 * Full measured height of the description, captured just before the first fold. It is restored
	 * when the user unfolds.
	 */
	private int mIntroContentHeight;
	/**
	 * When restored as true, onFirstCreate follows the local read with a network request that does
	 * not save to the database.
	 */
	@Restore("NEED_REQUEST_FROM_NET")
	private boolean mNeedRequestFromNet;
	/**
	 * Id used for every store lookup, lecturer query and recommend URL. createTabItem puts it in
	 * the arguments under this same key.
	 */
	@Restore("course_id")
	private String courseId;

	// 判断课程是否显示在页面上
	private boolean isCourseShowed;
	/**
	 * Latest emitted course, assigned before the null check, so a null emission also clears it.
	 * The pay-info event, lecturer query, auto-access check and click handlers all read it.
	 */
	private CourseVo mCourseInfo;
    private boolean hasRequestCertificate;
    private MapScriptable[] ctfResult;
    private Class noteFragment;
    private Class qaFragment;
    private RatingBar mRatingBar;
	/**
	 * Set by goCourse and consumed in onReadyResume, which reloads from the network and clears it.
	 */
	@Restore
	private boolean isGoCourse;
	/**
	 * Set by the catalog-refresh event and consumed on the next onReadyResume.
	 */
	@Restore
	private boolean isRefreshCatalog;
	private View mViewRecommendCourseSeparator;
	private FrameLayout mFlRecommendCourseContainer;

	// 标记是否展开简介
	private boolean mIsFold;

	/**
	 * Holds only the pending adjacent-live refresh timer, so clearing it cancels that timer
	 * without touching course loads.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	/**
	 * Holds course-load and recommend-delay subscriptions. It is cleared on destroy and before the
	 * post-login reload, which unsubscribes any load still in flight.
	 */
	private CompositeSubscription mSubscriptions = new CompositeSubscription();

	private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";
	private static final String TAG = "CourseInfoFragment";

	private static final String COURSE_ID = "course_id";

	/**
	 * Static so callers without a fragment reference can read it through isQaCanReply. It is
	 * updated on each render and reset to true on destroy.
	 */
	private static boolean sQaCanReply = true;
	private FrameLayout mFlPlaceHolderOne;
	private RingProgressBar mRpbProgress;
	private TextView mTvProgressPercent;
	private TextView mTvProgress;
	private FrameLayout mFlPriceContainer;
	private FrameLayout mFlPrice;
	private FrameLayout mFlDiscountInfoContainer;
	private FrameLayout mFlDiscountAndVipContainer;
	private FrameLayout mFlEnrollInfoContainer;
	/**
	 * Pay and enroll state from the isShowPayInfo event for this activity. While it is null,
	 * refreshPayInfoView skips the price, discount and status-tip logic.
	 */
	private MapScriptable mEnrollInfo;
	private TextView mTvFree;
	private static String sUnLearnTip = "";
	/**
	 * Compared with the current user id on each resume to detect an account switch.
	 */
	@Restore
	private String mUserId = "";

	public CourseInfoFragment() {
	}

	public static StudyTabItem createTabItem(String courseId) {
		Bundle args = new Bundle();
		args.putSerializable(CourseInfoFragment.COURSE_ID, courseId);

		StudyTabItem tab = new StudyTabItem();
		tab.setArguments(args);
		tab.setFragmentClazz(CourseInfoFragment.class);
		tab.setTitleResId(R.string.e_lesson_str_course_introduce);
		tab.setType(0);
		return tab;
	}

	@Override
	protected int getLayoutId() {

		return R.layout.e_lesson_fragment_course_info;
	}

	@Override
	protected void onFirstCreate(Bundle bundle) {
		isCourseShowed = false;

		findView();
		initListener();
		initView();
		bindData();
		if (mNeedRequestFromNet) {
			requestData(false, false);
		}
	}

	@Override
	public void onDestroy() {
		if (mCompositeSubscription != null) {
			mCompositeSubscription.clear();
		}
		if (mSubscriptions != null) {
			mSubscriptions.clear();
		}
		sQaCanReply = true;
		sUnLearnTip = "";
		unRegister();
		super.onDestroy();

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	protected void onReadyResume() {
		super.onReadyResume();
		register();
		String changeUserId = UCManagerUtil.getUserId();
		if (!changeUserId.equals(mUserId)) {
			mUserId = changeUserId;
			EventBus.postEvent("ele_qa_login_success_and_refresh_data");
		}
		if (isGoCourse) {
			requestData(false, true);
			isGoCourse = false;
		}
		if (isRefreshCatalog) {
			refreshCatalog();
			isRefreshCatalog = false;
		}
	}

	@ReceiveEvents(name = "course_refresh_platform_catalog")
	public void courseRefreshCatalog() {
		isRefreshCatalog = true;
		EventBus
				.clearStickyEvents("course_refresh_platform_catalog");
	}

	private void refreshCatalog() {
		MethodBridgeUtil.refreshAfterProgress();
	}

	private void register() {
		MethodBridge.registerAnnotatedClass(CourseInfoFragment.this);
	}

	private void unRegister() {
		MethodBridge.unregisterAnnotatedClass(CourseInfoFragment.this);
	}

	private void findView() {
		srlMainRefresh = (SwipeRefreshLayout) findViewCall(R.id.srl_course_main_refresh);
		mResourceCountTv = (TextView) findViewCall(R.id.tv_course_intro_include_content);
		mRlCourseResource = (RelativeLayout) findViewCall(R.id.rl_course_resource);
		mWvCourseInfo = (WebView) findViewCall(R.id.wv_course_info);
		mCourseTitle = (TextView) findViewCall(R.id.tv_course_course_title);
		mRatingBar = (RatingBar) findViewCall(R.id.rb_course_rating_bar);
		mRatingScore = (TextView) findViewCall(R.id.tv_course_rating_score);
		mMessageCount = (TextView) findViewCall(R.id.tv_course_message_num);
		mLlAccessCount = (LinearLayout) findViewCall(R.id.ll_course_available_access_count);
		mAccessCount = (TextView) findViewCall(R.id.tv_course_available_access_count);
		mLlSuitableCrowd = (RelativeLayout) findViewCall(R.id.ll_course_suitable_crowd);
		mTvSuitableCrowd = (TextView) findViewCall(R.id.tv_course_suitable_crowd);

		mLlCourseAppraiseAccess = (LinearLayout) findViewCall(R.id.ll_course_appraise_access);
		mLlCourseAppraise = (LinearLayout) findViewCall(R.id.ll_course_appraise);
		mFlPlaceHolderOne = (FrameLayout) findViewCall(R.id.fl_placeholder_1);
		mLlCourseTime = (RelativeLayout) findViewCall(R.id.ll_course_start_time);
		mTvCourseTime = (TextView) findViewCall(R.id.tv_course_start_time);
		mLlCoursePlace = (RelativeLayout) findViewCall(R.id.ll_course_place);
		mTvCoursePlace = (TextView) findViewCall(R.id.tv_course_place);

		mLlCourseAvaliable = (RelativeLayout) findViewCall(R.id.ll_course_valid_time);
		mTvTitleCourseAvaliableTime = (TextView) findViewCall(R.id.tv_title_valid_time);
		mTvCourseAvaliableTime = (TextView) findViewCall(R.id.tv_course_valid_time);

		// 展开收起按钮
		mTvFold = (TextView) findViewCall(R.id.tv_fold);
		mRpbProgress = (RingProgressBar) findViewCall(R.id.rpb_progress);
		mTvProgressPercent = (TextView) findViewCall(R.id.tv_progress_percent);
		mTvProgress = (TextView) findViewCall(R.id.tv_progress);

		mFlDiscountInfoContainer = (FrameLayout) findViewCall(R.id.fl_discount_info_container);
		mFlPriceContainer = (FrameLayout) findViewCall(R.id.fl_price_container);
		mFlPrice = (FrameLayout) findViewCall(R.id.fl_price);
		mTvFree = (TextView) findViewCall(R.id.tv_free);
		mFlDiscountAndVipContainer = (FrameLayout) findViewCall(R.id.fl_discount_and_vip_container);
		mFlEnrollInfoContainer = (FrameLayout) findViewCall(R.id.fl_enroll_info_container);
		mViewRecommendCourseSeparator = (View) findViewCall(R.id.view_recommend_course_separator);
		mFlRecommendCourseContainer = (FrameLayout) findViewCall(R.id.fl_recommend_course);
		LinearLayout contentLayout = (LinearLayout) findViewCall(R.id.ll_course_main_content);

		// Wraps the main content so the loading and failure states cover it. Retry shows loading
		// again and repeats the network request, saving to the database.
		mStateViewManager = StateViewManager.with(contentLayout)
				.showModel(StateViewManager.SHOW_MODE_CENTER)
				.retry(new RetryListener() {
					@Override
					public void onRetry() {
						mStateViewManager.showLoading();
						requestData(false, true);
					}
				}).build();
		// Starts in loading. The first successful render calls showContent, and a network error
		// before any render switches to the failure view.
		mStateViewManager.showLoading();
	}

	private void initListener() {
		mLlCourseAppraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goAppraise();
			}
		});
		mLlAccessCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCourseUserActivity();
			}
		});

		// Pull-to-refresh goes straight to the network. observableCourse stops the spinner on both
		// success and error.
		srlMainRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						requestData(false, true);
					}
				});

		mTvFold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDescriptionViewFold(!mIsFold);
			}
		});

	}

	/**
	 * Reads the stored course through defer, so the store query runs when observableCourse
	 * subscribes, on the io scheduler. Passing isNetwork false means this result is ignored once
	 * any course has been shown.
	 */
	private void bindData() {

		observableCourse(
				Observable.defer(new Func0<Observable<CourseVo>>() {
					@Override
					public Observable<CourseVo> call() {
						return BusinessCourseStore.get(courseId,
                                UCManagerUtil.getUserId())
								.bind();
					}
				}), false, false);

	}

	/**
	 * Exported under a bridge name that notifyCourseComponentUpdate and other components call. It
	 * is reachable only while this instance is registered.
	 */
	@ExportMethod(name = "com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData")
	private void requestTabCourseInfo() {
		requestData(false, true);
	}

	@ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshAfterLogin")
	private void refreshAfterLogin() {
		if (mSubscriptions != null) {
			mSubscriptions.clear();
		}
		requestData(true, true);
	}

	private void initView() {
		srlMainRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
		// The content stays hidden until the first successful render calls showContent.
		srlMainRefresh.setVisibility(View.GONE);
		mLlSuitableCrowd.setVisibility(View.GONE);
		mLlCourseAppraiseAccess.setVisibility(View.GONE);
		mLlCourseAppraise.setVisibility(View.GONE);
		mLlAccessCount.setVisibility(View.GONE);

		WebSettings settings = mWvCourseInfo.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWvCourseInfo.setHorizontalScrollBarEnabled(false);
		mWvCourseInfo.setVerticalScrollBarEnabled(false);
		// Listens on the whole fragment view because the WebView height changes only after its
		// HTML loads. The listener stays attached, and mNeedFold limits the capture to once: the
		// first time the WebView measures over 500 px, its full height is saved, the toggle is
		// shown and the view folds to 500 px.
		getView().getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!mNeedFold
								&& mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
							mNeedFold = true;
							mIntroContentHeight = mWvCourseInfo
									.getMeasuredHeight();
							mTvFold.setVisibility(View.VISIBLE);
							setDescriptionViewFold(true);
						}
					}
				});

	}

	/**
	 * 延迟加载推荐课程Fragment
	 * 
	 * @param delayTimeMs
	 *            延迟时间：单位毫秒
	 */
	private void delayAddRecommendFragment(int delayTimeMs) {
		// Emits once after the delay, then adds the recommend view. The subscription is kept in
		// mSubscriptions so destroy cancels a pending add.
		Subscription subscription = Observable.just(null)
				.delay(delayTimeMs, TimeUnit.MILLISECONDS)
				.compose(this.<Object> applyIoSchedulers())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						addRecommendFragment();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
		mSubscriptions.add(subscription);

	}

	/**
	 * 动态添加加载推荐课程Fragment
	 */
	private void addRecommendFragment() {
		// The recommend component is loaded as a React page keyed by this course id. Each render
		// schedules this again, and replace swaps out the previous fragment so instances do not
		// stack.
		String reactUrl = "react://com.nd.sdp.component.e-recommend-course/recommend_course?courseId="
				+ courseId;
		// A null fragment leaves the container as it is.
		Fragment fragment = ReactContainerFragment.getReactFragment(getContext(), reactUrl);
		if (fragment != null) {
			Log.d(TAG, "addRecommendFragment");
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fl_recommend_course, fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	@ReceiveEvents(name = "event_rec_course_list_height")
	private void setRecommendFragmentHeight(MapScriptable param) {
		if (param != null) {
			Log.d(TAG, "event_rec_course_list_height" + " param = "
					+ param.values());
			Object obj = param.get("viewHeight");
			if (obj == null || !(obj instanceof String)) {
				return;
			}
			String viewHeightStr = (String) obj;
			int viewHeight = 0;
			try {
				float viewHeightFloat = Float.valueOf(viewHeightStr);
				viewHeight = (int) viewHeightFloat;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "event_rec_course_list_height"
					+ " viewHeight = " + viewHeight);
			if (viewHeight <= 0) {
				return;
			}
			mViewRecommendCourseSeparator.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mFlRecommendCourseContainer
					.getLayoutParams();
			params.height = DisplayUtil.dip2px(getContext(), viewHeight);
			mFlRecommendCourseContainer.setLayoutParams(params);
		}
	}

	/**
	 * Changes only the WebView's layout height and the toggle label. requestLayout on the parent
	 * makes the new height take effect. The unfolded height comes from mIntroContentHeight, which
	 * the layout listener sets at the same moment it first shows the toggle.
	 */
	private void setDescriptionViewFold(boolean isFold) {
		mIsFold = isFold;
		ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
		if (isFold) {
			layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
			mTvFold.setText(R.string.e_lesson_intro_unfold);
		} else {
			layoutParams.height = mIntroContentHeight;
			mTvFold.setText(R.string.e_lesson_intro_fold);
		}
		mWvCourseInfo.getParent().requestLayout();

	}

	private void observableCourse(Observable<CourseVo> obsevable,
			final boolean isNetwork, final boolean isEnrollChange) {

		// Shared sink for the local and network course streams: the work runs on io and the
		// results arrive on the main thread.
		Subscription subscription = obsevable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<CourseVo>() {
					@Override
					public void call(CourseVo courseInfo) {
						// The fragment may already be detached when the result arrives, so no view
						// is touched then.
						if (!isAdded()) {
							return;
						}
						mCourseInfo = courseInfo;
						srlMainRefresh.setRefreshing(false);
						// A local result is dropped once anything is shown, so a late local read
						// cannot overwrite network data. Network results always re-render.
						if (courseInfo == null
								|| (!isNetwork && isCourseShowed)) {
							return;
						}
						showContent();
						refreshCourseInfo(courseInfo, isEnrollChange);
						refreshLiveEndCountDown(courseInfo);
						isCourseShowed = true;

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.w(TAG, "observableCourse error", throwable);
						srlMainRefresh.setRefreshing(false);
						// Only a network failure with nothing on screen shows the failure view. A
						// failed local read leaves the loading state, and a failure after content
						// only stops the spinner.
						if (isNetwork && !isCourseShowed) {
							mStateViewManager.showLoadFail();
						}

					}
				});
		mSubscriptions.add(subscription);

	}

	/**
	 * 刷新界面数据
	 *
	 */
	private void refreshCourseInfo(CourseVo courseInfo, boolean isEnrollChange) {

		// Draws one course. The rows that depend on the course type come first, then the statics
		// and evaluation permission, text fields, lecturers and auto-access. Progress is drawn
		// before the pay views, and the recommend view is scheduled last.
		List<ModulSettingVo> modulSettings = courseInfo.getModulSettingVos();
		boolean isShowAppraise = BizViewUtil.evaluateEnabled(courseInfo.getBizViewConfig());
		boolean isShowAvailable = MapPlatformUtil.isEnabled(modulSettings, "classmate");
		boolean isAccessed = courseInfo.getIsAccessed();
		String businessType = courseInfo.getBusinessType();
		// offline_course gets the time and place rows, and the three online types get resource
		// counts and an availability window. Any other type leaves those rows as they were.
		switch (businessType) {
		case "offline_course":
			showOffLineInfo(courseInfo, isEnrollChange);
			break;
		case "exercise_course":
		case "live_course":
		case "teaching_course":
			showCommonInfo(courseInfo);
			break;
		default:
			break;
		}

		int statusCode = courseInfo.getStatusCode();
		String courseId = courseInfo.getBusinessCourseId();
		// The statics are refreshed here so outside readers see the tip and reply permission of
		// the course drawn last.
		String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId,
                isAccessed, statusCode);
		sUnLearnTip = unLearnTip;
		sQaCanReply = CourseInfoResolveUtil.isCanLearn(courseInfo);
		isShowAppraiseShowAvailable(isShowAppraise, isShowAvailable, courseInfo);
		EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
		EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

		String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
		String description = courseInfo.getDescription();

		mCourseTitle.setText(courseTitle);
        setWvCourseInfo(description);

		// 显示或隐藏适用人群
		if (TextUtils.isEmpty(userSuit)) {
			mLlSuitableCrowd.setVisibility(View.GONE);
		} else {
			mLlSuitableCrowd.setVisibility(View.VISIBLE);
			mTvSuitableCrowd.setText(userSuit);
		}

		// 显示讲师列表
		refreshLecturerList();

		// A course in state 10 that the user has not been admitted to triggers an automatic
		// enrollment request.
		if (isNeedAutoAccess()) {
			requestAccess();
		}

		// 刷新学习进度
		refreshStudyProgress(courseInfo);
        //刷新支付信息
		refreshPayInfoView(courseInfo);

		// 延迟加载推荐课程Fragment
		delayAddRecommendFragment(10);
	}

	@ReceiveEvents(name = "com.nd.hy.android.lesson.isShowPayInfo")
	private void showPayInfoView(MapScriptable param) {
		// The event carries the hash code of the activity whose enroll component sent it, and only
		// a match is consumed. An event meant for another course page is left alone, and a
		// matching one has its sticky copy cleared so it is handled once.
		if (param != null && param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
			int targetHashCode = (Integer) param.get("KEY_ELENROLL_TARGET_HASHCODE");
			Activity activity = getActivity();
			if (activity != null) {
				if (targetHashCode == activity.hashCode()) {
					EventBus.clearStickyEvents("com.nd.hy.android.lesson.isShowPayInfo");
					mEnrollInfo = param;
					// If the course has not loaded yet, the stored info is applied later, when
					// refreshCourseInfo calls refreshPayInfoView.
					if (mCourseInfo != null) {
						refreshPayInfoView(mCourseInfo);
					}
				}
			}
		}
	}

	/**
	 * Price, discount and VIP views are hidden first and shown again only when the status is 1 and
	 * the enroll info asks for them. This runs after refreshStudyProgress in a render, so a status
	 * tip set here replaces the progress text, and an empty tip hides that line.
	 */
	private void refreshPayInfoView(CourseVo courseInfo) {
		int statusCode = courseInfo.getStatusCode();
		if (statusCode != 1) {
			hidePriceInfoView();
			hideDisCountInfoView();
			hideDiscountAndOpenVipView();
			hideEnrollInfoView();
		} else {
			hidePriceInfoView();
			hideDisCountInfoView();
			hideDiscountAndOpenVipView();
			if (mEnrollInfo != null) {
				// Read with an unchecked cast, so the enroll component must send a Boolean under
				// this key.
				boolean isShowPayInfo = (Boolean) mEnrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
				if (isShowPayInfo) {
					// isShowPayInfo is true inside this branch, so isFree is false and the paid
					// price fragment is used.
					showPriceInfoView(courseInfo, !isShowPayInfo);
					showDiscountInfoView(courseInfo);
					showDiscountAndOpenVipView(courseInfo);
				}
				String statusTip = CourseEnrollUtil.getStatusTip(mEnrollInfo);
				if (TextUtils.isEmpty(statusTip)) {
					mTvProgress.setVisibility(View.GONE);
				} else {
					mTvProgress.setVisibility(View.VISIBLE);
					mTvProgress.setText(statusTip);
				}
			}
			// For status 1 the enroll component is shown whether or not enroll info has arrived.
			showEnrollInfoView(courseInfo);
		}

	}

	/**
	 * 刷新学习进度
	 *
	 * @param courseInfo
	 */
	private void refreshStudyProgress(CourseVo courseInfo) {

		String businessType = courseInfo.getBusinessType();
		// Exercise courses show no progress line, ring or percent.
		switch (businessType) {
		case "exercise_course":
			mRpbProgress.setVisibility(View.GONE);
			mTvProgressPercent.setVisibility(View.GONE);
			mTvProgress.setVisibility(View.GONE);
			return;
		default:// 不为exercise_course则显示
			mRpbProgress.setVisibility(View.VISIBLE);
			mTvProgressPercent.setVisibility(View.VISIBLE);
			mTvProgress.setVisibility(View.VISIBLE);
			break;
		}

		// 未登录或未报名（不是允许学习状态）
		if (!UCManagerUtil.isUserLogin()
				|| courseInfo.getStatusCode() != 10) {
			mRpbProgress.setVisibility(View.GONE);
			mTvProgressPercent.setVisibility(View.GONE);
			return;
		}

		ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources()
				.getColor(R.color.e_lesson_color4));
		ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources()
				.getColor(R.color.e_lesson_color14));

		// 资源总数
		int total = courseInfo.getResourceTotalCount();
		// 已完成资源数
		int finish = courseInfo.getFinishResourceCount();

		// VR课程学习进度特殊处理
		if (CourseLaunchUtil.isVrLanLearn()) {
			// 计算百分比（向下取整），没有资源时为0
			int percent = total > 0 ? finish * 100 / total : 0;

			// VR launch mode counts finished resources instead of periods. For example, 7 of 9
			// gives 7*100/9 = 77, and the method returns before the period logic.
			mRpbProgress.setPerCent(percent);
			mTvProgressPercent.setText(percent + "%");

			// Builds the learned label in color4, the finished count in color14, then the slash,
			// the total and the task label back in color4. Each length mark is where one span ends
			// and the next begins.
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    AppContextUtil.getString(R.string.e_lesson_has_learned));
			spannableStringBuilder.append(" ");
			int length = spannableStringBuilder.length();
			spannableStringBuilder.setSpan(color4Span, 0, length,
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(String.valueOf(finish));
			spannableStringBuilder.setSpan(color14Span, length,
					spannableStringBuilder.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			length = spannableStringBuilder.length();
			spannableStringBuilder.append("/");
			spannableStringBuilder.append(String.valueOf(total));
			spannableStringBuilder.append(" ");
			spannableStringBuilder.append(AppContextUtil.getString(R.string.e_lesson_tab_title_task));
			spannableStringBuilder.setSpan(color4Span, length,
					spannableStringBuilder.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			mTvProgress.setText(spannableStringBuilder);

			return;
		}

		double effectivePeriod = courseInfo.getEffectivePeriod();
		double totalPeriod = courseInfo.getTotalPeriod();
		int progressStatus = courseInfo.getProgressStatus();
		Integer progressPercent = courseInfo.getProgressPercent();
        Integer periodDisplayType = courseInfo.getPeriodDisplayType();

        int percent;

		// A completed status forces 100 even if the server percent is lower. Otherwise a missing
		// percent counts as 0.
		if (progressStatus == PROGRESS_STATUS_COMPLETE) {
			percent = 100;
		} else {
			percent = progressPercent == null ? 0 : progressPercent;
		}

        // The display type decides only the wording of the text line; the ring always shows the
        // percent. An unknown type leaves the text unchanged.
        if (periodDisplayType != null) {
            switch (periodDisplayType) {
                case PERIOD_DISPLAY_TYPE_TIMES:
                    setDescPercent(effectivePeriod, totalPeriod);
                    break;
                case PERIOD_DISPLAY_TYPE_PERCENT:
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                            AppContextUtil.getString(R.string.e_lesson_has_learned));
                    spannableStringBuilder.append(" ");
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.setSpan(color4Span, 0, length,
                            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(String.valueOf(percent));
                    spannableStringBuilder.append("%");
                    spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(),
                            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvProgress.setText(spannableStringBuilder);
                    break;
                case PERIOD_DISPLAY_TYPE_AMOUNT:
                    String content = StringUtil.getAppContextString(R.string.e_lesson_schedule_amount,
                            finish, total);
                    // The greedy pattern matches from the first whitespace to the last '/'. The
                    // span ends one character early so the slash is not colored. For a text such
                    // as "Done 3/10", the match is " 3/" at 4..7, and color14 covers 4..6.
                    Matcher matcher = Pattern.compile("\\s.*/").matcher(content);
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(color4Span, 0, content.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (matcher.find()) {
                        spannableString.setSpan(color14Span, matcher.start(), matcher.end() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    mTvProgress.setText(spannableString);
                    break;
                default:
                    break;
            }
        } else {
            setDescPercent(effectivePeriod, totalPeriod);
        }

		// The ring and percent label are set last, after every display type, including unknown
		// ones.
		mRpbProgress.setPerCent(percent);
		mTvProgressPercent.setText(percent + "%");
	}

	/**
	 * Formats the periods with String.valueOf on doubles, so whole values keep a decimal, for
	 * example 2.0/10.0 followed by the unit.
	 */
	private void setDescPercent(double effectivePeriod, double totalPeriod) {
		String periodUnit = StringUtil.getAppContextString(R.string.e_lesson_train_course_unit);
		ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources()
				.getColor(R.color.e_lesson_color4));
		ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources()
				.getColor(R.color.e_lesson_color14));
		SpannableStringBuilder periodSpannableStringBuilder = new SpannableStringBuilder(
                AppContextUtil.getString(R.string.e_lesson_has_learned));
		periodSpannableStringBuilder.append(" ");
		int periodLength = periodSpannableStringBuilder.length();
		periodSpannableStringBuilder.setSpan(color4Span, 0, periodLength,
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		periodSpannableStringBuilder.append(String.valueOf(effectivePeriod));
		periodSpannableStringBuilder.setSpan(color14Span, periodLength,
				periodSpannableStringBuilder.length(),
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		periodLength = periodSpannableStringBuilder.length();
		periodSpannableStringBuilder.append("/");
		periodSpannableStringBuilder.append(String.valueOf(totalPeriod));
		periodSpannableStringBuilder.append(" ");
		periodSpannableStringBuilder.append(periodUnit);
		periodSpannableStringBuilder.setSpan(color4Span, periodLength,
				periodSpannableStringBuilder.length(),
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		mTvProgress.setText(periodSpannableStringBuilder);
	}

	/**
	 * 未开始学习
	 *
	 * @param courseInfo
	 */
	private void showUnLearnInfo(CourseVo courseInfo) {
		// Shows the enrollment window for a course that cannot be learned yet. The row hides only
		// when the start time is missing; a missing end time still shows the row with an empty
		// end.
		String enrollStartTime = "";
		String enrollEndTime = "";
		if (!TextUtils.isEmpty(courseInfo.getRegistStartTime())) {
			enrollStartTime = TimeUtils.getDateWholeStr(TimeUtils
					.isoToDate(courseInfo.getRegistStartTime()));
		}
		if (!TextUtils.isEmpty(courseInfo.getRegistEndTime())) {
			enrollEndTime = TimeUtils.getDateWholeStr(TimeUtils
					.isoToDate(courseInfo.getRegistEndTime()));
		}
		if (TextUtils.isEmpty(enrollStartTime)) {
			mLlCourseAvaliable.setVisibility(View.GONE);
		} else {
			mLlCourseAvaliable.setVisibility(View.VISIBLE);
			mTvTitleCourseAvaliableTime
					.setText(getString(R.string.ele_lesson_enroll_avaliable_time));
			mTvCourseAvaliableTime.setText(getString(
					R.string.ele_lesson_course_time, enrollStartTime,
					enrollEndTime));
		}
	}

	private void showCanLearnInfo(CourseVo courseInfo) {
		// Same row as showUnLearnInfo, but it shows the study window under its own title, with the
		// same rule on a missing start time.
		String courseStartTime = "";
		String courseEndTime = "";
		if (!TextUtils.isEmpty(courseInfo.getCourseStartTime())) {
			courseStartTime = TimeUtils.getDateWholeStr(TimeUtils
					.isoToDate(courseInfo.getCourseStartTime()));
		}
		if (!TextUtils.isEmpty(courseInfo.getCourseEndTime())) {
			courseEndTime = TimeUtils.getDateWholeStr(TimeUtils
					.isoToDate(courseInfo.getCourseEndTime()));
		}
		if (TextUtils.isEmpty(courseStartTime)) {
			mLlCourseAvaliable.setVisibility(View.GONE);
		} else {
			mLlCourseAvaliable.setVisibility(View.VISIBLE);
			mTvTitleCourseAvaliableTime
					.setText(getString(R.string.ele_lesson_learning_avaliable_time));
			mTvCourseAvaliableTime.setText(getString(
					R.string.ele_lesson_course_time, courseStartTime,
					courseEndTime));
		}
	}

    private void setWvCourseInfo(String description) {
        // An empty or null description shows placeholder text instead of a blank WebView.
        if (TextUtils.isEmpty(description)) {
            setWebViewText(mWvCourseInfo, getString(R.string.e_lesson_description_empty));
        } else {
            setWebViewText(mWvCourseInfo, description);
        }
    }

	private void setWebViewText(WebView webView, String text) {
		// Loaded with a base URL, so a '%' or '#' in the text is shown as is rather than read as
		// URL encoding.
		webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
	}

	private void showCommonInfo(CourseVo courseInfo) {
		// Online types hide the offline time and place rows, and canLearn decides which window the
		// availability row shows.
		mRlCourseResource.setVisibility(View.VISIBLE);
		mResourceCountTv.setText(buildCourseLearnContent(courseInfo));
		mLlCourseTime.setVisibility(View.GONE);
		mLlCoursePlace.setVisibility(View.GONE);
		if (canLearn(courseInfo)) {
			showCanLearnInfo(courseInfo);
		} else {
			showUnLearnInfo(courseInfo);
		}
	}

	private void showOffLineInfo(CourseVo courseInfo, boolean isEnrollChange) {
		// Offline courses replace the resource and availability rows with the study time from the
		// course config and the course place. A missing start time shows the undetermined text
		// even if an end time exists.
		mRlCourseResource.setVisibility(View.GONE);
		mLlCourseAvaliable.setVisibility(View.GONE);

		String startTime = "";
		String endTime = "";
		CourseConfigVo courseConfigVo = courseInfo.getCourseConfigVo();
		if (courseConfigVo != null) {
			if (!TextUtils.isEmpty(courseConfigVo.getStudyStartTime())) {
				startTime = TimeUtils.getDateWholeStr(TimeUtils
						.isoToDate(courseConfigVo.getStudyStartTime()));
			}

			if (!TextUtils.isEmpty(courseConfigVo.getStudyEndTime())) {
				endTime = TimeUtils.getDateWholeStr(TimeUtils
						.isoToDate(courseConfigVo.getStudyEndTime()));
			}
		}

		if (TextUtils.isEmpty(startTime)) {
			mTvCourseTime.setText(getString(R.string.ele_lesson_course_time_undetermined));
		} else {
			mTvCourseTime.setText(getString(R.string.ele_lesson_course_time,
					startTime, endTime));
		}

		mLlCoursePlace.setVisibility(View.VISIBLE);
		String coursePlace = courseInfo.getCourseArea();
		mTvCoursePlace.setText(TextUtils.isEmpty(coursePlace) ? getString(R.string.ele_lesson_course_place_undetermined) : coursePlace);

		boolean enableRoom = BizViewUtil.roomEnabled(courseInfo.getBizViewConfig());
		boolean isAccessed = courseInfo.getIsAccessed();
		Bundle bundle = new Bundle();
		bundle.putSerializable("course_info", courseInfo);
		// Screenings are refreshed only after a login-triggered reload (isEnrollChange) of an
		// admitted course with the room feature enabled.
		if (isAccessed && enableRoom && isEnrollChange) {
			MethodBridge.call("com.nd.hy.android.lesson.fragment.refreshScreenings", bundle);
		}
	}

	/**
	 * 显示或隐藏评价、班级列表
	 * 
	 * @param isShowAppraise
	 * @param isShowAvailable
	 * @param courseInfo
	 */
	private void isShowAppraiseShowAvailable(boolean isShowAppraise,
			boolean isShowAvailable, CourseVo courseInfo) {
		// The shared row hides only when both the rating part and the class part are turned off.
		if (!isShowAppraise && !isShowAvailable) {
			mLlCourseAppraiseAccess.setVisibility(View.GONE);
		} else {
			mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);

			// 课程评价
			if (isShowAppraise) {
				mLlCourseAppraise.setVisibility(View.VISIBLE);
				float avgStar = courseInfo.getAppraiseAvgStar();
				int totalNumber = courseInfo.getAppraiseTotalNumber();
				mRatingBar.setRating(avgStar);
				mRatingScore.setText(avgStar + "");
				String numberString = getString(R.string.e_lesson_unit_bar,
                        totalNumber);
				SpannableString spannable = new SpannableString(numberString);
				// Colors the first place the count's digits appear. For example, count 12 in "12
				// ratings" colors 0..2; if the digits are not found, nothing is colored.
				int pos = numberString.indexOf("" + totalNumber);
				if (pos >= 0) {
					spannable.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.color2)),
							pos,
							pos + ("" + totalNumber).length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mMessageCount.setText(spannable);
                mLlCourseAppraise.setContentDescription(getString(R.string.e_lesson_score_comment, avgStar, totalNumber));
			} else {
				mLlCourseAppraise.setVisibility(View.GONE);
			}

			// 开放班级
			if (isShowAvailable) {
				mLlAccessCount.setVisibility(View.VISIBLE);
                int accessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(accessCount));
			} else {
				mLlAccessCount.setVisibility(View.GONE);
			}
		}
	}

	private boolean canLearn(CourseVo courseInfo) {
		// Learnable means status 10 and already admitted. Status 10 without admission is the case
		// isNeedAutoAccess catches.
		return courseInfo != null
				&& courseInfo.getStatusCode() == 10
				&& courseInfo.getIsAccessed();
	}

	/**
	 * 是否需要自动报名
	 * 
	 * @return
	 */
	private boolean isNeedAutoAccess() {
		return mCourseInfo.getStatusCode() == 10
				&& !mCourseInfo.getIsAccessed();
	}

	/**
	 * 请求自动将用户加入许可表
	 */
	private void requestAccess() {
		Log.d(TAG, "自动报名 -->");
        // Sends the current user as a one-element batch to the course user store over the network.
        // On success the enroll state is refreshed through MethodBridgeUtil, and a failure is only
        // logged.
        String userId = UCManagerUtil.getUserId();
        ArrayList<String> list = new ArrayList<>();
        list.add(userId);
        BatchResultVoBusinessCourseUserVoStore.get(courseId, userId, list).network()
                .compose(this.<List<BatchResultVoBusinessCourseUserVo>>applyIoSchedulers())
                .subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {
                    @Override
                    public void call(List<BatchResultVoBusinessCourseUserVo> s) {
                        Log.d(TAG, "自动报名成功");
                        MethodBridgeUtil.refreshEnroll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "requestAccess error", throwable);
                    }
                });
	}

	/**
	 * 显示内容
	 */
	private void showContent() {
		srlMainRefresh.setVisibility(View.VISIBLE);
		mStateViewManager.showContent();
	}

	private String buildCourseLearnContent(CourseVo courseInfo) {
		int videoCount = courseInfo.getVideoCount();
		int documentCount = courseInfo.getDocumentCount();
		int exerciseCount = courseInfo.getExerciseCount();

		StringBuilder sb = new StringBuilder();

		// With no resources of any kind, a single fixed text is returned, so the builder is never
		// empty at the trim below.
		if (videoCount == 0 && documentCount == 0 && exerciseCount == 0) {
			return getString(R.string.e_lesson_public_course_no_resource);
		}

		if (videoCount != 0) {
			sb.append(String.format(
					getString(R.string.e_lesson_intro_include_learn_video),
					videoCount));
		}

		if (documentCount != 0) {
			sb.append(String.format(
					getString(R.string.e_lesson_intro_include_learn_doc),
					documentCount));
		}

		if (exerciseCount != 0) {
			sb.append(String.format(
					getString(R.string.e_lesson_intro_include_learn_exercise),
					exerciseCount));
		}
		// Drops the final character of the last appended fragment; at least one fragment is
		// present here.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * 刷新讲师列表
	 */
	private void refreshLecturerList() {
		// Asks the app event system, synchronously inside defer, for a lecturer view for this
		// course. The call reads mCourseInfo's title, so it relies on a course having been drawn.
		Observable.defer(new Func0<Observable<MapScriptable[]>>() {
			@Override
			public Observable<MapScriptable[]> call() {
				MapScriptable<String, Object> params = new MapScriptable<String, Object>();
				params.put("courseId", courseId);
				params.put("courseName", mCourseInfo.getTitle());
				MapScriptable[] result = (MapScriptable[]) AppFactory
						.instance()
						.getIApfEvent()
						.triggerEventSync(AppContextUtil.getContext(),
                                "onGetLectureListView", params);
				return Observable.just(result);
			}
		}).compose(this.<MapScriptable[]> applyIoSchedulers()).subscribe(new Action1<MapScriptable[]>() {
			@Override
			public void call(MapScriptable[] mapScriptables) {
				// No result, or no view in the first entry, clears the placeholder and its
				// padding.
				if (null == mapScriptables || null == mapScriptables[0].get("lecturersView")) {
					mFlPlaceHolderOne.removeAllViews();
					mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
				} else {
					View view = (View) mapScriptables[0].get("lecturersView");
					view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
					view.setTag("lecturer");
					// A child tagged "lecturer" is replaced at its own index to keep its place
					// among the other children. Otherwise the new view is appended, and every path
					// that adds a view sets an 18 dp top padding.
					if (mFlPlaceHolderOne.getChildCount() > 0) {
						boolean isFound = false;
						for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); ++i) {
							if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
								mFlPlaceHolderOne.removeViewAt(i);
								mFlPlaceHolderOne.addView(view, i);
								mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
								isFound = true;
								break;
							}
						}
						if (!isFound) {
							mFlPlaceHolderOne.addView(view);
							mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
						}
					} else {
						mFlPlaceHolderOne.addView(view);
						mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
					}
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
	 * 跳转到评论评价页
	 */
	private void goAppraise() {
		// Sets the evaluate permission in the shared config before opening the evaluation screen.
		// The target and custom ids are both the business course id.
		if (mCourseInfo != null) {
			CourseAnalyticsUtil.ele2CourseEvacheck();

			String courseId = mCourseInfo.getBusinessCourseId();
			Bundle bundle = new Bundle();
			bundle.putString("target_id", courseId);
			bundle.putString("custom_id", courseId);
			bundle.putString("custom_type", "businesscourse_2");
			EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
			ContainerActivity.start(getActivity(),
					MenuFragmentTag.EvaluationFragment, bundle);
		}
	}

	/**
	 * 跳转到公开班级列表
	 */
	private void startCourseUserActivity() {
		// Does nothing until a course has loaded.
		if (mCourseInfo != null) {
			String courseId = mCourseInfo.getBusinessCourseId();
			Context context = getActivity();
			Intent intent = new Intent(context, CourseUserActivity.class);
			intent.putExtra(COURSE_ID, courseId);
			context.startActivity(intent);
		}
	}

	/**
	 * True after the first successful render. From then on, later local reads are ignored and
	 * network failures no longer show the failure view.
	 */
	public boolean isCourseShowed() {
		return isCourseShowed;
	}

	@ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
	private void refreshQaList() {
		// Consumes the sticky event once and asks for a course info refresh through the bridge.
		EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
		MethodBridgeUtil.refreshCourseInfo();
	}

	/**
	 * 接收通知更新组件的事件
	 */
	@ReceiveEvents(name = "notify_course_component_update")
	private void notifyCourseComponentUpdate() {
		// Goes through MethodBridge to the method exported under this name, so the reload happens
		// only in an instance that is registered.
		MethodBridge.call("com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData");
	}

	@Override
	public void goCourse() {
		// Only records the request. onReadyResume runs the network reload and clears the flag.
		isGoCourse = true;
	}

	/**
	 * 根据相邻直播的结束时间安排自动刷新
	 *
	 * @param courseVo
	 *            课程信息
	 */
	private void refreshLiveEndCountDown(CourseVo courseVo) {
		// Schedules a network refresh for the moment the adjacent live ends. For example, an end
		// time 90 s away gives a 90000 ms delay.
		if (courseVo != null) {
			CourseResourceSerializer courseResource = courseVo
					.getAdjacentLive();
			if (courseResource != null) {
				Resource resource = courseResource.getResourceData();
				if (resource != null) {
					String endTime = resource.getLiveEndTime();

					long endTimeLong = TimeUtils.isoToDate(endTime).getTime();
					autoRefreshAdjacentLive(endTimeLong - System.currentTimeMillis());
				}
			}
		}

	}

	/**
	 * 直播结束，延迟刷新相邻直播
	 * 
	 * @param time
	 */
	private void autoRefreshAdjacentLive(long time) {
		// An end time already past cancels any pending timer and schedules nothing.
		if (time < 0) {
			this.mCompositeSubscription.clear();
			return;
		}
		// Clearing first leaves at most one pending live timer for this fragment.
		this.mCompositeSubscription.clear();
		Subscription subscription = Observable.just(true)
				.delay(time, TimeUnit.MILLISECONDS)
				.compose(this.<Boolean> applyIoSchedulers())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						requestData(false, true);
						mCompositeSubscription.clear();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.w(TAG, "autoRefreshAdjacentLive error", throwable);
					}
				});
		this.mCompositeSubscription.add(subscription);
	}

	private void requestData(boolean isEnrollChange, boolean isSaveDb) {
		// Network load of this course for the current user, with isNetwork true: its result always
		// re-renders and its failure can show the error view. Only the first-create request passes
		// isSaveDb false.
		observableCourse(
				BusinessCourseStore.get(courseId,
                        UCManagerUtil.getUserId(), isEnrollChange, isSaveDb)
						.network(), true, isEnrollChange);
	}

	/**
	 * Static reader of the reply permission set by the last render. It is true before any render
	 * and after destroy.
	 */
	public static boolean isQaCanReply() {
		return sQaCanReply;
	}

	/**
	 * Static reader of the unlearnable tip set by the last render, reset on destroy.
	 */
	public static String getUnLearnTip() {
		return sUnLearnTip;
	}

	/**
	 * 显示折扣信息component信息
	 * 
	 * @param courseInfo
	 */
	private void showDiscountInfoView(CourseVo courseInfo) {
		// The component fragment is added only while the container is empty, and later calls only
		// make it visible. This fragment's hash code is passed to the component.
		// commitAllowingStateLoss lets the add go through even after the state has been saved.
		if (courseInfo == null || mFlDiscountInfoContainer == null) {
			return;
		}
		if (mFlDiscountInfoContainer.getChildCount() <= 0) {
			Fragment fragment = PayUtil.getDiscountInfoFragment(getContext(),
                    courseInfo.getBusinessCourseId(), hashCode());
			if (fragment != null) {
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.replace(R.id.fl_discount_info_container, fragment);
				transaction.commitAllowingStateLoss();
			}
		}
		mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏折扣信息
	 */
	private void hideDisCountInfoView() {
		mFlDiscountInfoContainer.setVisibility(View.GONE);
	}

	/**
	 * 显示价格信息
	 * 
	 * @param courseInfo
	 * @param isFree
	 */
	private void showPriceInfoView(CourseVo courseInfo, boolean isFree) {
		// Free mode shows the text label and hides the price container. Otherwise the price and
		// VIP fragment is added once into the empty container and shown.
		if (courseInfo == null || mFlPrice == null || mTvFree == null || mFlPriceContainer == null) {
			return;
		}
		if (isFree) {
			mTvFree.setVisibility(View.VISIBLE);
			mFlPrice.setVisibility(View.GONE);
		} else {
			if (mFlPrice.getChildCount() <= 0) {
				Fragment fragment = PayUtil.getPriceAndVIPInfoFragment(
						getContext(), courseInfo.getBusinessCourseId(),
						hashCode());
				if (fragment != null) {
					FragmentManager fragmentManager = getChildFragmentManager();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.replace(R.id.fl_price, fragment);
					transaction.commitAllowingStateLoss();
				}
			}
			mTvFree.setVisibility(View.GONE);
			mFlPrice.setVisibility(View.VISIBLE);
		}
		mFlPriceContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏价格信息
	 */
	private void hidePriceInfoView() {
		mFlPriceContainer.setVisibility(View.GONE);
	}

	/**
	 * 显示折扣信息、会员信息
	 * 
	 * @param courseInfo
	 */
	private void showDiscountAndOpenVipView(CourseVo courseInfo) {
		if (courseInfo == null || mFlDiscountAndVipContainer == null) {
			return;
		}
		if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
			Fragment fragment = PayUtil.getDiscountAndOpenVipFragment(
					getContext(), courseInfo.getBusinessCourseId(), hashCode());
			if (fragment != null) {
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.replace(R.id.fl_discount_and_vip_container,
						fragment);
				transaction.commitAllowingStateLoss();
			}
		}
		mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏折扣信息、会员信息
	 */
	private void hideDiscountAndOpenVipView() {
		mFlDiscountAndVipContainer.setVisibility(View.GONE);
	}

	/**
	 * 显示报名信息component
	 * 
	 * @param courseInfo
	 */
	private void showEnrollInfoView(CourseVo courseInfo) {
		// Same add-once pattern as the discount view, using the enroll info fragment from
		// CourseEnrollUtil.
		if (courseInfo == null || mFlEnrollInfoContainer == null) {
			return;
		}
		if (mFlEnrollInfoContainer.getChildCount() <= 0) {
			Fragment fragment = CourseEnrollUtil.getEnrollInfoFragment(
					getContext(), courseInfo.getBusinessCourseId(),
					hashCode());
			if (fragment != null) {
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.replace(R.id.fl_enroll_info_container, fragment);
				transaction.commitAllowingStateLoss();
			}
		}
		mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏报名信息
	 */
	private void hideEnrollInfoView() {
		mFlEnrollInfoContainer.setVisibility(View.GONE);
	}
}
