/*
 * Runs the course study screen: a collapsing header with the course cover and player area, above a
 * tab bar and view pager whose tabs are filtered from the launch-supplied StudyTabItems by the
 * course's biz_view_config. After creation it loads the course's action rule, first from the local
 * store and then from the network. Only an allowing rule creates the CourseStudyExpander and binds
 * course info, while a refusing network rule acts on its redirect or prompt action. Each bound
 * PlatformCourseInfo rebuilds the tabs, switches the header between locked and collapsible, and
 * for single-resource courses binds and fetches the catalog tree once. Open, close, download and
 * tab-switch requests arrive as EventBus events or MethodBridge exports, and an open is routed to
 * the embedded CoursePlayerLauncher, a panorama page or the policy's unsupported-resource handler.
 * Study records, exam-dot state and the non-Wi-Fi playback choice are kept in SharedPreferences.
 */
package com.nd.hy.android.platform.course.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.platform.course.core.model.PlayResParam;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.listener.FrontChangeService;
import com.nd.hy.android.platform.course.core.utils.BizViewUtil;
import com.nd.hy.android.platform.course.core.utils.CompareUtil;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.utils.TabUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.NoteUtil;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;
import com.nd.hy.android.plugin.frame.utils.ActivityIsFrontUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>Title: CourseStudyActivity</p>
 * <p>Description: 课程学习</p>
 */
public class CourseStudyActivity extends BaseToolbarActivity implements AppBarManager, StudyEvents,
        ICourseStudyPolicy, OnPlatformDataListener {

    public static final String COURSE_ID = "courseId";
    public static final String COURSE_INFO = "courseInfo";
    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    /**
     * launch never puts this key; in the shown code mRootCatalog is assigned only in
     * onCatalogUpdate.
     */
    private static final String PLATFORM_CATALOG = "platformCatalog";      // 资源树结构
    public static final String STUDY_TAB_ITEMS = "studyTabItems";      // 课程学习TabItems
    private static final String TAG = "CourseStudyActivity";
    /**
     * Request code checked in onActivityResult; only results carrying it are forwarded as an
     * event.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;

    /**
     * SharedPreferences file names and key: SP_STUDY_RECORD and SP_HAS_SHOW_EXAM_DOT hold one
     * entry per user and course under the key userId + courseId, while SP_ENABLE_NON_WIFI holds
     * the single EXTRA_NON_WIFI flag for all courses.
     */
    public static final String SP_STUDY_RECORD = "hy_cs_study_record";
    public static final String SP_HAS_SHOW_EXAM_DOT = "has_show_exam_dot";
    public static final String SP_ENABLE_NON_WIFI = "hy_cs_study_play_video_non_wifi";
    public static final String EXTRA_NON_WIFI = "play_video_non_wifi";

    /**
     * Filled by CourseStudyComponent.inject in initFields; when injection leaves it null,
     * createPolicy falls back to SimpleCourseStudyPolicy. mUserRecordPolicy gets no such fallback,
     * and the study record, exam-dot keys and download filter all read it.
     */
    @Inject
    ICourseStudyPolicy mCourseStudyPolicy;
    @Inject
    IUserRecordPolicy mUserRecordPolicy;
    ViewPager mViewpager;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    ViewPager.OnPageChangeListener mOnPageChangeListener;
    StudyTabPagerAdapter mTabPagerAdapter;
    CourseStudyExpander mCourseStudyExpander;
    AppBarLayout mAppBar;
    CoordinatorLayout mMainContent;
    ImageView mCourseImage;
    TabLayout mTabs;
    View mTabsLine;
    Toolbar mToolbar;
    @Restore(COURSE_ID)
    String mCourseId;
    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    CoursePlayerLauncher mCoursePlayerLauncher;
    @Restore(COURSE_STUDY_CONFIGURATION)
    CourseStudyConfiguration mConfiguration;

    View mPlayerBackground;

    /**
     * Scroll flags the layout declares for the collapsing toolbar, captured once in initFields
     * before anything can clear them, so setAppBarLayoutShrinkable(true) can put them back.
     */
    int mAppBarScrollFlags;

    /**
     * Set by setTitle once the course-detail analytics event has fired, so that event fires at
     * most once while the flag stays true.
     */
    @Restore
    private boolean isAnalytics;
    LinearLayout mLlTabs;
    FrameLayout mFlStateView;
    StateViewManager mViewManager;

    /**
     * Full tab list from the bundle read in initFields; setStudyTabs filters a copy per course and
     * never changes this list, and onSaveInstanceState writes it back.
     */
    List<StudyTabItem> mStudyTabItems;
    boolean mHasBindCatalogs;
    /**
     * Starts true and is flipped by onCourseUpdate whenever the course's single-resource flag
     * differs from it; isSingleResourceMode combines it with the configuration switch.
     */
    boolean mIsSingleResMode = true;
    /**
     * Makes catalogs be bound and requested at most once, on the first course update that reports
     * a single-resource course.
     */
    boolean mHasCatalogInit = false;
    boolean mHasCatalogRecordInit = false;
    /**
     * Set by successInitActionRule; until an allowing action rule has arrived, onStart does not
     * bind course info.
     */
    boolean mReCreate = false;
    /**
     * Latest non-null rule from the database or network; getActionRule's completion shows the
     * failure state if it is still null, and requestActionRule(true) uses it to decide whether a
     * failed refresh should show that state.
     */
    PlatformActionRule mPlatformActionRule;
    /**
     * True while getActionRule waits for the first, database, value of its concatenated stream;
     * that value clears it, so the second value is treated as the network result.
     */
    private boolean mIsFromDB;
    /**
     * 内容目录
     */
    @Restore(PLATFORM_CATALOG)
    PlatformCatalog mRootCatalog;
    /**
     * 用于是否进行显示红点标示状态
     */
    boolean hasShowTabDot = false;
    /**
     * Fragment class of the tab whose dot refreshTabCount made visible; selecting that tab sets
     * hasShowTabDot so onDestroy records the dot as seen.
     */
    Class showDotFragment;
    /**
     * Activity lifecycle events
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * 订阅
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Subscription of the current bindCourseInfo stream, kept so that a rebind can cancel the
     * previous one first.
     */
    private Subscription mCourseInfoSubscription;

    /**
     * main ui handler
     */
    private Handler mHandler = new Handler();

    /**
     * 启动课程学习页
     *
     * @param context The context is Activity
     */
    public static void launch(@NonNull Context context,
                              @NonNull String courseId,
                              @NonNull CourseStudyConfiguration configuration,
                              @NonNull ArrayList<StudyTabItem> studyTabItems) {
        // Course-id entry point, where the course info is fetched later from the data manager. An
        // empty tab list is left out of the bundle, so mStudyTabItems stays null and setStudyTabs
        // builds no tabs.
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        bundle.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);

        if (!studyTabItems.isEmpty()) {
            bundle.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }

        // A zero flag value in the configuration means no extra intent flags; any other value is
        // passed on to the private launch.
        int intentFlags = 0;
        if (configuration.getIntentFlags() != 0) {
            intentFlags = configuration.getIntentFlags();
        }

        launch(context, bundle, intentFlags);
    }

    /**
     * 启动课程学习页
     *
     * @param context The context is Activity
     */
    public static void launch(@NonNull Context context,
                              @NonNull PlatformCourseInfo courseInfo,
                              @NonNull CourseStudyConfiguration configuration,
                              @NonNull ArrayList<StudyTabItem> studyTabItems) {

        // Same as the id overload but passes the whole course info; afterCreate then takes
        // mCourseId from it because no id was given.
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_INFO, courseInfo);
        bundle.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);

        if (!studyTabItems.isEmpty()) {
            bundle.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }

        int intentFlags = 0;
        if (configuration.getIntentFlags() != 0) {
            intentFlags = configuration.getIntentFlags();
        }

        launch(context, bundle, intentFlags);
    }

    /**
     * Common tail of both public overloads; addFlags only runs for non-zero flags. The context is
     * documented as an Activity, since starting an activity from a non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK, which only the configuration can supply here.
     */
    private static void launch(@NonNull Context context,
                               @NonNull Bundle bundle,
                               int intentFlags) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(bundle);
        if (intentFlags != 0) {
            intent.addFlags(intentFlags);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled; its request code, result code and data intent are
        // sent through AppFactory as the event_authorize_callback event under three fixed keys.
        if (requestCode == SHARE_WEIBO_REQUEST_CODE) {
            MapScriptable<String, Object> in = new MapScriptable<>();
            in.put("share_request_code", requestCode);
            in.put("share_result_code", resultCode);
            in.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", in);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_study;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // Copies the persisted non-Wi-Fi choice into the configuration (false when never saved),
        // and onPause writes the configuration's value back, so the choice carries over between
        // screens. A non-zero style id from the configuration replaces the theme.
        if (mConfiguration != null) {
            boolean enabled = isEnabledStudyNonWifi();
            mConfiguration.setEnableStudyOnNonWifi(enabled);

            if (mConfiguration.getStudyActivityStyle() != 0) {
                setTheme(mConfiguration.getStudyActivityStyle());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 退入后台宣告状态
        ActivityIsFrontUtil.INSTANCE.setFront(false);

        // 缓存可用流量信息
        if (mConfiguration != null) {
            setEnableStudyOnNonWifi(mConfiguration.isEnableStudyOnNonWifi());
        }

        // FrontChangeService may have no instance; pause, resume and destroy are each forwarded
        // only when get() returns one.
        if (FrontChangeService.get() != null) {
            FrontChangeService.get().onFrontPause();
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order: stop any running course player through the bus, create the subscription holder,
        // register this object's @ExportMethod members, then either finish when the component is
        // missing or resolve the course id, build the views and start loading the action rule.
        Log.d("Course", "afterCreate, isReady = " + AppContextUtil.isReady());
        EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
        mSubscriptions = new CompositeSubscription();
        MethodBridge.registerAnnotatedClass(this);

        // Before returning true, isCourseStudyComponentNull has already asked the lazily loaded
        // component to initialise; this activity still finishes.
        if (isCourseStudyComponentNull()) {
            Log.e("Course", "courseStudyComponent is null, finish activity");
            finish();
        } else {
            // Launches made with a PlatformCourseInfo carry no id, so the id is taken from the
            // info; an id that is present is kept as it is.
            if (TextUtils.isEmpty(mCourseId) && mCourseInfo != null) {
                mCourseId = mCourseInfo.getCourseId();
            }
            initFields(savedInstanceState);
            getActionRule();
        }
    }

    /**
     * Runs the database query and then the network request as one concatenated stream; each part
     * ends in lastOrDefault(null), so normally exactly two values arrive, database first. A
     * database rule that allows study initialises without a network request, and the network rule
     * then initialises again with one. A database error ends the stream before the network part,
     * so onError falls back to requestActionRule(false), while a network error shows the failure
     * state. On completion, no rule from either source also shows it.
     */
    private void getActionRule() {
        mIsFromDB = true;
        Subscription subscription =
                Observable.concat(observableForGetActionRuleFromDB(), observableForGetActionFromNetwork())
                        .compose(this.<PlatformActionRule>applyIoSchedulers())
                        .subscribe(new Action1<PlatformActionRule>() {
                            @Override
                            public void call(PlatformActionRule platformActionRule) {
                                if (mIsFromDB) {
                                    if (platformActionRule != null) {
                                        mPlatformActionRule = platformActionRule;
                                        resolveActionRuleFromDB(platformActionRule);
                                    }

                                    // Cleared even when the database had no rule, so that the next
                                    // value is always handled as the network result.
                                    mIsFromDB = false;
                                } else {
                                    if (platformActionRule != null) {
                                        mPlatformActionRule = platformActionRule;
                                        resolveActionRuleFromNetwork(platformActionRule);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mIsFromDB) {
                                    showError();
                                } else {
                                    requestActionRule(false);
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if (mPlatformActionRule == null) {
                                    showError();
                                }
                            }
                        });

        mSubscriptions.add(subscription);
    }

    /**
     * A refusing database rule is ignored here; only the network rule can trigger redirects,
     * prompts or errors.
     */
    private void resolveActionRuleFromDB(@NonNull PlatformActionRule platformActionRule) {
        boolean result = platformActionRule.getResult();
        if (result) {
            successInitActionRule(true);
        }
    }

    /**
     * An allowing rule initialises and also requests course info. A refusing rule acts on its
     * code: redirect opens the cmpLink page and prompt toasts the message, and both then finish
     * this activity only when getCustomBackIcon is non-zero, while a zero value keeps it open.
     * Other codes do nothing and leave the loading state in place.
     */
    private void resolveActionRuleFromNetwork(PlatformActionRule platformActionRule) {
        boolean result = platformActionRule.getResult();
        if (result) {
            successInitActionRule(false);
        } else {
            PlatformActionRule.CourseAction courseAction = platformActionRule.getAction();
            if (courseAction != null) {
                String actionCode = courseAction.getCode();
                switch (actionCode) {
                    case "redirect":
                        PlatformActionRule.CourseAction.Params params = courseAction.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            // A null or empty link neither navigates nor finishes, and shows no
                            // error.
                            if (cmpLink != null && cmpLink.length() > 0) {
                                AppFactory.instance().goPage(CourseStudyActivity.this, cmpLink);

                                int resIcBack = mConfiguration.getCustomBackIcon();
                                if (resIcBack != 0) {
                                    finish();
                                }
                            }

                        } else {
                            Log.e(TAG, "PlatformActionRule.CourseAction.Params is null");
                            showError();
                        }
                        break;
                    case "prompt":
                        // The toast uses the application context from AppContextUtil, so it can
                        // stay on screen after this activity finishes just below.
                        Context context = AppContextUtil.getContext();
                        if (context != null) {
                            Toast.makeText(context, courseAction.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }

                        int resIcBack = mConfiguration.getCustomBackIcon();
                        if (resIcBack != 0) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Log.e(TAG, "courseAction is null");
                showError();
            }
        }
    }

    /**
     * Returns true when CourseStudyComponent has no instance, and in that case also calls onInit
     * on the component AppFactory holds under LazyLoad's component id, if there is one.
     */
    private boolean isCourseStudyComponentNull() {
        boolean ret = false;

        CourseStudyComponent courseStudyComponent = CourseStudyComponent.Instance.get();
        if (courseStudyComponent == null) {
            ret = true;

            ComponentBase componentBase = AppFactory.instance().getComponent(LazyLoad.getComponentId());
            if (componentBase != null) {
                componentBase.onInit();
            }
        }

        return ret;
    }

    /**
     * Read action rule from DB.
     * @return {@link Observable<PlatformActionRule>}
     */
    private Observable<PlatformActionRule> observableForGetActionRuleFromDB() {
        // Without a data manager both sources become a single null, which getActionRule's
        // completion turns into the failure state. lastOrDefault(null) reduces the query to its
        // last value, or to null when it emits none.
        return hasDataProvider() ? getDataManager().queryActionRule(mCourseId).lastOrDefault(null) : Observable.just(null);
    }

    /**
     * Request action rule data from network.
     * @return {@link Observable<PlatformActionRule>}
     */
    private Observable<PlatformActionRule> observableForGetActionFromNetwork() {
        // The network request already carries the IO schedulers here, and getActionRule applies
        // them once more to the concatenated stream.
        return hasDataProvider() ?
                getDataManager()
                        .requestActionRule(mCourseId)
                        .compose(this.<PlatformActionRule>applyIoSchedulers())
                        .lastOrDefault(null) : Observable.just(null);
    }

    /**
     * Request network for action rule
     *
     * @param query loading from DB first
     */
    private void requestActionRule(boolean query) {
        // Network-only reload used by the retry button and by getActionRule's database-error path.
        // With query false, a null result or an error always shows the failure state; with query
        // true they do so only when no rule was loaded earlier. A non-null result is resolved
        // without being stored in mPlatformActionRule.
        if (hasDataProvider()) {
            getDataManager()
                    .requestActionRule(mCourseId)
                    .compose(this.<PlatformActionRule>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformActionRule>() {
                        @Override
                        public void call(PlatformActionRule platformActionRule) {
                            if (platformActionRule != null) {
                                resolveActionRuleFromNetwork(platformActionRule);
                            } else {
                                if (!query || mPlatformActionRule == null) {
                                    Log.e(TAG, "platformActionRule is null");
                                    showError();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(TAG, "requestActionRule error", throwable);
                            if (!query || mPlatformActionRule == null) {
                                showError();
                            }
                        }
                    });

        } else {
            Log.e(TAG, "DataManager is null");
            showError();
        }
    }

    private void queryActionRule() {
        if (hasDataProvider()) {
            getDataManager()
                    .queryActionRule(mCourseId)
                    .compose(this.<PlatformActionRule>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformActionRule>() {
                        @Override
                        public void call(PlatformActionRule platformActionRule) {
                            if (platformActionRule != null) {
                                mPlatformActionRule = platformActionRule;
                                resolveActionRuleFromNetwork(platformActionRule);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "queryActionRule error", throwable);
                        }
                    });
        } else {
            Log.e(TAG, "DataManager is null");
            showError();
        }
    }

    private void showError(String msg) {
        mViewManager.showLoadFail();
        mLlTabs.setVisibility(View.GONE);
    }

    /**
     * Shows the load-failure view and hides the tab container; its retry runs the RetryListener
     * set in initFields.
     */
    private void showError() {
        mViewManager.showLoadFail();
        mLlTabs.setVisibility(View.GONE);
    }

    private void showLoading() {
        mViewManager.showLoading();
    }

    /**
     * Creates the expander only on the first allowing rule, since both the database and network
     * results can get here. Each call rebinds course info, and only the network path (isFromDB
     * false) also requests a fresh copy. mReCreate then lets onStart rebind when the activity
     * starts again.
     */
    private void successInitActionRule(boolean isFromDB) {
        if (mCourseStudyExpander == null) {
            mCourseStudyExpander = CourseStudyExpander.start(this,
                    mConfiguration,
                    R.id.fr_expand_entry,
                    R.id.fr_expand_dialog,
                    mCourseInfo);
        }

        bindCourseInfo();

        if (!isFromDB) {
            requestCourseInfo();
        }

        mReCreate = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each onStart replaces the subscription to the bound course info.
        if (mReCreate) {
            bindCourseInfo();
        }
    }

    /**
     * Init activity layout or some fields.
     */
    private void initFields(Bundle savedInstanceState) {

        // Injection fills the two @Inject policy fields; the null check mirrors the one
        // afterCreate made.
        CourseStudyComponent courseStudyComponent = CourseStudyComponent.Instance.get();
        if (courseStudyComponent != null) {
            courseStudyComponent.inject(this);
        }

        // Init member fields;
        mCoursePlayerLauncher = new CoursePlayerLauncher(this);

        // These lookups must come before everything below, because setHeaderSize, setCover and the
        // state view all use these views.
        mTabs = findViewFromId(R.id.tab_course_study);
        mTabsLine = findViewFromId(R.id.tab_course_line);
        mAppBar = findViewFromId(R.id.abl_course_study);
        mViewpager = findViewFromId(R.id.vp_course_study);
        mMainContent = findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = findViewFromId(R.id.ctb_course_study);

        // Reads the layout-declared scroll flags before setAppBarLayoutShrinkable can set them to
        // 0.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        mAppBarScrollFlags = params.getScrollFlags();
        mCourseImage = findViewFromId(R.id.sdv_cover);
        mPlayerBackground = findViewFromId(R.id.player_background);
        mFlStateView = findViewFromId(R.id.fl_state_view);
        mLlTabs = findViewFromId(R.id.ll_tabs_parent);

        // The state view sits in the content area; retry shows loading again and asks the network
        // for the action rule, skipping the database.
        mViewManager = StateViewManager.in(mFlStateView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mViewManager.showLoading();
                        requestActionRule(false);
                    }
                })
                .build();

        // Loading stays visible until setStudyTabs calls showTabsDelayed or showError shows the
        // failure view.
        showLoading();

        createPolicy();

        // Only the tab items are read from this bundle; an absent key leaves mStudyTabItems null,
        // and setStudyTabs then builds nothing.
        Bundle bundle = getExData(savedInstanceState);

        if (bundle != null) {

            if (bundle.containsKey(STUDY_TAB_ITEMS)) {
                mStudyTabItems = Parcels.unwrap(bundle.getParcelable(STUDY_TAB_ITEMS));
            }
        }

        setHeaderSize();
        setCover();
        setActionBar();

        // A configuration forcing single-resource mode locks the header expanded from the start
        // and leaves out the detail analytics; otherwise setTitle fires them now if course info
        // was passed at launch.
        if (mConfiguration.isEnableSingleResource()) {
            setAppBarLayoutShrinkable(false);
        } else {
            setTitle();
        }

    }

    /**
     * Falls back to the default policy when injection supplied none, then gives whichever policy
     * is active the support fragment manager.
     */
    private void createPolicy() {
        if (mCourseStudyPolicy == null) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }

        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    /**
     * The header width is the screen width, and its height is the configured pixel value or, when
     * that is 0, 8/15 of the width: a screen 1080 px wide gives 1080 * 8 / 15 = 576 px. The state
     * view takes the rest of the screen height, e.g. 1920 - 576 = 1344 px, so loading and failure
     * views sit below the header.
     */
    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);

        layoutParams.width = dm.widthPixels;
        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            layoutParams.height = layoutParams.width * 8 / 15;
        }

        mCollapsingToolbarLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = mFlStateView.getLayoutParams();
        params.height = dm.heightPixels - layoutParams.height;
        mFlStateView.setLayoutParams(params);
    }

    @SuppressLint("NewApi")
    private void setCover() {
        // isDestroyed exists only from API 17, so older devices skip that check while newer ones
        // avoid loading into a destroyed activity. onCourseUpdate calls this again so the cover
        // follows the latest course info.
        if (((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) || !isDestroyed())
                && mCourseImage != null && mCourseInfo != null) {
            Glide.with(this)
                    .load(mCourseInfo.getImageUrl())
                    .into(mCourseImage);
        }
    }

    private void setActionBar() {
        // A value of -1 means take the icon from the theme attribute, falling back to the module's
        // default back drawable; 0 means no up button at all; any other value is used as the
        // drawable id.
        int resIcBack = mConfiguration.getCustomBackIcon();
        if (resIcBack == -1) {
            TypedArray typedArray =
                    getTheme().obtainStyledAttributes(new int[]{R.attr.ele_cs_course_study_ic_back});

            resIcBack = typedArray.getResourceId(0, R.drawable.ele_cs_ic_course_study_back);
            typedArray.recycle();
        }

        if (resIcBack != 0) {
            getSupportActionBar().setHomeAsUpIndicator(resIcBack);
            getSupportActionBar().setHomeActionContentDescription(R.string.ele_cs_go_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

        }

        // Both the action bar title and the collapsing toolbar title are cleared, so the header
        // shows no text title.
        getSupportActionBar().setTitle("");

        mCollapsingToolbarLayout.setTitle("");
    }

    private void setActionBar(ActionBar actionBar) {
        View view = new View(CourseStudyActivity.this);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.width = lp.height = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        actionBar.setCustomView(view, lp);
    }

    /**
     * 根据课程信息配置课程学习的Tab
     *
     * @param platformCourseInfo 课程信息
     */
    @SuppressWarnings("unchecked")
    private void setStudyTabs(PlatformCourseInfo platformCourseInfo) {
        // Filtering reads three exData entries: the view-config map, an integer progress status
        // and a context id. The progress entry is unboxed to int, so it must be present.
        Map<String, Map> config = (Map) platformCourseInfo.getExData().get("biz_view_config");
        int progress = (int) platformCourseInfo.getExData().get("courseInfo_prpgress_status");
        String contextId = (String) platformCourseInfo.getExData().get("courseInfo_context_id");

        // Nothing is built while either the launch tab list or the config is missing, and the
        // screen then stays in its loading state.
        if (mStudyTabItems != null && config != null) {
            // 按配置筛选后的TabItems
            List<StudyTabItem> studyTabItems = new ArrayList<>();

            Class<? extends Fragment> examFragmentClazz = null;

            // Each item is kept or dropped by its type code; codes outside 0 to 5 match no branch
            // and are dropped.
            for (StudyTabItem studyTabItem : mStudyTabItems) {
                // 始终显示的TAB
                if (studyTabItem.getType() == 0) {
                    studyTabItems.add(studyTabItem);
                    continue;
                }

                //目录TAB，单品课程则不显示
                if (studyTabItem.getType() == 1) {
                    // Reads mCourseInfo, which onCourseUpdate has just set to the same info passed
                    // in here.
                    if (BizViewUtil.catalogueEnabled(config) && !mCourseInfo.isSingleResource()) {
                        studyTabItems.add(studyTabItem);
                    }
                    continue;
                }

                //考试TAB
                if (studyTabItem.getType() == 2) {
                    if (BizViewUtil.examEnabled(config)) {
                        // Remembers the exam tab's fragment class so its count and dot can be
                        // drawn after the tabs exist.
                        examFragmentClazz = studyTabItem.getFragmentClazz();
                        studyTabItems.add(studyTabItem);
                    }
                    continue;
                }

                // 笔记TAB
                if (studyTabItem.getType() == 3) {
                    if (BizViewUtil.noteEnabled(config)) {
                        Bundle params = new Bundle();

                        params.putString(
                                "target_id",
                                NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), mCourseId));

                        // A progress status of 0 marks the course as not yet studied; any other
                        // value counts as studied.
                        if (progress == 0) {
                            params.putBoolean("course_study_yet", false);
                        } else {
                            params.putBoolean("course_study_yet", true);
                        }

                        params.putString("biz_url", NoteUtil.getBizUrl());
                        params.putString("course_all_note_title", platformCourseInfo.getTitle());
                        params.putBoolean("is_show_interior_add_btn", true);
                        studyTabItem.setArguments(params);
                        studyTabItems.add(studyTabItem);
                    }
                    continue;
                }

                // FAQ(答疑)TAB
                if (studyTabItem.getType() == 4) {
                    if (BizViewUtil.faqEnabled(config)) {
                        Bundle params = new Bundle();
                        params.putString("course_name", platformCourseInfo.getTitle());
                        params.putString("custom_id", mCourseId);
                        params.putString("custom_type", "business_course");
                        params.putString("context_id", contextId);
                        params.putSerializable("course_info_map", null);
                        params.putBoolean("is_from_course", true);
                        studyTabItem.setArguments(params);
                        studyTabItems.add(studyTabItem);
                    }
                    continue;
                }

                //证书
                if (studyTabItem.getType() == 5) {
                    if (BizViewUtil.certEnabled(config)) {
                        studyTabItems.add(studyTabItem);
                    }
                    continue;
                }
            }

            // Keeps every page alive, so switching tabs does not recreate fragments; with four
            // kept tabs the limit is 4.
            mViewpager.setOffscreenPageLimit(studyTabItems.size());

            // The adapter is built once, and later updates only swap its data when CompareUtil
            // reports that the filtered list differs from the current one, so unchanged course
            // emissions leave the pages alone.
            if (mTabPagerAdapter == null) {
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), studyTabItems);
                mViewpager.setAdapter(mTabPagerAdapter);
            } else {
                if (!CompareUtil.twoListCompareUtil(studyTabItems, mTabPagerAdapter.getTabItems())) {
                    mTabPagerAdapter.setData(studyTabItems);
                    mTabPagerAdapter.notifyDataSetChanged();
                }
            }

            if (mTabs != null) {
                // setupWithViewPager fills the tab bar from the adapter; notifyPagerChanged below
                // then rebuilds the tabs with custom views, so it has to run after this.
                mTabs.setupWithViewPager(mViewpager);
            }

            // The configured default tab is applied before the tabs are rebuilt, so the selected
            // custom tab matches the current page.
            setDefaultTabItem();
            notifyPagerChanged(mViewpager.getCurrentItem());

            if (examFragmentClazz != null) {
                // Needs the custom tab views created just above, since refreshTabCount writes its
                // count and dot into them.
                refreshTabCount(examFragmentClazz, BizViewUtil.getExamCount(config));
            }

            // The listener is created once; on every update the earlier registration is removed
            // before it is added again.
            if (mOnPageChangeListener == null) {
                mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (mCourseInfo != null) {
                            // Reports the switch to analytics with the tab title, course id and
                            // course title.
                            final String title = mTabPagerAdapter.getPageTitle(position).toString();
                            final String fromCourseId = mCourseId;
                            final String fromCourseName = mCourseInfo.getTitle();

                            CourseCoreAnalyticsUtil.ele2CourseTabSwith(title, fromCourseId, fromCourseName);
                        }

                        StudyTabItem studyTabItem = mTabPagerAdapter.getTabItems().get(position);
                        // Selecting the tab that carries the dot marks it seen, and onDestroy
                        // persists that.
                        if (studyTabItem.getFragmentClazz().equals(showDotFragment)) {
                            hasShowTabDot = true;
                        }

                        // In this class setStudyTabs runs only from onCourseUpdate, which
                        // bindCourseInfo reaches after successInitActionRule has created the
                        // expander.
                        mCourseStudyExpander.onStudyTabChanged(studyTabItem);

                        // 切换Tab时选择当前的ViewPager页
                        mViewpager.setCurrentItem(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                };
            }

            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewpager.addOnPageChangeListener(mOnPageChangeListener);

            // With a zero delay the tabs are revealed on the next turn of the main handler.
            showTabsDelayed(0);
        }
    }

    /**
     * Sets no visible title: it only fires the course-detail analytics event, with course id and
     * title, the first time course info is available while isAnalytics is false.
     */
    private void setTitle() {
        if (mCourseInfo != null) {
            String courseName = mCourseInfo.getTitle();

            if (!isAnalytics) {
                isAnalytics = true;
                String contextId = mCourseInfo.getCourseId();
                CourseCoreAnalyticsUtil.ele2CourseDetail(contextId, courseName);
            }
        }
    }

    /**
     * Requires the adapter, which exists only after setStudyTabs has run with both tab items and
     * config present.
     */
    public StudyTabItem getCurrentTabItem() {
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    /**
     * Study state means the embedded player is running.
     */
    public boolean isStudyState() {
        return mCoursePlayerLauncher.isRunning();
    }

    /**
     * Locking expands the header and clears the scroll flags so it no longer collapses on scroll;
     * unlocking restores the flags saved in initFields.
     */
    private void setAppBarLayoutShrinkable(boolean able) {
        if (able) {
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                    .setScrollFlags(mAppBarScrollFlags);
        } else {
            mAppBar.setExpanded(true);
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                    .setScrollFlags(0);
        }
    }

    /**
     * Zero scroll flags is the locked state set by setAppBarLayoutShrinkable(false);
     * collapseAppBar and expandAppBar do nothing in it.
     */
    private boolean isAppBarLayoutShrinkable() {
        return ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                .getScrollFlags() != 0;
    }


    /**
     * “继续学习的”记录
     *
     * @param resource 当前打开的资源
     */
    private void saveStudyRecord(PlatformResource resource) {
        // Stores the opened resource's uuid under the user id followed by the course id, so user
        // u1 and course c9 give the key u1c9; commit writes synchronously, and a later open in the
        // same course replaces the value.
        SharedPreferences recordShard = getSharedPreferences(SP_STUDY_RECORD, Context.MODE_PRIVATE);
        recordShard.edit()
                .putString(mUserRecordPolicy.getUserId() + mCourseId, resource.getUuid())
                .commit();
    }

    private void setDefaultTabItem() {
        // Only positive ids are looked up. The loop does not stop at the first match, so with
        // duplicate ids the last matching tab is selected.
        if (mConfiguration.getDefaultSelectedTabId() > 0 && !mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                if (mConfiguration.getDefaultSelectedTabId() == mTabPagerAdapter.getTabItems().get(i).getId()) {
                    mViewpager.setCurrentItem(i);
                }
            }
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.SwitchTabTo")
    private void switchTabTo(MapScriptable mapScriptable) {
        // The event map must carry a tabTitle; without one the request is ignored.
        if (mapScriptable == null || mapScriptable.get("tabTitle") == null) {
            return;
        }

        setDefaultTabItem((String) mapScriptable.get("tabTitle"));
    }

    /**
     * Compares the resolved string resource of each tab title with the given text, so the caller
     * must pass the displayed, localised title; as with the id version, the last match wins.
     */
    private void setDefaultTabItem(String title) {
        if (!mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                if (getString(mTabPagerAdapter.getTabItems().get(i).getTitleResId()).equals(title)) {
                    mViewpager.setCurrentItem(i);
                }
            }
        }
    }

    private void notifyPagerChanged(int selectedPos) {
        // Clears and recreates every tab with a fresh custom view; only the tab at selectedPos is
        // added as selected, so the pager's current page stays highlighted.
        mTabs.removeAllTabs();

        int count = mTabPagerAdapter.getCount();

        for (int i = 0; i < count; i++) {
            final CharSequence title = mTabPagerAdapter.getPageTitle(i);

            TabLayout.Tab tab = mTabs.newTab();
            tab.setText(title);
            View tabView = mTabPagerAdapter.getTabView();
            TextView tvTitle = (TextView) tabView.findViewById(R.id.ele_cs_tab_name);
            tvTitle.setText(title);

            if (tabView != null) {
                tab.setCustomView(tabView);
            }

            mTabs.addTab(tab, i == selectedPos);
        }

        // TabUtil chooses the TabLayout mode from the number of tabs.
        TabUtil.setTabModeByCount(this, mTabs);
    }

    /**
     * The policy methods forward to mCourseStudyPolicy, which createPolicy has set to the injected
     * policy or the default one.
     */
    @Override
    public int getItemLayoutId(ItemType itemType) {
        return mCourseStudyPolicy.getItemLayoutId(itemType);
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(rootView, itemType);
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return mCourseStudyPolicy.isSupportOpenResource(resource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource unsupportResource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, unsupportResource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {

    }

    @Override
    public void setCatalogVisibleFlag(int visibleFlag) {
        mCourseStudyPolicy.setCatalogVisibleFlag(visibleFlag);
    }

    /**
     * Bind CourseInfo updates from the data manager
     */
    private void bindCourseInfo() {
        // Cancels the previous course-info subscription before subscribing again, so repeated
        // calls from successInitActionRule and onStart leave one live stream. Each non-null
        // emission goes through onCourseUpdate, null ones are only logged, and errors go to
        // onCourseError; nothing happens without a data manager or when it returns no observable.
        if (hasDataProvider()) {
            Observable<PlatformCourseInfo> courseInfoObservable = getDataManager().bindCourseInfo(mCourseId);
            if (courseInfoObservable != null) {
                if (mCourseInfoSubscription != null) {
                    mCourseInfoSubscription.unsubscribe();
                }
                mCourseInfoSubscription = courseInfoObservable.compose(this.<PlatformCourseInfo>applyIoSchedulers())
                        .subscribe(new Action1<PlatformCourseInfo>() {
                            @Override
                            public void call(PlatformCourseInfo courseInfo) {
                                Log.i(TAG, "bindCourseInfo catch new CourseInfo");
                                if (courseInfo == null) {
                                    Log.i(TAG, "bindCourseInfo CourseInfo is null");
                                } else {
                                    onCourseUpdate(courseInfo);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.w(TAG, "bindCourseInfo error", throwable);
                                onCourseError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * Subscribes to the catalog tree stream and forwards every emission, null included, to
     * onCatalogUpdate. The subscription is not kept, and the only call, in onCourseUpdate, is
     * guarded by mHasCatalogInit.
     */
    private void bindCatalogs() {
        if (!mHasBindCatalogs && hasDataProvider()) {
            Observable<PlatformCatalog> catalogObservable = getDataManager().bindRootCatalog(mCourseId);
            if (catalogObservable != null) {
                catalogObservable.compose(this.<PlatformCatalog>applyIoSchedulers())
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog platformCatalog) {
                                Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                onCatalogUpdate(platformCatalog);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.w(TAG, "bindCatalogs error", throwable);
                                onCatalogError(throwable);
                            }
                        });
            }
        }
    }

    private boolean hasDataProvider() {
        return getDataManager() != null;
    }

    /**
     * Depth-first search: a node's own resources are checked before its children, and the first
     * resource whose uuid equals the given one is returned; a null root or no match gives null.
     * uuid must not be null because equals is called on it.
     */
    private PlatformResource getPlatformResource(PlatformCatalog root, String uuid) {
        if (root != null) {
            //查找此目录节点是否含有指定ID的资源节点
            if (root.getResources() != null && !root.getResources().isEmpty()) {
                for (PlatformResource resource : root.getResources()) {
                    if (uuid.equals(resource.getUuid())) {
                        return resource;
                    }
                }
            }

            //递归查询每一个节点
            if (root.getChildren() != null && !root.getChildren().isEmpty()) {
                for (PlatformCatalog child : root.getChildren()) {
                    PlatformResource result = getPlatformResource(child, uuid);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResource")
    private void openResource(PlatformResource resource) {
        // Clearing the sticky event keeps it from being delivered again; -1 means open with no
        // start position.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResource");
        openResource(resource, -1);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation")
    private void openResourceWithLocation(PlatformResourceWithLocation platformResourceWithLocation) {
        // Events for another course are ignored, and their sticky copy is left in place.
        if (mCourseId.equals(platformResourceWithLocation.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResourceWithLocation");
            openResource(platformResourceWithLocation.getPlatformResource(), platformResourceWithLocation.getLocation());
        }
    }

    /**
     * Order of checks: record the location, seek instead when the resource is already opening,
     * fill in a missing type from the catalog, let the expander veto, then check the download. A
     * usable download leads to the panorama page, the embedded player or the unsupported-resource
     * path; otherwise the task is deleted, the open runs again, the content list is told to
     * refresh and a toast names the deleted download.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.openResource")
    private void openResource(PlatformResource resource, long location) {
        // 记录资源播放的位置
        resource.setLocation(location);

        // Nothing else happens for a resource that is already opening; without a location (-1) the
        // call does nothing.
        if (mCoursePlayerLauncher.isResourceOpening(resource)) {
            //资源已在打开中，仅跳转到指定位置
            if (location != -1) {
                final OpenResourceInfo openResourceInfo = new OpenResourceInfo(mCourseId, resource.getResourceId(), location);
                EventBus.postEvent("com.nd.hy.android.platform.course.SeekTo", openResourceInfo);
            }
            return;
        }

        // Resources from events may lack a type, so the copy in mRootCatalog is used instead; if
        // the catalog has no match, the typeless resource goes on and a warning is logged.
        if (resource.getType() == null) {
            PlatformResource tempRes = getPlatformResource(mRootCatalog, resource.getUuid());
            if (tempRes != null) {
                resource = tempRes;
            } else {
                Log.w(TAG, "open resource(" + resource.getUuid() + ") with empty type!");
            }
        }

        // The expander can cancel the open by returning false.
        if (!mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
            return;
        }

        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
        if (DownloadHelper.checkDownloadFileExist(downloadTask)) {
            EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);

            ResourceType resourceType = resource.getType();

            // Panorama resources bypass the policy and player checks and open in a separate page.
            if (resourceType == ResourceType.PANORAMA) {
                playPanoramaResource(resource, resourceType);

            } else if (mCourseStudyPolicy.isSupportOpenResource(resource)
                    && mCoursePlayerLauncher.isSupport(resource.getType())) {

                // Both the policy and the launcher must accept the resource for the embedded
                // player, and analytics and the continue-study record are written only on this
                // path.
                String id = resource.getResourceId();
                String name = resource.getTitle();
                String type = String.valueOf(resource.getOriginalType());

                CourseCoreAnalyticsUtil.ele2CoursePlay(id, name, type);
                saveStudyRecord(resource);
                mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);

                // The player's mini size is the header's current size, so it fills the area set by
                // setHeaderSize.
                CoursePlayerLauncher.ConfigBuilder configBuilder = new CoursePlayerLauncher.ConfigBuilder()
                        .setContainerId(R.id.player_container)
                        .setPlatformCourseInfo(mCourseInfo)
                        .setPlatformResource(resource)
                        .setMiniSize(mCollapsingToolbarLayout.getWidth(),
                                mCollapsingToolbarLayout.getHeight())
                        .setFullScreen(mConfiguration.getFullScreenType())
                        .setScaleType(mConfiguration.getScaleTypePlayer())
                        .setUserId(mUserRecordPolicy.getUserId())
                        .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                        .setExercisePlayer(mConfiguration.getExercisePlayer());

                // Video and document types get their plugin paths from the configuration; other
                // types start with none set.
                if (resource.getType() == ResourceType.VIDEO
                        || resource.getType() == ResourceType.NDR_VIDEO) {
                    configBuilder.setPluginPath(mConfiguration.getVideoPluginPath());
                } else if (resource.getType() == ResourceType.DOCUMENT
                        || resource.getType() == ResourceType.NDR_DOCUMENT) {
                    configBuilder.setPluginPath(mConfiguration.getReaderPluginPath());
                }

                // -1 marks no requested position, so the launcher starts without one.
                if (location == -1) {
                    mCoursePlayerLauncher.start(configBuilder.build());
                } else {
                    mCoursePlayerLauncher.start(configBuilder.build(), location);
                }
            } else {
                // An unsupported resource stops any running embedded player and stores a config
                // holding only this resource in the launcher before the policy tries to open it.
                if (mCoursePlayerLauncher.isRunning()) {
                    mCoursePlayerLauncher.stop();
                }

                CoursePlayerLauncher.Config config = new CoursePlayerLauncher.Config();
                config.setPlatformResource(resource);
                mCoursePlayerLauncher.setUnSupportResourceConfig(config);

                // When the policy opens it, the expander is told about the open; otherwise a long
                // toast says no player is available.
                if (mCourseStudyPolicy.openUnsupportedResource(CourseStudyActivity.this, resource)) {
                    mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
                } else {
                    Toast
                            .makeText(CourseStudyActivity.this,
                                    getString(R.string.ele_cs_unknown_resource_player),
                                    Toast.LENGTH_LONG)
                            .show();
                }
            }
            //end not support resource
        } else {
            // The task is deleted through DownloadManager, then openResource runs again with the
            // same resource and location before the refresh event and toast.
            DownloadManager.getInstance().delete(downloadTask.getTaskId(), true);
            openResource(resource, location);
            EventBus.postEvent("com.nd.hy.android.platform.course.RefreshContentList");

            Toast.makeText(this,
                    getString(R.string.ele_cs_download_file_deleted, downloadTask.getTitle()),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * play panorama resource
     */
    private void playPanoramaResource(PlatformResource resource, ResourceType resourceType) {
        // Needs a download task with at least one resource, and either one missing shows the
        // download-first toast. Only the first downloaded resource is played, using its local
        // path, the resource title and a media type from its extra data: panorama_photo gives 1,
        // panorama_video gives 2, anything else leaves the default.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType, resource.getUuid());
        if (downloadTask == null) {
            Toast.makeText(this, getString(R.string.ele_cs_res_download_first), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        PlayResParam playResParam = new PlayResParam();
        List<DownloadResource> resources = downloadTask.getResources();
        if (resources != null && !resources.isEmpty()) {
            playResParam.path = resources.get(0).getLocalPath();
            playResParam.name = resource.getTitle();
            switch (resources.get(0).getExtraData()) {
                case "panorama_photo":
                    playResParam.mediaType = 1;
                    break;
                case "panorama_video":
                    playResParam.mediaType = 2;
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.ele_cs_res_download_first), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // The parameters are serialised to JSON and placed in the play_params query of the player
        // page address, which AppFactory then opens.
        Gson gson = new Gson();
        String cmp = String.format("cmp://com.nd.sdp.component.el-main-player/play?play_type=vr360&play_params=%s",
                gson.toJson(playResParam));
        AppFactory.instance().goPage(this, cmp);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnCloseResource")
    private void closeResource(PlatformResource resource) {
        // Clears the sticky close event and tells the expander; the player itself is not touched
        // here.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnCloseResource");
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnDownloadResource")
    private void downloadResource(PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnDownloadResource");

        // The expander can cancel the download; otherwise DownloadHelper starts it for this
        // course, with null as the last argument.
        if (!mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {
            return;
        }

        DownloadHelper.download(mCourseInfo, resource, null);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.PlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreen) {
        // Forwards full-screen changes to the expander after clearing the sticky copy.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.PlayerFullScreenChanged");

        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop")
    private void onCoursePlayerLauncerStop() {
        // mCoursePlayerLauncher stays null until initFields runs, hence the guard; afterCreate
        // posts this same event before that point.
        if (mCoursePlayerLauncher != null) {
            mCoursePlayerLauncher.stop();
        }
    }

    /**
     * Fetches course info once; the result is only logged, since in this class onCourseUpdate runs
     * only from the bindCourseInfo stream, but errors still reach onCourseError. The id is filled
     * in from mCourseInfo here as in afterCreate, for calls that come through MethodBridge.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestCourseInfo() {
        Log.d(TAG, "requestCourseInfo hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            if (TextUtils.isEmpty(mCourseId) && mCourseInfo != null) {
                mCourseId = mCourseInfo.getCourseId();
            }

            getDataManager().getCourseInfo(mCourseId)
                    .compose(this.<PlatformCourseInfo>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformCourseInfo>() {
                        @Override
                        public void call(PlatformCourseInfo courseInfo) {
                            Log.d(TAG, "requestCourseInfo catch new CourseInfo");
                            if (courseInfo == null) {
                                Log.e(TAG, "catch new CourseInfo is null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(TAG, "requestCourseInfo error", throwable);
                            onCourseError(throwable);
                        }
                    });
        }
    }

    /**
     * Same pattern for the catalog: the fetched value is only logged, updates reach
     * onCatalogUpdate through bindCatalogs, and errors go to onCatalogError.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalogs() {
        Log.d(TAG, "requestCatalogs hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            getDataManager().getRootCatalog(mCourseId)
                    .compose(this.<PlatformCatalog>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformCatalog>() {
                        @Override
                        public void call(PlatformCatalog platformCatalog) {
                            Log.d(TAG, "requestCatalogs catch new PlatformCatalog");
                            if (platformCatalog == null) {
                                Log.e(TAG, "catch new PlatformCatalog is null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(TAG, "requestCatalogs error", throwable);
                            onCatalogError(throwable);
                        }
                    });
        } else {
            Log.e(TAG, "hasDataProvider() = false");
        }
    }

    /**
     * These exported getters return the current fields: the course info is null until the first
     * update when only an id was passed, and the catalog is null until onCatalogUpdate.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        return mRootCatalog;
    }

    /**
     * True only when the configuration enables single-resource mode and the last course update
     * reported a single-resource course (the runtime flag starts true).
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    private boolean isSingleResourceMode() {
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    /**
     * 更新tab上的考试或作业数量
     *
     * @param tabFragmentClazz 待更新的tab的fragment class
     * @param count            考试或作业数量
     */
    private synchronized void refreshTabCount(Class<? extends Fragment> tabFragmentClazz, int count) {
        // Finds every tab whose fragment class matches and rewrites its custom view: the title
        // gets the count suffix, and the dot shows until true is stored for the user and course
        // key in SP_HAS_SHOW_EXAM_DOT. Tabs with no custom view, or lacking either the title or
        // dot view, are skipped. The method is synchronized on this activity.
        List<StudyTabItem> currentItems = mTabPagerAdapter.getTabItems();
        int size = currentItems.size();

        for (int i = 0; i < size; i++) {
            StudyTabItem studyTabItem = currentItems.get(i);
            Class<? extends Fragment> fragmentClazz = studyTabItem.getFragmentClazz();

            if (tabFragmentClazz.equals(fragmentClazz)) {
                TabLayout.Tab tab = mTabs.getTabAt(i);
                if (tab != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        final TextView tvTitle = (TextView) view.findViewById(R.id.ele_cs_tab_name);
                        final ImageView tabDot = (ImageView) view.findViewById(R.id.ele_cs_tab_dot);

                        if (tabDot != null && tvTitle != null) {
                            // Counts from 1 to 99 are shown as is; anything over 99 shows "99+",
                            // and 0 or negatives leave the plain title.
                            if (count > 0 && count <= 99) {
                                tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i),
                                        getString(R.string.ele_cs_tab_count, String.valueOf(count))));
                            } else if (count > 99) {
                                tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i),
                                        getString(R.string.ele_cs_tab_count, "99+")));
                            }
                            // The dot reappears on every refresh until onDestroy has stored true
                            // for this user and course, which it does only after the tab was
                            // selected.
                            SharedPreferences recordShard = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
                            if (!recordShard.getBoolean(mUserRecordPolicy.getUserId() + mCourseId, false)) {
                                // Recorded so that onPageSelected can tell when this tab is
                                // opened.
                                showDotFragment = tabFragmentClazz;
                                tabDot.setVisibility(View.VISIBLE);
                            } else {
                                tabDot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.OnRefreshStudyRecord")
    private void updateStudyRecord(PlatformResource resource, boolean playerRunning) {
        // Study records only reach the catalog and expander while the embedded player is stopped;
        // calls during playback are dropped.
        if (!mCoursePlayerLauncher.isRunning()) {
            notifyCatalogStudyRecord(resource, playerRunning);
            mCourseStudyExpander.onRecordResource(resource);
        }
    }

    /**
     * The playerRunning value from updateStudyRecord arrives here as refreshAll and is passed
     * through MethodBridge with the resource uuid; a null resource or an empty uuid sends nothing.
     */
    private void notifyCatalogStudyRecord(PlatformResource resource, boolean refreshAll) {
        if (resource == null) {
            return;
        }

        String resId = resource.getUuid();
        if (!TextUtils.isEmpty(resId)) {
            MethodBridge.call("com.nd.hy.android.platform.course.updateCatalogStudyRecord", resId, refreshAll);
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.getCourseStudyExpander")
    private CourseStudyExpander getCourseStudyExpander() {
        return mCourseStudyExpander;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        // Stored first because setStudyTabs and setCover both read mCourseInfo.
        mCourseInfo = platformCourseInfo;

        setStudyTabs(platformCourseInfo);

        // mIsSingleResMode starts true, so a switch branch runs only when the course's flag
        // differs from the tracked one: a first update with a non-single course sets it false,
        // restores the scroll flags and reapplies the default tab. Matching values change nothing.
        boolean isSingleResMode = platformCourseInfo.isSingleResource();

        if (isSingleResMode && !mIsSingleResMode) {
            mIsSingleResMode = true;
            setAppBarLayoutShrinkable(false);
            setDefaultTabItem();
        } else if (!isSingleResMode && mIsSingleResMode) {
            mIsSingleResMode = false;
            setAppBarLayoutShrinkable(true);
            setDefaultTabItem();
        } else {
            Log.d(TAG, "mIsSingleResMode is not changed");
        }

        // Detail analytics fire only outside single-resource mode, and setTitle itself limits them
        // to once.
        if (!isSingleResourceMode()) {
            setTitle();
        }

        // Catalogs are loaded only for single-resource courses, and only on the first such update.
        if (isSingleResMode && !mHasCatalogInit) {
            mHasCatalogInit = true;

            bindCatalogs();
            requestCatalogs();
        }
        setCover();

        // Bus listeners hear about the refresh before the expander receives the new info.
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCourseInfo");
        mCourseStudyExpander.onCourseUpdate(platformCourseInfo);
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        // A true result means the expander handled the error, which suppresses both the toast and
        // the forwarding in onCourseError.
        return mCourseStudyExpander.onBeforeCourseError(throwable);
    }

    @Override
    public void onCourseError(Throwable throwable) {
        if (!onBeforeCourseError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCourseError(throwable);
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        // Replaces the tree used by getPlatformResource and getPlatformCatalog, then notifies bus
        // listeners and the expander, in that order.
        mRootCatalog = platformCatalog;

        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCatalog");
        mCourseStudyExpander.onCatalogUpdate(platformCatalog);
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCatalogError(throwable);
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        // Same handling as onCourseError: unless the expander claims the error, its message is
        // toasted and the expander is told.
        if (!onBeforeCatalogError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCatalogError(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //remove handler logic,avoid memory leak.
        mHandler.removeCallbacksAndMessages(null);

        // Persists that the exam dot was seen only if its tab was selected during this activity's
        // life; later refreshTabCount calls then hide the dot for this user and course.
        if (hasShowTabDot) {
            SharedPreferences recordShard = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
            recordShard.edit()
                    .putBoolean(mUserRecordPolicy.getUserId() + mCourseId, true)
                    .commit();
        }

        if (mCourseImage != null) {
            // Cancels any cover load still going into the view.
            Glide.clear(mCourseImage);
        }

        if (mViewpager != null && mOnPageChangeListener != null) {
            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
        }

        // Emits DESTROY to lifecycle observers, then removes this object from MethodBridge so its
        // exported methods are no longer called.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);

        if (FrontChangeService.get() != null) {
            FrontChangeService.get().onFrontDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those after redirects, prompts and navigate-up, plays the
        // module's enter and exit animations.
        overridePendingTransition(R.anim.ele_cs_anim_course_study_enter, R.anim.ele_cs_anim_course_study_exit);
    }

    @Override
    public void onBackPressed() {
        // While the embedded player runs, it receives the back press instead of the activity.
        if (mCoursePlayerLauncher != null && mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The tab list is saved under the same key initFields looks up, so it can be read back
        // after recreation.
        if (mStudyTabItems != null) {
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }

        // 不保存Fragment状态
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the exit analytics event, then finishes; super is not called, so no parent
        // activity is started.
        CourseCoreAnalyticsUtil.ele2CourseExit();
        finish();
        return false;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registers with MethodBridge again on each ready-resume, as afterCreate does.
        MethodBridge.registerAnnotatedClass(this);

        // 点击Home键或锁屏后回到前台 宣告状态
        ActivityIsFrontUtil.INSTANCE.setFront(true);

        if (mUserRecordPolicy != null) {

            Log.d("StudyContent", "setTaskFilter = " + mUserRecordPolicy.getTaskFilter());
            // The download filter and document type are taken from the user record policy on every
            // resume; this is skipped when injection left the policy null.
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
        if (FrontChangeService.get() != null) {
            FrontChangeService.get().onFrontResume();
        }
    }

    @Override
    public void collapseAppBar() {
        if (isAppBarLayoutShrinkable()) {
            // The animated collapse, like the expand below, is requested only while the header is
            // shrinkable.
            mAppBar.setExpanded(false, true);
        }
    }

    @Override
    public void expandAppBar() {
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(true, true);
        }
    }

    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        // Visible list height is the decor view height minus the app bar height, e.g. 1920 - 576 =
        // 1344 px; both heights are 0 before the first layout pass.
        int height = getWindow().getDecorView().getHeight();
        int toolbarHeight = mAppBar.getHeight();
        return height - toolbarHeight;
    }

    /**
     * 默认是否在非WIFI下播放
     *
     * @param value boolean
     */
    private void setEnableStudyOnNonWifi(boolean value) {
        // Writes the single non-Wi-Fi flag; onPause stores the configuration's current value here
        // and onBaseCreate reads it back on the next creation.
        SharedPreferences preferences = getSharedPreferences(SP_ENABLE_NON_WIFI, Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean(EXTRA_NON_WIFI, value)
                .commit();
    }

    private boolean isEnabledStudyNonWifi() {
        SharedPreferences preferences = getSharedPreferences(SP_ENABLE_NON_WIFI, Context.MODE_PRIVATE);
        // Defaults to false when nothing has been saved yet.
        return preferences.getBoolean(EXTRA_NON_WIFI, false);
    }

    /**
     * 延时显示Tab及ViewPager
     *
     * @param millisecs 延迟时间
     */
    private void showTabsDelayed(long millisecs) {
        // The content and tab container appear at once, while the tabs, their line and the pager
        // are revealed after the delay only if the tab bar is still hidden. Removing pending
        // callbacks leaves at most one reveal waiting, and the check is repeated inside because
        // the bar may have become visible in the meantime.
        mViewManager.showContent();
        mLlTabs.setVisibility(View.VISIBLE);

        if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
                        mTabs.setVisibility(View.VISIBLE);
                        mTabsLine.setVisibility(View.VISIBLE);
                        mViewpager.setVisibility(View.VISIBLE);
                    }
                }
            }, millisecs);
        }
    }
}
