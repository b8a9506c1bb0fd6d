/*
 * Runs the course study screen. It first loads the course's action rule, taking the local store
 * and then the network in turn. Only a rule that reports success leads on to binding and
 * requesting course info, starting the expander and letting the header collapse. Each course-info
 * update filters the candidate study tabs, picks the bottom-bar button fragment by status code and
 * rebuilds the menu for the selected tab. Resources opened through bus events must pass both the
 * expander and study-button checks before they reach the embedded player, the panorama page or the
 * unsupported-resource path. Favourite toggles update the UI at once and are queued for a
 * background consumer that calls the collection service and writes the result back to the local
 * course store.
 */
package com.nd.hy.android.lesson.core.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnChapterReady;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.fragment.StatusBtnFragment;
import com.nd.hy.android.lesson.core.fragment.StudyBtnFragment;
import com.nd.hy.android.lesson.core.inject.CourseStudyComponent;
import com.nd.hy.android.lesson.core.model.BottomBarMenuItem;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.lesson.core.model.PlatformActionRule;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.lesson.core.model.PlayResParam;
import com.nd.hy.android.lesson.core.model.ResultEntry;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.player.CoursePlayerLauncher;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CollectionUtil;
import com.nd.hy.android.lesson.core.utils.CompareUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.utils.ExerciseUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.utils.TabUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.utils.ToastUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.core.views.common.FrontChangeService;
import com.nd.hy.android.lesson.core.views.common.ICourseJump;
import com.nd.hy.android.lesson.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.lesson.core.views.common.ItemType;
import com.nd.hy.android.lesson.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.StudyEvents;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.core.views.widget.AppBarManager;
import com.nd.hy.android.lesson.core.views.widget.BottomBar;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.plugin.frame.utils.ActivityIsFrontUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 课程学习页面
 */
public class CourseStudyActivity extends BaseCourseActivity implements AppBarManager, StudyEvents, ICourseStudyPolicy,
        OnPlatformDataListener, OnChapterReady, BottomBar.OnMenuItemClickListener {

    /**
     * Extra key for the resource to resume. The one-time start request is posted only when this,
     * mCataId and mCourseId are all non-null.
     */
    public static final String RESOURCE_ID = "resource_id";

    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";

    /**
     * Bound on the favourite-toggle queue. shouldPutQueue refuses a new entry once this many are
     * waiting and shows a too-frequent toast instead.
     */
    private static final int CAPACITY = 20;

    public static final String CATA_TYPE = "cata_type";

    public static final String CATA_ID = "cata_id";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_INFO = "courseInfo";
    public static final String STUDY_TAB_ITEMS = "studyTabItems";
    /**
     * Boolean key inside the SP_ENABLE_NON_WIFI preferences file. onBaseCreate copies it into the
     * configuration (default false), and onPause writes the configuration's value back.
     */
    public static final String EXTRA_NON_WIFI = "play_video_non_wifi";
    public static final String SP_ENABLE_NON_WIFI = "hy_cs_study_play_video_non_wifi";

    /**
     * Preferences file in which saveStudyRecord stores the uuid of the last opened resource. The
     * key is the user id followed directly by the course id.
     */
    public static final String SP_STUDY_RECORD = "hy_cs_study_record";
    /**
     * Preferences file holding, per user id plus course id, whether the dotted tab has been seen.
     * onDestroy writes it and refreshTabCount reads it.
     */
    public static final String SP_HAS_SHOW_EXAM_DOT = "has_show_exam_dot";

    /**
     * Together with mCataId, this identifies the resource whose playback is requested once chapter
     * and course data are both ready.
     */
    @Restore(RESOURCE_ID)
    String mResourceId;
    @Restore(CATA_ID)
    String mCataId;
    /**
     * Course key for every data-manager query and the suffix of the preference keys.
     * requestCourseInfo fills it from mCourseInfo when it is empty.
     */
    @Restore("courseId")
    String mCourseId;

    /**
     * Replaced on every onCourseUpdate and exported through GetCourseInfo. Menu builders, button
     * clicks and the appraise action return early while it is null.
     */
    @Restore("courseInfo")
    PlatformCourseInfo mCourseInfo;

    /**
     * Supplies the theme, header height, default tab id, player options and plugin paths.
     * onBaseCreate also stamps it with the stored non-wifi preference.
     */
    @Restore("courseStudyConfiguration")
    CourseStudyConfiguration mConfiguration;

    @Restore(CATA_TYPE)
    String mCataType;

    CoordinatorLayout mMainContent;
    ViewPager mViewpager;
    TabLayout mTabs;
    AppBarLayout mAppBar;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    ImageView mCourseImage;
    /**
     * Created in initFields. Whether it is running decides back-key handling, whether study-record
     * refreshes reach the expander and whether an already opening resource is only seeked.
     */
    CoursePlayerLauncher mCoursePlayerLauncher;
    /**
     * Handed to the player launcher before each start, so the launcher can manage the area behind
     * the embedded player.
     */
    View mPlayerBackground;
    /**
     * Hosts the loading, failure and content state views. setHeaderSize sizes it to fill the
     * screen below the collapsing header.
     */
    FrameLayout mFlStateView;
    BottomBar mBottomBar;

    /**
     * The three policies are injected only when CourseStudyComponent.Instance.get() returns a
     * component. createPolicy gives mCourseStudyPolicy a fallback; the other two have none.
     */
    @Inject
    ICourseJump mCourseJump;
    @Inject
    ICourseStudyPolicy mCourseStudyPolicy;
    @Inject
    IUserRecordPolicy mUserRecordPolicy;

    private static final String PLATFORM_CATALOG = "platformCatalog";

    /**
     * Latest chapter tree. onCatalogUpdate replaces it, and it is exported through GetCatalog.
     */
    @Restore(PLATFORM_CATALOG)
    PlatformChapterTree mRootCatalog;

    /**
     * Full candidate tab list, unwrapped from the extras or saved state. setStudyTabs only filters
     * a copy of it, so the list itself never shrinks across course updates.
     */
    List<StudyTabItem> mStudyTabItems;

    /**
     * Restored with the rest of the state, so the course-detail analytics event in setTitle is
     * sent at most once, even across recreation.
     */
    @Restore
    private boolean isAnalytics;

    /**
     * True while a collection consumer subscription is alive. It is reset on that subscription's
     * error or completion, so the next collectCourse starts a fresh consumer.
     */
    private boolean mIsStart = false;
    /**
     * Favourite state last confirmed by the server. It is set from course info on each update and
     * after each successful collect or delete, and the consumer acts only on queued values equal
     * to it.
     */
    private boolean mLastIsFav = false;

    /**
     * Both button fragments are created lazily once and reused. Each show call adds a fragment to
     * the bottom bar only when the right slot holds a different class.
     */
    private StudyBtnFragment mStudyBtnFragment;
    private StatusBtnFragment mStatusBtnFragment;

    /**
     * Emits DESTROY from onDestroy.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Posts the delayed tab reveal. All of its callbacks are removed in onDestroy and before each
     * new reveal.
     */
    private Handler mHandler = new Handler();
    /**
     * Collects the action-rule and collection-consumer subscriptions so that onDestroy can clear
     * them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Current binding to the course-info stream. bindCourseInfo unsubscribes it before replacing
     * it, so at most one binding delivers updates.
     */
    private Subscription mCourseInfoSubscription;

    /**
     * Created on the first setStudyTabs. Later updates swap its data only when the filtered list
     * differs, so existing tab fragments are kept otherwise.
     */
    StudyTabPagerAdapter mTabPagerAdapter;
    /**
     * Built once. setStudyTabs removes it before adding it, so repeated course updates leave a
     * single registration.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Created on the first successful rule. Event handlers and course callbacks call it without a
     * null check, so they rely on a rule having succeeded first.
     */
    CourseStudyExpander mCourseStudyExpander;
    /**
     * Scroll flags of the collapsing toolbar as the layout declared them, read in initFields
     * before setAppBarLayoutShrinkable can change them.
     */
    int mAppBarScrollFlags;
    View mTabsLine;

    /**
     * Holds the favourite state as it was when the user tapped. collectCourse clears it before
     * every put, so normally only the latest pending tap is waiting.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue;

    private static final String TAG = "CourseStudyActivity";

    private StateViewManager mViewManager;
    private SimpleHeader mShHeader;
    PlatformActionRule mPlatformActionRule;
    /**
     * True until the first value of the concatenated rule stream arrives. It tells the shared
     * subscriber whether a value came from the store or the network.
     */
    private boolean mIsFromDB;

    /**
     * Combined with the configuration flag in isSingleResourceMode; both must be true.
     */
    boolean mIsSingleResMode = true;

    /**
     * Set once requestCourseInfo gets a result, null or not. It is one half of the gate that posts
     * the start request.
     */
    private boolean mCourseRequestReady;

    /**
     * Flips to true on the first onCourseUpdate and stays true.
     */
    boolean mHasCatalogInit = false;

    /**
     * Set after the first successful rule, so every later onStart rebinds course info.
     */
    boolean mReCreate = false;

    /**
     * Request code whose result onActivityResult forwards as an authorize callback event.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;

    /**
     * Set when the user selects the page whose fragment class equals showDotFragment. onDestroy
     * persists it so the dot stays hidden on later visits.
     */
    boolean hasShowTabDot = false;

    /**
     * Fragment class of the tab whose dot refreshTabCount last made visible.
     */
    Class showDotFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for SHARE_WEIBO_REQUEST_CODE are forwarded. The request code, result code
        // and data intent go to the app-factory event; every other result goes only to super.
        if (requestCode == SHARE_WEIBO_REQUEST_CODE) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("share_request_code", requestCode);
            mapScriptable.put("share_result_code", resultCode);
            mapScriptable.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", mapScriptable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_course_study;
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        super.onBaseCreate(state);
        // The configuration takes the non-wifi flag stored by a previous session (default false).
        // A style of 0 keeps the theme the manifest gave.
        if (mConfiguration != null) {
            mConfiguration.setEnableStudyOnNonWifi(isEnabledStudyNonWifi());
            if (mConfiguration.getStudyActivityStyle() != 0) {
                setTheme(mConfiguration.getStudyActivityStyle());
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the configuration's non-wifi flag back, so a change made during this session
        // survives into the next launch.
        if (mConfiguration != null) {
            setEnableStudyOnNonWifi(mConfiguration.isEnableStudyOnNonWifi());
        }
        ActivityIsFrontUtil.INSTANCE.setFront(false);
        if (FrontChangeService.get() != null) {
            FrontChangeService.get().onFrontPause();
        }
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        Log.d("Course", "afterCreate, isReady = " + AppContextUtil.isReady());
        // The order matters. The subscription container must exist before getActionRule adds to
        // it, and the stop event halts any player left running before this screen registers its
        // own. initFields must also run before the rule request, because showError uses
        // mViewManager and mBottomBar.
        mSubscriptions = new CompositeSubscription();
        EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
        MethodBridge.registerAnnotatedClass(this);
        initFields(bundle);
        mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
        getActionRule();
    }

    private void getActionRule() {
        mIsFromDB = true;
        // concat subscribes to the network source only after the store source completes, and each
        // source is cut to its last value or null. Example: the store yields a rule with result
        // true, so the course binds without a request; the network then yields true, so
        // successInitActionRule(false) also requests course info. If the store errors, the network
        // source is never subscribed.
        Subscription subscription = Observable.concat(observableForGetActionRuleFromDB(),
                observableForGetActionFromNetwork())
                .compose(this.<PlatformActionRule>applyIoSchedulers())
                .subscribe(new Action1<PlatformActionRule>() {
                    @Override
                    public void call(PlatformActionRule platformActionRule) {
                        // Both sources reach this one callback. The flag is cleared after the
                        // first value even when that value is null, so the next value is treated
                        // as the network result.
                        if (mIsFromDB) {
                            if (platformActionRule != null) {
                                mPlatformActionRule = platformActionRule;
                                resolveActionRuleFromDB(platformActionRule);
                            }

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
                        // An error after the store value means the network failed, which ends in
                        // the failure view. An error before it means the store failed, so the
                        // network is retried alone.
                        if (!mIsFromDB) {
                            showError();
                        } else {
                            requestActionRule(false);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion without any non-null rule from either source, for example
                        // when there is no data manager and both sources emit null.
                        if (mPlatformActionRule == null) {
                            showError();
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void resolveActionRuleFromDB(@NonNull PlatformActionRule platformActionRule) {
        // A stored rule whose result is false is ignored. Only the network rule acts on redirect
        // or prompt actions.
        boolean result = platformActionRule.getResult();
        if (result) {
            successInitActionRule(true);
        }
    }

    private void resolveActionRuleFromNetwork(PlatformActionRule platformActionRule) {
        // A true result starts the study flow without marking it as store-sourced. A false result
        // is handled by its action code, and a missing action shows the failure view.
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
                        // A redirect with params but an empty link does nothing. A redirect
                        // without params shows the failure view.
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            if (cmpLink != null && cmpLink.length() > 0) {
                                ELessonGoPageUtil.goPage(this, cmpLink);
                                // The screen closes after a redirect only when a custom back icon
                                // is configured (non-zero). Otherwise it stays open behind the
                                // target page.
                                int resIcBack = mConfiguration.getCustomBackIcon();
                                if (resIcBack != 0) {//返回重置过，返回时 finish
                                    finish();
                                }
                            }
                        } else {
                            showError();
                        }
                        break;
                    case "prompt":
                        // The prompt toast uses the application context and needs it to be ready.
                        // The same custom-back-icon rule then decides whether the screen finishes.
                        Context context = AppContextUtil.getContext();
                        if (context != null) {
                            Toast.makeText(context, courseAction.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        int resIcBack = mConfiguration.getCustomBackIcon();
                        if (resIcBack != 0) {//返回重置过，返回时 finish
                            finish();
                        }
                        break;
                    // Unknown action codes leave the screen as it is.
                    default:
                        break;
                }
            } else {
                showError();
            }
        }

    }

    private Observable<PlatformActionRule> observableForGetActionRuleFromDB() {
        // Without a data manager this emits a single null, so concat still moves on to the network
        // source.
        return (hasDataProvider()) ? getDataManager().queryActionRule(mCourseId).lastOrDefault(null) : Observable
                .<PlatformActionRule>just(null);
    }

    private Observable<PlatformActionRule> observableForGetActionFromNetwork() {
        // Also emits null without a data manager. lastOrDefault turns an empty network result into
        // null, which getActionRule skips.
        return (hasDataProvider()) ? getDataManager().requestActionRule(mCourseId).compose(this
                .<PlatformActionRule>applyIoSchedulers()).lastOrDefault(null) : Observable
                .<PlatformActionRule>just(null);
    }

    private void requestActionRule(final boolean query) {
        // A single network fetch, used by the retry button and by the fallback after a store
        // error. With query false, any null or error shows the failure view; with query true, only
        // when no rule is held yet.
        if (hasDataProvider()) {
            getDataManager().requestActionRule(mCourseId)
                    .compose(this.<PlatformActionRule>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformActionRule>() {
                        @Override
                        public void call(PlatformActionRule platformActionRule) {
                            if (platformActionRule != null) {
                                resolveActionRuleFromNetwork(platformActionRule);
                            } else {
                                if (!query || mPlatformActionRule == null) {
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
            showError();
        }
    }

    private void showError() {
        // The state view's retry callback re-requests the rule. The bottom bar stays hidden until
        // updateBottomBarBtn shows it for a course update.
        mViewManager.showLoadFail();
        mBottomBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        mViewManager.showLoading();
    }

    /**
     * The expander is created once, even though this runs for both the DB and the network rule.
     * Course info is only requested over the network on the network pass, so it is fetched once.
     * mReCreate lets onStart rebind course info on later starts, replacing the earlier binding.
     */
    private void successInitActionRule(boolean isFromDB) {
        if (mCourseStudyExpander == null) {
            mCourseStudyExpander = CourseStudyExpander.start(this, mConfiguration,
                    R.id.fr_expand_entry,
                    R.id.fr_expand_dialog,
                    mCourseInfo);
        }

        bindCourseInfo();

        if (!isFromDB) {
            requestCourseInfo();
        }

        // Course content is available, so the header may collapse. openResource pins it again
        // while a player runs, and closeResource frees it.
        setAppBarLayoutShrinkable(true);
        mReCreate = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Before the first successful rule nothing is bound. Afterwards each restart resubscribes,
        // and bindCourseInfo drops the previous binding first.
        if (mReCreate) {
            bindCourseInfo();
        }

    }

    private void initFields(Bundle bundle) {
        // Injection runs before createPolicy, so an injected study policy takes precedence over
        // the simple fallback.
        CourseStudyComponent courseStudyComponent = CourseStudyComponent.Instance.get();
        if (courseStudyComponent != null) {
            courseStudyComponent.inject(this);
        }

        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
        mShHeader = findViewFromId(R.id.sh_header);
        mTabs = findViewFromId(R.id.tab_course_study);
        mTabsLine = findViewFromId(R.id.tab_course_line);
        mAppBar = findViewFromId(R.id.abl_course_study);
        mViewpager = findViewFromId(R.id.vp_course_study);
        mMainContent = findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = findViewFromId(R.id.ctb_course_study);
        // Captured before setAppBarLayoutShrinkable ever changes the toolbar's flags.
        mAppBarScrollFlags = ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).getScrollFlags();
        mCourseImage = findViewFromId(R.id.sdv_cover);
        mPlayerBackground = findViewFromId(R.id.player_background);
        mFlStateView = findViewFromId(R.id.fl_state_view);
        mBottomBar = findViewFromId(R.id.bottom_bar);
        mBottomBar.setOnMenuItemClickListener(this);

        mViewManager = StateViewManager.in(mFlStateView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    // Retry shows loading and asks the network only. The store is not read again.
                    @Override
                    public void onRetry() {
                        mViewManager.showLoading();
                        requestActionRule(false);
                    }
                })
                .build();

        showLoading();

        createPolicy();

        // When the extras lack STUDY_TAB_ITEMS, mStudyTabItems stays null, and setStudyTabs then
        // returns at once, so no tabs or pager adapter are created.
        Bundle data = getExData(bundle);
        if (data != null) {
            if (data.containsKey(STUDY_TAB_ITEMS)) {
                mStudyTabItems = Parcels.unwrap(data.<Parcelable>getParcelable(STUDY_TAB_ITEMS));
            }
        }
        setHeaderSize();
        setCover();
        setHeader();
    }

    private void createPolicy() {
        // Keeps an injected policy. The fragment manager is handed to whichever policy ends up in
        // use.
        if (mCourseStudyPolicy == null) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());

    }

    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        // The header fills the screen width. Its height comes from the configuration when
        // non-zero, otherwise width times 8/15, for example 1080 px wide gives 576 px high.
        layoutParams.width = dm.widthPixels; // 屏幕宽度（像素）

        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            layoutParams.height = layoutParams.width * 8 / 15;
        }

        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams params = mFlStateView.getLayoutParams();
        // The state view takes the remaining height. Example: 1920 minus 576 minus the
        // chapter-height dimension.
        params.height = dm.heightPixels - layoutParams.height
                - getResources().getDimensionPixelSize(R.dimen.ele_lesson_catalog_chapter_height);
        mFlStateView.setLayoutParams(params);
    }

    private void setCover() {

        // isDestroyed exists only from API 17. On older releases the load proceeds without that
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) { // avoid loading the image into a destroyed activity
            return;
        }
        if (mCourseImage != null && mCourseInfo != null) {
            // The image URL is wrapped in FixedEbpUrl before Glide loads it into the cover view.
            Glide.with(this)
                    .load(FixedEbpUrl.from(mCourseInfo.getImageUrl()))
                    .into(mCourseImage);
        }
    }

    private void setHeader() {
        if (mShHeader != null) {
            mShHeader.setBackgroundColor(getResources().getColor(R.color.color10));
            mShHeader.bindBackAction(this, R.drawable.ele_lesson_ic_back_selector);
            mShHeader.setCenterText(R.string.e_lesson_core_lesson_title);
            mShHeader.getCenterView().setTextColor(getResources().getColor(R.color.color1));
        }
    }

    private void setStudyTabs(CourseVo courseInfo) {
        // Filters the candidate tabs for this course and installs them in the pager. Types 2 and
        // 11 both need the catalogue enabled, but 2 is kept only for courses whose business type
        // is not "exercise_course" and 11 only for those where it is; types 3 and 12 split the
        // same way on the knowledge map. Unknown types are dropped.
        if (mStudyTabItems == null) {
            return;
        }

        List<StudyTabItem> studyTabItems = new ArrayList<>();
        Class<? extends Fragment> examFragmentClazz = null;
        for (StudyTabItem studyTabItem : mStudyTabItems) {
            if (studyTabItem.getType() == 0) {
                studyTabItems.add(studyTabItem);
            } else if (studyTabItem.getType() == 1) {
                // Type 1 always receives the course in its arguments, but it is kept only when the
                // course is accessed and its room view is enabled.
                boolean enableRoom = BizViewUtil.roomEnabled(
                        courseInfo.getBizViewConfig());
                boolean isAccessed = courseInfo.getIsAccessed();
                Bundle bundle = new Bundle();
                bundle.putSerializable("course_info", courseInfo);
                studyTabItem.setArguments(bundle);
                if (isAccessed && enableRoom) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 2) {
                if (BizViewUtil.catalogueEnabled(courseInfo.getBizViewConfig())
                        && !courseInfo.getBusinessType().equals("exercise_course")) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 11) {
                if (BizViewUtil.catalogueEnabled(courseInfo.getBizViewConfig())
                        && courseInfo.getBusinessType().equals("exercise_course")) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 3) {
                //业务类型不是练习的时候才添加 知识图谱
                if (BizViewUtil.knowledgeMapEnabled(courseInfo.getBizViewConfig())
                        && !courseInfo.getBusinessType().equals("exercise_course")) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 12) {
                if (BizViewUtil.knowledgeMapEnabled(courseInfo.getBizViewConfig())
                        && courseInfo.getBusinessType().equals("exercise_course")) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 5) {
                if (BizViewUtil.examEnabled(courseInfo.getBizViewConfig())) {
                    // Remembers the kept type-5 tab's fragment class, so the count badge can be
                    // applied after the tabs are rebuilt.
                    examFragmentClazz = studyTabItem.getFragmentClazz();
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 4) {
                if (BizViewUtil.noteEnabled(
                        courseInfo.getBizViewConfig())) {
                    Bundle b = new Bundle();
                    // Note arguments target all notes of this course. course_study_yet is true
                    // when the progress status is non-zero.
                    b.putString("target_id", NoteUtil.formatTagetId(
                            new NoteUtil.Target(NoteUtil.TargetType.ALL, null),
                            mCourseId));
                    b.putBoolean("course_study_yet", courseInfo.getProgressStatus() != 0);
                    b.putString("biz_url", NoteUtil.getBizUrl());
                    b.putString("APIVersion", "v2");
                    b.putString("course_all_note_title", courseInfo.getTitle());
                    b.putBoolean("is_show_interior_add_btn", false);
                    studyTabItem.setArguments(b);
                    studyTabItems.add(studyTabItem);
                }

            } else if (studyTabItem.getType() == 6) {
                if (BizViewUtil.faqEnabled(
                        courseInfo.getBizViewConfig())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("target_id", mCourseId);
                    bundle.putString("course_name", courseInfo.getTitle());
                    bundle.putString("custom_id", mCourseId);
                    bundle.putString("custom_type", "businesscourse_2");
                    bundle.putString("context_id", courseInfo.getContextId());
                    bundle.putSerializable("course_info_map", null);
                    bundle.putBoolean("is_from_course", true);
                    bundle.putBoolean("show_ask_entrance", false);
                    studyTabItem.setArguments(bundle);
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 7) {
                // Type 7 needs status code 10 as well as its biz-view switch.
                if (courseInfo.getStatusCode() == 10
                        && BizViewUtil.pkEnabled(
                        courseInfo.getBizViewConfig())) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 8) {
                if (BizViewUtil.certEnabled(courseInfo.getBizViewConfig())) {
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 9) {
                if (BizViewUtil.levelGameEnabled(courseInfo.getBizViewConfig())) {
                    Bundle b = new Bundle();
                    b.putString("business_course_id", mCourseId);
                    b.putInt("user_study_progress", courseInfo.getProgressPercent());
                    b.putInt("barrier_list_type", 0);

                    studyTabItem.setArguments(b);
                    studyTabItems.add(studyTabItem);
                }
            } else if (studyTabItem.getType() == 10) {
                if (BizViewUtil.exerciseReportEnabled(courseInfo.getBizViewConfig())) {
                    studyTabItems.add(studyTabItem);
                }
            }
        }

        // The offscreen limit equals the tab count, so every kept tab's fragment stays alive while
        // switching. With 5 tabs the limit is 5.
        mViewpager.setOffscreenPageLimit(studyTabItems.size());
        // The adapter is built once. Later updates replace its data only when CompareUtil reports
        // a different list, which keeps the current fragments when nothing changed.
        if (mTabPagerAdapter == null) {
            mTabPagerAdapter = new StudyTabPagerAdapter(
                    getApplicationContext(),
                    getSupportFragmentManager(), studyTabItems);
            mViewpager.setAdapter(mTabPagerAdapter);

        } else if (!CompareUtil.twoListCompareUtil(studyTabItems, mTabPagerAdapter.getTabItems())) {
            //如果id值不同，才更换值，否则不更换数据集
            mTabPagerAdapter.setData(studyTabItems);
            mTabPagerAdapter.notifyDataSetChanged();
        }

        if (mTabs != null) {
            mTabs.setupWithViewPager(mViewpager);
        }
        // The default tab is applied before notifyPagerChanged rebuilds the TabLayout, so the
        // rebuilt tabs select the pager's current item.
        setDefaultTabItem();
        notifyPagerChanged(mViewpager.getCurrentItem());
        // The count comes from the course's biz-view config and lands on the remembered tab's
        // custom view.
        if (examFragmentClazz != null) {
            refreshTabCount(examFragmentClazz, BizViewUtil
                    .getExamCount(courseInfo.getBizViewConfig()));
        }

        if (mOnPageChangeListener == null) {
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tab-switch analytics are sent only when course info is present. The tab
                    // title comes from the adapter at the selected position.
                    if (mCourseInfo != null) {
                        String title = mTabPagerAdapter.getPageTitle(position).toString();
                        String courseId = mCourseId;
                        String courseName = mCourseInfo.getTitle();
                        CourseCoreAnalyticsUtil.ele2CourseTabSwith(title, courseId, courseName);
                    }
                    final StudyTabItem studyTabItem = mTabPagerAdapter.getTabItems().get(position);

                    // Selecting the dotted tab marks it seen for onDestroy to persist.
                    if (studyTabItem.getFragmentClazz().equals(showDotFragment)) {
                        hasShowTabDot = true;
                    }

                    // The expander hears of the change before this screen rebuilds its bottom menu
                    // for the new tab.
                    mCourseStudyExpander.onStudyTabChanged(studyTabItem);
                    mViewpager.setCurrentItem(position);
                    onStudyTabChanged(studyTabItem);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }

        // Remove-then-add keeps exactly one registration of the shared listener, however many
        // updates arrive.
        mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewpager.addOnPageChangeListener(mOnPageChangeListener);
        // With a delay of 0 the reveal is posted right away. It also switches the state view to
        // content.
        showTabsDelayed(0);
    }

    private void onStudyTabChanged(StudyTabItem studyTabItem) {
        // The bottom menu follows the selected tab: type 4 gets the note item, type 6 the question
        // item, and every other type the collect, evaluate and rank items.
        if (studyTabItem.getType() == 4) {
            buildNoteTabMenu();
        } else if (studyTabItem.getType() == 6) {
            buildQaTabMenu();
        } else {
            buildOtherTabMenu();
        }
    }

    private void setTitle() {
        // Sends the course-detail analytics event once, guarded by the restored isAnalytics flag.
        // Nothing happens while course info is null.
        if (mCourseInfo != null) {
            String title = mCourseInfo.getTitle();
            if (!isAnalytics) {
                isAnalytics = true;
                String courseId = mCourseInfo.getCourseId();
                CourseCoreAnalyticsUtil.ele2CourseDetail(courseId, title);
            }
        }
    }

    public StudyTabItem getCurrentTabItem() {
        // Needs the adapter, which exists only after the first course update with tab items.
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    public boolean isStudyState() {
        return mCoursePlayerLauncher.isRunning();
    }

    private void setAppBarLayoutShrinkable(boolean able) {
        // Collapsible means scroll plus exit-until-collapsed. Pinning expands the bar first and
        // then clears the flags, so the player area is never left half collapsed.
        if (able) {
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                    .getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            mAppBar.setExpanded(true);
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                    .getLayoutParams()).setScrollFlags(0);
        }
        // The changed layout-param flags take effect only on the next layout pass.
        mAppBar.requestLayout();
    }

    private boolean isAppBarLayoutShrinkable() {
        // Any non-zero flag counts as collapsible, so the expand and collapse calls are ignored
        // while a player has pinned the header.
        return ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                .getLayoutParams()).getScrollFlags() != 0;
    }

    private void saveStudyRecord(PlatformResource platformResource) {
        SharedPreferences resourceShared = getSharedPreferences(SP_STUDY_RECORD, Context.MODE_PRIVATE);
        // The key joins user id and course id directly, for example "u1" and "c9" give "u1c9".
        // commit writes synchronously on the calling thread.
        resourceShared.edit().putString(mUserRecordPolicy.getUserId()
                + mCourseId, platformResource.getUuid()).commit();
    }

    private void setDefaultTabItem() {
        // A configured default id above 0 selects every tab with that id, so the last one wins if
        // ids repeat; no match means no menu rebuild. Otherwise the menu is rebuilt for whichever
        // page is current.
        if (mConfiguration.getDefaultSelectedTabId() > 0 && !mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                StudyTabItem tabItem = mTabPagerAdapter.getTabItems().get(i);
                if (mConfiguration.getDefaultSelectedTabId() == tabItem.getId()) {
                    onStudyTabChanged(tabItem);
                    mViewpager.setCurrentItem(i);
                }
            }
        } else {
            StudyTabItem tabItem = mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
            onStudyTabChanged(tabItem);
        }
    }

    @ReceiveEvents(name = "EVENT_LESSON_SWITCH_TAB")
    private void switchTabTo(MapScriptable mapScriptable) {
        // The event must carry "tabTitle" as a String. It is compared with each tab's localized
        // title.
        if (mapScriptable != null) {
            if (mapScriptable.get("tabTitle") != null) {
                setDefaultTabItem((String) mapScriptable.get(
                        "tabTitle"));
            }
        }
    }

    private void setDefaultTabItem(String title) {
        if (!mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                StudyTabItem tabItem = mTabPagerAdapter.getTabItems().get(i);
                // The match is exact on the resolved string resource, so a title in another
                // language selects nothing.
                if (getString(tabItem.getTitleResId()).equals(title)) {
                    onStudyTabChanged(tabItem);
                    mViewpager.setCurrentItem(i);
                }
            }
        }
    }

    private void notifyPagerChanged(int selectedPos) {
        // Rebuilds every tab from the adapter. A custom view, when the adapter supplies one,
        // carries the title in its own TextView. TabUtil then sets fixed or scrollable mode from
        // the count.
        mTabs.removeAllTabs();
        final int count = mTabPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final CharSequence title = mTabPagerAdapter.getPageTitle(i);
            final TabLayout.Tab tab = mTabs.newTab();
            tab.setText(title);
            View tabView = mTabPagerAdapter.getTabView();
            if (tabView != null) {
                TextView tvTitle = (TextView) tabView.findViewById(R.id.ele_lesson_tab_name);
                tvTitle.setText(title);
                tab.setCustomView(tabView);
            }

            mTabs.addTab(tab, i == selectedPos);
        }
        TabUtil.setTabModeByCount(getBaseContext(), mTabs);
    }

    @Override
    public int getItemLayoutId(ItemType itemType) {
        // Each ICourseStudyPolicy method forwards to mCourseStudyPolicy, which createPolicy has
        // already made non-null.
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
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, resource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    /**
     * A no-op here, because createPolicy already handed the fragment manager to the delegate.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {

    }

    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        mCourseStudyPolicy.setCatalogVisibleFlag(catalogVisibleFlag);
    }

    private void bindCourseInfo() {
        if (hasDataProvider()) {
            // The bound stream can emit many times. Each non-null course triggers a full
            // onCourseUpdate, and a null observable leaves any existing binding in place.
            final Observable<PlatformCourseInfo> result = getDataManager().bindCourseInfo(mCourseId);
            if (result != null) {
                if (mCourseInfoSubscription != null) {
                    mCourseInfoSubscription.unsubscribe();
                }
                mCourseInfoSubscription = result.compose(this.<PlatformCourseInfo>applyIoSchedulers())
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

    private boolean hasDataProvider() {
        // Every data-manager path checks this first. Without a provider the rule sources emit null
        // and the course is never bound.
        return getDataManager() != null;
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResource")
    private void openResource(PlatformResource resource) {
        // The sticky event is cleared before handling so that later subscribers do not reopen the
        // resource. A location of -1 means no seek position.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResource");
        openResource(resource, -1);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation")
    private void openResourceWithLocation(PlatformResourceWithLocation resource) {
        // Events for other courses are ignored and stay sticky for their own screens.
        if (mCourseId.equals(resource.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResourceWithLocation");
            openResource(resource.getPlatformResource(), resource.getLocation());
        }

    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.openResourceWithLocation")
    private void openResource(PlatformResource resource, long location) {
        // The location is written onto the resource before any check, so the player config built
        // below carries it.
        resource.setLocation(location);
        // Re-opening the resource that is already open skips every check and only posts a seek
        // when a location is given.
        if (!mCoursePlayerLauncher.isResourceOpening(resource)) {
            // Both the expander and the study-button fragment must allow the open. Either one can
            // veto it, and then nothing is posted or started.
            if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)
                    &&
                    getStudyBtnFragment().onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
                EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
                ResourceType resourceType = resource.getType();
                // Panorama resources bypass the embedded player and play from their downloaded
                // file.
                if (resourceType == ResourceType.LESSON_PANORAMA) {
                    playPanoramaResource(resource, resourceType);
                } else if (mCourseStudyPolicy.isSupportOpenResource(resource)
                        && mCoursePlayerLauncher.isSupport(resource.getType())) {
                    // The header is pinned before the player starts, so the mini player keeps the
                    // full header area.
                    setAppBarLayoutShrinkable(false);
                    getStudyBtnFragment().onResourceAction(OnResourceListener.Action.OPEN, resource);
                    String id = resource.getResourceId();
                    String name = resource.getTitle();
                    String type = String.valueOf(resource.getOriginalType());
                    CourseCoreAnalyticsUtil.ele2CoursePlay(id, name, type);
                    saveStudyRecord(resource);
                    mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);
                    CoursePlayerLauncher.ConfigBuilder configBuilder = new CoursePlayerLauncher.ConfigBuilder()
                            .setContainerId(R.id.player_container)
                            .setPlatformCourseInfo(mCourseInfo)
                            .setPlatformResource(resource)
                            .setMiniSize(mCollapsingToolbarLayout.getWidth(),
                                    mCollapsingToolbarLayout.getHeight() + mShHeader.getMeasuredHeight())
                            .setFullScreen(mConfiguration.getFullScreenType())
                            .setScaleType(mConfiguration.getScaleTypePlayer())
                            .setUserId(mUserRecordPolicy.getUserId())
                            .setExercisePlayer(mConfiguration.getExercisePlayer());

                    // Plugin paths are set only for video and document types. Other supported
                    // types start without one.
                    if (resource.getType() == ResourceType.LESSON_VIDEO
                            || resource.getType() == ResourceType.LESSON_NDR_VIDEO) {
                        configBuilder.setPluginPath(mConfiguration.getVideoPluginPath());
                    } else if (resource.getType() == ResourceType.LESSON_DOCUMENT
                            || resource.getType() == ResourceType.LESSON_NDR_DOCUMENT){
                        configBuilder.setPluginPath(mConfiguration.getReaderPluginPath());
                    }

                    if (location == -1) {
                        mCoursePlayerLauncher.start(configBuilder.build());
                    } else {
                        mCoursePlayerLauncher.start(configBuilder.build(), location);
                    }
                } else {
                    // The unsupported path first stops any running player, then records the
                    // resource as the launcher's unsupported config before the policy tries to
                    // open it.
                    if (mCoursePlayerLauncher.isRunning()) {
                        mCoursePlayerLauncher.stop();
                    }

                    CoursePlayerLauncher.Config config = new CoursePlayerLauncher.Config();
                    config.setPlatformResource(resource);
                    mCoursePlayerLauncher.setUnSupportResourceConfig(config);
                    // The expander hears of the open only when the policy handled it. Otherwise a
                    // long toast reports that no player is known.
                    if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
                    } else {
                        Toast.makeText(this, getString(R.string.ele_lesson_unknown_resource_player),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

        } else {
            if (location != -1) {// resource already open: just seek to the requested location
                OpenResourceInfo openResourceInfo = new OpenResourceInfo(mCourseId, resource.getResourceId(),
                        location);
                EventBus.postEvent("com.nd.hy.android.platform.course.SeekTo", openResourceInfo);
            }
        }
    }

    private void playPanoramaResource(PlatformResource resource, ResourceType resourceType) {
        // Looks up the download task by the type's string form and the resource uuid. A missing
        // task or an empty file list shows the download-first toast.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType.toString(), resource.getUuid());
        if (downloadTask == null) {
            Toast.makeText(this, getString(R.string.ele_lesson_res_download_first), Toast.LENGTH_LONG).show();
        } else {
            PlayResParam playResParam = new PlayResParam();
            List<DownloadResource> resources = downloadTask.getResources();
            if (resources == null || resources.isEmpty()) {
                Toast.makeText(this, getString(R.string.ele_lesson_res_download_first), Toast.LENGTH_LONG)
                        .show();
            } else {
                // The first downloaded file supplies the path. Its extra data picks media type 1
                // for "panorama_photo" and 2 for "panorama_video"; any other value leaves the
                // default.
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
                Gson gson = new Gson();
                // The parameters are serialized to JSON with Gson and placed in the player page
                // URI.
                String cmp = String.format(
                        "cmp://com.nd.sdp.component.el-main-player/play?play_type=vr360&play_params=%s",
                        gson.toJson(playResParam));
                ELessonGoPageUtil.goPage(this, cmp);
            }
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnCloseResource")
    private void closeResource(PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnCloseResource");
        // Closing the player frees the header to collapse, and both the expander and the
        // study-button fragment get a CLOSE action.
        setAppBarLayoutShrinkable(true);
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
        getStudyBtnFragment().onResourceAction(OnResourceListener.Action.CLOSE, resource);

    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnDownloadResource")
    private void downloadResource(PlatformResourceVo resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnDownloadResource");
        // The resource is mapped once for each check. Both must pass before DownloadHelper queues
        // it with the current course info.
        if (mCourseStudyExpander.onBeforeResourceAction(
                OnResourceListener.Action.DOWNLOAD, ResTransformUtil.mapToResource(resource))
                &&
                getStudyBtnFragment().onBeforeResourceAction(
                        OnResourceListener.Action.DOWNLOAD, ResTransformUtil.mapToResource(resource))) {
            DownloadHelper.download(mCourseInfo, resource, null);
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.PlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreen) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.PlayerFullScreenChanged");
        // Only forwards to the expander. This screen's header is left unchanged here.
        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop")
    private void onCoursePlayerLauncerStop() {
        // Stops this screen's player whenever the stop event is posted, including the post in
        // afterCreate.
        if (mCoursePlayerLauncher != null) {
            mCoursePlayerLauncher.stop();
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestCourseInfo() {
        Log.d(TAG, "requestCourseInfo hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            // When the id is empty, it is recovered from course info before the request.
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
                            // The ready flag is set even when the result is null, so the start
                            // gate opens either way. An error never sets it.
                            onCourseReqReady();
                            if (courseInfo == null) {
                                Log.e(TAG, "catch new CourseInfo is null");
                            } else {
                                String s = (String) courseInfo.getExData().get("courseinfo_business_type");
                                onCourseUpdate(courseInfo);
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

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformChapterTree getPlatformCatalog() {
        return mRootCatalog;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    private boolean isSingleResourceMode() {
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    private synchronized void refreshTabCount(Class<? extends Fragment> tabFragmentClazz, final int count) {
        // Finds every tab whose fragment class matches and edits only tabs with a custom view. The
        // title is rebuilt from the adapter's page title plus a formatted count suffix.
        List<StudyTabItem> currentItems = mTabPagerAdapter.getTabItems();
        final int size = currentItems.size();
        for (int i = 0; i < size; i++) {
            StudyTabItem studyTabItem = currentItems.get(i);
            Class<? extends Fragment> fragmentClazz = studyTabItem.getFragmentClazz();
            if (tabFragmentClazz.equals(fragmentClazz)) {
                TabLayout.Tab tab = mTabs.getTabAt(i);
                if (tab != null) {
                    final View view = tab.getCustomView();
                    if (view != null) {
                        TextView tvTitle = (TextView) view.findViewById(
                                R.id.ele_lesson_tab_name);
                        ImageView tabDot = (ImageView) view.findViewById(R.id.ele_lesson_tab_dot);

                        if (tabDot != null && tvTitle != null) {
                            // Counts of 1 to 99 are shown as they are. Anything above 99 shows
                            // "99+", and zero or negatives leave the plain title.
                            if (count > 0 && count <= 99) {
                                //count大于99时显示99+
                                final String tabCount = String.valueOf(count);
                                tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i),
                                        getString(R.string.ele_lesson_tab_count, tabCount)));
                            } else if (count > 99) {
                                tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i),
                                        getString(R.string.ele_lesson_tab_count, "99+")));
                            }

                            // The dot shows unless this user and course have already seen it.
                            // Showing it records the class, so selecting that tab can mark it
                            // seen.
                            SharedPreferences resourceShared = getSharedPreferences(
                                    SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
                            if (!resourceShared.getBoolean(mUserRecordPolicy.getUserId()
                                    + mCourseId, false)) {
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
    private void updateStudyRecord(PlatformResource platformResource, boolean
            backProgress) {
        // Record refreshes reach the expander only while no player is running.
        if (!mCoursePlayerLauncher.isRunning()) {
            mCourseStudyExpander.onRecordResource(platformResource);
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.getCourseStudyExpander")
    private CourseStudyExpander getCourseStudyExpander() {
        return mCourseStudyExpander;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        // Course info is stored first, because the tab, menu and button builders below read
        // mCourseInfo.
        mCourseInfo = platformCourseInfo;
        // The tab filter reads the CourseVo stored under "courseInfo" in the extended data, not
        // the platform info itself.
        setStudyTabs((CourseVo) platformCourseInfo
                .getExData().get("courseInfo"));
        setDefaultTabItem();
        setTitle();
        if (!mHasCatalogInit) {
            mHasCatalogInit = true;
        }
        setCover();
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", platformCourseInfo);
        mCourseStudyExpander.onCourseUpdate(platformCourseInfo);
        // Re-syncs the consumer's gate with the server's state. The cast needs "courseInfo_is_fav"
        // to be present.
        mLastIsFav = (boolean) platformCourseInfo.getExData().get("courseInfo_is_fav");
        updateBottomBarBtn(platformCourseInfo);
        //统一传给studyBtnFragment
        getStudyBtnFragment().onCourseUpdate(platformCourseInfo);

    }

    private void updateBottomBarBtn(PlatformCourseInfo platformCourseInfo) {
        if (platformCourseInfo == null) {
            return;
        }
        // Shows the bar hidden by showError. The right slot is then chosen by status code.
        mBottomBar.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        int statusCode = platformCourseInfo.getStatusCode();
        switch (statusCode) {
            // Status 1 shows only the enroll view. It is added the first time and, while it has
            // children, refreshed through an event on later updates.
            case 1:
                mBottomBar.hideRightBtnView();
                mBottomBar.hideLeftBtnView();
                if (mBottomBar.getEnrollViewChildCount() == 0) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    mBottomBar.addEnrollBtnView(transaction,
                            CourseEnrollUtil.getEnrollNewWholeBtn(getApplicationContext(), mCourseId, hashCode()));
                } else {
                    refreshEnrollBtn();
                    mBottomBar.showEnrollBtnView();
                }
                break;
            default:
                // Every other status hides the cart through a sticky event and clears the left and
                // enroll views before the right button is chosen.
                EventBus.postEventSticky("e_lesson_is_show_cart", false);
                mBottomBar.hideLeftBtnView();
                mBottomBar.hideEnrollBtnView();
                switch (statusCode) {
                    case 0:
                        // Status 0 shows an enabled status button; 3 and 12 show disabled ones
                        // with fixed text.
                        showStatusBtnFragment(getString(R.string.e_lesson_core_unlogin), null, true);
                        break;
                    case 3:
                        showStatusBtnFragment(getString(R.string.e_lesson_core_offline_enroll), null, false);
                        break;
                    case 10:
                        String businessType = (String) courseInfoExtend.get("courseinfo_business_type");
                        // Compared from the constant side, so a missing business type falls
                        // through to the study button.
                        if ("exercise_course".equalsIgnoreCase(businessType)) {
                            showExerciseBtnFragment(platformCourseInfo);
                        } else {
                            showStudyBtnFragment();
                        }
                        break;
                    case 11:
                        Object time = courseInfoExtend.get("courseinfo_course_start_time");
                        String startTime = "";
                        // The ISO start time is converted to a display date. Without a time value
                        // the tip stays empty.
                        if (time != null) {
                            String timeStr = (String) time;
                            Date timeDate = TimeUtils.isoToDate(timeStr);
                            startTime = TimeUtils.getDateStr(timeDate);
                        }

                        showStatusBtnFragment(getString(R.string.e_lesson_core_will_begin), startTime, false);
                        break;
                    case 12:
                        showStatusBtnFragment(getString(R.string.e_lesson_core_course_over), null, false);
                        break;
                    default:
                        // Unknown statuses hide the right button as well, leaving the bar with no
                        // buttons.
                        mBottomBar.hideLeftBtnView();
                        mBottomBar.hideRightBtnView();
                        break;
                }
                break;
        }
    }

    @ReceiveEvents(name = "ELENROLL_SHOW_BUY_BTN")
    private void receiveShowBuyBtnEvent(MapScriptable mapScriptable) {
        int hashCode = (Integer) mapScriptable.get("KEY_ELENROLL_TARGET_HASHCODE");
        // Only events carrying this activity's hashCode are handled, the same value given when
        // creating and refreshing the enroll button. The sticky flag is then reposted for the
        // cart.
        if (hashCode() == hashCode) {
            EventBus.clearStickyEvents("ELENROLL_SHOW_BUY_BTN");
            EventBus.postEventSticky("e_lesson_is_show_cart", (boolean) mapScriptable.get(
                    "KEY_ELENROLL_IS_SHOW_BUY_BTN"));
        }
    }

    private void showExerciseBtnFragment(PlatformCourseInfo platformCourseInfo) {
        int statusCode = platformCourseInfo.getStatusCode();
        Boolean isAccessed = platformCourseInfo.getIsAccessed();
        String courseId = platformCourseInfo.getCourseId();
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode);

        Fragment rightFragment = mBottomBar.getRightFragment();
        // A new fragment is built on each call just to compare classes. When the slot already
        // holds that class, the existing one is refreshed in place instead.
        Fragment exerciseBtnFragment = ExerciseUtil.getExerciseBtnFragment(this, mCourseId, unLearnTip);
        if (exerciseBtnFragment != null && rightFragment != null && rightFragment
                .getClass() == exerciseBtnFragment.getClass()) {
            ExerciseUtil.refreshExerciseView(this, mCourseId, unLearnTip);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, exerciseBtnFragment);
        }
        mBottomBar.showRightBtnView();
    }

    private void showStudyBtnFragment() {
        Log.e("xm" , "showStudyBtnFragment");
        Fragment rightFragment = mBottomBar.getRightFragment();
        // The shared study-button instance is added only when the slot holds something else. Its
        // state comes from onCourseUpdate.
        if (rightFragment == null || rightFragment.getClass() != StudyBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            StudyBtnFragment studyBtnFragment = getStudyBtnFragment();
            mBottomBar.addRightBtnView(transaction, studyBtnFragment);
        }
        mBottomBar.showRightBtnView();
    }

    private StudyBtnFragment getStudyBtnFragment() {
        // The single instance exists before it is ever shown, so resource, course and catalog
        // callbacks always have a target.
        if (mStudyBtnFragment == null) {
            mStudyBtnFragment = new StudyBtnFragment();
        }
        return mStudyBtnFragment;
    }

    private void showStatusBtnFragment(String content, String tip, boolean isEnabled) {
        StatusBtnFragment statusBtnFragment = getStatusBtnFragment();
        Fragment rightFragment = mBottomBar.getRightFragment();
        // Content, tip and enabled state are applied after the add on every call, so a reused
        // fragment gets the new values.
        if (rightFragment == null || rightFragment.getClass() != StatusBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, statusBtnFragment);
        }
        mBottomBar.showRightBtnView();
        statusBtnFragment.setContent(content);
        statusBtnFragment.setTip(tip);
        statusBtnFragment.setEnabled(isEnabled);
    }

    private StatusBtnFragment getStatusBtnFragment() {
        if (mStatusBtnFragment == null) {
            mStatusBtnFragment = new StatusBtnFragment();
            mStatusBtnFragment.setOnClickListener(new StatusBtnFragment.OnBtnClickListener() {
                @Override
                public void onBtnClick() {
                    // A click needs a logged-in user and course info. Status 23 does nothing;
                    // every other status logs analytics and opens the enroll page.
                    if (!loginValidate()) {//判断是否已经登陆
                        return;
                    }
                    if (mCourseInfo == null) {
                        return;
                    }
                    ExtendData extendData = mCourseInfo.getExData();
                    int statusCode = mCourseInfo.getStatusCode();
                    switch (statusCode) {
                        case 23:
                            break;
                        default:
                            CourseAnalyticsUtil.ele2CourseApply();
                            CourseStudyActivity.cmpLaunchEnroll(CourseStudyActivity.this, mCourseInfo.getCourseId());
                            break;
                    }
                }
            });
        }
        return mStatusBtnFragment;
    }

    public static void cmpLaunchEnroll(Context context, String unitId) {
        // Builds the enroll page URI with the unit id and opens it with the given context.
        StringBuffer stringBuffer = new StringBuffer("cmp://com.nd.sdp.component.elearn-enroll/enroll?");
        stringBuffer.append("&unit_id=" + unitId);
        ELessonGoPageUtil.goPage(context, stringBuffer.toString());
    }

    private void refreshEnrollBtn() {
        // Asks the enroll component to refresh the button, tagging the request with this
        // activity's hashCode so the reply can be matched.
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mCourseId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        AppFactory.instance().getIApfEvent().triggerEvent(this, "ELENROLL_ENROLL_REFRESH", param);
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        // The expander decides first. When it returns true, the error is treated as handled and no
        // toast appears.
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
    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        // The tree is stored before the event is posted, so GetCatalog already returns it to
        // listeners.
        mRootCatalog = platformCatalog;
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCatalog");
        mCourseStudyExpander.onCatalogUpdate(platformCatalog);
        getStudyBtnFragment().onCatalogUpdate(platformCatalog);
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        // Same pattern as course errors: a true result from the expander suppresses the toast and
        // its onCatalogError.
        return mCourseStudyExpander.onBeforeCatalogError(throwable);
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        if (!onBeforeCatalogError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCatalogError(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing callbacks first keeps a pending tab reveal from touching views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        // The seen-dot flag is persisted only if the dotted tab was actually selected this
        // session.
        if (hasShowTabDot) {
            SharedPreferences resourceShared = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context
                    .MODE_PRIVATE);
            resourceShared.edit().putBoolean(mUserRecordPolicy.getUserId()
                    + mCourseId, true).commit();
        }
        if (mCourseImage != null) {
            Glide.clear(mCourseImage);
        }

        if (mViewpager != null && mOnPageChangeListener != null) {
            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
        }

        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
        if (FrontChangeService.get() != null) {
            FrontChangeService.get().onFrontDestroy();
        }

        if (mSubscriptions != null) {
            // clear unsubscribes the rule and collection subscriptions. The queue is emptied
            // afterwards.
            mSubscriptions.clear();
        }

        if (mCollectionQueue != null) {
            mCollectionQueue.clear();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation applies to every finish, including those after a rule redirect
        // or prompt.
        overridePendingTransition(R.anim.ele_lesson_anim_course_study_enter, R.anim.ele_lesson_anim_course_study_exit);
    }

    @Override
    public void onBackPressed() {
        // A running player consumes the back key first, and the screen closes only when none runs.
        if (mCoursePlayerLauncher != null && mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mStudyTabItems != null) {
            // Tab items are saved under the same key that initFields reads back on recreation.
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }

        // Overwrites the fragment state the support library just saved, so recreation starts with
        // no restored fragments.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends exit analytics, then finishes. The false return comes after finish has already
        // been requested.
        CourseCoreAnalyticsUtil.ele2CourseExit();
        finish();
        return false;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registration is repeated on each ready-resume, in addition to the one in afterCreate.
        MethodBridge.registerAnnotatedClass(this);
        if (mUserRecordPolicy != null) {
            Log.d("StudyContent", "setTaskFilter = " + mUserRecordPolicy.getTaskFilter());
            // Download filters come from the user-record policy, and only when one was injected.
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
        ActivityIsFrontUtil.INSTANCE.setFront(true);
        if (FrontChangeService.get() != null) {
            FrontChangeService.get().onFrontResume();
        }
    }

    @Override
    public void collapseAppBar() {
        // Collapse and expand are ignored while the header is pinned for a running player.
        if (isAppBarLayoutShrinkable()) {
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
        // Example: a 1920 px decor view with a 720 px app bar leaves 1200 px.
        int windowHeight = getWindow().getDecorView().getHeight();
        int appBarHeight = mAppBar.getHeight();
        return windowHeight - appBarHeight;
    }

    private void setEnableStudyOnNonWifi(boolean value) {
        // commit writes synchronously under EXTRA_NON_WIFI in the SP_ENABLE_NON_WIFI file.
        getSharedPreferences(SP_ENABLE_NON_WIFI, Context.MODE_PRIVATE).edit().putBoolean(EXTRA_NON_WIFI, value)
                .commit();
    }

    private boolean isEnabledStudyNonWifi() {
        // Defaults to false when the preference has never been written.
        return getSharedPreferences(SP_ENABLE_NON_WIFI, Context.MODE_PRIVATE).getBoolean(EXTRA_NON_WIFI, false);
    }

    /**
     * 延迟后显示Tabs
     *
     */
    private void showTabsDelayed(long millisecs) {
        // The content state is shown on every call. The reveal runs only while the tabs are still
        // hidden, and any pending reveal is replaced.
        mViewManager.showContent();
        if (mTabs == null || mTabs.getVisibility() == View.VISIBLE) {
            return;
        }

        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility is checked again when the runnable fires, because an earlier reveal
                // may already have shown the tabs.
                if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
                    mTabs.setVisibility(View.VISIBLE);
                    mTabsLine.setVisibility(View.VISIBLE);
                    mViewpager.setVisibility(View.VISIBLE);
                }
            }
        }, millisecs);

    }

    // 章节和课程的获取有时序依赖的问题 播放对应资源前必须要两者都准备好
    private boolean mChapterReady;

    @Override
    public void onChapterReady() {
        // Chapter readiness is one half of the start gate. The other half comes from
        // onCourseReqReady.
        mChapterReady = true;
        playResourceAfterChapterAndCourseReqReady();
    }

    private void onCourseReqReady() {
        mCourseRequestReady = true;
        playResourceAfterChapterAndCourseReqReady();
    }

    /**
     * Guards isPlayed, so the start request is posted at most once whichever readiness callback
     * arrives last.
     */
    private final Object isPlayedLock = new Object();
    private boolean isPlayed;

    private void playResourceAfterChapterAndCourseReqReady() {
        synchronized (isPlayedLock) {
            // Example: the chapter becomes ready first, so nothing is posted. Then the course
            // request returns, both flags are true and all three ids are present, so the sticky
            // "type_go_on" request is posted and isPlayed blocks any repeat.
            if (mChapterReady && mCourseRequestReady && !isPlayed) {
                if (mCourseId != null && mCataId != null && mResourceId != null) {
                    MapScriptable map = new MapScriptable<String, String>();
                    map.put("type", "type_go_on");
                    map.put("course_id", mCourseId);
                    map.put("lesson_id", mCataId);
                    map.put("resource_id", mResourceId);
                    EventBus.postEventSticky("com.nd.hy.android.platform.course.StartOrGoOn", map);
                    isPlayed = true;
                }
            }
        }
    }

    private class CollectionResult {

        /**
         * Pairs the server result with the operation kind: true for a collect, false for an
         * uncollect.
         */
        private ResultEntry resultEntry;
        private boolean isCollectionOperation;

        public CollectionResult(ResultEntry resultEntry, boolean isCollectionOperation) {
            this.resultEntry = resultEntry;
            this.isCollectionOperation = isCollectionOperation;
        }
    }

    //----------------collect start---------------

    private void buildOtherTabMenu() {
        // Returns an empty list without course info. The collect item needs the "collection"
        // module with status 1 and the collection component, and its icon follows the current
        // favourite flag.
        List<BottomBarMenuItem> items = new ArrayList<>(3);
        if (mCourseInfo != null) {
            @SuppressWarnings("unchecked")
            List<ModulSettingVo> modulSettings = getModulSettings(mCourseInfo);
            ExtendData courseInfoExtend = mCourseInfo.getExData();

            HashMap bizViewConfig = (HashMap) courseInfoExtend.get("courseinfo_biz_view");

            boolean isShowCollection = isShowModule(modulSettings, "collection");
            boolean isCollectionComponentExist = ComponentHelper.isCollectionComponentExist();
            if (isShowCollection && isCollectionComponentExist) {
                boolean isFav = (boolean) courseInfoExtend.get("courseInfo_is_fav");
                if (isFav) {
                    items.add(new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_collected,
                            R.string.e_lesson_core_uncollect, R.id.e_lesson_item_menu_collection));
                } else {
                    items.add(new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_uncollected,
                            R.string.e_lesson_core_collect, R.id.e_lesson_item_menu_collection));
                }
            }

            // Evaluation and rank items each depend only on their biz-view switch.
            boolean isShowAppraise = BizViewUtil.evaluateEnabled(bizViewConfig);
            if (isShowAppraise) {
                items.add(new BottomBarMenuItem(R.drawable.e_lesson_ic_evaluation,
                        R.string.e_lesson_core_evaluation, R.id.e_lesson_item_menu_evaluation));
            }

            boolean isShowRank = BizViewUtil.rankEnabled(bizViewConfig);
            if (isShowRank) {
                items.add(new BottomBarMenuItem(R.drawable.e_lesson_ic_ranking,
                        R.string.e_lesson_core_rank_board, R.id.e_lesson_item_menu_ranking));
            }
        }

        mBottomBar.setMenuData(items);
    }

    private void buildNoteTabMenu() {
        // A single note item, added when notes are enabled and the note component exists.
        // Otherwise the menu is empty.
        List<BottomBarMenuItem> items = new ArrayList<>(3);
        if (mCourseInfo != null) {
            HashMap bizViewConfig = (HashMap) mCourseInfo.getExData().get("courseinfo_biz_view");
            boolean isShowNote = BizViewUtil.noteEnabled(bizViewConfig);
            if (isShowNote && ComponentHelper.isNoteComponentExist()) {
                items.add(new BottomBarMenuItem(R.drawable.e_lesson_ic_note,
                        R.string.e_lesson_core_note, R.id.e_lesson_item_menu_note));
            }
        }
        mBottomBar.setMenuData(items);
    }

    private void buildQaTabMenu() {
        // A single question item, added when the question view is enabled and the question
        // component exists.
        List<BottomBarMenuItem> items = new ArrayList<>(3);
        if (mCourseInfo != null) {
            HashMap bizViewConfig = (HashMap) mCourseInfo.getExData().get("courseinfo_biz_view");
            boolean isShowQa = BizViewUtil.faqEnabled(bizViewConfig);
            if (isShowQa && ComponentHelper.isQaComponentExist()) {
                items.add(new BottomBarMenuItem(R.drawable.e_lesson_ic_question,
                        R.string.e_lesson_core_question, R.id.e_lesson_item_menu_question));
            }
        }
        mBottomBar.setMenuData(items);
    }

    private List<ModulSettingVo> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        return getModulSettings(courseInfoExtend);
    }

    @SuppressWarnings("unchecked")
    private List<ModulSettingVo> getModulSettings(ExtendData courseInfoExtend) {
        List<ModulSettingVo> modulSettings = null;
        // Returns null when the key is missing. The cast is unchecked, so the stored value must be
        // a list of ModulSettingVo.
        Object modulSettingsObj = courseInfoExtend.get("courseinfo_module_settings");
        if (modulSettingsObj != null) {
            modulSettings = (List<ModulSettingVo>) modulSettingsObj;
        }
        return modulSettings;
    }

    private boolean isShowModule(List<ModulSettingVo> modulSettings, String moduleKey) {
        boolean isShow = false;
        // A null list means the module is hidden.
        if (modulSettings != null) {
            isShow = isEnabled(modulSettings, moduleKey);
        }

        return isShow;
    }

    private boolean isEnabled(List<ModulSettingVo> modulSettings, String type) {
        boolean result = false;
        if (modulSettings != null) {
            // The first entry with a matching type decides, and status 1 means enabled. Later
            // entries of the same type are ignored.
            for (ModulSettingVo modulSettingVo : modulSettings) {
                if (modulSettingVo.getType().equals(type)) {
                    result = modulSettingVo.getStatus() == 1;
                    break;
                }
            }
        }

        return result;
    }

    private void collectCourse() {
        if (mCourseInfo == null) {
            return;
        }
        final boolean isCollectionComponentExist = ComponentHelper.isCollectionComponentExist();
        if (!isCollectionComponentExist) {
            return;
        }

        // The favourite flag and menu icon are flipped at once, and the previous state is queued
        // for the consumer. Example: a double tap before the consumer runs queues true, then
        // clears it and queues false. The consumer takes false, which differs from mLastIsFav
        // true, so no call is made and the UI is back to collected.
        if (loginValidate()) {//判断是否已经登陆
            CourseAnalyticsUtil.ele2CourseCollect();
            final ExtendData courseInfoExtend = mCourseInfo.getExData();
            boolean isFav = (boolean) courseInfoExtend.get("courseInfo_is_fav");
            if (isFav) {
                try {
                    if (shouldPutQueue()) {
                        mCollectionQueue.clear();
                        mCollectionQueue.put(isFav);
                        changeCollectionStatus(false);
                        courseInfoExtend.put("courseInfo_is_fav", false);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (shouldPutQueue()) {
                        mCollectionQueue.clear();
                        mCollectionQueue.put(isFav);
                        courseInfoExtend.put("courseInfo_is_fav", true);
                        changeCollectionStatus(true);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Starts the consumer only when none is running. An existing one picks up the new
            // queue entry.
            startCollectionConsumer();
        }
    }

    private boolean loginValidate() {
        return CourseLoginValidateUtil.loginValidate(getSupportFragmentManager());
    }

    private boolean shouldPutQueue() {
        // Because collectCourse clears the queue before each put, the limit matters only if
        // entries pile up between the clear and the put.
        boolean canPut = false;
        if (mCollectionQueue.size() < CAPACITY) {
            canPut = true;
        } else {
            ToastUtil.showShort(R.string.e_lesson_core_operate_too_frequent);
        }
        return canPut;
    }

    private void startCollectionConsumer() {
        if (!mIsStart) {
            mIsStart = true;
            // The course fields are read once, when the deferred observable is subscribed. The
            // result is delivered through applyIoSchedulers, and a single CollectionResult is
            // emitted before completion resets mIsStart.
            Subscription subscription = Observable.defer(new Func0<Observable<CollectionResult>>() {
                @Override
                public Observable<CollectionResult> call() {
                    ExtendData courseInfoExtend = mCourseInfo.getExData();
                    String courseId = mCourseInfo.getCourseId();
                    String title = mCourseInfo.getTitle();
                    String imgUrl = mCourseInfo.getImageUrl();
                    String summary = getCourseSummary(courseInfoExtend);
                    Object shareWeblinkObj = courseInfoExtend.get("courseinfo_share_weblink");
                    String shareWeblink = "";
                    if (shareWeblinkObj != null) {
                        shareWeblink = (String) shareWeblinkObj;
                    }

                    while (true) {
                        Boolean isFav = null;
                        try {
                            // Blocks until a tap is queued. An interrupt ends the stream empty
                            // after restoring the interrupt flag.
                            isFav = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d(TAG, e.toString());
                            Thread.currentThread().interrupt();
                            return Observable.empty();
                        }

                        // A value that does not match is skipped and the loop waits again.
                        if (isFav != null && mLastIsFav == isFav) {
                            // Without a network, a failure result is returned at once and no
                            // service call is made.
                            if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                                try {
                                    if (isFav) {
                                        String favId = (String) courseInfoExtend.get("courseInfo_fav_id");
                                        // The stored favourite id is parsed as a Long. After a
                                        // successful delete, the cached course is marked not
                                        // favourite with id 0.
                                        ResultEntry resultEntry = CollectionUtil.deleteCollection(Long.valueOf(favId));
                                        if (resultEntry != null && resultEntry.isSuccess()) {
                                            mLastIsFav = false;
                                            CourseVo courseVo = BusinessCourseStore
                                                    .get(mCourseInfo.getCourseId(),
                                                            UCManagerUtil.getUserId())
                                                    .query()
                                                    .toBlocking()
                                                    .first();
                                            if (courseVo != null) {
                                                courseVo.setIsFav(false);
                                                courseVo.setFavId(0);
                                                BusinessCourseStore
                                                        .get(mCourseInfo.getCourseId(), UCManagerUtil.getUserId())
                                                        .saveToDisk(courseVo);
                                            }
                                        }
                                        return Observable.just(new CollectionResult(resultEntry, !isFav));
                                    } else {
                                        // The collection is keyed by "eLearning-businesscourse_2-"
                                        // plus the course id and links to the course component
                                        // URL.
                                        ResultEntry resultEntry = CollectionUtil.collect(
                                                title,
                                                UCManagerUtil.getUserAvatar(),
                                                imgUrl,
                                                null,
                                                "eLearning-businesscourse_2-" + courseId,
                                                summary,
                                                "LINK",
                                                CourseUtil.getCourseComponentUrl(courseId),
                                                shareWeblink);
                                        if (resultEntry != null && resultEntry.isSuccess()) {
                                            mLastIsFav = true;
                                            // The new collection id is kept in the extended data,
                                            // so a later uncollect can delete it.
                                            courseInfoExtend.put("courseInfo_fav_id",
                                                    String.valueOf(resultEntry.getCollectionId()));
                                            CourseVo courseVo = BusinessCourseStore
                                                    .get(mCourseInfo.getCourseId(),
                                                            UCManagerUtil.getUserId())
                                                    .query()
                                                    .toBlocking()
                                                    .first();
                                            if (courseVo != null) {
                                                courseVo.setIsFav(true);
                                                courseVo.setFavId((int) resultEntry.getCollectionId());
                                                BusinessCourseStore
                                                        .get(mCourseInfo.getCourseId(), UCManagerUtil.getUserId())
                                                        .saveToDisk(courseVo);
                                            }
                                        }

                                        return Observable.just(new CollectionResult(resultEntry, !isFav));
                                    }
                                } catch (Exception e) {
                                    // Any exception from the service or the store becomes a
                                    // failure result, so the UI rolls back.
                                    final ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setSuccess(false);
                                    return Observable.just(new CollectionResult(resultEntry, !isFav));
                                }
                            } else {
                                final ResultEntry resultEntry = new ResultEntry();
                                resultEntry.setSuccess(false);
                                return Observable.just(new CollectionResult(resultEntry, !isFav));
                            }
                        }
                    }

                }
            })
                    .compose(this.<CollectionResult>applyIoSchedulers())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult collectionResult) {
                            handleCollectionResult(collectionResult);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Error and completion both reset the flag, so the next tap starts a
                            // new consumer.
                            mIsStart = false;
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            mIsStart = false;
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    private void handleCollectionResult(CollectionResult collectionResult) {
        if (collectionResult == null) {
            return;
        }
        ExtendData courseInfoExtend = mCourseInfo.getExData();
        // On failure, the optimistic flag and menu icon are rolled back to their state before the
        // tap. mLastIsFav was not changed, so it still matches the server.
        if (!collectionResult.isCollectionOperation) {
            if (collectionResult.resultEntry != null && collectionResult.resultEntry.isSuccess()) {
                ToastUtil.showShort(R.string.e_lesson_core_collect_cancel_success);
            } else {
                ToastUtil.showShort(R.string.e_lesson_core_collect_cancel_fail);
                courseInfoExtend.put("courseInfo_is_fav", true);
                changeCollectionStatus(true);
            }
        } else {
            if (collectionResult.resultEntry != null && collectionResult.resultEntry.isSuccess()) {
                ToastUtil.showShort(R.string.e_lesson_core_collect_success);
            } else {
                ToastUtil.showShort(R.string.e_lesson_core_collect_fail);
                courseInfoExtend.put("courseInfo_is_fav", false);
                changeCollectionStatus(false);
            }
        }
    }

    private String getCourseSummary(ExtendData courseInfoExtend) {
        Object object = courseInfoExtend.get("courseinfo_summary");
        // A missing or non-string summary becomes an empty string.
        if (object != null && object instanceof String) {
            object = (String) object;
        } else {
            object = "";
        }

        return (String) object;
    }

    private void changeCollectionStatus(boolean hasCollect) {
        // Replaces the collection menu item, matched by its id, with the collected or uncollected
        // icon and label.
        if (hasCollect) {
            BottomBarMenuItem item = new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_collected,
                    R.string.e_lesson_core_uncollect, R.id.e_lesson_item_menu_collection);
            mBottomBar.refreshMenuItem(item);
        } else {
            BottomBarMenuItem item = new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_uncollected,
                    R.string.e_lesson_core_collect, R.id.e_lesson_item_menu_collection);
            mBottomBar.refreshMenuItem(item);
        }
    }

    @Override
    public void onItemClick(int id) {
        // Dispatches on the clicked item's id. Unknown ids are ignored.
        if (R.id.e_lesson_item_menu_collection == id) {
            collectCourse();
        } else if (R.id.e_lesson_item_menu_evaluation == id) {
            appraiseCourse();
        } else if (R.id.e_lesson_item_menu_ranking == id) {
            goToRankPage();
        } else if (R.id.e_lesson_item_menu_note == id) {
            makeNote();
        } else if (R.id.e_lesson_item_menu_question == id) {
            createQuestion();
        }
    }

    private void createQuestion() {
        // Posts the question request on the bus for a subscriber to handle.
        EventBus.postEvent("creat_question");
    }

    private void makeNote() {
        // Posts the add-note request on the bus for a subscriber to handle.
        EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
    }

    private void appraiseCourse() {
        if (mCourseInfo != null) {
            boolean canLearn = false;
            // The user may evaluate only when the status code is 10. The flag is set on the shared
            // evaluation config before the evaluation page opens.
            if (mCourseInfo.getStatusCode() == 10) {
                canLearn = true;
            }
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getCourseId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "businesscourse_2");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(canLearn);
            ContainerActivity.start(this, MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    private void goToRankPage() {
        // Reached only from the rank menu item, which is added only while course info is non-null.
        // The URI carries the course id and a fixed type parameter.
        StringBuffer stringBuffer = new StringBuffer("react://com.nd.sdp.component.ele-rank/course?");
        stringBuffer.append("id=" + mCourseInfo.getCourseId());
        stringBuffer.append("&tpye=opencourse_2");
        AppFactory.instance().getIApfPage().goPage(this, stringBuffer.toString());
    }
    //----------------collect end---------------

}
