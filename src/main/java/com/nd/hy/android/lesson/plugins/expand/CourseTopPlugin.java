/*
 * Builds the course page's header overflow menu from course info and carries out the action behind
 * each menu entry. onCourseUpdate stores the course data, recomputes which entries are visible and
 * rebuilds the popup. onCreated finds the header views and maps each entry's type code to an
 * action such as share, download, reward, sign-in, voucher, feedback or cart. A collection toggle
 * flips the local flag and the menu at once, then hands the state from before the tap to one
 * background consumer through a bounded queue. That consumer calls the collection component
 * synchronously and mirrors confirmed results into the local course store. onLoad creates the
 * queue and subscription holder and onUnLoad clears them; a bus event controls whether the cart
 * entry shows.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.lesson.activity.ChoiceSignPointActiviy;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.ResultEntry;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.PayUtil;
import com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.lesson.data.exception.InternalServerException;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.store.CourseQuitLearningStore;
import com.nd.hy.android.lesson.model.EleCourseHeaderMenuItem;
import com.nd.hy.android.lesson.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.widget.EleCourseHeaderMenuPopupWindow;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Plugin instance for one course page; the fields below are shared between the UI thread and the
 * collection consumer's background thread.
 */
public class CourseTopPlugin extends AbsCsPlugin {
    /**
     * Menu button; it is set in findView, so any menu rebuild that reaches its visibility calls
     * relies on onCreated having run first.
     */
    private ImageView mTvMenu;
    private LinearLayout mLlHeader;
    /**
     * Entries of the popup in display order, reused and refilled on each rebuild so the popup and
     * changeCollectMenuState see the same list.
     */
    private List<EleCourseHeaderMenuItem> items;
    private PlatformCourseInfo platformCourseInfo;
    private PlatformChapterTree platformCatalog;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Upper bound of the collection queue, also the threshold checked by shouldPutQueue before
     * adding a tap.
     */
    private static final int CAPACITY = 20;
    /**
     * Holds the favourite state from before each tap; the UI thread puts and the consumer thread
     * takes, so a blocking queue is used.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue;
    /**
     * Guards startCollectionConsumer so only one consumer loop runs; it is reset only when the
     * stream reports an error.
     */
    private boolean mIsStart = false;
    /**
     * Last favourite state confirmed by the server (or read from course info), compared with each
     * queued value before a request is sent.
     */
    private boolean mLastIsFav = false;
    private EleCourseHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    private ExtendData mCourseInfoExtend;
    /**
     * Web link set by isShowShare and reused by both the share payload and the collection save
     * payload.
     */
    private String shareWeblink;
    private EleCourseHeaderMenuPopupWindow.PopMenuListener mOnItemClickListener;
    /**
     * Cart visibility pushed by the e_lesson_is_show_cart event; read by initHeaderMenuPopWindow
     * together with the pay component check.
     */
    private boolean mIsShowCart;
    private boolean isShowSignPoint;//显示签到

    public CourseTopPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registering here lets showCart receive bus events; it is undone in onUnLoad so a closed
        // page stops reacting.
        EventBus.registerAnnotatedReceiver(this);
        // The queue and subscription holder are created here, so collection taps are only valid
        // between onLoad and onUnLoad.
        mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
        if (mCompositeSubscription != null) {
            // clear unsubscribes the collection consumer and any other added subscription while
            // keeping the holder reusable.
            mCompositeSubscription.clear();
        }
        if(mCollectionQueue != null) {
            // Drops taps still waiting so they are not processed after unload.
            mCollectionQueue.clear();
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.platformCourseInfo = platformCourseInfo;
        // Must be computed before initHeaderMenuPopWindow, which reads isShowSignPoint to decide
        // on the sign-point entry.
        isShowSignPoint = BizViewUtil.signEnabled(getBizViewConfig());
        initHeaderMenuPopWindow();
        mCourseInfoExtend = platformCourseInfo.getExData();
        int statusCode = platformCourseInfo.getStatusCode();
        // The cast and unboxing need the extend data to hold a Boolean under this key; a missing
        // value would throw here.
        mLastIsFav = (Boolean) mCourseInfoExtend.get("courseInfo_is_fav");

        // Posted sticky so receivers that register after this point still get the latest course
        // info for status code 10.
        if (statusCode == 10) {
            EventBus.postEventSticky("course_on_course_update", platformCourseInfo);
        }
    }

    private Map<String, Map> getBizViewConfig() {
        // Returns null when no course info has arrived yet; otherwise the caller gets the raw map
        // stored under courseinfo_biz_view.
        return platformCourseInfo != null ? (Map<String, Map>) platformCourseInfo.getExData().get("courseinfo_biz_view") : null;
    }

    @Override
    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        this.platformCatalog = platformCatalog;
    }

    @Override
    public void onCreated() {
        findView();
        mOnItemClickListener = new EleCourseHeaderMenuPopupWindow.PopMenuListener() {
            @Override
            public void onClick(int type) {
                // Each case number matches the type code given to the entry in
                // initHeaderMenuPopWindow or changeCollectMenuState.
                switch (type) {
                    case 0:
                        shareCourse();
                        break;
                    case 1:
                        checkDownloadActivity();
                        break;
                    case 2:
                        collectionCourse();
                        break;
                    case 3:
                        quitLearning();
                        break;
                    case 4:
                        CmpLaunchUtil.viewVoucher(getContext(), platformCourseInfo.getCourseId());
                        break;
                    case 5:
                        CmpLaunchUtil.scanningQr(getContext(), platformCourseInfo.getCourseId());
                        break;
                    case 6:
                        feedbackCourse();
                        break;
                    case 7:
                        // Reward needs a logged-in user and a creator id in the course data;
                        // otherwise the tap only closes the popup.
                        if (loginValidate() && mCourseInfoExtend != null && mCourseInfoExtend.containsKey("courseInfo_create_user_id")) {
                            Long createUserId = (Long) mCourseInfoExtend.get("courseInfo_create_user_id");
                            reward(createUserId);
                        }
                        break;
                    case 8:
                        signPoint();
                        break;
                    case 9:
                        PayUtil.gotoCartActivity(getContext());
                        break;
                    default:
                        break;

                }
                // The popup is dismissed after every tap, including unknown types and actions that
                // were refused.
                mHeaderMenuPopupWindow.dismiss();
            }
        };
    }

    /**
     * Opens the reward panel for the course creator; does nothing when the context or course info
     * is missing.
     */
    private void reward(Long createUserId) {
        Context context = getContext();
        if (context == null || platformCourseInfo == null) {
            return;
        }
        String courseId = platformCourseInfo.getCourseId();
        String summary = platformCourseInfo.getTitle();
        if (summary == null) {
            summary = "";
        }
        MapScriptable param = new MapScriptable();
        // Each value is URL-encoded with the platform default charset, so for example reward_type
        // "1,2,3" is sent as "1%2C2%2C3".
        param.put("reward_biz_type",URLEncoder.encode("ecourse"));
        param.put("reward_recv_user_id", URLEncoder.encode(String.valueOf(createUserId)));
        param.put("reward_type", URLEncoder.encode("1,2,3"));
        param.put("reward_id", URLEncoder.encode(courseId));
        param.put("reward_summary", URLEncoder.encode(summary));
        // Fire-and-forget event; no result comes back to this plugin.
        AppFactory.instance().triggerEvent(context, "ele_initiate_reward_panel", param);
    }


    /**
     * 实现有限训退出
     */
    private void quitLearning() {
        // Unlike the other actions, a logged-out user gets no login prompt here; the tap is simply
        // ignored.
        if(!UCManagerUtil.isUserLogin()){
            return;
        }
        // The quit request runs on the IO scheduler and its result is delivered on the main
        // thread, where refresh and toasts are allowed.
        CourseQuitLearningStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId())
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // On success the app-wide refresh is triggered so pages reload the user's
                        // learning state.
                        MethodBridgeUtil.refreshAfterLogin();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        // Server errors whose code contains QUIT_LEARNING get the localized
                        // failure text; every other error shows its raw message.
                        if(throwable instanceof InternalServerException){
                            String errorCode = ((InternalServerException) throwable).getCode();
                            if(!TextUtils.isEmpty(errorCode) && errorCode.contains("QUIT_LEARNING")){
                               Toast.makeText(getContext(),getContext().getString(R.string.ele_lesson_quit_train_failure),Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(getContext(),throwable.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(getContext(),throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    private void findView() {
        mTvMenu = (ImageView) findViewById(R.id.course_tv_menu);
        mLlHeader = (LinearLayout) findViewById(R.id.ll_course_header);
    }

    /**
     * 校验是否登录、是否已经报名.
     * 如果已经报名则打开CourseDownloadActivity
     */
    private void checkDownloadActivity() {
        if (loginValidate()) {
            // Both the course info and the catalog must have arrived, and the learning status must
            // allow it, before the download page opens.
            if(platformCourseInfo != null && platformCatalog != null && isOpenDownload(platformCourseInfo)){
                startDownloadActivity(platformCourseInfo, platformCatalog);
            }
        }
    }

    /**
     * 未学习的情况下，弹出提示
     */
    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        // Starts as allowed and is turned off only when a tip text is returned.
        boolean isOpen = true;
        int statusCode = platformCourseInfo.getStatusCode();
        Boolean isAccessed = platformCourseInfo.getIsAccessed();
        String courseMessage = platformCourseInfo.getCourseId();
        // A non-null tip means the user may not download yet for this status; the tip is shown as
        // a toast and false is returned.
        String message = CourseEnrollUtil.getUnLearnTip(courseMessage,isAccessed,statusCode);
        if(message != null){
            ToastUtil.showSignToast(message);
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * 收藏或取消收藏的结果
     */
    private class CollectionResult {
        private ResultEntry resultEntry;
        private boolean isFav;

        public CollectionResult(ResultEntry resultEntry, boolean isFav) {
            this.resultEntry = resultEntry;
            this.isFav = isFav;
        }
    }

    private void collectionCourse() {
        // Needs course info, an installed collection component and a logged-in user; otherwise the
        // tap has no effect.
        if (platformCourseInfo != null && AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.e101-collection") && loginValidate()) {
            CourseAnalyticsUtil.ele2CourseCollect();
            // Current local state, which already reflects earlier optimistic flips that the server
            // may not have confirmed.
            boolean isFav = (boolean) mCourseInfoExtend.get("courseInfo_is_fav");
            if (isFav) {
                try {
                    // Optimistic update: the menu and local flag flip right away and the pre-tap
                    // state is queued for the consumer.
                    if (shouldPutQueue()) {
                        // Clearing first keeps only the latest tap's state waiting, so quick
                        // repeated taps collapse into one pending value.
                        mCollectionQueue.clear();
                        mCollectionQueue.put(isFav);
                        changeCollectMenuState(false);
                        mCourseInfoExtend.put("courseInfo_is_fav", false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (shouldPutQueue()) {
                        mCollectionQueue.clear();
                        mCollectionQueue.put(isFav);
                        mCourseInfoExtend.put("courseInfo_is_fav", true);
                        changeCollectMenuState(true);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            // Called on every accepted tap but starts the loop only once because of the mIsStart
            // guard.
            startCollectionConsumer();
        }
    }

    private boolean shouldPutQueue() {
        boolean shouldPutQueue = false;
        // Below CAPACITY the tap is accepted; at capacity the user sees the too-frequent toast and
        // nothing is queued.
        if (mCollectionQueue.size() < CAPACITY) {
            shouldPutQueue = true;
        } else {
            ToastUtil.showSignToast(R.string.ele_lesson_operate_too_frequent);
        }
        return shouldPutQueue;
    }

    /**
     * Starts the single long-running consumer that turns queued states into collection requests.
     */
    private void startCollectionConsumer() {
        if (!mIsStart) {
            mIsStart = true;
            // defer runs the blocking loop only on subscription, so it executes on the new thread
            // chosen below, not on the caller's thread.
            Subscription subscription = Observable.defer(new Func0<Observable<CollectionResult>>() {
                @Override
                public Observable<CollectionResult> call() {
                    // Course id, title, image and summary are read once when the loop starts and
                    // are reused for every later request.
                    String courseId = platformCourseInfo.getCourseId();
                    String title = platformCourseInfo.getTitle();
                    String imgUrl = platformCourseInfo.getImageUrl();
                    String summary = getCourseSummary(mCourseInfoExtend);
                    while (true) {
                        Boolean isFav = null;
                        try {
                            // take blocks the consumer thread until a tap puts a value.
                            isFav = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d("CourseTopPlugin", e.toString());
                            // Restores the interrupt flag and returns an empty stream, which ends
                            // the loop.
                            Thread.currentThread().interrupt();
                            return Observable.empty();
                        }
                        // Requests go out only when the queued pre-tap state equals the last
                        // confirmed state. Example: confirmed true, tap queues true and a delete
                        // is sent; if a second tap clears it and queues false before the consumer
                        // takes the first, false does not match true and nothing is sent.
                        if (isFav != null && mLastIsFav == isFav.booleanValue()) {
                            // With no network no request is made and the loop waits for the next
                            // tap.
                            boolean isNetWork = NetUtil.isNetworkAvailable(getContext());
                            if (!isNetWork) {
                                ResultEntry resultEntry = new ResultEntry();
                                resultEntry.setSuccess(false);
                                Observable.just(new CollectionResult(resultEntry, isFav));
                                continue;
                            }
                            try {
                                if (isFav) {
                                    // The favourite id is kept as a String and parsed to Long; a
                                    // bad value throws and lands in the catch below.
                                    String favId = (String) mCourseInfoExtend.get("courseInfo_fav_id");
                                    MapScriptable mapScriptable = new MapScriptable();
                                    mapScriptable.put("fav_id", Long.valueOf(favId));
                                    // Synchronous component call, acceptable because this loop
                                    // runs on its own background thread.
                                    MapScriptable[] result = AppFactory.instance().triggerEventSync(getContext(), "ele_collection_delete_event_sync", mapScriptable);
                                    // An empty reply returns a single null item, which ends the
                                    // loop; the subscriber ignores null results.
                                    if (result == null || result.length == 0) {
                                        return Observable.just(null);
                                    }
                                    MapScriptable mapScriptableResult = result[0];
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setCollectionId((Long) (mapScriptableResult).get("fav_id"));
                                    resultEntry.setMessage((String) (mapScriptableResult).get("error"));
                                    // The result flag is unboxed by isSuccess below, so a missing
                                    // result value would throw and be caught below.
                                    resultEntry.setSuccess((Boolean) (mapScriptableResult).get("result"));
                                    if (resultEntry.isSuccess()) {
                                        // The confirmed state changes only after a successful
                                        // reply, keeping the check at the top of the loop in step
                                        // with the server.
                                        mLastIsFav = false;
                                        // Blocking read of the cached course, then the cleared
                                        // favourite state is written back so later loads agree.
                                        CourseVo courseVo = BusinessCourseStore.get(platformCourseInfo.getCourseId(),
                                                UCManagerUtil.getUserId()).query().toBlocking().first();
                                        if (courseVo != null) {
                                            courseVo.setIsFav(false);
                                            // A favourite id of 0 marks the course as not
                                            // collected in the local store.
                                            courseVo.setFavId(0);
                                            BusinessCourseStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseVo);
                                        }
                                    }
                                    Observable.just(new CollectionResult(resultEntry, isFav));
                                    continue;
                                } else {
                                    MapScriptable mapScriptable = new MapScriptable();
                                    mapScriptable.put("title", title);
                                    mapScriptable.put("icon", UCManagerUtil.getUserAvatar());
                                    mapScriptable.put("image_url", imgUrl);
                                    mapScriptable.put("source", null);
                                    // The source id is a fixed prefix plus the course id, for
                                    // example course "123" gives "eLearning-businesscourse_2-123".
                                    mapScriptable.put("source_id", "eLearning-businesscourse_2-" + courseId);
                                    mapScriptable.put("text", summary);
                                    mapScriptable.put("content_type", "LINK");
                                    mapScriptable.put("link", CourseLaunchUtil.getCourseComponentUrl(courseId));
                                    mapScriptable.put("link_web", shareWeblink);
                                    MapScriptable[] result = AppFactory.instance().triggerEventSync(getContext(), "ele_collection_save_event_sync", mapScriptable);
                                    if (result == null || result.length == 0) {
                                        return Observable.just(null);
                                    }
                                    MapScriptable mapScriptableResult = result[0];
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setCollectionId((Long) (mapScriptableResult).get("fav_id"));
                                    resultEntry.setMessage((String) (mapScriptableResult).get("error"));
                                    resultEntry.setSuccess((Boolean) (mapScriptableResult).get("result"));
                                    if (resultEntry != null && resultEntry.isSuccess()) {
                                        mLastIsFav = true;
                                        // The new id is stored as a String so a later removal can
                                        // parse it back at the delete branch.
                                        mCourseInfoExtend.put("courseInfo_fav_id", String.valueOf(resultEntry.getCollectionId()));
                                        CourseVo courseVo = BusinessCourseStore.get(platformCourseInfo.getCourseId(),
                                                UCManagerUtil.getUserId()).query().toBlocking().first();
                                        if (courseVo != null) {
                                            courseVo.setIsFav(true);
                                            // The store keeps the favourite id as an int, so the
                                            // long id is narrowed here.
                                            courseVo.setFavId((int) resultEntry.getCollectionId());
                                            BusinessCourseStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseVo);
                                        }
                                    }
                                    Observable.just(new CollectionResult(resultEntry, isFav));
                                    continue;
                                }
                            } catch (Exception e) {
                                ResultEntry resultEntry = new ResultEntry();
                                resultEntry.setSuccess(false);
                                Observable.just(new CollectionResult(resultEntry, isFav));
                                continue;
                            }

                        }
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CollectionResult>() {
                @Override
                public void call(CollectionResult collectionResult) {
                    // Null results from empty component replies are skipped.
                    if (collectionResult != null) {
                        if (collectionResult.isFav) {
                            if (collectionResult.resultEntry.isSuccess()) {
                                ToastUtil.showSignToast(R.string.ele_lesson_collect_cancel_success);
                            } else {
                                ToastUtil.showSignToast(R.string.ele_lesson_collect_cancel_fail);
                                // A failed removal puts the local flag and menu back to collected,
                                // undoing the optimistic flip from collectionCourse.
                                mCourseInfoExtend.put("courseInfo_is_fav", true);
                                changeCollectMenuState(true);
                            }
                        } else {
                            if (collectionResult.resultEntry.isSuccess()) {
                                ToastUtil.showSignToast(R.string.ele_lesson_collect_success);
                            } else {
                                ToastUtil.showSignToast(R.string.ele_lesson_collect_fail);
                                // A failed save puts the local flag and menu back to not
                                // collected.
                                mCourseInfoExtend.put("courseInfo_is_fav", false);
                                changeCollectMenuState(false);
                            }

                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Clearing the guard lets the next collection tap start a new consumer after
                    // an error.
                    mIsStart = false;
                }
            });
            // Kept in the holder so onUnLoad unsubscribes the consumer.
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 启动下载页
     */
    private void startDownloadActivity(PlatformCourseInfo
                                               platformCourseInfo, PlatformChapterTree platformCatalog) {
        CourseAnalyticsUtil.ele2CourseLdlist();
        // The page gets the course, its catalog, the e-course download policy and the catalog
        // visibility flag from the method bridge.
        new CourseDownloadActivity.Builder(getContext(), platformCourseInfo, platformCatalog)
                .setClazz(CourseDownloadActivity.class)
                .setCourseDownloadPolicy(new ECourseDownloadPolicy())
                .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag())
                .start();
    }

    /**
     * Opens the sign-point chooser for this course after a login check; the course id is passed as
     * the course_id extra.
     */
    private void signPoint() {
        if (loginValidate()) {
            Context mContext = getContext();
            if (mContext != null) {
                String courseId = platformCourseInfo.getCourseId();
                Intent intent = new Intent(mContext, ChoiceSignPointActiviy.class);
                intent.putExtra("course_id", courseId);
                mContext.startActivity(intent);
            }
        }
    }


    /**
     * Shares the course through the social share event, with a web link from isShowShare and a
     * component link built from the course id.
     */
    private void shareCourse() {
        if (loginValidate()) {
            Context mContext = getContext();
            if (mContext != null) {
                String courseId = platformCourseInfo.getCourseId();
                MapScriptable map = new MapScriptable();
                // The share title is the app string resource formatted with the course title.
                String courseName = StringUtil.getAppContextString(R.string.e_lesson_share_course_content, platformCourseInfo.getTitle());
                map.put("shareTitle", courseName);
                map.put("shareImgURL", platformCourseInfo.getImageUrl());
                map.put("shareJumpWebURL", shareWeblink);
                map.put("shareJumpCmpURL", CourseLaunchUtil.getCourseComponentUrl(courseId));
                AppFactory.instance().triggerEvent(mContext, "event_ele_social_share_on_menu", map);
            }
        }
    }

    /**
     * The download entry shows only when resources are downloadable and the business type is
     * teaching_course or live_course.
     */
    private boolean isShowDownload(ExtendData extendData) {
        String businessType = null;
        if (extendData != null && extendData.containsKey("courseinfo_business_type")) {
            businessType = (String) extendData.get("courseinfo_business_type");
        }
        // The cast and unboxing need a Boolean under this key.
        boolean isResourceDownLoad = (boolean) extendData.get("courseInfo_resource_downloadable");
        return isResourceDownLoad && ("teaching_course".equals(businessType) || "live_course".equals(businessType));
    }

    /**
     * Share shows only when the share module is enabled, a web link exists and the share component
     * is installed; as a side effect it stores that link in shareWeblink.
     */
    private boolean isShowShare(List<ModulSettingVo> modulSettings, ExtendData courseInfoExtend) {
        boolean isShow = isShowModule(modulSettings, "share");
        if (isShow) {
            Object object = courseInfoExtend.get("courseinfo_share_weblink");
            isShow = object != null && ComponentHelper.isEleShareComponentExist();
            if (isShow) {
                shareWeblink = (String) object;
            }
        }
        return isShow;
    }

    /**
     * 根据key值确定是否显示
     */
    private boolean isShowModule(List<ModulSettingVo> modulSettings, String key) {
        // Missing module settings hide the module.
        boolean isShow = false;
        if (modulSettings != null) {
            isShow = MapPlatformUtil.isEnabled(modulSettings, key);
        }
        return isShow;
    }

    private List<ModulSettingVo> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        return getModulSettings(courseInfoExtend);
    }

    private List<ModulSettingVo> getModulSettings(ExtendData courseInfoExtend) {
        // Returns null when the key is absent or holds null, which isShowModule treats as
        // disabled.
        Object object = courseInfoExtend.get("courseinfo_module_settings");
        List<ModulSettingVo> modulSettings = null;
        if (object != null) {
            modulSettings = (List<ModulSettingVo>) object;
        }
        return modulSettings;
    }

    /**
     * Reward shows only when the reward component exists and the first reward_config project
     * setting has status 1; with no such entry it stays hidden.
     */
    private boolean isShowReward(PlatformCourseInfo platformCourseInfo) {
        boolean isShowReward = false;
        if (ComponentHelper.isEleRewardComponentExist()) {
            ExtendData courseInfoExtend = platformCourseInfo.getExData();
            if (!courseInfoExtend.containsKey("courseinfo_project_settings")) {
                return isShowReward;
            }
            Object object = courseInfoExtend.get("courseinfo_project_settings");
            if (object != null) {
                List<ProjectSetting> projectSettings = (List<ProjectSetting>) object;
                for (ProjectSetting projectSetting : projectSettings) {
                    if (projectSetting.getType().equals("reward_config")) {
                        isShowReward = projectSetting.getStatus() == 1;
                        break;
                    }
                }
            }
        }
        return isShowReward;
    }

    /**
     * Returns true when the context is not a FragmentActivity, since no login dialog can be shown;
     * otherwise the login utility decides using the activity's fragment manager.
     */
    private boolean loginValidate() {
        boolean isLogin = true;
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            isLogin = CourseLoginValidateUtil.loginValidate(activity.getSupportFragmentManager());
        }
        return isLogin;
    }

    /**
     * Falls back to an empty summary when the value is missing or not a String.
     */
    private String getCourseSummary(ExtendData mCourseInfoExtend) {
        String summary = "";
        Object courseInfoSummary = mCourseInfoExtend.get("courseinfo_summary");
        if (courseInfoSummary != null && courseInfoSummary instanceof String) {
            summary = (String) courseInfoSummary;
        }
        return summary;
    }

    /**
     * Opens feedback for this course with fixed business and type tags plus the course id and
     * title.
     */
    private void feedbackCourse() {
        CmpLaunchUtil.toFeedback(getContext(), "business_course2", "course",
                platformCourseInfo.getCourseId(), platformCourseInfo.getTitle());
    }

    /**
     * Rebuilds the menu entries from the current course info; the order of the checks below is the
     * display order in the popup.
     */
    private void initHeaderMenuPopWindow() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (platformCourseInfo != null) {
            Context context = getContext();
            List<ModulSettingVo> modulSettings = getModulSettings(platformCourseInfo);
            ExtendData courseInfoExtend = platformCourseInfo.getExData();
            boolean isShowShare = isShowShare(modulSettings, courseInfoExtend);
            boolean isShowCollection = isShowModule(modulSettings, "collection");
            boolean isShowDownload = isShowDownload(courseInfoExtend);
            // These casts need Boolean values under both keys; a missing key would throw.
            boolean hasEnrollVoucher = (boolean) courseInfoExtend.get("has_enroll_voucher");
            boolean canScanUserEnrollVoucher = (boolean) courseInfoExtend.get("can_scan_user_enroll_voucher");
            Boolean isAccessed = platformCourseInfo.getIsAccessed();
            boolean isCheckIn = isShowReward(platformCourseInfo);
            boolean isFeedback = ComponentHelper.isFeedbackComponentExist();
            if (isShowSignPoint) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_signpoint, context.getString(R.string.e_lesson_sign_point), 8));
            }
            if (hasEnrollVoucher) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_voucher, context.getString(R.string.e_lesson_view_voucher), 4));
            }
            if (canScanUserEnrollVoucher) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_scanning, context.getString(R.string.e_lesson_scanning_qr), 5));
            }
            if (isShowShare) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_share, context.getString(R.string.e_lesson_share), 0));
            }
            if (isShowDownload) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_download, context.getString(R.string.e_lesson_download), 1));
            }
            if (isFeedback) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_feedback, context.getString(R.string.e_lesson_feedback), 6));
            }
            if (isCheckIn) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_reward, context.getString(R.string.e_lesson_reward), 7));
            }
            if (mIsShowCart && ComponentHelper.isPayComponentExist()) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_ic_cart, context.getString(R.string.e_lesson_main_cart), 9));
            }
            // With no entries the button is hidden and the popup is left untouched.
            if (items.size() > 0) {
                mTvMenu.setVisibility(View.VISIBLE);
            } else {
                mTvMenu.setVisibility(View.GONE);
                return;
            }

            // The popup is created once and reused; its entries, listener and dismiss handling are
            // set again on each rebuild.
            if(mHeaderMenuPopupWindow==null){
                mHeaderMenuPopupWindow = new EleCourseHeaderMenuPopupWindow(context);
            }
            // Closing the popup restores full window opacity, undoing the dimming applied when it
            // opens.
            mHeaderMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Context context = CourseTopPlugin.this.getContext();
                    if(context instanceof Activity){
                         WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
                        lp.alpha = 1f;
                        ((Activity)context).getWindow().setAttributes(lp);
                    }
                }
            });
            mHeaderMenuPopupWindow.initPop(items, mOnItemClickListener, 0);
            mTvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = CourseTopPlugin.this.getContext();
                    if(context instanceof Activity){
                        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
                        // The window is dimmed to half opacity while the popup shows; only an
                        // Activity context can be dimmed or show it.
                        lp.alpha = 0.5f;
                        ((Activity)context).getWindow().setAttributes(lp);
                        mHeaderMenuPopupWindow.showPopupWindow(mLlHeader);
                    }
                }
            });
        }
    }

    /**
     * Updates the icon and label of the first entry with type 2 to match isFav and refreshes the
     * popup; if no such entry exists nothing changes.
     */
    private void changeCollectMenuState(boolean isFav) {
        Context context = getContext();
        for (EleCourseHeaderMenuItem item : items) {
            // type 2 is the collection menu item
            if (item.getType() == 2) {
                if (isFav) {
                    item.setImgResId(R.drawable.e_lesson_header_menu_uncollect);
                    item.setItemName(context.getString(R.string.e_lesson_uncollect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                } else {
                    item.setImgResId(R.drawable.e_lesson_header_menu_collect);
                    item.setItemName(context.getString(R.string.e_lesson_collect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @ReceiveEvents(name = "e_lesson_is_show_cart")
    private void showCart(boolean showCart) {
        // The sticky value is cleared once read so it is not delivered again later; the menu is
        // rebuilt only when the visibility actually changes.
        EventBus.clearStickyEvents("e_lesson_is_show_cart");
        if (mIsShowCart != showCart) {
            mIsShowCart = showCart;
            initHeaderMenuPopWindow();
        }
    }

}
