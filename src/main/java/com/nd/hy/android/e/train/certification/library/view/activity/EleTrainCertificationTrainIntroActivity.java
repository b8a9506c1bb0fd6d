/*
 * Shows a training's introduction screen. It first asks the server whether the current user may
 * open the training at all, then loads details, progress, unlock info, prerequisite trainings,
 * selected courses and module settings as a chain of requests. From these it builds the tabs, the
 * bottom status or enroll button, the bottom menu and the header popup menu. Every request runs on
 * the io scheduler and reports back on the main thread, and each success starts the next step, so
 * mTrainInfoIntro and mTrainProgress are set before populateView and showButtonState read them.
 * Derived flags go into a preferences file kept per user and per training, and favourite toggles
 * pass through a bounded queue that a background consumer drains.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.library.constant.AppFactoryConstants;
import com.nd.hy.android.e.train.certification.library.sdp.helper.CmpHelper;
import com.nd.hy.android.e.train.certification.library.sdp.helper.ComponentHelper;
import com.nd.hy.android.e.train.certification.library.utils.BizViewUtil;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.android.e.train.certification.library.utils.PayUtil;
import com.nd.hy.android.e.train.certification.library.utils.PictureAdaptiveUtil;
import com.nd.hy.android.e.train.certification.library.utils.TabUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleEtcTrainIntroViewPagerAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroCourseCatalogFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroSubFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleTrainStatusBtnFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.BottomBar;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EleEtcHeaderMenuPopupWindow;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ResultEntry;
import com.nd.hy.e.train.certification.data.model.SourceInfo;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainShareInfo;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainActionRuleStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.store.TrainProgressStore;
import com.nd.hy.e.train.certification.data.store.TrainQuitStore;
import com.nd.hy.e.train.certification.data.store.TrianUnlockInfoStore;
import com.nd.hy.e.train.certification.data.utils.CmpUtils;
import com.nd.hy.e.train.certification.data.utils.TrainAnalyticsUtil;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Receives three kinds of clicks: header popup entries arrive in onClick, bottom menu entries in
 * onItemClick, and the status button in onBtnClick.
 */
@SuppressWarnings("deprecation")
public class EleTrainCertificationTrainIntroActivity extends BaseActivity implements EleEtcHeaderMenuPopupWindow.PopMenuListener,
        AppFactoryConstants, BottomBar.OnMenuItemClickListener, EleTrainStatusBtnFragment.OnBtnClickListener {

    /**
     * Results that come back with this request code are passed on to app factory listeners as an
     * authorize callback event in onActivityResult.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;
    private static final String TAG = EleTrainCertificationTrainIntroActivity.class.getSimpleName();
    private StateViewManager mViewManager;
    private SimpleHeader mShHeader;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mTabLine;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private TextView mTvOptionHourRequire;
    private TextView mTvGoCoursePick;
    private RelativeLayout mRlFloating;
    private TrainInfoIntro mTrainInfoIntro;
    private EleEtcTrainIntroSubFragment mIntroFragment;
    private EleEtcTrainIntroCourseCatalogFragment mCourseCatalogFragment;

    private RelativeLayout mPosterRelativeLayout;
    private ImageView mIvTrainIntroLogo;

    private BottomBar mBottomBar;
    /**
     * Filled by loadCourses. When nothing has been studied yet, onBtnClick starts from the first
     * entry of this list.
     */
    private List<TrainCourse> mTrainCourseList;
    private Bundle mBundle;
    private ModuleSettings mModuleSettings;
    /**
     * Stays null until getUnlockState gets a non-null result. saveState, initHeaderMenuPopWindow
     * and the unlock branch of onBtnClick all read it.
     */
    private TrainUnlockInfo mUnlockInfo;
    /**
     * Prerequisite trainings, loaded only when the unlock criteria is 2 or 3. Both tip dialogs use
     * it to name the first prerequisite that is not done.
     */
    private List<UserPreTrainInfo> mPreTrainInfos;

    /**
     * initData overwrites this on every create with the train_id extra of the launching Intent.
     */
    @Restore("train_id")
    private String mTrainId;
    @Restore("train_title")
    private String mTrainTitle;
    /**
     * Stays null until getTrainInfoProgress succeeds. Logged-out users never request progress, so
     * for them it stays null.
     */
    private TrainProgress mTrainProgress;
    private EleEtcTrainIntroViewPagerAdapter mViewPagerAdapter;
    /**
     * Set once selectCatalogTab has switched to the catalog tab, so later runs of saveState on
     * each refresh do not pull the user back to that tab.
     */
    private boolean isAutoSelect = false;

    // 千部落排行榜
    public static final int RANK_OPEN = 1;
    /**
     * TRAIN_RANK_TYPE, RANK_OPEN above and URL_TYPE_CMP below pick which rank config item supplies
     * the rank page link in getTrainBaseCmp.
     */
    public static final String TRAIN_RANK_TYPE = "train";
    public static final int URL_TYPE_CMP = 1;
    /**
     * Rank page link with the project and class placeholders filled in. It stays empty until the
     * rank configs resolve, and a rank click does nothing while it is empty.
     */
    private String mRankCmp;
    /**
     * Preferences file named SP_CACHE_FINISH_HOUR plus user id plus train id, so each user and
     * training has its own. It is opened in onReadyResume, and the network callbacks write through
     * editor, so they depend on that having run first.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Set when the exam tab is selected. onDestroy then stores has_show_exam_count, and the exam
     * tab's red dot stays hidden on later visits.
     */
    private boolean hasShowExamDot = false;
    /**
     * Keys and event names shared with the enroll component. refreshEnrollBtn sends the unit id
     * with this activity's hashCode, and receiveShowBuyBtnEvent acts only on events whose target
     * hash code equals hashCode().
     */
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    /**
     * Hides mPopupMenuMaskView each time the header popup closes. The mask is made visible just
     * before the popup is shown.
     */
    private PoponDismissListener mPopupMenuDismissListener = new PoponDismissListener();
    private View mPopupMenuMaskView;
    private FrameLayout mainLayout;
    /**
     * Header popup entries that initHeaderMenuPopWindow rebuilds in place. The int given with each
     * entry is the id that later reaches onClick.
     */
    private List<EleEtcHeaderMenuItem> items;
    private TextView mTvHint;
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    private EleEtcHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    /**
     * Decides whether the cart entry appears in the header menu. receiveShowBuyBtnEvent sets it
     * from the enroll component, and showButtonState resets it to false whenever it shows the
     * status button instead of the enroll container.
     */
    private boolean mIsShowCart;

    /**
     * Pairs the outcome of one collect or uncollect call with the favourite state from before it.
     * The main-thread subscriber uses isFav to choose the success message or to undo the menu
     * change on failure.
     */
    private class CollectionResult {
        private ResultEntry resultEntry;
        private boolean isFav;

        public CollectionResult(ResultEntry resultEntry, boolean isFav) {
            this.resultEntry = resultEntry;
            this.isFav = isFav;
        }
    }

    private List<BottomBarMenuItem> mBottomBarMenuItems;

    /**
     * Views are bound first because the rule callback and the retry listener use mViewManager and
     * mainLayout. Details load only after requestActionRule's result allows it, not here.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initData();
        TrainAnalysisUtil.ele2Train(this);
        requestActionRule();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_train_activity_intro;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the share request code are handled. The request code, the result
        // code and the Intent are forwarded unchanged in a MapScriptable to listeners of
        // event_authorize_callback.
        if (requestCode == SHARE_WEIBO_REQUEST_CODE) {
            MapScriptable paramsMap = new MapScriptable();
            paramsMap.put("share_request_code", requestCode);
            paramsMap.put("share_result_code", resultCode);
            paramsMap.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", paramsMap);
        }
    }

    /**
     * Only the train id goes into mBundle. The same Bundle becomes the arguments of the intro,
     * course catalog and exam list tabs. mTrainTitle may come out null here, and getTrainInfoItem
     * fills it in later.
     */
    private void initData() {
        mBundle = new Bundle();
        mTrainCourseList = new ArrayList<>();
        mBundle = new Bundle();
        mTrainId = getIntent().getStringExtra("train_id");
        mTrainTitle = getIntent().getStringExtra("train_title");
        mBundle.putString("train_id", mTrainId);
    }

    /**
     * The preferences are reopened on each resume. When the views exist, details and courses are
     * fetched again, so enrolment, course choices or unlocks made on pages opened from here show
     * up on return.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        sp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_APPEND);
        editor = sp.edit();
        if (mViewManager != null) {
            requestData();
            loadCourses();
        }
    }

    /**
     * The exam-dot flag is written only once, and only after the exam tab has been selected.
     * Clearing mSubscriptions unsubscribes everything added to it, including the detail request
     * and the favourite consumer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasShowExamDot && sp.getBoolean("has_show_exam_count", false) != true) {
            editor.putBoolean("has_show_exam_count", true);
            editor.commit();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void requestData() {
        // This always fetches details from the network. Passing true makes the progress request
        // that follows also use the network instead of the local store query.
        getTrainInfoItem(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    /**
     * First step of the detail chain. On success it caches the details, builds the tabs, then
     * either requests progress for a logged-in user or calls populateView straight away. On error
     * the state view shows load failure, and its retry starts again from requestActionRule. A null
     * result changes nothing.
     */
    private void getTrainInfoItem(Observable<TrainInfoIntro> observable, final boolean isNetwork) {
        Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TrainInfoIntro>() {
            @Override
            public void call(TrainInfoIntro trainInfoIntro) {
                Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoItem success");
                mTrainInfoIntro = trainInfoIntro;
                if (trainInfoIntro != null) {
                    // A title that came with the Intent is kept. Only a missing one is taken from
                    // the server, and CmpHelper.toFeedback later uses it.
                    if (mTrainTitle == null) {
                        mTrainTitle = mTrainInfoIntro.getTitle();
                    }
                    SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                    // mLastIsFav starts as the server's favourite state. The collection consumer
                    // compares each queued request against it.
                    if (sourceInfo != null) {
                        mLastIsFav = sourceInfo.isfav();
                    }
                    if (!StringUtils.isEmpty(trainInfoIntro.getCoverUrl())) {
                        Glide.with(EleTrainCertificationTrainIntroActivity.this)
                                .load(FixedEbpUrl.from(trainInfoIntro.getCoverUrl()))
                                .placeholder(R.drawable.ele_etc_default_2)//占位资源
                                .into(mIvTrainIntroLogo);
                    }
                    mCollapsingToolbarLayout.setTitle(mTrainInfoIntro.getTitle());
                    if (mIntroFragment != null) {
                        mIntroFragment.setTrainInfoIntro(trainInfoIntro);
                    }
                    // These values are cached for other screens that open the same preferences
                    // file. commit writes them synchronously before the tabs are built.
                    editor.putString("STUDY_START_TIME", mTrainInfoIntro.getStudyStartTime());
                    editor.putString("train_title", mTrainInfoIntro.getTitle());
                    editor.putFloat("demand_option_hour", (float) mTrainInfoIntro.getDemandOptionHour());
                    editor.putString("select_course_caption", mTrainInfoIntro.getSelectCourseCaption());
                    editor.putInt("user_train_study_status", mTrainInfoIntro.getTrainStatus());
                    editor.putInt("user_train_regist_type", mTrainInfoIntro.getRegistType());
                    editor.putBoolean("user_train_is_accessed", mTrainInfoIntro.getIsAccessed());
                    editor.putInt("unlock_criteria", mTrainInfoIntro.getUnlockCriteria());
                    editor.commit();
                    if (!trainInfoIntro.isEnabled()) {
                        showMessage(getString(R.string.ele_etc_train_offline));
                    }
                    // Tabs are rebuilt on every detail load, because which tabs exist depends on
                    // the biz view config of the loaded training.
                    initTabFragment();
                    if (UcManagerUtil.isUserLogin()) {
                        if (isNetwork) {
                            getTrainInfoProgress(TrainProgressStore.get(mTrainId).network(mTrainId));
                        } else {
                            getTrainInfoProgress(TrainProgressStore.get(mTrainId).query());
                        }
                    } else {
                        populateView();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoItem failed " + throwable.getMessage());
                throwable.printStackTrace();
                mViewManager.showLoadFail();
            }
        });
        mSubscriptions.add(subscription);
    }

    /**
     * Builds the tab list in a fixed order: intro always, then course catalog, exam list,
     * certificate and barrier when their config flags allow. Under a right-to-left layout the list
     * is reversed and the pager starts on the last page, so the intro is still the first page
     * shown. Example: with course and exam enabled under RTL, the items become exam, catalog,
     * intro, and the current item is set to 2.
     */
    private void initTabFragment() {
        mViewManager.showContent();

        ArrayList<TrainTabItem> items = new ArrayList<>();
        items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_intro_sub, EleEtcTrainIntroSubFragment.class, mBundle));
        if (mTrainInfoIntro != null && BizViewUtil.courseEnabled(mTrainInfoIntro.getBizViewConfig())) {
            items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_course_catalog, EleEtcTrainIntroCourseCatalogFragment.class, mBundle));
        }
        if (mTrainInfoIntro != null && BizViewUtil.examEnabled(mTrainInfoIntro.getBizViewConfig())) {
            items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_exam_list, EleEtcTrainExamListFragment.class, mBundle));
        }

        if (mTrainInfoIntro != null && BizViewUtil.certEnabled(mTrainInfoIntro.getBizViewConfig())) {
            TrainTabItem ctfItem = buildCertificateTabItem();
            if (ctfItem != null) {
                items.add(ctfItem);
            }
        }

        //判断隐藏关卡是否开启
        if (mTrainInfoIntro != null && BizViewUtil.levelGameEnabled(mTrainInfoIntro.getBizViewConfig())
                && AppFactory.instance().componentExist("com.nd.sdp.component.elearning-barrier")) {
            // The barrier tab needs both the config flag and the barrier component. Its fragment
            // class comes from that component through a synchronous event, only the first answer
            // is read, and the tab gets its own bundle with barrier_list_type 1.
            MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(this, "ele_bar_request_class", null);
            if (mapScriptables != null) {
                if (mapScriptables[0].get("CLASS_NAME") != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("train_id", mTrainId);
                    bundle.putInt("barrier_list_type", 1);
                    items.add(new TrainTabItem(R.string.ele_etc_train_intro_tab_barrier, (Class) mapScriptables[0].get("CLASS_NAME"), bundle));
                }
            }
        }

        // Reversal happens before the adapter gets the list, so page positions already match the
        // right-to-left order.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            Collections.reverse(items);
        }

        // The adapter is created once. Later detail loads only replace its data through setData,
        // so the same pager is reused.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new EleEtcTrainIntroViewPagerAdapter(this, getSupportFragmentManager(), mViewPager, items);
            mViewPager.setAdapter(mViewPagerAdapter);
        }

        mViewPagerAdapter.setData(items);

        mTabLine.setVisibility(View.VISIBLE);
        // With a single tab, the indicator height is set to zero, and further down its title takes
        // the header title color, so it looks like a plain title.
        if (items != null && items.size() == 1) {
            mTabLayout.setSelectedTabIndicatorHeight(0);
        } else {
            mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.ele_etc_selected_tab_indicator_height));
        }

        // setupWithViewPager fills the tabs from the adapter. They are then removed and added
        // again with the custom views from getTabView, and the tab at the pager's current item is
        // added as selected.
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.removeAllTabs();
            for (int i = 0; i < items.size(); i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                View tabView = mViewPagerAdapter.getTabView(i);
                tab.setCustomView(tabView);

                TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_tab_name);
                if (items.size() == 1) {
                    tvTitle.setTextColor(getResources().getColor(R.color.navigation_title_second_color));//调成与顶部title一样的颜色
                } else {
                    tvTitle.setTextColor(getResources().getColorStateList(R.color.ele_etc_tab_color_selector));
                }
                tvTitle.setText(mViewPagerAdapter.getPageTitle(i));

                // The exam tab is found by its title text. Count example: 5 shows the count format
                // with 5, 150 shows 99+, and 0 or less keeps the plain title. The dot stays
                // visible until has_show_exam_count has been stored.
                if (mViewPagerAdapter.getPageTitle(i).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                    int total = BizViewUtil.getExamCount(mTrainInfoIntro.getBizViewConfig());
                    if (total > 0 && total <= 99) {
                        tvTitle.setText(getString(R.string.ele_etc_exam_count, String.valueOf(total)));
                    } else if (total > 99) {
                        tvTitle.setText(getString(R.string.ele_etc_exam_count, "99+"));
                    }
                    ImageView ivDot = (ImageView) tabView.findViewById(R.id.iv_exam_dot);
                    if (sp.getBoolean("has_show_exam_count", false) != true) {
                        ivDot.setVisibility(View.VISIBLE);
                    } else {
                        ivDot.setVisibility(View.GONE);
                    }
                }

                mTabLayout.addTab(tab, i == mViewPager.getCurrentItem());
            }
        }

        TabUtil.setTabModeByCount(this, mTabLayout);

        // Fragment references are looked up by title resource after setData. The latest details
        // and courses are pushed into them here, in case the fragments were created before that
        // data arrived.
        Object fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_intro_sub);
        if(fragment != null && fragment instanceof EleEtcTrainIntroSubFragment){
            mIntroFragment =  (EleEtcTrainIntroSubFragment)fragment;
        }

        fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_course_catalog);
        if(fragment != null && fragment instanceof EleEtcTrainIntroCourseCatalogFragment){
            mCourseCatalogFragment = (EleEtcTrainIntroCourseCatalogFragment)fragment;
        }
        if (mIntroFragment != null && mTrainInfoIntro != null) {
            mIntroFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        if (mCourseCatalogFragment != null && mTrainCourseList != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }

        // For RTL this moves to the last page, which holds the intro after reversal. An empty
        // adapter leaves the current item unchanged.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this) && mViewPager.getAdapter().getCount() != 0) {
            mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
        }
    }

    /**
     * Asks the certificate component for its fragment class name through a synchronous event and
     * loads the class by reflection, giving the fragment object_id set to the training id. It
     * returns null when no component answers, when CLASS_NAME is absent, or when the class cannot
     * be found, and the caller then leaves the certificate tab out.
     */
    private TrainTabItem buildCertificateTabItem() {
        TrainTabItem trainTabItem = null;
        Bundle bundle = new Bundle();
        bundle.putString("object_id", mTrainId);
        MapScriptable[] classScrip = AppFactory.instance().triggerEventSync(this, "EVENT_REQUEST_NEW_CTF_CLASS", null);
        if(classScrip != null && classScrip[0].get("CLASS_NAME") != null) {
            try {
                Class<Fragment> fragmentClass  = (Class<Fragment>)Class.forName((String) classScrip[0].get("CLASS_NAME"));
                trainTabItem = new TrainTabItem(R.string.ele_etc_trin_intro_table_certificate,
                        fragmentClass, bundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return trainTabItem;
    }

    private void getSelectedCourses() {
        // Runs when the select course config is 1. It attaches the chosen courses to
        // mTrainInfoIntro before populateView, so the button and menus use them. An error ends the
        // chain here without calling populateView.
        getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        mTrainInfoIntro.setSelectedCourses(trainCourses);
                        populateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void getModuleSettings(int projectId) {
        // Module settings decide the share entry of the header menu and the collection entry of
        // the bottom menu. Once they arrive, both menus are rebuilt and the intro tab receives
        // them. A null result or an error keeps the menus as they were built without settings.
        getDataLayer().getmTrainCertificationService().getModuleSettings(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        if (moduleSettings != null) {
                            mModuleSettings = moduleSettings;
                            if (mIntroFragment != null) {
                                mIntroFragment.setModuleSettings(moduleSettings);
                            }

                            initHeaderMenuPopWindow(moduleSettings);
                            populateOtherMenuView(moduleSettings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getModuleSetting fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Last step of the detail chain, and it needs mTrainInfoIntro to be set. Settings load
     * asynchronously, while the button is drawn at once from the cached details and progress.
     */
    private void populateView() {
        getModuleSettings(mTrainInfoIntro.getProjectId());
        showButtonState();
    }

    /**
     * Chooses what the bottom area shows: the enroll container fragment from TrainEnrollUtil, or
     * the status button whose text and enabled flag follow the training status. A logged-out user
     * gets an enabled login prompt. Each call also recomputes the enrolment flags through
     * saveState, commits the editor and pushes the course list to the catalog tab.
     */
    private void showButtonState() {
        mRlFloating.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.VISIBLE);
        String content = null;
        boolean isEnable = false;
        saveState();
        int trainStatus = mTrainInfoIntro.getTrainStatus();
        int registType = mTrainInfoIntro.getRegistType();
        Boolean isAccessed = mTrainInfoIntro.getIsAccessed();
        editor.putBoolean("IS_NEED_CHOOSE_COURSE", false);
        editor.putInt("user_train_study_status", trainStatus);
        FragmentManager fm = getSupportFragmentManager();

        if (TrainEnrollUtil.isShowEnrollContainer(isAccessed, registType, trainStatus)) {
            mBottomBar.hideRightBtnView();
            mBottomBar.hideLeftBtnView();
            // The enroll fragment is added only once. On later calls the existing one is told to
            // refresh through an event instead of being replaced.
            if (mBottomBar.getEnrollViewChildCount() == 0) {
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment partFragment = TrainEnrollUtil.getEnrollNewWholeBtn(getApplicationContext(),
                        mTrainId, hashCode());
                mBottomBar.addEnrollBtnView(transaction, partFragment);
            } else {
                refreshEnrollBtn();
                mBottomBar.showEnrollBtnView();
            }
        } else {
            mIsShowCart = false;
            initHeaderMenuPopWindow(mModuleSettings);
            mBottomBar.hideLeftBtnView();
            mBottomBar.hideEnrollBtnView();
            Fragment fragment = mBottomBar.getRightFragment();
            // An existing status button fragment is reused, so repeated calls only update its text
            // and enabled state and do not stack fragments.
            if (fragment == null || fragment.getClass() != EleTrainStatusBtnFragment.class) {
                fragment = new EleTrainStatusBtnFragment();
                ((EleTrainStatusBtnFragment) fragment).setOnClickListener(this);
                FragmentTransaction transaction = fm.beginTransaction();
                mBottomBar.addRightBtnView(transaction, fragment);
            }
            if (UcManagerUtil.isUserLogin()) {
                switch (trainStatus) {
                    case 1001:
                    case 1002:
                    case 1003:
                        // Statuses 1001 to 1003 show the button only when progress names a last
                        // studied course. mTrainProgress is set here on the normal path, because a
                        // logged-in user reaches populateView only from a non-null progress, and
                        // autoEnroll calls showButtonState only after progress has loaded.
                        if (mTrainProgress.getLastStudyCourseName() == null) {
                            mBottomBar.hideRightBtnView();
                        } else {
                            mBottomBar.showRightBtnView();
                            switch (trainStatus) {
                                case 1001:
                                    content = getString(R.string.ele_etc_str_train_start_btn);
                                    break;
                                case 1002:
                                case 1003:
                                    content = getString(R.string.ele_etc_str_train_start_btn_continue);
                                    break;
                                default:
                                    break;
                            }
                            isEnable = true;
                        }
                        break;
                    case 1010://待审批
                        content = getString(R.string.ele_etc_start_enroll_check_pending);
                        isEnable = false;
                        break;
                    case 1020://报名失败
                        StringBuilder builder = new StringBuilder();
                        builder.append(getString(R.string.ele_etc_start_re_enroll));
                        // Remaining seats example: limit 30 with 28 registered shows 2, and 35
                        // registered would give -5, which is clamped to 0. A limit of 0 or less
                        // adds no count. Case 1030 below uses the same rule.
                        if (mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int num = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if (num < 0) {
                                num = 0;
                            }
                            builder.append(" ").append("(").append(String.format(getString(R.string.ele_etc_train_remain_regist_num), String.valueOf(num))).append(")");
                        }
                        content = builder.toString();
                        isEnable = true;
                        break;

                    case 1030://允许报名
                        StringBuilder builder1 = new StringBuilder();
                        builder1.append(getString(R.string.ele_etc_start_enroll_right_now));
                        if (mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int num = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if (num < 0) {
                                num = 0;
                            }
                            builder1.append(" ").append("(").append(String.format(getString(R.string.ele_etc_train_remain_regist_num), String.valueOf(num))).append(")");
                        }
                        content = builder1.toString();
                        isEnable = true;
                        break;
                    case 1100://用户培训要求线下报名

                        content = getString(R.string.ele_etc_training_require_offline_register);
                        isEnable = false;
                        break;
                    case 1200://已结束
                        content = getString(R.string.ele_etc_train_study_finished);
                        isEnable = false;
                        break;
                    case 1300://待开学
                        StringBuilder sbb = new StringBuilder();
                        // Case 1300 shows the study start date formatted as yyyy-MM-dd, followed
                        // by the start-study text.
                        String startTime = TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getStudyStartTime()), "yyyy-MM-dd");
                        sbb.append(" ").append(startTime).append(getString(R.string.ele_etc_start_study));
                        content = sbb.toString();
                        isEnable = false;
                        break;
                    case 1400://报名结束
                        content = getString(R.string.ele_etc_start_enroll_has_finished);
                        isEnable = false;
                        break;
                    case 1500://等待报名
                        StringBuilder sb = new StringBuilder();
                        sb.append(getString(R.string.ele_etc_training_wait_to_open_sign_up)).append(" ").append("(").append(TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getRegistStartTime()), "yyyy-MM-dd")).append(")");
                        content = sb.toString();
                        isEnable = false;
                        break;

                    case 1600://培训无剩余名额
                        content = getString(R.string.ele_etc_train_without_seats);
                        isEnable = false;
                        break;
                    case 1700://需要解锁
                        content = getString(R.string.ele_etc_train_unlock_train);
                        isEnable = true;
                        break;
                    // Case 1800 also stores IS_NEED_CHOOSE_COURSE when optional hours are
                    // required. onBtnClick sends this status to the course choosing page.
                    case 1800:
                        showChooseStatus();
                        content = getString(R.string.ele_etc_pick_first);
                        isEnable = true;
                        break;
                }
            } else {
                content = getString(R.string.ele_etc_train_login_please);
                isEnable = true;
            }

            // A status not matched by the switch leaves content null, so the button is hidden.
            if (TextUtils.isEmpty(content)) {
                mBottomBar.hideRightBtnView();
            } else {
                mBottomBar.showRightBtnView();
                ((EleTrainStatusBtnFragment) fragment).setContent(content);
                ((EleTrainStatusBtnFragment) fragment).setEnabled(isEnable);
            }
        }
        // This single commit also saves the IS_NEED_CHOOSE_COURSE and status values put at the
        // start of the method.
        editor.commit();
        notifyCourseList();
    }

    /**
     * Sticky event from the enroll component saying whether a buy button is shown. Only the
     * instance whose hashCode matches acts on it; that instance clears the sticky event so it is
     * not delivered again, then rebuilds the header menu to add or drop the cart entry.
     */
    @ReceiveEvents(name = "ele.train.EVENT_SHOW_CART_MENU")
    private void receiveShowBuyBtnEvent(MapScriptable mapScriptable) {
        int target = (int) mapScriptable.get(KEY_ELENROLL_TARGET_HASHCODE);
        if (hashCode() == target) {
            EventBus.clearStickyEvents("ele.train.EVENT_SHOW_CART_MENU");//清除sticky event
            mIsShowCart = (boolean) mapScriptable.get("KEY_ELENROLL_IS_SHOW_BUY_BTN");
            initHeaderMenuPopWindow(mModuleSettings);
        }
    }

    /**
     * Derives two flags. is_train_enroll is true only when no unlock is needed or the unlock
     * status is 1, and progress has regist status 2. user_can_comment skips the regist status
     * check when the regist type is 0, but it needs a login. Example: unlock criteria 0, regist
     * type 0, regist status -1 gives is_train_enroll false and, for a logged-in user,
     * user_can_comment true.
     */
    private void saveState() {
        //解锁学习
        if ((mTrainInfoIntro.getUnlockCriteria() != 0 && (mUnlockInfo == null || mUnlockInfo.getUnlockStatus() != 1))
                || (mTrainProgress == null || mTrainProgress.getRegistStatus() != 2) //假已报名
                ) {
            editor.putBoolean("is_train_enroll", false);
        } else {
            //真已报名
            editor.putBoolean("is_train_enroll", true);
            // On real enrolment the catalog tab is selected once, and CHECK_PASSED is posted to
            // event bus listeners.
            selectCatalogTab();
            EventBus.postEvent("CHECK_PASSED");
        }
        //是否可以评价
        if ((mTrainInfoIntro.getUnlockCriteria() != 0 && (mUnlockInfo == null || mUnlockInfo.getUnlockStatus() != 1))
                || (mTrainInfoIntro.getRegistType() != 0 && (mTrainProgress == null || mTrainProgress.getRegistStatus() != 2))
                || !UcManagerUtil.isUserLogin()) {//不可评价
            editor.putBoolean("user_can_comment", false);
        } else {//可以评价
            editor.putBoolean("user_can_comment", true);
        }
        // The enrolment start time is stored as the long that DateUtil.formatLong returns.
        editor.putLong("ENROLL_START_TIME", (DateUtil.formatLong(mTrainInfoIntro.getRegistStartTime())));
        editor.commit();
    }

    /**
     * If getTabAt yields null, for example when there is no catalog tab, isAutoSelect stays false
     * and a later call tries again.
     */
    private void selectCatalogTab() {
        if (!isAutoSelect) {
            TabLayout.Tab catTab = mTabLayout.getTabAt(mViewPagerAdapter.getFragmentPosition(R.string.ele_etc_trin_intro_table_title_course_catalog));
            if (catTab != null) {
                catTab.select();
                isAutoSelect = true;
            }
        }
    }

    /**
     * Any positive optional-hour demand, for example 0.5, sets IS_NEED_CHOOSE_COURSE, and 0 clears
     * it. The value is committed at once.
     */
    private void showChooseStatus() {
        if (mTrainInfoIntro.getDemandOptionHour() > 0) {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE", true);
        } else {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE", false);
        }
        editor.commit();
    }

    /**
     * Second step of the chain. With unlock criteria 0 it goes on to selected courses (select
     * course config 1) or to populateView. Otherwise it fetches unlock info, which continues the
     * chain, and for criteria 2 or 3 it loads prerequisite trainings at the same time. Finished
     * hours are cached and the intro tab receives the progress. A null progress stops the chain.
     */
    private void getTrainInfoProgress(Observable<TrainProgress> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainProgress>() {
                    @Override
                    public void call(TrainProgress trainprogress) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress success");
                        mTrainProgress = trainprogress;
                        if (trainprogress != null) {
                            if (mTrainInfoIntro.getUnlockCriteria() == 0) {
                                if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                    getSelectedCourses();
                                } else {
                                    populateView();
                                }
                            } else {
                                getUnlockState();
                                if (mTrainInfoIntro.getUnlockCriteria() == 3 || mTrainInfoIntro.getUnlockCriteria() == 2) {
                                    getPreTrains();
                                }
                            }
                            editor.putFloat("finish_option_hour", (float) trainprogress.getFinishOptionHour());
                            editor.putFloat("finish_require_hour", (float) trainprogress.getFinishRequireHour());
                            editor.commit();

                            if (mIntroFragment != null) {
                                mIntroFragment.setTrainProgress(trainprogress, mTrainInfoIntro);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Keeps the list for the unlock tip dialogs and hands it to the catalog tab if that tab
     * exists. A null result keeps any earlier list.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId).network(mTrainId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserPreTrainInfo>>() {
            @Override
            public void call(List<UserPreTrainInfo> preTrainInfos) {
                if (preTrainInfos != null) {
                    mPreTrainInfos = preTrainInfos;
                    if (mCourseCatalogFragment != null) {
                        mCourseCatalogFragment.setPreTrainInfos(mPreTrainInfos);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.write(6, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
            }
        });
    }

    /**
     * mUnlockInfo is replaced only by a non-null result. The chain then goes on as in the branch
     * with no unlock: selected courses first when the select course config is 1, otherwise
     * populateView.
     */
    private void getUnlockState() {
        TrianUnlockInfoStore.get(mTrainId).network(mTrainId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TrainUnlockInfo>() {
            @Override
            public void call(TrainUnlockInfo unlockInfo) {
                if (unlockInfo != null) {
                    mUnlockInfo = unlockInfo;
                    if (mCourseCatalogFragment != null) {
                        mCourseCatalogFragment.setUnlockInfo(mUnlockInfo);
                    }
                    if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                        getSelectedCourses();
                    } else {
                        populateView();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainUnlockInfo fail " + throwable.getMessage());
            }
        });
    }

    /**
     * Sizes the state view to the screen height minus the poster height minus 44dp. Example: a
     * 1920px screen with a 600px poster at density 3 (44dp is 132px) gives 1188px. Retry from the
     * failure view goes back to requestActionRule, not to requestData.
     */
    private void initView() {
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mPopupMenuMaskView = findViewById(R.id.v_ele_etc_train_popup_menu_mask);
        mPosterRelativeLayout = (RelativeLayout) findView(R.id.ele_train_poster_rl);
        mIvTrainIntroLogo = (ImageView) findView(R.id.ele_etc_train_intro_logo);
        pictureAdaptiveUtil = new PictureAdaptiveUtil(this);
        pictureAdaptiveUtil.resizeView(mPosterRelativeLayout);
        mShHeader = (SimpleHeader) findView(R.id.sh_header);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewCall(R.id.ctl_train_intro);
        mViewPager = (ViewPager) findView(R.id.vp_ele_etc_train_intro);
        mTabLayout = (TabLayout) findView(R.id.tbl_ele_etc_train);

        mTabLine = (View) findView(R.id.tab_line);
        mRlFloating = (RelativeLayout) findView(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) findViewById(R.id.tv_job_list_start);
        mRlFloating.setVisibility(View.GONE);

        mainLayout = (FrameLayout) findView(R.id.ele_etc_fl_train_main);

        FrameLayout flTabStateView = (FrameLayout) findViewById(R.id.fl_state_view);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = mPosterRelativeLayout.getLayoutParams();
        ViewGroup.LayoutParams stateParams = flTabStateView.getLayoutParams();
        stateParams.height = dm.heightPixels - layoutParams.height - DimensUtils.dip2px(getBaseContext(), 44);
        flTabStateView.setLayoutParams(stateParams);
        mViewManager = StateViewManager.in(flTabStateView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mViewManager.showLoading();
                        requestActionRule();
                    }
                }).build();
        mViewManager.showLoading();
        mBottomBar = (BottomBar) findView(R.id.bottom_bar);
        mBottomBar.setOnMenuItemClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Reaching the exam tab by swipe or tap sets hasShowExamDot. The dot is not hidden at
            // that moment, but onDestroy stores that it has been seen.
            @Override
            public void onPageSelected(int position) {
                if (mViewPagerAdapter != null) {
                    if (mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                        hasShowExamDot = true;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupHeader();
    }

    /**
     * Sets the back button and the centered title. The right button is bound later by
     * initHeaderMenuPopWindow, once the entries are known.
     */
    private void setupHeader() {
        if (mShHeader != null) {
            mShHeader.setBackgroundColor(getResources().getColor(R.color.ele_etc_color_10));
            mShHeader.bindBackAction(this, R.drawable.ele_etc_ic_back_selector);
            mShHeader.setCenterText(R.string.ele_etc_activity_train_intro_title);
            mShHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_etc_color_1));
        }
    }

    /**
     * Builds the bottom menu: a collection entry when the component exists and settings open
     * collection, then evaluation and rank entries from the biz view config. The first time, the
     * rank link is looked up from the rank configs on the io thread, and the entry is added
     * afterwards with addMenuItem. Later calls add it directly, because mRankCmp is then cached.
     */
    private void populateOtherMenuView(ModuleSettings moduleSettings) {
        mBottomBarMenuItems = new ArrayList<>(3);
        if (ComponentHelper.isCollectionComponentExist()) {
            if (moduleSettings.isTypeStatusOpen("collection")) {
                // The collection entry's icon and label match the current favourite state, showing
                // uncollect when the training is already a favourite.
                if (mTrainInfoIntro.getSourceInfo() != null && mTrainInfoIntro.getSourceInfo().isfav()) {
                    mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_collection_collected, R.string.ele_etc_uncollect, R.id.ele_etc_item_menu_collect));
                } else {
                    mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_collection_uncollected, R.string.ele_etc_collect, R.id.ele_etc_item_menu_collect));
                }
            }
        }

        if (BizViewUtil.evaluateEnabled(mTrainInfoIntro.getBizViewConfig())) {
            mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_evaluation, R.string.ele_etc_evaluation, R.id.ele_etc_item_menu_evaluation));
        }

        if (BizViewUtil.rankEnabled(mTrainInfoIntro.getBizViewConfig())) {
            if (!TextUtils.isEmpty(mRankCmp)) {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_rank, R.string.ele_etc_train_intro_tab_rank_board, R.id.ele_etc_item_menu_rank));
            } else {
                Observable.defer(new Func0<Observable<RankConfigs>>() {
                    @Override
                    public Observable<RankConfigs> call() {
                        RankConfigs rankConfigs = ElearningConfigs.getSyncRankConfigs();
                        return Observable.just(rankConfigs);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RankConfigs>() {
                                       @Override
                                       public void call(RankConfigs rankConfigs) {
                                           if (rankConfigs != null) {
                                               List<RankConfigItem> rankConfigItems = rankConfigs.getItems();//千部落配置的排行榜组件
                                               if (rankConfigItems != null) {
                                                   String url = getTrainBaseCmp(rankConfigItems);
                                                   if (!StringUtils.isEmpty(url)) {
                                                       int projectId = mTrainInfoIntro.getProjectId();

                                                       // Placeholders are filled in: a link containing
                                                       // {project_id} and {class_id} gets, for example, 12
                                                       // for project 12 and the training id for the class.
                                                       mRankCmp = url.replace("{project_id}", String.valueOf(projectId));
                                                       mRankCmp = mRankCmp.replace("{class_id}", mTrainId);
                                                       mBottomBar.addMenuItem(new BottomBarMenuItem(R.drawable.ele_etc_ic_rank, R.string.ele_etc_train_intro_tab_rank_board, R.id.ele_etc_item_menu_rank));
                                                   }
                                               }
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
            }
        }

        mBottomBar.setMenuData(mBottomBarMenuItems);
    }

    /**
     * Returns the rank link of the first item whose type is train, whose status is RANK_OPEN and
     * whose url type is URL_TYPE_CMP, or null when none matches. Train items that fail either
     * check are skipped, and the loop carries on.
     */
    private String getTrainBaseCmp(List<RankConfigItem> rankConfigItems) {
        String url = null;
        for (RankConfigItem rankConfigItem : rankConfigItems) {
            String type = rankConfigItem.getType();
            if (!type.equals(TRAIN_RANK_TYPE)) {
                continue;
            }
            int status = rankConfigItem.getStatus();
            // 状态为开启，且URL的类型为CMP才使用千部落配置的组件
            if (status == RANK_OPEN) {
                int urlType = rankConfigItem.getUrlType();
                if (urlType == URL_TYPE_CMP) {
                    url = rankConfigItem.getRankUrl();
                    break;
                }
            }
        }

        return url;
    }

    /**
     * Rebuilds the header popup entries; the ids 5, 6, 0, 1, 7 and 8 match cases in onClick. The
     * choose course entry needs the unlock and enrolment conditions (criteria 0 or unlocked,
     * regist type 0 or regist status 2) together with select course config 1. It reads
     * mTrainInfoIntro, so the details must already be loaded.
     */
    private void initHeaderMenuPopWindow(ModuleSettings moduleSettings) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        if (mTrainInfoIntro.isHasEnrollVoucheer()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_voucher, getString(R.string.ele_etc_view_voucher),
                    5));
        }
        if (mTrainInfoIntro.isCanScanUserEnrollVoucher()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_scanning, getString(R.string.ele_etc_scanning_qr),
                    6));
        }

        if ((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo != null && mUnlockInfo.getUnlockStatus() == 1))
                && (mTrainInfoIntro.getRegistType() == 0 || (mTrainProgress != null && mTrainProgress.getRegistStatus() == 2))
                ) {
            if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_choose_course, getString(R.string.ele_etc_choose_course_manage),
                        0));
            }

        }

        if (moduleSettings != null && ComponentHelper.isEleShareComponentExist()
                && moduleSettings.isTypeStatusOpen("share")) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_share, getString(R.string.ele_etc_share),
                    1));
        }


        if (ComponentHelper.isFeedbackComponentExist()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_feedback, getString(R.string.ele_etc_feedback), 7));
        }

        if (ComponentHelper.isPayComponentExist() && mIsShowCart) {//支付组件存在，并且显示购买按钮为显示时才显示购物车
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_ic_cart, getString(R.string.ele_etc_data_cart),
                    8));
        }

        // The popup instance is kept and re-initialized with the new list. The click handler
        // checks the list again before showing the mask and the popup. With no entries, the right
        // header button is cleared.
        if (items.size() > 0) {
            if (mHeaderMenuPopupWindow == null) {
                mHeaderMenuPopupWindow = new EleEtcHeaderMenuPopupWindow(this);
            }
            mHeaderMenuPopupWindow.setOnDismissListener(mPopupMenuDismissListener);
            mHeaderMenuPopupWindow.initPop(items, this, 0);
            mShHeader.bindRightView(R.drawable.ele_etc_ic_more_selector, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeaderMenuPopupWindow.getDataList() != null && mHeaderMenuPopupWindow.getDataList().size() > 0) {
                        mPopupMenuMaskView.setVisibility(View.VISIBLE);
                        mHeaderMenuPopupWindow.showPopupWindow(mShHeader);
                        TrainAnalysisUtil.ele2TrainMore(EleTrainCertificationTrainIntroActivity.this);
                    }
                }
            });
        } else {
            mShHeader.bindRightView(0, null, null);
        }
    }

    /**
     * Opens the enroll component's voucher page with this training as unit and the current user
     * id. Does nothing when logged out.
     */
    private void viewVoucher() {
        if (UcManagerUtil.isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("unit_id", mTrainId);
            params.put("user_id", UcManagerUtil.getUserId());
            String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/voucher", params);
            TrainGoPageUtil.goPage(this, url);
        }
    }

    /**
     * Opens the enroll component's scanning page for this training. Does nothing when logged out.
     */
    private void scanningQr() {
        if (UcManagerUtil.isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("unit_id", mTrainId);
            String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/scanning", params);
            TrainGoPageUtil.goPage(this, url);
        }
    }

    /**
     * On success the flow starts again at requestActionRule, so the page shows the new state. An
     * InternalServerException whose code contains QUIT_LEARNING shows a fixed failure text, and
     * any other error shows its own message.
     */
    private void quitLearning() {
        if (UcManagerUtil.isUserLogin()) {
            TrainQuitStore.get(mTrainId, Long.valueOf(UcManagerUtil.getUserId()))
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            requestActionRule();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable instanceof InternalServerException) {
                                String errCode = ((InternalServerException) throwable).getCode();
                                if (!TextUtils.isEmpty(errCode) && errCode.contains("QUIT_LEARNING")) {
                                    Toast.makeText(EleTrainCertificationTrainIntroActivity.this, getString(R.string.ele_etc_quit_train_failure), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            Toast.makeText(EleTrainCertificationTrainIntroActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Gatekeeper that runs on create, on retry and after quitting. A null rule or an error shows
     * the load failure view instead of loading details.
     */
    private void requestActionRule() {
        TrainActionRuleStore.get(mTrainId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainActionRule>() {
                    @Override
                    public void call(TrainActionRule trainActionRule) {
                        if (trainActionRule != null) {
                            resolvePlatformActionRule(trainActionRule);
                        } else {
                            mViewManager.showLoadFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mViewManager.showLoadFail();
                    }
                });
    }

    /**
     * A true result reveals the main layout and starts loading details and courses. Otherwise,
     * action code redirect opens the cmp link and closes this page, prompt shows the message and
     * closes, and any other code leaves the page as it is. A missing action, params or link shows
     * load failure.
     */
    private void resolvePlatformActionRule(TrainActionRule trainActionRule) {
        boolean result = trainActionRule.getResult();
        if (result) {
            mainLayout.setVisibility(View.VISIBLE);
            requestData();
            loadCourses();
        } else {
            TrainActionRule.TrainAction trainAction = trainActionRule.getAction();
            if (trainAction != null) {
                String actionCode = trainAction.getCode();
                switch (actionCode) {
                    case "redirect":
                        TrainActionRule.TrainAction.Params params = trainAction.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            if (cmpLink != null && cmpLink.length() > 0) {
                                TrainGoPageUtil.goPage(EleTrainCertificationTrainIntroActivity.this, cmpLink);
                                finish();
                            } else {
                                mViewManager.showLoadFail();
                            }
                        } else {
                            mViewManager.showLoadFail();
                        }
                        break;
                    case "prompt":
                        Context context = AppContextUtil.getContext();
                        if (context != null) {
                            Toast.makeText(context, trainAction.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                        break;
                    default:
                        break;
                }
            } else {
                mViewManager.showLoadFail();
            }
        }
    }

    /**
     * The whole details object goes to the course choosing page as the TRAIN_INFO extra.
     * onReadyResume fetches the data again on return.
     */
    private void goChooseCoursePage() {
        Intent intent = new Intent(this, EleTrainChooseCourseActivity.class);
        intent.putExtra("TRAIN_INFO", mTrainInfoIntro);
        startActivity(intent);
    }

    /**
     * Only the first collect entry is changed, and then the whole list is sent to the bottom bar
     * again. Without a collect entry nothing changes.
     */
    private void changeCollectMenuState(boolean isFav) {
        if (mBottomBarMenuItems != null) {
            for (BottomBarMenuItem item : mBottomBarMenuItems) {
                if (item.getId() == R.id.ele_etc_item_menu_collect) {
                    if (isFav) {
                        item.setDrawableId(R.drawable.ele_etc_ic_collection_collected);
                        item.setTextId(R.string.ele_etc_uncollect);
                    } else {
                        item.setDrawableId(R.drawable.ele_etc_ic_collection_uncollected);
                        item.setTextId(R.string.ele_etc_collect);
                    }
                    mBottomBar.setMenuData(mBottomBarMenuItems);
                    break;
                }
            }
        }
    }

    /**
     * Tied to the header popup in initHeaderMenuPopWindow. It also runs for the dismiss at the end
     * of onClick.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            mPopupMenuMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends title, cover, component link and, when share info exists, the web link to the share
     * component through an event, then records analytics.
     */
    private void shareTraining() {
        MapScriptable params = new MapScriptable();
        params.put("shareTitle", this.getString(R.string.ele_etc_share_course_content, mTrainInfoIntro.getTitle()));
        params.put("shareImgURL", mTrainInfoIntro.getCoverUrl());
        TrainShareInfo shareInfo = mTrainInfoIntro.getTrainShareInfo();
        if (shareInfo != null) {
            params.put("shareJumpWebURL", shareInfo.getWebUrl());
        }
        params.put("shareJumpCmpURL", TrainLaunchUtil.getTrainComponentUrl(mTrainId));
        AppFactory.instance().triggerEvent(this, "event_ele_social_share_on_menu", params);
        TrainAnalysisUtil.ele2TrainShare(this, getString(R.string.ele_etc_share));
    }

    /**
     * Any component can switch tabs by posting EVENT_TRAIN_SWITCH_TAB with a tabTitle string equal
     * to a tab's title resource text.
     */
    @ReceiveEvents(name = {"EVENT_TRAIN_SWITCH_TAB"})
    private void switchTabTo(MapScriptable incomingParams) {
        if (null != incomingParams && incomingParams.get("tabTitle") != null) {
            setCurrentTabItemByTitle((String) incomingParams.get("tabTitle"));
        }
    }

    /**
     * Compares against the plain title resource text, not the count-decorated exam label. An
     * unknown title changes nothing.
     */
    private void setCurrentTabItemByTitle(String tabTitle) {
        if (!mViewPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mViewPagerAdapter.getTabItems().size(); i++) {
                if (getString(((TrainTabItem) mViewPagerAdapter.getTabItems().get(i)).getTitleResId()).equals(tabTitle)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Source 1 opens the business course component with course_id, and any other source opens the
     * course component with courseId. Both ask for auto_play=true. Example: id 42 with source 1
     * goes to the business course page with course_id=42.
     */
    private void goToCourseStudyActivity(String courseId, int courseIdSource) {
        StringBuilder url ;
        if (courseIdSource == 1) {
            url = new StringBuilder("cmp://com.nd.sdp.component.elearning-businesscourse/").append("course").append("?course_id=").append(courseId).append("&auto_play=true");
        } else {
            url = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/").append("ecourse").append("?courseId=").append(courseId).append("&auto_play=true");
        }
        TrainGoPageUtil.goPage(this, url.toString());
    }

    /**
     * Only shows a success message. The page state itself is not reloaded here.
     */
    @ReceiveEvents(name = "COIN_UNLOCK_SECCESS")
    private void unlockSucess() {
        showMessage(getString(R.string.ele_etc_train_unlock_success));
    }

    /**
     * The tip names the first prerequisite whose user status is 0. When the list is loaded but no
     * entry has status 0, setContent is not called. Without a list, the generic text is used.
     */
    private void showPreTrainUnDoneTip() {
        TrainCertificationConfirmDialog tipDialog = TrainCertificationConfirmDialog.newInstance(false, true, false);
        if (mPreTrainInfos != null) {
            for (UserPreTrainInfo preTrainInfo : mPreTrainInfos) {
                if (preTrainInfo.getUserTrainStatus() == 0) {
                    tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip,
                            preTrainInfo.getPreTainDetail().getTitle()));
                    break;
                }
            }
        } else {
            tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip));
        }
        tipDialog.setSureStr(getString(R.string.ele_etc_got_it));
        tipDialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Uses the same content rule as showPreTrainUnDoneTip. In addition, the cancel button is
     * relabelled use coupon and opens the coupon page, while confirm does nothing here.
     */
    private void showUseCouponTip() {
        TrainCertificationConfirmDialog tipDialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        if (mPreTrainInfos != null) {
            for (UserPreTrainInfo preTrainInfo : mPreTrainInfos) {
                if (preTrainInfo.getUserTrainStatus() == 0) {
                    tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip, preTrainInfo.getPreTainDetail().getTitle()));
                    break;
                }
            }
        } else {
            tipDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip));
        }
        tipDialog.setSureStr(getString(R.string.ele_etc_got_it));
        tipDialog.setCancelStr(getString(R.string.ele_etc_use_coupon));
        tipDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancle() {
                useCouponToUnlock();
            }
        });
        tipDialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * The coupon page comes from the elearning frame when isMutualFrameInit is true, and from the
     * coin certificate component otherwise. Both receive the object id, object type train and the
     * training title.
     */
    private void useCouponToUnlock() {
        StringBuilder sb;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder("cmp://com.nd.hy.elearning/ecoupon/");
            sb.append("available").append("?").append("object_id").append("=")
                    .append(mTrainId).append("&").append("object_type").append("=").append("train")
                    .append("&").append("object_name").append("=").append(mTrainInfoIntro.getTitle());
        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-coin-certificate/");
            sb.append("available").append("?").append("object_id").append("=")
                    .append(mTrainId).append("&").append("object_type").append("=").append("train")
                    .append("&").append("object_name").append("=").append(mTrainInfoIntro.getTitle());

        }
        TrainGoPageUtil.goPage(this, sb.toString());
    }

    /**
     * 底部菜单通用点击响应
     */
    @Override
    public void onItemClick(int itemId) {
        // For evaluation, the user_can_comment flag that saveState wrote is read back from the
        // same preferences file and set on the evaluation config before the page opens.
        if (itemId == R.id.ele_etc_item_menu_collect) {
            collectTrain();
        } else if (itemId == R.id.ele_etc_item_menu_evaluation) {
            //跳转评价
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");
            SharedPreferences revaluateSp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
            EleEvaluationConfig.getInstance().setCanUserEvaluate(revaluateSp.getBoolean("user_can_comment", false));
            ContainerActivity.start(EleTrainCertificationTrainIntroActivity.this, MenuFragmentTag.EvaluationFragment, bundle);
            TrainAnalysisUtil.ele2TrainEvacheck(this);
        } else if (itemId == R.id.ele_etc_item_menu_rank) {
            if (!StringUtils.isEmpty(mRankCmp)) {
                TrainGoPageUtil.goPage(this, mRankCmp);
                TrainAnalysisUtil.ele2TrainTop(this);
            }
        }
    }

    /**
     * ******************************************以下代码是点击顶部菜单的对应处理************************************************
     */
    @Override
    public void onClick(int itemId) {

        // Ids come from the entries built in initHeaderMenuPopWindow. The popup is dismissed after
        // every click, including ids that match no case.
        switch (itemId) {

            case 0:
                if (UcManagerUtil.isUserLogin()) {
                    goChooseCoursePage();
                    TrainAnalysisUtil.ele2TrainCoursemgr(EleTrainCertificationTrainIntroActivity.this,getString(R.string.ele_etc_choose_course_manage));
                } else {
                    TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());  //弹出登录提示的框
                }
                break;
            case 1:
                if (UcManagerUtil.isUserLogin()) {
                    shareTraining();
                } else {
                    TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());  //弹出登录提示的框
                }
                break;
            case 2:
                collectTrain();
                break;
            case 4:
                quitLearning();
                break;
            case 5:
                viewVoucher();
                break;
            case 6:
                scanningQr();
                break;
            case 7:
                CmpHelper.toFeedback(EleTrainCertificationTrainIntroActivity.this, mTrainId, mTrainTitle);
                break;
            case 8:
                PayUtil.gotoCartActivity(EleTrainCertificationTrainIntroActivity.this);
                break;
            default:
                break;
        }
        mHeaderMenuPopupWindow.dismiss();
    }

    /**
     * Last favourite state the server confirmed. Only the consumer thread changes it after the
     * first details load.
     */
    private boolean mLastIsFav = false;
    /**
     * Holds subscriptions that must end with the activity; onDestroy clears it.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Flips the favourite state in the UI at once and queues the previous state, and the consumer
     * sends the real request later. The queue is cleared before each put, so only the newest
     * toggle waits. Example: fav false, a tap queues false and the menu shows collected; the
     * consumer matches mLastIsFav false and sends a save.
     */
    private void collectTrain() {
        if (!UcManagerUtil.isUserLogin()) {
            TrainLoginUtil.showLoginWarnDialog(EleTrainCertificationTrainIntroActivity.this, getSupportFragmentManager());  //弹出登录提示的框
        } else if (mTrainInfoIntro != null) {
            SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
            if (sourceInfo != null) {
                boolean isCollected = sourceInfo.isfav();
                if (isCollected) {
                    //在添加队列之前先判断队列是否已满,如果已满说明已收藏或取消收藏次数过多,多余的请求就不再处理了
                    try {
                        if (shouldPutCollectionQueue()) {
                            mCollectionQueue.clear();
                            mCollectionQueue.put(isCollected);
                            changeCollectMenuState(false);
                            sourceInfo.setIsfav(false);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    //在添加队列之前先判断队列是否已满,如果已满说明已收藏或取消收藏次数过多,多余的请求就不再处理了
                    try {
                        if (shouldPutCollectionQueue()) {
                            mCollectionQueue.clear();
                            mCollectionQueue.put(isCollected);
                            changeCollectMenuState(true);
                            sourceInfo.setIsfav(true);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                startCollectionConsumer();
            }
        }
    }

    /**
     * Refuses the put and shows the too-frequent message when the queue already holds CAPACITY
     * (20) entries.
     */
    private boolean shouldPutCollectionQueue() {
        boolean result = true;
        if (mCollectionQueue.size() >= CAPACITY) {
            showMessage(getResources().getString(R.string.ele_etc_operate_too_frequent));
            result = false;
        }
        return result;
    }

    private static final int CAPACITY = 20;
    private ArrayBlockingQueue<Boolean> mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
    /**
     * Set when the consumer starts and cleared only by its error handler, so at most one consumer
     * loop runs at a time.
     */
    private boolean mIsStart;

    private void startCollectionConsumer() {
        if (!mIsStart) {
            mIsStart = true;
            // The consumer is created once. Later collectTrain calls only put values on the queue
            // for the running loop.
            Subscription subscription = Observable.create(new Observable.OnSubscribe<CollectionResult>() {
                @Override
                public void call(Subscriber<? super CollectionResult> subscriber) {
                    // This loop runs until the subscription is cleared. It runs on its own thread, created by
                    // Schedulers.newThread(), and blocks in take() until a value is queued. It
                    // handles one collect or uncollect request at a time and pushes each outcome
                    // to the main thread.
                    while (!subscriber.isUnsubscribed()) {
                        Boolean isCollected = null;
                        try {
                            isCollected = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d(TAG, e.toString());
                            return;
                        }
                        // The queued value is the favourite state from before the user's toggle. A
                        // request is only sent when that value equals mLastIsFav, the last state
                        // the server confirmed. A stale entry, such as one left over after an
                        // undo, is dropped without a request.
                        if (isCollected != null && mLastIsFav == isCollected) {
                            if (NetUtil.isNetworkAvailable(AppContextUtil.getContext())) {
                                try {
                                    // True means the training was a favourite, so the delete event
                                    // is sent with the stored fav id. The result fields are read
                                    // from the first map returned.
                                    if (isCollected) {
                                        ResultEntry resultEntry = new ResultEntry();
                                        SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                                        MapScriptable map = new MapScriptable();
                                        map.put("fav_id", sourceInfo.getFavId());
                                        MapScriptable[] maps = AppFactory.instance().getIApfEvent().triggerEventSync(EleTrainCertificationTrainIntroActivity.this, "ele_collection_delete_event_sync", map);
                                        if (maps != null && maps.length != 0) {
                                            MapScriptable operateBack = maps[0];
                                            resultEntry.setCollectionId((Long) operateBack.get("fav_id"));
                                            resultEntry.setMessage((String) operateBack.get("error"));
                                            resultEntry.setSuccess((Boolean) operateBack.get("result"));
                                        }

                                        if (resultEntry != null) {
                                            if (resultEntry.isSuccess()) {
                                                mLastIsFav = false;
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(resultEntry, isCollected));
                                    } else {
                                        // 统计 点击收藏确定
                                        TrainAnalysisUtil.ele2TrainCollect(AppContextUtil.getContext(), getString(R.string.ele_etc_collect));
                                        // A save sends a link card built from the training title,
                                        // the user avatar, the cover image or a default image, the
                                        // description and the component link. The web link is
                                        // added only when share info exists.
                                        ResultEntry resultEntry = null;
                                        String bannerUrl;
                                        if (TextUtils.isEmpty(mTrainInfoIntro.getCoverUrl())) {
                                            bannerUrl = "http://img.example/s/p/1/default_train_cover.png";
                                        } else {
                                            bannerUrl = mTrainInfoIntro.getCoverUrl();
                                        }
                                        MapScriptable parameters = new MapScriptable();
                                        parameters.put("title", mTrainInfoIntro.getTitle());
                                        parameters.put("icon", UcManagerUtil.getUserAvatar());
                                        parameters.put("image_url", bannerUrl);
                                        parameters.put("source", "");
                                        parameters.put("source_id", "eLearning-e-train-" + mTrainId);
                                        parameters.put("text", mTrainInfoIntro.getDescription());
                                        parameters.put("content_type", "LINK");
                                        // 移动端打开链接
                                        parameters.put("link", TrainLaunchUtil.getTrainComponentUrl(mTrainId));
                                        // Web端打开链接
                                        TrainShareInfo shareInfo = mTrainInfoIntro.getTrainShareInfo();
                                        if (shareInfo != null) {
                                            parameters.put("link_web", shareInfo.getWebUrl());
                                        }
                                        MapScriptable[] maps = AppFactory.instance().getIApfEvent().triggerEventSync(EleTrainCertificationTrainIntroActivity.this, "ele_collection_save_event_sync", parameters);
                                        if (maps != null && maps.length != 0) {
                                            MapScriptable operateBack = maps[0];
                                            resultEntry = new ResultEntry();
                                            resultEntry.setCollectionId((Long) operateBack.get("fav_id"));
                                            resultEntry.setMessage((String) operateBack.get("error"));
                                            resultEntry.setSuccess((Boolean) operateBack.get("result"));
                                        }
                                        if (resultEntry != null) {
                                            if (resultEntry.isSuccess()) {
                                                // On success the new fav id is stored on the source
                                                // info, so a later uncollect can delete that record.
                                                mLastIsFav = true;
                                                mTrainInfoIntro.getSourceInfo().setFavId(resultEntry.getCollectionId());
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(resultEntry, isCollected));
                                    }
                                } catch (Exception e) {
                                    // Any exception, for example a ClassCastException from an
                                    // unexpected map value, becomes a failed result instead of
                                    // ending the loop.
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setSuccess(false);
                                    subscriber.onNext(new CollectionResult(resultEntry, isCollected));
                                }
                            } else {
                                // Without a network, a failed result is sent, so the main thread
                                // undoes the menu change.
                                ResultEntry resultEntry = new ResultEntry();
                                resultEntry.setSuccess(false);
                                subscriber.onNext(new CollectionResult(resultEntry, isCollected));
                            }
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult result) {
                            // On failure the optimistic change made in collectTrain is undone: the
                            // flag and the menu go back to result.isFav, and the server's message
                            // is shown.
                            if (result != null) {
                                if (result.isFav) {
                                    if (result.resultEntry.isSuccess()) {
                                        showMessage(getString(R.string.ele_etc_train_uncollecte_success));
                                    } else {
                                        showMessage(result.resultEntry.getMessage());
                                        mTrainInfoIntro.getSourceInfo().setIsfav(true);
                                        changeCollectMenuState(true);
                                    }
                                } else {
                                    if (result.resultEntry.isSuccess()) {
                                        showMessage(getString(R.string.ele_etc_train_collecte_success));
                                    } else {
                                        showMessage(result.resultEntry.getMessage());
                                        mTrainInfoIntro.getSourceInfo().setIsfav(false);
                                        changeCollectMenuState(false);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        // An error ends the stream. Clearing mIsStart lets the next tap start a
                        // new consumer.
                        @Override
                        public void call(Throwable throwable) {
                            mIsStart = false;
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Acts on the status drawn by showButtonState. 1800 opens course choice and 1001 to 1003 start
     * or continue study. For other statuses, a logged-in user unlocks when the status is 1700 and
     * enrols otherwise, while a logged-out user gets the login dialog.
     */
    @Override
    public void onBtnClick() {
        int trainStatus = mTrainInfoIntro.getTrainStatus();
        if (trainStatus == 1800) {//先选课
            goChooseCoursePage();
        } else if (trainStatus == 1001
                || trainStatus == 1002
                || trainStatus == 1003) {//继续学习
            if (mTrainProgress != null) {
                //变成假已报名
                if (mTrainInfoIntro.getRegistType() == 0 && mTrainProgress.getRegistStatus() == -1) {
                    // With regist type 0 and regist status -1, enrolment runs in the background.
                    // Study opens right away without waiting for it.
                    autoEnroll();
                }
                // Status 1001, or no last studied course id, starts the first course of
                // mTrainCourseList. Otherwise the last studied course resumes with its own source.
                if (mTrainInfoIntro.getTrainStatus() == 1001 || TextUtils.isEmpty(mTrainProgress.getLastStudyCourseId())) {//没开始学习
                    if (mTrainCourseList != null && mTrainCourseList.size() != 0) {  //课程列表不为空
                        TrainAnalyticsUtil.studyStart(mTrainId);
                        TrainCourse course = mTrainCourseList.get(0);
                        if (course != null) {
                            goToCourseStudyActivity(course.getCourseId(), course.getSource());
                        }
                    } else {
                        showMessage(getString(R.string.ele_etc_train_no_course));
                    }
                } else {//已开始学习
                    TrainAnalyticsUtil.studyContinue(mTrainId);
                    goToCourseStudyActivity(mTrainProgress.getLastStudyCourseId(), mTrainProgress.getLastStudyCourseIdSource());
                }
                // The label recorded for analytics is the text of mTvGoCoursePick, not the status
                // button's text.
                TrainAnalysisUtil.ele2TrainRecord(this,mTvGoCoursePick.getText().toString());
            }
        } else {
            if (UcManagerUtil.isUserLogin()) {
                // Criteria 1 goes straight to the coupon page. Criteria 3 shows a tip while the
                // prerequisite status in mUnlockInfo is 0, and opens the coupon page otherwise.
                // Criteria 2 shows the tip that offers a coupon. Analytics are recorded for every
                // criteria value.
                if (mTrainInfoIntro.getTrainStatus() == 1700) {
                    //解锁学习(培训过程中解码学习)
                    if (mTrainInfoIntro.getUnlockCriteria() == 1) {
                        useCouponToUnlock();
                    } else if (mTrainInfoIntro.getUnlockCriteria() == 3) {
                        if (mUnlockInfo.getPreTrainStatus() == 0) {
                            showPreTrainUnDoneTip();
                        } else {
                            useCouponToUnlock();
                        }
                    } else if (mTrainInfoIntro.getUnlockCriteria() == 2) {
                        showUseCouponTip();
                    }
                    TrainAnalysisUtil.ele2TrainUnlock(this);
                } else {
                    onClickEnroll();

                }
            } else {
                TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());  //弹出登录提示的框
            }
        }
    }

    private void onClickEnroll() {
        //采用数据分析
        TrainAnalysisUtil.ele2TrainApply(this);
        starEnrollActivity(mTrainId);
    }

    /**
     * The enroll page URL starts from the frame's component base when isMutualFrameInit is true,
     * and from the enroll component otherwise. Both pass the unit id as unit_id.
     */
    private void starEnrollActivity(String unitId) {
        StringBuilder sb;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder(TrainLaunchUtil.getComponentUrlBase());
            sb.append("enroll").append("?").append("unit_id").append("=").append(unitId);
        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearn-enroll/");
            sb.append("enroll").append("?").append("unit_id").append("=").append(unitId);
        }
        TrainGoPageUtil.goPage(this, sb.toString());
    }

    /**
     * On success, progress is marked with regist status 2 locally and the enrolment is cached. The
     * status becomes 1800 when course choice is required (config 1) and 1001 otherwise, then the
     * button and both menus are rebuilt. Errors are ignored.
     */
    public void autoEnroll() {
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    @Override
                    public void call(String str) {
                        mTrainProgress.setRegistStatus(2);
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();
                        if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                            mTrainInfoIntro.setTrainStatus(1800);
                        } else {
                            mTrainInfoIntro.setTrainStatus(1001);
                        }
                        showButtonState();
                        initHeaderMenuPopWindow(mModuleSettings);
                        if (mModuleSettings != null) {
                            populateOtherMenuView(mModuleSettings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /*
    *@Description 加载课程列表
    */
    private void loadCourses() {
        // Runs alongside requestData. Whichever finishes first, the course list reaches the
        // catalog tab: through notifyCourseList here, or through initTabFragment when the tabs are
        // built.
        getDataLayer().getmTrainCertificationService().getTrainUserCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        mTrainCourseList = trainCourseList;
                        notifyCourseList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getUserCourses fail " + throwable.getMessage());
                    }
                });
    }

    private void notifyCourseList() {
        if (mCourseCatalogFragment != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
    }

    /**
     * Tagged with this activity's hashCode, the same value that was given to getEnrollNewWholeBtn
     * when the enroll fragment was created.
     */
    private void refreshEnrollBtn() {
        MapScriptable params = new MapScriptable();
        params.put(KEY_ELENROLL_UNIT_ID, mTrainId);
        params.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());
        AppFactory.instance().triggerEvent(this, ELENROLL_ENROLL_REFRESH, params);
    }


}
