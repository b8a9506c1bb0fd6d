/*
 * Shows a single start-or-continue button for a course and decides whether opening a course
 * resource may go ahead. Course info and the catalog tree arrive through onCourseUpdate and
 * onCatalogUpdate. Once the views exist, each arrival triggers a throttled network fetch of the
 * user's last studied resource, which sets the button label, stores that resource in the catalog's
 * extended data and shows the button. Clicking the button posts a sticky event carrying either a
 * start request or the ids needed to continue. onBeforeResourceAction gates an open through
 * experience, login, before-action, enrolment-tip and lock checks, and onResourceAction hides the
 * button while a resource is open and restores it on close.
 */
package com.nd.hy.android.lesson.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ConvertPlatformUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.ToastUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;
import com.nd.hy.android.lesson.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.lesson.data.store.UploadUrlProgressStore;
import com.nd.hy.android.lesson.data.store.UserResourceRecordVoStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StudyBtnFragment extends BaseCourseFragment {

    private RelativeLayout mRlMain;
    private TextView mTvContent;

    private PlatformCourseInfo platformCourseInfo;
    private PlatformChapterTree mPlatformCatalog;

    /**
     * Null means no study record exists, so a click posts a start request instead of a continue
     * request; the refresh callback overwrites it, including with null.
     */
    private UserResourceRecordVo mUserResourceRecordVo;

    /**
     * Set only at the end of onFirstCreate, so refreshData ignores updates that arrive before
     * initView has found the views the refresh callback writes to.
     */
    private boolean mIsAfterCreatd;

    /**
     * Time of the last refresh that actually sent a request; it starts at 0, so the first real
     * refresh always passes the one-second throttle.
     */
    private long mLastTime;
    /**
     * Static, so the pair is shared by every instance; when both values are non-empty, a logged-in
     * user's resource action is turned into a before_action_event instead.
     */
    private static String sBeforeActionSource;
    private static String sBeforeActionId;
    /**
     * Holds the record-fetch subscriptions so onDestroy can unsubscribe them.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * While true, showMain leaves the button hidden even after a successful refresh.
     */
    private boolean mIsResourceOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_study_btn;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Views must be found before the listener is attached; refreshView then uses any course
        // info or catalog delivered before creation, and the flag is set last.
        initView();
        setListener();
        refreshView();
        mIsAfterCreatd = true;
    }

    private void initView() {
        mRlMain = findViewCall(R.id.rl_main_course_continue);
        mTvContent = findViewCall(R.id.tv_content);
    }

    private void setListener() {
        mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches post under the same event name as a sticky event, so a subscriber
                // registering later still receives the latest request; only the type and payload
                // differ.
                if (null == mUserResourceRecordVo) {
                    CourseAnalyticsUtil.ele2CourseStartCourse(platformCourseInfo.getCourseId());
                    CourseAnalyticsUtil.ele2CourseRecord(getString(R.string.e_lesson_core_start));
                    MapScriptable map = new MapScriptable<>();
                    map.put("type", "type_start");
                    EventBus.postEventSticky("com.nd.hy.android.platform.course.StartOrGoOn", map);
                } else {
                    CourseAnalyticsUtil.ele2CourseContinueCourse(platformCourseInfo.getCourseId());
                    CourseAnalyticsUtil.ele2CourseRecord(getString(R.string.e_lesson_core_continue));
                    MapScriptable map = new MapScriptable<>();
                    if (mUserResourceRecordVo != null) {
                        map.put("type", "type_go_on");
                        map.put("course_id", mUserResourceRecordVo.getBusinessCourseId());
                        map.put("lesson_id", mUserResourceRecordVo.getLessonId());
                        map.put("resource_id", mUserResourceRecordVo.getId());
                        EventBus.postEventSticky("com.nd.hy.android.platform.course.StartOrGoOn", map);
                    }
                }
            }
        });
    }

    private void refreshView() {
        boolean isExist = true;
        // The button is hidden when course info or catalog is missing, or when isShowLearn rejects
        // the course status.
        if (null == platformCourseInfo || mPlatformCatalog == null || !isShowLearn(platformCourseInfo)) {
            isExist = false;
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a refresh at t=5000 sends a request; an update at t=5600 gives 600 < 1000
            // and returns here without a request and without hiding, so the view keeps its
            // previous state.
            if (currentTime - mLastTime < 1000) {// skip refreshes less than one second apart
                return;
            }

            String courseId = platformCourseInfo.getCourseId();
            // Updated only when a request is really sent, so throttled calls do not push the
            // window forward.
            mLastTime = currentTime;
            Subscription subscription = UserResourceRecordVoStore.get(courseId, UCManagerUtil.getUserId())
                    .network()
                    .compose(this.<UserResourceRecordVo>applyIoSchedulers())
                    .subscribe(new Action1<UserResourceRecordVo>() {
                        @Override
                        public void call(UserResourceRecordVo userResourceRecordVo) {
                            mUserResourceRecordVo = userResourceRecordVo;
                            if (null != userResourceRecordVo) {
                                mTvContent.setText(R.string.e_lesson_core_continue);
                                // The last studied resource is rebuilt as a PlatformResource,
                                // keeping the raw type as the original type and the converted type
                                // from ConvertPlatformUtil, and stored under a fixed key in the
                                // catalog's extended data.
                                ExtendData extendData = mPlatformCatalog.getExData();
                                PlatformResource platformResource = new PlatformResource();
                                platformResource.setOriginalType(userResourceRecordVo.getType());
                                platformResource.setType(ConvertPlatformUtil.convertType(userResourceRecordVo.getType()));

                                platformResource.setResourceId(userResourceRecordVo.getId());
                                platformResource.setTitle(userResourceRecordVo.getName());
                                extendData.put("courseCatalog_last_study_resource",
                                        platformResource);
                            } else {
                                mTvContent.setText(R.string.e_lesson_core_start);
                            }
                            // Called after either label is set; showMain still keeps the button
                            // hidden while a resource is open.
                            showMain();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("xm", "errorhide");
                            // A failed fetch hides the button rather than showing a label that may
                            // be stale.
                            hideMain();
                        }
                    });
            // Tracking the subscription lets onDestroy unsubscribe it, so a late result does not
            // touch views after destruction.
            mSubscriptions.add(
                    subscription
            );
        }
        // isExist is false only on the first branch; the throttled early return above never
        // reaches this.
        if (!isExist) {
            hideMain();
        }
    }

    private void hideMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.GONE);
            Log.e("xm", "hidemain");
        }
    }

    private void showMain() {
        // The visibility change is skipped when the views are not yet bound.
        if (mRlMain != null) {
            if (!mIsResourceOpen) {
                mRlMain.setVisibility(View.VISIBLE);
                Log.e("xm", "showMain");
            }
        }
        Log.e("xm", "showMain");
    }

    /**
     * Returns true only when the course status code is 10; any other code hides the button.
     */
    private boolean isShowLearn(PlatformCourseInfo platformCourseInfo) {
        platformCourseInfo.getExData();
        int statusCode = platformCourseInfo.getStatusCode();
        switch (statusCode) {
            case 10:
                return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        this.platformCourseInfo = platformCourseInfo;
        refreshData();
    }

    /**
     * CLOSE asks for a catalog reload through MethodBridge, the knowledge catalog or the regular
     * one depending on where the resource came from, and shows the button again only under the
     * same conditions refreshView checks; it reuses the label already set rather than fetching
     * again. OPEN marks a resource as open and hides the button.
     */
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        switch (action) {
            case CLOSE:
                if (resource.isFromKnowledge()) {
                    MethodBridge.call("com.nd.hy.android.platform.course.RequestKnowledgeCatalog");
                } else {
                    MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
                }
                mIsResourceOpen = false;
                if (null != platformCourseInfo && mPlatformCatalog != null && isShowLearn(platformCourseInfo)) {
                    showMain();
                }
                break;
            case OPEN:
                // For LESSON_URL resources the progress upload is triggered on open. This
                // subscription is not added to mSubscriptions.
                if (resource.getType() == ResourceType.LESSON_URL) {
                    //内部链接
                    UploadUrlProgressStore.get(platformCourseInfo.getCourseId(), resource.getResourceId()).network()
                            .compose(this.<String>applyIoSchedulers())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String videoProgress) {
                                    MethodBridgeUtil.refreshAfterProgress();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e("xm", "uploadUrlProgress error");
                                }
                            });
                }
                mIsResourceOpen = true;
                hideMain();
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        boolean result = false;
        Context context = getContext();
        if (null != context && null != platformCourseInfo) {
            String courseId = platformCourseInfo.getCourseId();
            int statusCode = platformCourseInfo.getStatusCode();
            boolean isAccessed = platformCourseInfo.getIsAccessed();
            boolean canExperience = ExperienceUtil.isCanExperience(resource, platformCourseInfo);
            if (canExperience && action == OnResourceListener.Action.OPEN) {
                // For an experience open on a course with status code 10 that the user has not
                // accessed, an enrolment request is sent, and the open still proceeds.
                if (statusCode == 10 && !isAccessed) {
                    CourseEnrollUtil.requestEnroll(courseId);
                }
                buryingPoint(resource.getResourceId(), statusCode, isAccessed);
                result = true;
            } else if (UCManagerUtil.isUserLogin()) {
                String beforeActionSource = getBeforeActionSource();
                String beforeActionId = getBeforeActionId();
                // Both static values must be non-empty; the event is fired and the action is
                // denied at once, and the values are not cleared here, so later actions are
                // redirected the same way until they are reset.
                if (!TextUtils.isEmpty(beforeActionSource) && !TextUtils.isEmpty(beforeActionId)) {
                    MapScriptable param = new MapScriptable();
                    param.put("before_action_source", beforeActionSource);
                    param.put("before_action_id", beforeActionId);
                    AppFactory.instance().triggerEvent(context, "before_action_event", param);
                    return false;
                }

                // A non-null tip means the user cannot learn yet; it is shown and the action is
                // denied. Otherwise only OPEN passes through the lock check, and any other action
                // returns false.
                String tip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode);
                if (null != tip) {
                    ToastUtil.showShort(tip);
                } else {
                    switch (action) {
                        case OPEN:
                            result = checkLock(resource);
                            break;
                        default:
                            break;
                    }
                }
            } else if (context instanceof FragmentActivity) {
                // Reached only when the user is not logged in and the action was not an experience
                // open; the dialog needs the activity's support fragment manager, and the result
                // stays false.
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    CourseLoginValidateUtil.showLoginDialog(fragmentManager);
                }
            }
        }
        return result;
    }

    private void buryingPoint(String resourceId, int statusCode, boolean isAccessed) {
        // A preview event is recorded for every experience open except when status code is 23, the
        // course is accessed and the user is logged in.
        boolean isUserModel = statusCode == 23 && isAccessed && UCManagerUtil.isUserLogin();
        if (!isUserModel) {
            CourseAnalyticsUtil.ele2CoursePreview(resourceId, platformCourseInfo.getCourseId());
        }
    }

    @SuppressWarnings("unused")
    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        mPlatformCatalog = platformCatalog;
        refreshData();
    }

    private void refreshData() {
        if (mIsAfterCreatd) {
            refreshView();
        }
    }

    /**
     * A locked resource is always denied at once; the coin query runs asynchronously and may lead
     * to the unlock dialogs. When the catalog id is empty the resource itself is the unit:
     * catalogId "" with resourceId "r1" and title "T" gives chapter "r1" named "T". Otherwise the
     * catalog id is used with the parent title.
     */
    private boolean checkLock(PlatformResource resource) {
        if (resource.getStatus() == ResourceStatus.LOCK) {
            if (null != platformCourseInfo) {
                String courseId = platformCourseInfo.getCourseId();
                String chapterId = resource.getCatalogId();
                String chapterName = resource.getTitle();
                if (TextUtils.isEmpty(chapterId)) {
                    chapterId = resource.getResourceId();
                } else {
                    chapterName = resource.getParentTitle();
                }
                requestUsableCoin(courseId, chapterId, chapterName);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the use-certificate dialog when a usable coin certificate exists and a toast
     * otherwise; a null result does nothing, and an error shows its message as a toast. This
     * subscription is not tracked in mSubscriptions.
     */
    private void requestUsableCoin(String courseId, final String chapterId, final String chapterName) {
        CourseUsableCoinQueryStore.get(courseId, chapterId)
                .network()
                .compose(this.<UsableCoinCertificateStatus>applyIoSchedulers())
                .subscribe(new Action1<UsableCoinCertificateStatus>() {
                    @Override
                    public void call(UsableCoinCertificateStatus result) {
                        if (result != null) {
                            boolean hasUsableCoinCert = result.isHasUsableCoinCert();
                            if (hasUsableCoinCert) {
                                showStockDlg(chapterId, chapterName);
                            } else {
                                ToastUtil.showShort(R.string.e_lesson_core_catalog_unlock_tip);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    private void showStockDlg(final String chapterId, final String chapterName) {
        // The dialog goes through safeShowDialogFragment with a fixed tag, and the builder creates
        // it only when the helper asks for it.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    return getStockDlg(chapterId, chapterName);
                }
            }, "showStockDlg");
        }
    }

    private CommonConfirmDlg getStockDlg(final String chapterId, final String chapterName) {
        // The left button closes this dialog and launches the certificate flow for the chapter;
        // the right button only closes it, and the single-button callback does nothing.
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.ele_lesson_alert);
        justStockDlg.setContent(R.string.e_lesson_core_course_unlock_type_4);
        justStockDlg.setLeftBtn(R.string.e_lesson_core_use_stock_btn);
        justStockDlg.setRightBtn(R.string.e_lesson_core_i_known_btn);
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, chapterName);
            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }
        });
        return justStockDlg;
    }

    private void showUsableCoinCertificateDialogFragment(String chapterId, String chapterName) {
        // The optional custom course id from the course's extended data becomes part of the object
        // id passed to the certificate launch, with "chapter" as the object type.
        if (null != platformCourseInfo) {
            Context context = getContext();
            Object customIdObj = platformCourseInfo.getExData().get("courseinfo_custom_id");
            String courseId = platformCourseInfo.getCourseId();
            String objectId = getObjectId(customIdObj, courseId, chapterId);
            CmpLaunchUtil.cmpLaunchCoinCertificate(context, objectId, "chapter", chapterName);
        }
    }

    /**
     * Example: custom id "c9", course "k1", chapter "ch2" gives "c9_k1_ch2". With a null or empty
     * custom id the prefix is dropped and the result is "k1_ch2".
     */
    private String getObjectId(Object customIdObj, String courseId, String chapterId) {
        String objectId = "";

        if (customIdObj != null) {
            String customCourseId = (String) customIdObj;
            if (!TextUtils.isEmpty(customCourseId)) {
                objectId = customCourseId + "_" + courseId + "_" + chapterId;
            }
        }

        if (TextUtils.isEmpty(objectId)) {
            objectId = courseId + "_" + chapterId;
        }

        return objectId;
    }

    /**
     * Static setters change the behaviour of every instance's onBeforeResourceAction, not just
     * this one.
     */
    public static void setBeforeActionSource(String beforeActionSource) {
        sBeforeActionSource = beforeActionSource;
    }

    public static void setBeforeActionId(String beforeActionId) {
        sBeforeActionId = beforeActionId;
    }

    public static String getBeforeActionSource() {
        return sBeforeActionSource;
    }

    public static String getBeforeActionId() {
        return sBeforeActionId;
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every tracked subscription and keeps the composite usable, so the
        // fetches started in refreshView cannot deliver results after destruction.
        super.onDestroy();
        if (mSubscriptions != null){
            mSubscriptions.clear();
        }
    }
}
