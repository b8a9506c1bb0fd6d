/*
 * Builds and drives the course page's top-right menu, which offers voucher viewing, voucher
 * scanning, sharing, favoriting and the download centre, based on the extended course data.
 * onCreated finds the views and builds the click listener. Each onCourseUpdate stores the course
 * and rebuilds the menu items. Quit-learning and feedback are also routed through the listener.
 * Favorite toggles update the menu at once and push the state before the tap into a blocking
 * queue. A single background consumer drains that queue, calls the collection service
 * synchronously and reports back on the main thread, restoring the menu if the call fails.
 */
package com.nd.hy.android.course.plugins.expand;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.course.model.EleCourseHeaderMenuItem;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CmpUtils;
import com.nd.hy.android.course.utils.ComponentUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseDependencyUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseGoPageUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.widget.EleCourseHeaderMenuPopupWindow;
import com.nd.hy.android.elearning.course.data.exception.InternalServerException;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.ResultEntry;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseQuitLearningStore;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.views.common.ComponentConstant;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 课程顶部
 */
public class CourseTopPlugin extends AbsCsPlugin implements ComponentConstant {

    /**
     * Upper bound of mCollectionQueue; shouldPutQueue refuses a new toggle with a "too frequent"
     * toast once the queue holds this many entries.
     */
    private static final int CAPACITY = 20;

    /**
     * Holds the collection consumer subscription so onUnLoad can unsubscribe it.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Favorite state as it was before each tap (true means the tap asked to remove the favorite);
     * collectionCourse produces entries and the consumer in startCollectionConsumer takes them.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue;
    /**
     * Created lazily on the first update that has menu items, then reused, so later updates only
     * re-run initPop with the rebuilt list.
     */
    private EleCourseHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    private PlatformCourseInfo platformCourseInfo;
    private PlatformCatalog platformCatalog;
    //分享链接网址
    private String shareWeblink;
    /**
     * Extended data of the latest course; its "courseInfo_is_fav" entry is flipped at tap time,
     * before the server confirms, and flipped back on failure.
     */
    private ExtendData mCourseInfoExtend;
    /**
     * Reused list of menu entries; changeCollectMenuState edits these same objects in place, so
     * the popup must keep showing this list.
     */
    private List<EleCourseHeaderMenuItem> items;
    //标识集合队列消费者是否已启动
    private boolean mIsStart = false;
    //集合队列消费者使用：上次操作是否收藏,默认未收藏
    private boolean mLastIsFav = false;
    /**
     * Built in onCreated and handed to the popup in initHeaderMenuPopWindow, so onCreated has to
     * run before the first course update for clicks to be handled.
     */
    private EleCourseHeaderMenuPopupWindow.PopMenuListener mOnItemClickListener;
    private ImageView mTvMenu;
    /**
     * Anchor view the popup is shown against.
     */
    private LinearLayout mLlHeader;

    public CourseTopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The queue and the composite are created here, so collectionCourse and the consumer
        // depend on onLoad having run first.
        mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        if (mCompositeSubscription != null) {
            // clear() unsubscribes the running consumer but keeps the composite usable for a later
            // start.
            mCompositeSubscription.clear();
        }
        if (mCollectionQueue != null) {
            mCollectionQueue.clear();
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // Stored before initHeaderMenuPopWindow, which reads this field rather than the parameter.
        this.platformCourseInfo = platformCourseInfo;
        initHeaderMenuPopWindow();
        mCourseInfoExtend = platformCourseInfo.getExData();
        // The casts unbox the stored objects, so a missing "course_status_code" or
        // "courseInfo_is_fav" entry throws NullPointerException here.
        int statusCode = (int) mCourseInfoExtend.get("course_status_code");
        // Seeds the consumer's view of the server state; queued taps whose pre-tap state differs
        // from this are skipped.
        mLastIsFav = (boolean) mCourseInfoExtend.get("courseInfo_is_fav");
        // Only status code 20 posts the course as a sticky event, so subscribers that register
        // later still receive the latest course.
        if (statusCode == 20) {
            EventBus.postEventSticky("course_on_course_update", platformCourseInfo);
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        this.platformCatalog = platformCatalog;
    }

    @Override
    public void onCreated() {
        findView();
        mOnItemClickListener = new EleCourseHeaderMenuPopupWindow.PopMenuListener() {
            @Override
            public void onClick(int type) {
                // The type codes match the ones initHeaderMenuPopWindow gives its items: 0 share,
                // 1 download, 2 collect, 4 voucher, 5 scan; 3 quits learning and 6 opens feedback.
                switch (type) {
                    case 1:
                        checkDownloadActivity();
                        break;
                    case 2:
                        collectionCourse();
                        break;
                    case 0:
                        shareCourse();
                        break;
                    case 6:
                        CmpLaunchUtil.toFeedback(getContext(), "business_course2", "courseOld",
                                platformCourseInfo.getCourseId(), platformCourseInfo.getTitle());
                        break;
                    case 3:
                        quitLearning();
                        break;
                    case 5:
                        scanningQr();
                        break;
                    case 4:
                        viewVoucher();
                        break;
                    default:
                        break;
                }
                // Dismissed after every click, including unknown types; the dismiss listener then
                // restores the window alpha.
                mHeaderMenuPopupWindow.dismiss();
            }
        };
    }

    /**
     * 查看凭证
     */
    private void viewVoucher() {
        // Unlike loginValidate, a logged-out user gets no login prompt here; the click simply does
        // nothing.
        if (UCManagerUtil.isUserLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("unit_id", platformCourseInfo.getCourseId());
            map.put("user_id", UCManagerUtil.getUserId());
            // The course id goes in as "unit_id" and the current user as "user_id" before the
            // component page is opened.
            String cmp = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/voucher", map);
            CourseGoPageUtil.goPage(getContext(), cmp);
        }

    }

    /**
     * 扫一扫
     */
    private void scanningQr() {
        // Same login gate as viewVoucher; only the course id is passed to the scanning page.
        if (UCManagerUtil.isUserLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("unit_id", platformCourseInfo.getCourseId());
            String cmp = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/scanning", map);
            CourseGoPageUtil.goPage(getContext(), cmp);
        }
    }

    /**
     * 退出学习
     */
    private void quitLearning() {
        if (UCManagerUtil.isUserLogin()) {
            // Long.valueOf runs on the caller's thread before the request is built, so a
            // non-numeric user id throws NumberFormatException here rather than reaching the error
            // callback.
            CourseQuitLearningStore.get(platformCourseInfo.getCourseId(), Long.valueOf(UCManagerUtil.getUserId()))
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // A successful quit refreshes the page the same way a login would.
                            MethodBridgeUtil.refreshAfterLogin();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A server error whose code contains "QUIT_LEARNING" gets the
                            // localized failure text; any other error shows the raw exception
                            // message.
                            if (throwable instanceof InternalServerException) {
                                String code = ((InternalServerException) throwable).getCode();
                                if (!TextUtils.isEmpty(code) && code.contains("QUIT_LEARNING")) {
                                    Toast.makeText(getContext(), getContext().getString(
                                            R.string.ele_course_quit_train_failure), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

        }
    }

    /**
     * Must run before initHeaderMenuPopWindow, which changes mTvMenu's visibility and click
     * listener.
     */
    private void findView() {
        mTvMenu = (ImageView) findViewById(R.id.course_tv_menu);
        mLlHeader = (LinearLayout) findViewById(R.id.ll_course_header);
    }

    /**
     * 判断下载是否开放下载权限
     */
    private void checkDownloadActivity() {
        // The login check comes first, so a logged-out user is prompted even when the course or
        // catalog has not arrived yet.
        if (!loginValidate()) {
            return;
        }

        if (platformCourseInfo == null) {
            return;
        }

        if (platformCatalog == null) {
            return;
        }

        // isOpenDownload shows its own toast when it refuses, so this return needs no further
        // message.
        if (!isOpenDownload(platformCourseInfo)) {
            return;
        }
        startDownloadActivity(platformCourseInfo, platformCatalog);
    }

    /**
     * 是否打开下载
     *
     * @param platformCourseInfo CourseInfo
     * @return 打开返回true 否则返回false
     */
    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        // Each (int) cast unboxes a stored Integer and throws on a missing key; isAccessed and
        // isPassAllObj may stay null and are passed through as they are.
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        int statusCode = (int) courseInfoExtend.get("course_status_code");
        int registType = (int) courseInfoExtend.get("course_regist_type");
        Boolean isAccessed = (Boolean) courseInfoExtend.get("is_accessed");
        int unLockType = (int) courseInfoExtend.get("courseinfo_unlocktype");
        Object isPassAllObj = courseInfoExtend.get("courseinfo_pass_all_prior_course");
        String periorTitle = (String) courseInfoExtend.get("courseinfo_perior_course_title");
        String courseId = platformCourseInfo.getCourseId();
        // A null tip means the course is learnable and download may open; any other value is both
        // the refusal and the text shown to the user.
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, registType, statusCode, periorTitle, unLockType, isPassAllObj);
        if (unLearnTip != null) {
            ToastUtil.showSignToast(unLearnTip);
            return false;
        }
        return true;
    }

    /**
     * 收藏课程
     */
    @SuppressWarnings({"ConstantConditions", "SynchronizationOnLocalVariableOrMethodParameter"})
    private void collectionCourse() {
        // Silently ignored until the first course update has arrived.
        if (platformCourseInfo == null) {
            return;
        }
        //检查前置条件
        if (!ComponentUtil.isCollectionComponentExist()) {
            return;
        }
        if (!loginValidate()) {
            return;
        }

        // The analytics event is recorded on every accepted tap, even one that shouldPutQueue
        // later rejects.
        CourseAnalyticsUtil.ele2CourseCollect();

        // Read from the extended data, which earlier taps may already have flipped, so rapid taps
        // alternate true and false even before the server answers.
        boolean isFav = (boolean) mCourseInfoExtend.get("courseInfo_is_fav");
        //刷新图标状态
        if (isFav) {
            try {
                if (shouldPutQueue()) {
                    //取消勾选
                    mCollectionQueue.clear();
                    mCollectionQueue.put(isFav);
                    //改变图标
                    changeCollectMenuState(false);
                    //修改数据
                    mCourseInfoExtend.put("courseInfo_is_fav", false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (shouldPutQueue()) {
                    //勾选
                    mCollectionQueue.clear();
                    // false is queued, meaning the course was not a favorite and the consumer will
                    // save it.
                    mCollectionQueue.put(isFav);
                    //修改数据
                    mCourseInfoExtend.put("courseInfo_is_fav", true);
                    //改变图标
                    changeCollectMenuState(true);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        //  异步耗时操作
        startCollectionConsumer();
    }

    private boolean shouldPutQueue() {
        // Example: with 19 entries queued a tap is accepted; with 20 it is refused and the menu is
        // left as it was.
        if (mCollectionQueue.size() < CAPACITY) {
            return true;
        }
        ToastUtil.showSignToast(R.string.ele_course_operate_too_frequent);
        return false;
    }

    private void startCollectionConsumer() {
        //开启消费者
        if (!mIsStart) {
            // Set on the main thread before subscribing, so a second tap in the same frame cannot
            // start a second consumer.
            mIsStart = true;
            // The consumer is started once and reads the whole queue inside a single deferred call
            // on a new thread; it emits one result and then completes, after which mIsStart is
            // reset and the consumer restarts if toggles are still queued.
            Subscription subscription = Observable.defer(new Func0<Observable<CollectionResult>>() {
                @Override
                public Observable<CollectionResult> call() {
                    // These values are read when the deferred call runs on the new thread, not
                    // when the tap happened, so they reflect the current course.
                    String courseId = platformCourseInfo.getCourseId();
                    String title = platformCourseInfo.getTitle();
                    String imgUrl = platformCourseInfo.getImageUrl();
                    String summary = getCourseSummary(mCourseInfoExtend);

                    Observable<CollectionResult> observable;

                    // 跳过与服务端收藏状态不一致的操作
                    Boolean isFav;
                    // Each entry holds the state before a tap, so it only describes a real change
                    // when it equals mLastIsFav, the last state the server confirmed. Example:
                    // mLastIsFav is false and the queue holds true; that entry asks to remove a
                    // favorite the server does not have, so it is dropped and take() is called
                    // again.
                    do {
                        isFav = null;
                        try {
                            isFav = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d("CourseTopPlugin", e.toString());
                            Thread.currentThread().interrupt();
                            // On interruption the thread's interrupt flag is restored and an empty
                            // observable completes at once, so the completion handler still clears
                            // mIsStart.
                            return Observable.empty();
                        }

                        Log.d("CourseTopPlugin", "isFav: " + isFav);

                    } while (isFav == null || mLastIsFav != isFav);
                    // Without a network a failed result carrying the same isFav is emitted, so the
                    // subscriber reverts the menu exactly as for a server failure.
                    if (NetUtil.isNetworkAvailable(getContext())) {
                        try {
                            // true means the course was a favorite before the tap, so this branch
                            // deletes it.
                            if (isFav) {
                                //取消收藏
                                String favId = (String) mCourseInfoExtend.get("courseInfo_fav_id");
                                MapScriptable mapScriptable = new MapScriptable();
                                // A missing or non-numeric id makes Long.valueOf throw; the catch
                                // below turns that into a failed result.
                                mapScriptable.put("fav_id", Long.valueOf(favId));
                                MapScriptable[] mapScriptableResult =
                                        AppFactory.instance().triggerEventSync(getContext(),
                                                "ele_collection_delete_event_sync", mapScriptable);
                                if (mapScriptableResult != null && mapScriptableResult.length != 0) {
                                    MapScriptable entry = mapScriptableResult[0];
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setCollectionId((Long) entry.get("fav_id"));
                                    resultEntry.setMessage((String) entry.get("error"));
                                    resultEntry.setSuccess((Boolean) entry.get("result"));
                                    if (resultEntry != null) {
                                        if (resultEntry.isSuccess()) {
                                            //更改收藏Id缓存
                                            mLastIsFav = false;
                                            CourseInfo courseInfo = CourseInfoStore
                                                    .get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).query().toBlocking().first();
                                            if (courseInfo != null) {
                                                courseInfo.setIsFav(false);
                                                courseInfo.setFavId("");
                                                CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseInfo);
                                            }
                                        }
                                    }
                                    observable = Observable.just(new CollectionResult(resultEntry, isFav));
                                } else {

                                    // An empty answer emits null; the subscriber ignores it, so
                                    // the menu keeps the toggled state without any toast.
                                    observable = Observable.just(null);
                                }

                            } else {
                                //收藏
                                MapScriptable mapScriptable = new MapScriptable();
                                mapScriptable.put("title", title);
                                mapScriptable.put("icon", UCManagerUtil.getUserAvatar());
                                mapScriptable.put("image_url", imgUrl);
                                mapScriptable.put("source", "");
                                // Example: course id "123" gives source id
                                // "eLearning-e-course-123".
                                mapScriptable.put("source_id", "eLearning-e-course-" + courseId);
                                mapScriptable.put("text", summary);
                                mapScriptable.put("content_type", "LINK");
                                mapScriptable.put("link", CourseLaunchUtil.getCourseComponentUrl(courseId));
                                // shareWeblink is only filled when isShowShare found a share link,
                                // so it may be null here.
                                mapScriptable.put("link_web", shareWeblink);
                                MapScriptable[] mapScriptableResult =
                                        AppFactory.instance().triggerEventSync(getContext(),
                                                "ele_collection_save_event_sync", mapScriptable);
                                if (mapScriptableResult != null && mapScriptableResult.length != 0) {
                                    MapScriptable entry = mapScriptableResult[0];
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setCollectionId((Long) entry.get("fav_id"));
                                    resultEntry.setMessage((String) entry.get("error"));
                                    resultEntry.setSuccess((Boolean) entry.get("result"));
                                    if (resultEntry != null) {
                                        if (resultEntry.isSuccess()) {
                                            //更改收藏Id缓存
                                            mLastIsFav = true;
                                            // The new id is kept in the extended data so a later
                                            // removal can pass it as "fav_id".
                                            mCourseInfoExtend.put("courseInfo_fav_id", String.valueOf(resultEntry.getCollectionId()));
                                            CourseInfo courseInfo = CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).query().toBlocking().first();
                                            if (courseInfo != null) {
                                                courseInfo.setIsFav(true);
                                                courseInfo.setFavId(String.valueOf(resultEntry.getCollectionId()));
                                                CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseInfo);
                                            }
                                        }
                                    }
                                    observable = Observable.just(new CollectionResult(resultEntry, isFav));
                                } else {
                                    observable = Observable.just(null);
                                }
                            }
                        } catch (Exception e) {
                            ResultEntry resultEntry = new ResultEntry();
                            resultEntry.setSuccess(false);
                            observable = Observable.just(new CollectionResult(resultEntry, isFav));
                        }
                    } else {
                        ResultEntry resultEntry = new ResultEntry();
                        resultEntry.setSuccess(false);
                        observable = Observable.just(new CollectionResult(resultEntry, isFav));
                    }
                    return observable;
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult collectionResult) {
                            // null comes from an empty service answer and is ignored.
                            if (collectionResult != null) {
                                // isFav is the state before the tap: true means a removal was
                                // attempted, so a failure restores the favorite both in the data
                                // and in the menu item.
                                if (collectionResult.isFav) {
                                    if (collectionResult.resultEntry.isSuccess()) {
                                        ToastUtil.showSignToast(R.string.ele_course_collect_cancel_success);
                                    } else {
                                        ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                                        mCourseInfoExtend.put("courseInfo_is_fav", true);
                                        //改变图标
                                        changeCollectMenuState(true);
                                    }
                                } else {
                                    // A failed save reverts the data and the menu item back to
                                    // "not a favorite".
                                    if (collectionResult.resultEntry.isSuccess()) {
                                        ToastUtil.showSignToast(R.string.ele_course_collect_success);
                                    } else {
                                        ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                                        mCourseInfoExtend.put("courseInfo_is_fav", false);
                                        //改变图标
                                        changeCollectMenuState(false);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //异常退出消费者
                            mIsStart = false;
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // Each run handles one entry and completes; the flag is reset first so
                            // the recursive call can start a new run while entries remain.
                            mIsStart = false;
                            if (!mCollectionQueue.isEmpty()) {
                                startCollectionConsumer();
                            }
                        }
                    });

            // Added so onUnLoad can stop a consumer that is still running or waiting on the queue.
            mCompositeSubscription.add(subscription);

        }
    }

    /**
     * 启动下载
     *
     * @param platformCourseInfo CourseInfo
     * @param platformCatalog    Catalog
     */
    private void startDownloadActivity(PlatformCourseInfo platformCourseInfo, PlatformCatalog platformCatalog) {
        // The analytics event is sent before the download activity is launched with the course,
        // catalog and download policy.
        CourseAnalyticsUtil.ele2CourseLdlist();
        new CourseDownloadActivity.Builder(getContext(), platformCourseInfo, platformCatalog)
                .setClazz(CourseDownloadActivity.class)
                .setCourseDownloadPolicy(new ECourseDownloadPolicy())
                .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag())
                .start();
    }


    /**
     * 分享课程
     */
    private void shareCourse() {
        // Login is checked before the context, so a logged-out user is prompted even if the
        // context is unavailable.
        if (!loginValidate()) {
            return;
        }
        Context context = getContext();

        if (context != null) {
            //分享URL
            String courseId = platformCourseInfo.getCourseId();
            MapScriptable map = new MapScriptable();
            // The title is put into a localized share sentence; the web and component links let
            // the share target open either a browser page or the course component.
            map.put("shareTitle", StringUtil.getAppContextString(R.string.course_share_course_content, platformCourseInfo.getTitle()));
            map.put("shareImgURL", platformCourseInfo.getImageUrl());
            map.put("shareJumpWebURL", shareWeblink);
            map.put("shareJumpCmpURL", CourseLaunchUtil.getCourseComponentUrl(courseId));
            // Unlike the collection calls, this event is fired without waiting for a result.
            AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
        }
    }

    /**
     * 判断课程是否可以显示分享
     */
    private boolean isShowShare(List<CourseInfo.ModulSetting> modulSettings, ExtendData courseInfoExtend) {
        //判断课程管理后台是否可见
        boolean isVisible = false;
        //判断内置插件(分享模块)是否存在
        boolean isExist = false;
        // Also sets shareWeblink as a side effect when the module is visible and a link exists;
        // the field is left as it was otherwise.
        isVisible = isShowModule(modulSettings, "share");

        if (isVisible) {
            Object shareWeblinkObj = courseInfoExtend.get("courseinfo_share_weblink");
            // Sharing needs both a stored link and the share dependency; if either is missing the
            // menu has no share entry.
            if (shareWeblinkObj != null && CourseDependencyUtil.hasEleShareDependency()) {
                isExist = true;
                shareWeblink = (String) shareWeblinkObj;
            }
        }
        return isExist;
    }

    private boolean isShowModule(List<CourseInfo.ModulSetting> modulSettings, String moduleKey) {
        boolean isVisible;

        // A course without module settings shows neither share nor collection.
        if (modulSettings != null) {
            isVisible = MapPlatformUtil.isModulSettingEnabled(modulSettings, moduleKey);
        } else {
            isVisible = false;
        }

        return isVisible;
    }

    private List<CourseInfo.ModulSetting> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        return getModulSettings(courseInfoExtend);
    }

    private List<CourseInfo.ModulSetting> getModulSettings(ExtendData courseInfoExtend) {
        List<CourseInfo.ModulSetting> modulSettings;
        // The stored object is cast without checking its element type; any value other than null
        // is taken as the settings list.
        Object modulSettingsObj = courseInfoExtend.get("courseinfo_module_settings");
        if (modulSettingsObj != null) {
            modulSettings = (List<CourseInfo.ModulSetting>) modulSettingsObj;
        } else {
            modulSettings = null;
        }
        return modulSettings;
    }

    /**
     * 检查用户是否已经登录,如果没有登录就先进行登录
     *
     * @return 检查结果
     */
    private boolean loginValidate() {
        Context context = getContext();
        // A context that is not a FragmentActivity returns true, so the action goes ahead without
        // a login check.
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            return CourseLoginValidateUtil.loginValidate(fragmentActivity.getSupportFragmentManager());
        }
        return true;
    }

    /**
     * 获取课程简介
     */
    private String getCourseSummary(ExtendData courseInfoExtend) {
        // A missing or non-string summary becomes an empty string, so the collection payload
        // always has text.
        Object object = courseInfoExtend.get("courseinfo_summary");
        if (object == null || !(object instanceof String)) {
            object = "";
        }
        return (String) object;
    }

    /**
     * 初始化右上角点击按钮菜单项
     */
    private void initHeaderMenuPopWindow() {
        // The same list object is cleared rather than replaced, so the items the popup already
        // holds are refreshed in place.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (platformCourseInfo != null) {
            Context context = getContext();
            List<CourseInfo.ModulSetting> modulSettings = getModulSettings(platformCourseInfo);
            ExtendData courseInfoExtend = platformCourseInfo.getExData();
            boolean isShowShare = isShowShare(modulSettings, courseInfoExtend);
            boolean isShowCollection = isShowModule(modulSettings, "collection");
            // These casts unbox stored Booleans and throw NullPointerException when a key is
            // missing.
            boolean isShowDownload = (boolean) courseInfoExtend.get("courseInfo_resource_downloadable");
            boolean hasEnrollVoucher = (boolean) courseInfoExtend.get("has_enroll_voucher");
            boolean canScanUserEnrollVoucher = (boolean) courseInfoExtend.get("can_scan_user_enroll_voucher");
            boolean isAccessed = (boolean) courseInfoExtend.get("is_accessed");

            // The order of these checks fixes the menu order: voucher, scan, share, collect,
            // download.
            if (hasEnrollVoucher) {
                //查看凭证
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_voucher, context.getString(R.string.ele_course_view_voucher), 4));
            }
            if (canScanUserEnrollVoucher) {
                //扫一扫
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_scanning, context.getString(R.string.ele_course_scanning_qr), 5));
            }
            if (isShowShare) {
                //分享
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_share, context.getString(R.string.ele_course_share), 0));
            }
            // Collection needs both the module setting and the collection component; the item's
            // icon and label show the current favorite state.
            if (isShowCollection && ComponentUtil.isCollectionComponentExist()) {
                //收藏
                boolean isFav = (boolean) courseInfoExtend.get("courseInfo_is_fav");
                if (isFav) {
                    items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_uncollect, context.getString(R.string.ele_course_uncollect), 2));
                } else {
                    items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_collect, context.getString(R.string.ele_course_collect), 2));
                }
            }
            if (isShowDownload) {
                //下载中心
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_download, context.getString(R.string.ele_course_download), 1));
            }

            // With no items the menu button is hidden, so the popup is never shown and needs no
            // listener.
            if (items.size() > 0) {
                mTvMenu.setVisibility(View.VISIBLE);
                if (mHeaderMenuPopupWindow == null) {
                    mHeaderMenuPopupWindow = new EleCourseHeaderMenuPopupWindow(context);
                }

                // The dismiss listener restores full window opacity after the click handler dimmed
                // it.
                mHeaderMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Context context = getContext();

                        if (context instanceof Activity) {
                            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            ((Activity) context).getWindow().setAttributes(lp);
                        }
                    }
                });

                // Items and the click listener are passed again on every update, so a popup
                // created earlier shows the rebuilt list.
                mHeaderMenuPopupWindow.initPop(items, mOnItemClickListener, Gravity.NO_GRAVITY);
                mTvMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getContext();

                        // The window is dimmed to half opacity and the popup shown only when the
                        // context is an Activity; otherwise a click does nothing.
                        if (context instanceof Activity) {
                            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                            lp.alpha = 0.5f;
                            ((Activity) context).getWindow().setAttributes(lp);
                            mHeaderMenuPopupWindow.showPopupWindow(mLlHeader);
                        }
                    }
                });
            } else {
                mTvMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改收藏菜单状态
     *
     * @param hasCollect 是否收藏
     */
    private void changeCollectMenuState(boolean hasCollect) {
        Context context = getContext();
        // Only the first item of type 2 changes; when collection is hidden there is none and the
        // loop leaves the menu as it is.
        for (EleCourseHeaderMenuItem item : items) {
            if (item.getType() == 2) {
                if (hasCollect) {
                    item.setImgResId(R.drawable.ele_course_header_menu_uncollect);
                    item.setItemName(context.getString(R.string.ele_course_uncollect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                } else {
                    item.setImgResId(R.drawable.ele_course_header_menu_collect);
                    item.setItemName(context.getString(R.string.ele_course_collect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Pairs the service result with the state before the tap, which the subscriber uses to choose
     * the toast and whether to revert.
     */
    private class CollectionResult {
        private boolean isFav;
        private ResultEntry resultEntry;

        public CollectionResult(ResultEntry resultEntry, boolean isFav) {
            this.resultEntry = resultEntry;
            this.isFav = isFav;
        }
    }

}
