/*
 * Sets up and drives the course component. onInit reads the service hosts from the component
 * configuration and falls back to built-in defaults for any that are empty. It then wires the
 * course data client, the error log, the note and video hosts, and the account settings. afterInit
 * subscribes the component to cross-component events, which receiveEvent dispatches by name.
 * Launch methods and page routing (goPage, getPage) all funnel into getCourseIntent, which builds
 * the ordered study tabs and a CourseStudyConfiguration into Intent extras. Static fields hold
 * shared state: the two init flags, the before-action source/id pair, the component URL base and
 * the feedback template id. destroyinitECourse clears both flags so initialization can run again.
 */
package com.nd.hy.android.lesson.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.CourseHermesAppHelper;
import com.nd.hy.android.lesson.CourseRequestInterceptor;
import com.nd.hy.android.lesson.activity.CourseDownloadActivity;
import com.nd.hy.android.lesson.activity.CourseExerciseResultActivity;
import com.nd.hy.android.lesson.activity.CourseListActivity;
import com.nd.hy.android.lesson.activity.ELessonTestActivity;
import com.nd.hy.android.lesson.core.base.LazyLoad;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.fragment.StudyBtnFragment;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.player.CoursePlayerLauncher;
import com.nd.hy.android.lesson.core.player.reader.html5.WebViewActivity;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.CmpUtils;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.CourseStudyConfiguration;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.CourseAnswerInfo;
import com.nd.hy.android.lesson.data.EleCourseClient;
import com.nd.hy.android.lesson.data.config.CoursePlatform;
import com.nd.hy.android.lesson.data.model.BizCmpParam;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.store.UploadExerciseProgressStore;
import com.nd.hy.android.lesson.data.store.UploadNdrExerciseProgressStore;
import com.nd.hy.android.lesson.fragment.CourseChapterFragment;
import com.nd.hy.android.lesson.fragment.CourseExamFragment;
import com.nd.hy.android.lesson.fragment.CourseExerciseFragment;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.hy.android.lesson.fragment.CourseKnowledgeFragment;
import com.nd.hy.android.lesson.fragment.CoursePKFragment;
import com.nd.hy.android.lesson.fragment.ExerciseReportContainerFragment;
import com.nd.hy.android.lesson.fragment.ScreeningsListFragment;
import com.nd.hy.android.lesson.inject.ECourseConfigModule;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.common.m3u8.EleVideoHostHelper;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseLaunchUtil {
    /**
     * Log tag, used by addNote when the note location parameter cannot be parsed as a number.
     */
    private final static String TAG = CourseLaunchUtil.class.getName();

    /**
     * 所属的项目渠道名称
     */
    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;
    /**
     * Fallback hosts that onInit substitutes whenever the configured value for the matching key is
     * null or empty. The play-error value is a full endpoint path rather than a bare host, and it
     * is handed straight to the error log in initEnvironment.
     */
    private static final String DEFAULT_PROGRESSHOST = "http://progress-api.example";
    private static final String DEFAULT_EXAM_HOST = "http://exam-api.example";
    private static final String DEFAULT_PLAY_ERROE_HOST = "http://log.example/v1/log/play/error";
    private static final String DEFAULT_URL_HOST = "http://gateway.example";
    private static final String DEFAULT_SERVICE_HOST = "https://course-gateway.example";
    private static final String DEFAULT_ATTENDENCE_GATEWAY_HOST = "https://attendance-gateway.example";
    private static final String DEFAULT_VIDEO_KEY_HOST = "http://video-key.example";

    //基础接口地址key(gateway_host)
    public static final String KEY_E_COURSE_BASE_HOST = "gateway_host";
    //错误日志接口key(play_error)
    public static final String KEY_E_COURSE_PLAY_ERROR_HOST = "play_error";
    //视频key接口地址(ndvideo-key)
    public static final String KEY_E_COURSE_NDVIDEO_HOST = "ndvideo-key";
    //业务课接口地址key(service_host)
    public static final String KEY_E_COURSE_SERVICE_HOST = "service_host";
    //考试接口地址key(exam_new_host)
    public static final String KEY_E_COURSE_EXAM_NEW_HOST = "exam_new_host";
    //学习进度key(progress_host)
    public static final String KEY_E_COURSE_PROGRESS_HOST = "progress_host";
    //考勤网关地址key(attendence_gateway_host)
    public static final String KEY_E_COURSE_ATTENDENCE_GATEWAY_HOST = "attendence_gateway_host";

    /**
     * Names registered in registerEvent and matched case-insensitively in receiveEvent. The login
     * event refreshes the UI. The logout event also removes the account, pauses every download and
     * stops the player.
     */
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_ON_LOGOUT = "uc_on_logout";

    /**
     * 前置参数：来源
     */
    @Restore private static String mBeforeActionSource;

    /**
     * 前置参数：id
     */
    @Restore private static String mBeforeActionId;

    /**
     * 是否为VR语言学习场景
     */
    @Restore private static Boolean isVrLanLearn;

    /**
     * 是否已执行onInit
     */
    @Restore private static boolean isOninit;

    /**
     * 是否已执行afterInit
     */
    @Restore private static boolean isAfterInit;

    /**
     * 环境变量
     */
    private static ProtocolConstant.ENV_TYPE mEnvType;

    private static String mComponentUrlBase = "";

    /**
     * 反馈模板id
     */
    @Restore private static String feedbackTemplateId;

    /**
     * Page names matched by goPageDirect and getPage. "test" is handled only by getPage.
     * "course_note" is handled only by goPageDirect, as a literal string. "offline_course" opens
     * the course page, but goPageDirect reports it as not handled.
     */
    public static final String PAGE_NAME_COURSE_LIST = "courselist";
    public static final String PAGE_NAME_LESSON = "course";
    public static final String PAGE_NAME_OFFLINE_LESSON = "offline_course";
    public static final String PAGE_NAME_ALL_DOWNLOAD_LIST = "alldownloadlist";
    public static final String PAGE_NAME_RESULT = "result";
    public static final String PAGE_NAME_TEST = "test";

    /**
     * Query keys read from a PageUri. "course_id" also doubles as a configuration property key in
     * getPage. "pos" becomes the "location" extra of the study intent, and "cata_type"/"cata_id"
     * become extras under their own names.
     */
    public static final String PAGE_PARAM_RESOURCE_ID = "resource_id";
    public static final String PAGE_PARAM_LESSON_ID = "course_id";
    public static final String PAGE_PARAM_POS = "pos";
    public static final String PAGE_PARAM_AUTO_PLAY = "auto_play";
    public static final String PAGE_PARAM_CATA_TYPE = "cata_type";
    public static final String PAGE_PARAM_CATA_ID = "cata_id";
    /**
     * Component property read once in onInit into feedbackTemplateId, defaulting to an empty
     * string when absent.
     */
    public static final String PROPERTY_FEEDBACKTEMPLATEID = "feedbackTemplateId";

    /**
     * Public and mutable. onInit assigns it and replaces an empty result with the attendance
     * default before passing it to initEnvironment, so after onInit it is never empty.
     */
    public static String eAttendenceGatewayHost;

    /**
     * Kept only for source compatibility; the body is empty, so calling it initializes nothing.
     */
    @Deprecated
    public static void onInit (Context context, ProtocolConstant.ENV_TYPE envType) {
        //已废弃，请使用onInit(Context, ComponentBase)
    }

    /**
     * Also a no-op. Registration of events now happens in afterInit(Context, ComponentBase).
     */
    @Deprecated
    public static void afterInit (Context context, ProtocolConstant.ENV_TYPE envType, String componentUrlBase) {
        //已废弃，请使用afterInit(Context, ComponentBase)
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public synchronized static void onInit (final Context context, final ComponentBase mComponent,
                    boolean isFromeChannel) {
        // The method is synchronized and guarded by this flag, so concurrent or repeated calls run
        // the setup only once until destroyinitECourse clears the flag.
        if (isOninit) {
            return;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // The environment is cached here; getEnvType reloads it from the same config manager if it
        // is ever null.
        mEnvType = configManager.getEnvironment();
        final String componentId = mComponent.getId();
        // Stored for getFeedbackTemplateId. A missing property gives "", not null.
        feedbackTemplateId = mComponent.getComponentConfigBean().getProperty(PROPERTY_FEEDBACKTEMPLATEID, "");

        // Every host below is looked up under the component id plus the channel key, except the
        // play-error host. That one uses the literal channel "ecourse".
        String eCourseBaseHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_BASE_HOST);
        String eCoursePlayErrorHost = EleConfigPropertyUtils.getServerHost(componentId, "ecourse", KEY_E_COURSE_PLAY_ERROR_HOST);
        String eCourseNdvideoHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_NDVIDEO_HOST);

        String eSerciceHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_SERVICE_HOST);
        String eExamHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_EXAM_NEW_HOST);
        String ePressgressHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_PROGRESS_HOST);
        eAttendenceGatewayHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_ATTENDENCE_GATEWAY_HOST);

        mComponentUrlBase = "cmp://" + componentId + "/";

        //从频道进入时，考试及金币证书跳转使用该组件下的地址
        if (isFromeChannel){
            CmpLaunchUtil.cmp_space_exam = "cmp://" + componentId + "/eexam/";
            CmpLaunchUtil.cmp_space_coin_certificate = "cmp://" + componentId + "/ecoupon/";
        }else{
            //考试页面跳转独立组件
            CmpLaunchUtil.cmp_space_exam = "cmp://com.nd.hy.e-exam/";
            CmpLaunchUtil.cmp_space_exam_center = "cmp://com.nd.elearning.exam-center/";
            //领金币及拿证书
            CmpLaunchUtil.cmp_space_coin_certificate = "cmp://com.nd.sdp.component.elearning-coin-certificate/";
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank configuration value
        // both fall back to the matching default.
        if (TextUtils.isEmpty(eCourseBaseHost)) {
            eCourseBaseHost = DEFAULT_URL_HOST;
        }

        if (TextUtils.isEmpty(eCoursePlayErrorHost)) {
            eCoursePlayErrorHost = DEFAULT_PLAY_ERROE_HOST;
        }

        if (TextUtils.isEmpty(eCourseNdvideoHost)) {
            eCourseNdvideoHost = DEFAULT_VIDEO_KEY_HOST;
        }

        if (TextUtils.isEmpty(eSerciceHost)) {
            eSerciceHost = DEFAULT_SERVICE_HOST;
        }

        if (TextUtils.isEmpty(eExamHost)) {
            eExamHost = DEFAULT_EXAM_HOST;

        }

        if (TextUtils.isEmpty(ePressgressHost)) {
            ePressgressHost = DEFAULT_PROGRESSHOST;
        }

        if (TextUtils.isEmpty(eAttendenceGatewayHost)) {
            eAttendenceGatewayHost = DEFAULT_ATTENDENCE_GATEWAY_HOST;
        }

        // Runs after every fallback, so the data client and error log always receive non-empty
        // hosts. The video-key host is not part of the platform object; it goes to
        // EleVideoHostHelper just below.
        initEnvironment(context,
                eCourseBaseHost,
                eCoursePlayErrorHost,
                eSerciceHost,
                eExamHost,
                ePressgressHost,
                eAttendenceGatewayHost);

        // The note component builds its business URLs from the service host, the same one the data
        // client uses for service requests.
        NoteUtil.setBizUrlHost(eSerciceHost);
        EleVideoHostHelper.INSTANCE.setVideoKeyHost(eCourseNdvideoHost);

        CourseHermesAppHelper.initBuild(context);

        // Uses the environment read at the top of the method, so the evaluation config sees the
        // same environment as getEnvType.
        EleEvaluationConfig.getInstance().init(mEnvType);

        //初始化账号
        ElearningConfigs.init(mComponent);

        EleConfigPropertyUtils eleConfigPropertyUtils = EleConfigPropertyUtils.getInstatce();
        // Only in multi-project mode is getSyncAppKey called; its return value is discarded here.
        if(eleConfigPropertyUtils.IsMutilProjectMode()){
            ElearningConfigs.getSyncAppKey();
        }

        // Set only after every step has run. If an earlier call throws, the flag stays false and
        // the next onInit retries the whole setup.
        isOninit = true;
    }

    /**
     * Defaults isFromeChannel to false, so exam, exam-center and coin-certificate links point at
     * the standalone components.
     */
    public synchronized static void onInit (final Context context, final ComponentBase mComponent) {
        onInit(context, mComponent, false);
    }

    public synchronized static void afterInit (final Context context, final ComponentBase mComponent) {
        // Same guard pattern as onInit: events are registered once per lifecycle, until
        // destroyinitECourse clears the flag.
        if (isAfterInit) {
            return;
        }

        //注册事件
        registerEvent(mComponent);

        isAfterInit = true;
    }

    /**
     * 结束，清除数据
     */
    public static void destroyinitECourse () {
        // Finishes the download manager and recycles the app helper, then clears both flags so
        // onInit and afterInit run in full again. Hosts, mComponentUrlBase and the before-action
        // pair are left as they were.
        DownloadManager.getInstance().finish();
        CourseHermesAppHelper.recycle();
        isOninit = false;
        isAfterInit = false;
    }

    /**
     * 启动下载列表activity
     */
    public static void startDownloadActivity (Context context) {
        // Plain explicit intent with no extras or flags.
        Intent intent = new Intent(context, CourseDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动课程列表activity
     */
    public static void startCourseListActivity (Context context) {
        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动课程详情activity
     *
     * @param context
     * @param courseId 课程ID
     */
    public static void startCourseStudyActivity (Context context, String courseId) {
        // All short overloads delegate to the six-argument form with null before-action values.
        // Because getCourseIntent stores those values, launching through an overload also clears
        // any previously stored before-action source and id.
        startCourseStudyActivity(context, courseId, null, false, null, null);
    }

    /**
     * 启动课程详情activity
     *
     * @param context
     * @param courseId 课程ID
     * @param autoPlay 是否自动播放
     */
    public static void startCourseStudyActivity (Context context, String courseId, boolean autoPlay) {
        startCourseStudyActivity(context, courseId, null, autoPlay, null, null);
    }

    /**
     * 启动课程详情activity
     *
     * @param context
     * @param courseId   课程ID
     * @param resourceId 自动开始学习的资源ID
     */
    public static void startCourseStudyActivity (Context context, String courseId, String resourceId) {
        // Passing a resource id turns autoPlay on. When the chapter tab exists, the study page
        // then opens on that tab with the resource set to play.
        startCourseStudyActivity(context, courseId, resourceId, true, null, null);
    }

    /**
     * 启动课程详情activity
     *
     * @param context
     * @param courseId   课程ID
     * @param resourceId 自动开始学习的资源ID
     * @param autoPlay   是否自动播放
     */
    public static void startCourseStudyActivity (Context context, String courseId, String resourceId, boolean autoPlay) {
        startCourseStudyActivity(context, courseId, resourceId, autoPlay, null, null);
    }

    /**
     * 启动课程详情activity
     *
     * @param context
     * @param courseId   课程ID
     * @param cataType   目录类型
     * @param cataId     目录id
     * @param resourceId 自动开始学习的资源ID
     * @param location   定位位置
     * @param autoPlay   是否自动播放
     */
    public static void startCourseStudyActivity (Context context,
                                                 String courseId,
                                                 String cataType,
                                                 String cataId,
                                                 String resourceId,
                                                 String location,
                                                 boolean autoPlay,
                                                 String beforeActionSource,
                                                 String beforeActionId) {
        // Both full launchers keep the back icon (isCanBack true) and pass the before-action pair
        // through, which getCourseIntent records in static state.
        Intent intent = new Intent(context, CourseStudyActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(getCourseIntent(courseId, cataType, cataId, resourceId, location, autoPlay, intent, true,
                beforeActionSource, beforeActionId));
    }

    /**
     * 启动课程详情activity
     *
     * @param context
     * @param courseId            课程ID
     * @param resourceId          自动开始学习的资源ID
     * @param autoPlay            是否自动播放
     * @param beforeActionSource: 前置来源
     * @param beforeActionId:     前置来源id
     */
    public static void startCourseStudyActivity (Context context,
                                                 String courseId,
                                                 String resourceId,
                                                 boolean autoPlay,
                                                 String beforeActionSource,
                                                 String beforeActionId) {
        // Same as the nine-argument launcher, but with no catalog type, catalog id or location.
        Intent intent = new Intent(context, CourseStudyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(getCourseIntent(courseId, null, null, resourceId, null, autoPlay, intent, true,
                beforeActionSource, beforeActionId));
    }

    /**
     * 获取进入课程的包装类
     *
     * @param courseId   课程ID
     * @param resourceId 自动开始学习的资源ID
     * @param autoPlay   是否自动播放
     */
    public static PageWrapper getCourseWrapper (String courseId, String resourceId, boolean autoPlay) {
        // Wrappers get a bare Intent with no target class; the PageWrapper carries the activity
        // class name instead. isCanBack is false, so the configuration gets a custom back icon of
        // 0. The before-action pair is reset to null as a side effect.
        PageWrapper pageWrapper = null;
        pageWrapper = new PageWrapper(CourseStudyActivity.class.getName());
        pageWrapper.setIntent(getCourseIntent(courseId, null, null, resourceId, null, autoPlay, new Intent(), false,
                null, null));
        return pageWrapper;
    }

    /**
     * 获取进入课程的包装类
     *
     * @param courseId 课程ID
     */
    public static PageWrapper getCourseWrapper (String courseId) {
        // Course id only: no resource, no location and no auto-play, so the default tab selection
        // of the configuration is left untouched.
        PageWrapper pageWrapper = null;
        pageWrapper = new PageWrapper(CourseStudyActivity.class.getName());
        pageWrapper.setIntent(
                getCourseIntent(courseId, null, null, null, null, false, new Intent(), false, null, null));
        return pageWrapper;
    }

    /**
     * 获取进入课程的包装类
     *
     * @param courseId   课程ID
     * @param resourceId 自动开始学习的资源ID
     * @param location   定位位置
     * @param autoPlay   是否自动播放
     */
    public static PageWrapper getCourseWrapper (String courseId,
                                                String resourceId,
                                                String location,
                                                boolean autoPlay) {
        // Like the three-argument wrapper, but also passes a location, which getCourseIntent
        // stores as the "location" extra when non-empty.
        PageWrapper pageWrapper = null;
        pageWrapper = new PageWrapper(CourseStudyActivity.class.getName());
        pageWrapper.setIntent(
                getCourseIntent(courseId, null, null, resourceId, location, autoPlay, new Intent(), false, null, null));
        return pageWrapper;
    }

    /**
     * 获取进入课程列表的包装类
     */
    public static PageWrapper getCourseListWrapper () {
        // Only the class name is set; no intent or extras are attached.
        PageWrapper pageWrapper = null;
        pageWrapper = new PageWrapper(CourseListActivity.class.getName());
        return pageWrapper;
    }

    /**
     * 获取测试页面的包装类
     */
    public static PageWrapper getTestWrapper (PageUri pageUri) {
        PageWrapper pageWrapper = null;
        // The PageUri goes along with the wrapper, unlike the other wrappers, which carry an
        // intent instead.
        pageWrapper = new PageWrapper(ELessonTestActivity.class.getName(), pageUri);
        return pageWrapper;
    }

    /**
     * 注册Event
     */
    public static void registerEvent (ComponentBase componentBase) {

        // Each call below passes the same string both as the event name and as the method name,
        // and receiveEvent compares methodName against those strings. Registering an event here
        // without adding a branch there means it is delivered but ignored.
        Context context = componentBase.getContext();
        String componentId = componentBase.getId();

        //uc登录回调
        AppFactory.instance().registerEvent(context, UC_ON_LOGIN_SUCCESS, componentId, UC_ON_LOGIN_SUCCESS, true);
        //uc登出回调
        AppFactory.instance().registerEvent(context, UC_ON_LOGOUT, componentId, UC_ON_LOGOUT, true);
        //修改前置参数事件监听
        AppFactory.instance().registerEvent(context, "change_before_action_event", componentId,
                "change_before_action_event", true);
        //金币证书使用成功事件
        AppFactory.instance()
                .registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", componentId,
                        "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);
        //金币证书使用失败事件
        AppFactory.instance()
                .registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", componentId,
                        "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);
        //练习开始回调
        AppFactory.instance()
                .registerEvent(context, "ele.measure.ON_EXERCISE_START", componentId, "ele.measure.ON_EXERCISE_START",
                        true);
        //练习提交回调
        AppFactory.instance()
                .registerEvent(context, "ele.measure.ON_EXERCISE_SUBMIT", componentId, "ele.measure.ON_EXERCISE_SUBMIT",
                        true);
        //保存视频练习答案
        AppFactory.instance()
                .registerEvent(context, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", componentId,
                        "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", true);
        //VR学习项目事件
        AppFactory.instance().registerEvent(context, "event_e_vr_learning_project", componentId,
                "event_e_vr_learning_project",
                true);
        //报名状态改变
        AppFactory.instance().registerEvent(context, "ELENROLL_STATE_CHANGE", componentId, "ELENROLL_STATE_CHANGE",
                true);

        //切换到证书tab、目录tab
        AppFactory.instance().registerEvent(context, "EVENT_SWITCH_TAB_TO_CTF", componentId,
                "EVENT_SWITCH_TAB_TO_CTF", true);
        AppFactory.instance().registerEvent(context, "EVENT_SWITCH_TAB_TO_CATALOG", componentId,
                "EVENT_SWITCH_TAB_TO_CATALOG", true);

        //视频学习顶部录入笔记
        AppFactory.instance().registerEvent(context,
                "add_note_top_biz_view_course2_biz_view",
                componentId,
                "add_note_top_biz_view_course2_biz_view",
                true);
        //视频学习我的笔记
        AppFactory.instance().registerEvent(context,
                "my_note_biz_view_course2_biz_view",
                componentId,
                "my_note_biz_view_course2_biz_view",
                true);
        //视频学习修改笔记
        AppFactory.instance().registerEvent(context,
                "edit_note_top_biz_view_course2_biz_view",
                componentId,
                "edit_note_top_biz_view_course2_biz_view",
                true);
        //视频学习全部笔记
        AppFactory.instance().registerEvent(context,
                "all_note_biz_view_course2_biz_view",
                componentId,
                "all_note_biz_view_course2_biz_view",
                true);
        //全部课程我的笔记
        AppFactory.instance().registerEvent(context,
                "all_course_my_note_biz_view_course2_biz_view",
                componentId,
                "all_course_my_note_biz_view_course2_biz_view",
                true);

        //提交答案成功后刷新课程详情
        AppFactory.instance()
                .registerEvent(context, "ele_exp_core_submit_success", componentId, "ele_exp_core_submit_success",
                        true);

        //直播结束
        AppFactory.instance()
                .registerEvent(context, "event_ele_live_finish", componentId, "event_ele_live_finish", true);
        //记录学习进度
        AppFactory.instance()
                .registerEvent(context, "event_ele_record_progress", componentId, "event_ele_record_progress", true);
        //直播打开问答
        AppFactory.instance().
                registerEvent(context, "event_ele_live_open_qa", componentId, "event_ele_live_open_qa", true);
        //练习目录选择章节
        AppFactory.instance().
                registerEvent(context, "com.nd.ele.exercise.CatalogSelectChapter", componentId, "com.nd.ele.exercise" +
                        ".CatalogSelectChapter", true);
        //用户是否可回复
        AppFactory.instance().
                registerEvent(context, "businesscourse_2_isUserCanRepley", componentId, "businesscourse_2_isUserCanRepley", true);

        //显示购买按钮
        AppFactory.instance().getIApfEvent()
                .registerEvent(context, "ELENROLL_SHOW_BUY_BTN", componentId, "ELENROLL_SHOW_BUY_BTN", true);
        //推荐课程列表高度变化
        AppFactory.instance().
                registerEvent(context, "event_rec_course_list_height", componentId,
                        "event_rec_course_list_height", true);
        //打开课程资源
        AppFactory.instance().registerEvent(context, "EVENT_LESSON_OPEN_RESOURCE", componentId,
                "EVENT_LESSON_OPEN_RESOURCE", true);

        // Registered through getIApfEvent like the buy-button event. receiveEvent re-posts it as a
        // sticky EventBus event under a lesson-specific name.
        AppFactory.instance().getIApfEvent().
                registerEvent(context, "ELENROLL_IS_SHOW_PAY_INFO", componentId,
                        "ELENROLL_IS_SHOW_PAY_INFO", true);

        //断点练习完成
        AppFactory.instance().getIApfEvent().
                registerEvent(context, "businesscourse_breakpoint_exercise_finish", componentId, "businesscourse_breakpoint_exercise_finish", true);
        //断点练习创建会话
        AppFactory.instance().getIApfEvent().
                registerEvent(context, "businesscourse_breakpoint_exercise_create_session", componentId, "businesscourse_breakpoint_exercise_create_session", true);
    }

    /**
     * 接收事件
     *
     * @param context    上下文
     * @param methodName 方法名称
     * @param param      参数
     */
    public static void receiveEvent (Context context, String methodName, MapScriptable param) {
        // Only the first matching branch runs, and unknown names fall through silently. Most names
        // are compared case-insensitively, but the VR and enroll-state names use exact-case
        // equals, so "ELENROLL_STATE_CHANGE" must arrive in that exact case.
        if (UC_ON_LOGIN_SUCCESS.equalsIgnoreCase(methodName)) {
            onUcLogin();
        } else if (UC_ON_LOGOUT.equalsIgnoreCase(methodName)) {
            // Logout is acted on only when the payload reports success as the string "true"; a
            // null payload returns without logging out.
            if (param == null || !TextUtils.equals(param.get("success")
                            .toString(), "true")) {
                return;
            }
            onUcLogout();
        } else if ("change_before_action_event".equalsIgnoreCase(methodName)) {//修改前置参数事件
            // Clears the stored pair only when both values equal the current ones. With stored
            // ("plan", "42"), an event carrying ("plan", "42") clears both this class and
            // StudyBtnFragment, while ("plan", "7") changes nothing.
            String beforeActionSource = (String) param.get("before_action_source");
            String beforeActionId = (String) param.get("before_action_id");
            if (TextUtils.isEmpty(beforeActionSource) || TextUtils.isEmpty(beforeActionId)) {
                return;
            }
            if (beforeActionSource.equals(getBeforeActionSource()) && beforeActionId.equals(getBeforeActionId())) {
                setBeforeActionSource(null);
                setBeforeActionId(null);
                StudyBtnFragment.setBeforeActionSource(null);
                StudyBtnFragment.setBeforeActionId(null);
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(methodName)) {//金币证书使用成功后刷新进度
            // The key is split across two literals but concatenates to a single key. Progress is
            // refreshed only for "chapter" or "course" object types; any other type, or an empty
            // one, is ignored.
            String objectType = (String) param.get("ele.coin.certificate" +
                    ".KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            if (TextUtils.isEmpty(objectType)) {
                return;
            }
            if (objectType.equals("chapter") || objectType.equals("course")) {
                MethodBridgeUtil.refreshAfterProgress();
            }

        } else if ("ele.measure.ON_EXERCISE_START".equalsIgnoreCase(methodName) || "ele.measure.ON_EXERCISE_SUBMIT"
                .equalsIgnoreCase(methodName)) {

            // Start and submit share one path. The course id travels in CUSTOM_DATA. The upload
            // happens only when both ids are non-empty and equal the exercise and course recorded
            // by CmpLaunchUtil at launch, so events from exercises opened elsewhere are ignored.
            String exerciseId = (String) param.get("EXERCISE_ID");
            String courseId = (String) param.get("CUSTOM_DATA");

            String launchExerciseId = CmpLaunchUtil.getLaunchExerciseId();
            String launchCourseId = CmpLaunchUtil.getLaunchCourseId();
            if (!TextUtils.isEmpty(exerciseId)
                    && !TextUtils.isEmpty(courseId)
                    && !TextUtils.isEmpty(launchCourseId)
                    && !TextUtils.isEmpty(launchExerciseId)
                    && exerciseId.equals(launchExerciseId)
                    && courseId.equals(launchCourseId)) {
                uploadExercise(context, courseId, exerciseId);
            }

        } else if ("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER".equalsIgnoreCase(methodName)) {
            // Parses the JSON array into a list of CourseAnswerInfo. On an IOException the trace
            // is printed and nothing is saved; the event is otherwise swallowed.
            String answerJson = (String) param.get("VIDEO_EXERCISE_ANSWER");
            String courseId = (String) param.get("CUSTOM_DATA");
            try {
                List<CourseAnswerInfo> courseAnswerInfos = ObjectMapperUtils.getMapperInstance()
                        .readValue(answerJson, ObjectMapperUtils.constructParametricType(ArrayList.class,
                                CourseAnswerInfo.class));
                VideoExerciseUtil.saveAnswer(courseAnswerInfos, courseId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if ("event_e_vr_learning_project".equals(methodName)) {
            // Reapplies the download task filter from the config module when the VR project event
            // arrives.
            DownloadHelper.setTaskFilter(ECourseConfigModule.getTaskFilter());
        } else if ("ELENROLL_STATE_CHANGE".equals(methodName)) {
            // Closes the screenings enroll fragment through the method bridge before refreshing
            // the enroll state, so the refresh is not shown under a stale enroll panel.
            MethodBridge.call("com.nd.hy.android.lesson.fragment.closeScreengsEnrollFragment");
            MethodBridgeUtil.refreshEnroll();
        } else if ("add_note_top_biz_view_course2_biz_view".equalsIgnoreCase(methodName)) {
            //调用课程笔记组件填写笔记的事件
            NoteUtil.handleAddNoteTopBizViewEvent(context, param);
        } else if ("my_note_biz_view_course2_biz_view".equalsIgnoreCase(methodName)) {
            //调用课程笔记组件查看笔记的事件
            NoteUtil.handleMyNoteBizViewEvent(context, param, true);
        } else if ("edit_note_top_biz_view_course2_biz_view".equalsIgnoreCase(methodName)) {
            //调用课程笔记组件编辑笔记的事件
            NoteUtil.handleEditNoteBizViewEvent(context, param);
        } else if ("all_note_biz_view_course2_biz_view".equalsIgnoreCase(methodName)) {
            //调用课程笔记组件全部笔记的事件
            NoteUtil.handleAllNoteBizViewEvent(context, param);
        } else if ("all_course_my_note_biz_view_course2_biz_view".equalsIgnoreCase(methodName)) {
            //调用课程笔记组件全部课程我的笔记的事件
            NoteUtil.handleMyNoteBizViewEvent(context, param, false);
        } else if ("ele_exp_core_submit_success".equalsIgnoreCase(methodName)) {
            //提交答案成功后刷新课程详情
            String latest_answer_time;
            // Stays null when the time is missing or not numeric; for example, "12345" becomes
            // 12345L. The sticky event is posted either way, so subscribers must accept a null
            // time.
            Long longAnswerTime = null;
            try {
                latest_answer_time = (String) param.get("latest_answer_time");
                if (latest_answer_time != null) {
                    longAnswerTime = Long.parseLong(latest_answer_time);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            EventBus.postEventSticky("e_lesson_eva_refresh_detail", longAnswerTime);
        } else if ("EVENT_SWITCH_TAB_TO_CTF".equalsIgnoreCase(methodName)) {
            // Both tab-switch branches post the same EventBus event and differ only in the
            // localized tab title, which the receiver uses to pick the tab.
            MapScriptable<Object, Object> map = new MapScriptable<>();
            map.put("tabTitle", context.getString(R.string.ele_lesson_tab_certificate));
            EventBus.postEvent("EVENT_LESSON_SWITCH_TAB", map);
        } else if ("EVENT_SWITCH_TAB_TO_CATALOG".equalsIgnoreCase(methodName)) {
            MapScriptable<Object, Object> map = new MapScriptable<>();
            map.put("tabTitle", context.getString(R.string.e_lesson_str_course_chapter));
            EventBus.postEvent("EVENT_LESSON_SWITCH_TAB", map);
        } else if ("event_ele_live_finish".equalsIgnoreCase(methodName)) {//直播结束事件
            // These branches only relay the original payload onto the EventBus under
            // course-platform event names.
            EventBus.postEvent("com.nd.hy.android.platform.course.LiveFinish", param);
        } else if ("event_ele_record_progress".equalsIgnoreCase(methodName)) {//记录学习进度事件
            EventBus.postEvent("com.nd.hy.android.platform.course.RecordProgress", param);
        } else if ("event_ele_live_open_qa".equalsIgnoreCase(methodName)) {
            EventBus.postEvent("com.nd.hy.android.platform.course.OpenQa", param);
        } else if ("com.nd.ele.exercise.CatalogSelectChapter".equalsIgnoreCase(methodName)) {
            EventBus.postEvent("com.nd.hy.android.platform.course.DismissMenuPop", param);
        } else if ("event_rec_course_list_height".equalsIgnoreCase(methodName)) {
            EventBus.postEvent("event_rec_course_list_height", param);
        } else if ("EVENT_LESSON_OPEN_RESOURCE".equalsIgnoreCase(methodName)) {
            // The payload must carry a DownloadTask and a FragmentActivity under these keys; the
            // casts fail with ClassCastException otherwise.
            DownloadTask downloadTask = (DownloadTask) param.get("download_task");
            FragmentActivity activity = (FragmentActivity) param.get("fragment_activity");
            openResource(activity, downloadTask);
        } else if ("ELENROLL_SHOW_BUY_BTN".equalsIgnoreCase(methodName)) {
            // Sticky so a subscriber that registers after the event still receives the latest
            // buy-button state.
            EventBus.postEventSticky("ELENROLL_SHOW_BUY_BTN", param);
        } else if ("ELENROLL_IS_SHOW_PAY_INFO".equalsIgnoreCase(methodName)) {
            EventBus.postEventSticky("com.nd.hy.android.lesson.isShowPayInfo", param);
        } else if ("businesscourse_breakpoint_exercise_finish".equalsIgnoreCase(methodName)) {
            // Breakpoint-exercise events are forwarded straight to MethodBridgeUtil.
            MethodBridgeUtil.breakPointExerciseFinish(param);
        } else if ("businesscourse_breakpoint_exercise_create_session".equalsIgnoreCase(methodName)) {
            MethodBridgeUtil.createSession(1);
        }
    }

    /**
     * Opens a downloaded resource offline. Metadata comes from the extra-data JSON of the first
     * repository. Documents whose play format is 1 open in the WebView. Other documents, and all
     * videos, go to the course player in offline mode. Other resource types are ignored. Every
     * exception, including a parse failure, is only logged.
     */
    private static void openResource(FragmentActivity context, DownloadTask downloadTask){
        CoursePlayerLauncher mCoursePlayerLauncher = new CoursePlayerLauncher(context);
        try {
            // Assumes the task has at least one repository with JSON extra data; if not, the
            // exception is caught below and nothing opens.
            ResourceRepository resourceRepository = (ResourceRepository) downloadTask.getRepositories().get(0);
            String jsonString = resourceRepository.getExtraData();
            JSONObject extraDataJson = new JSONObject(jsonString);
            String platformResourceStr = extraDataJson.getString("repoExtraDataPlatformResource");

            PlatformResource platformResource = ObjectMapperUtils.getMapperInstance()
                            .readValue(platformResourceStr, PlatformResource.class);
            // Only document and video types reach the player; the default branch returns first.
            switch (platformResource.getType()) {
                case LESSON_DOCUMENT:
                case LESSON_NDR_DOCUMENT:
                    String dataDocument = null;
                    // A missing document entry is logged, and the document then falls through to
                    // the player instead of the WebView.
                    try {
                        dataDocument = extraDataJson.getString("repoExtraDataDocument");
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    if (dataDocument != null) {
                        DocumentResource documentResource =
                                ObjectMapperUtils.getMapperInstance().readValue(dataDocument, DocumentResource.class);
                        // 网页格式的文档用WebView打开，其余交给播放器
                        if (documentResource != null && documentResource.getPlayFormat() == 1) {
                            Document document = new Document(documentResource.getTitle());

                            // The WebView is pointed at the local path of the first downloaded
                            // resource of the task.
                            String packPath = ((DownloadResource) downloadTask.getResources().get(0)).getLocalPath();
                            document.setDocUri(packPath);
                            WebViewActivity.start(context, document);
                            return;
                        }
                    }
                    break;
                case LESSON_VIDEO:
                case LESSON_NDR_VIDEO:
                    break;
                default:
                    // Any type other than the four listed above returns without starting the
                    // player.
                    return;
            }
            // Playback is offline with fit-fill scaling, fit-width reading and the current user
            // id. The plugin path is the video configuration for the two video types and the
            // reader configuration for documents.
            mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                            .setDownloadTask(downloadTask)
                            .setScaleType(ScaleType.FitFill)
                            .setReaderFitWidth(true)
                            .setOffline(true)
                            .setUserId(UCManagerUtil.getUserId())
                            .setPluginPath(platformResource.getType() == ResourceType.LESSON_VIDEO
                                    || platformResource.getType() == ResourceType.LESSON_NDR_VIDEO
                                    ? "e_lesson_video_configuration.xml" : "e_lesson_reader_configuration.xml")
                            .build()
            );
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 接收uc登录成功的回调
     */
    public static void onUcLogin () {
        // Login only triggers a refresh; no account state is touched here.
        MethodBridgeUtil.refreshAfterLogin();
    }

    /**
     * 登出：移除账号，刷新，暂停所有下载任务，触发CoursePlayerLauncherStop事件
     */
    public static void onUcLogout () {
        // Removes the account first, so the refresh that follows reflects the logged-out state. It
        // then pauses all downloads and tells any running player to stop.
        ElearningConfigs.logout();
        MethodBridgeUtil.refreshAfterLogin();
        DownloadManager.getInstance().pauseAll();
        EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
    }

    /**
     * 获取课程详情的Intent
     *
     * @param courseId:           课程ID
     * @param resourceId:         自动开始学习的资源ID
     * @param autoPlay:           是否自动播放
     * @param beforeActionSource: 前置来源
     * @param beforeActionId:     前置来源id
     */
    @SuppressWarnings ("unchecked")
    private static Intent getCourseIntent (String courseId,
                                           String cataType,
                                           String cataId,
                                           String resourceId,
                                           String location,
                                           boolean autoPlay,
                                           Intent intent,
                                           boolean isCanBack,
                                           String beforeActionSource,
                                           String beforeActionId) {
        // Stores the before-action pair both here and in StudyBtnFragment on every call, including
        // wrapper calls that pass null. A later launch therefore replaces or clears what an
        // earlier one stored.
        mBeforeActionSource = beforeActionSource;
        mBeforeActionId = beforeActionId;
        StudyBtnFragment.setBeforeActionId(beforeActionId);
        StudyBtnFragment.setBeforeActionSource(beforeActionSource);
        // Assigns the lazy-init key only when none is set yet, so a key set elsewhere is kept.
        if (LazyLoad.getKeyLazyInit() == null) {
            LazyLoad.setKeyLazyInit(KEY_E_COURSE_CHANNEL_NAME);
        }

        Bundle data = new Bundle();

        // The collapsing toolbar uses a 16:9 area at full window width. For a width of 1080, the
        // height is 1080 / 16 * 9 = 607.5, truncated to 607.
        int width = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        int height = (int) (width / (double) 16 * 9);

        // Tab order is the order of insertion: info, screenings, chapter, knowledge, exercise
        // catalog, exercise knowledge, exam, notes, Q&A, PK, certificate, barrier, analysis. Tabs
        // whose builder returns null are skipped.
        ArrayList<StudyTabItem> items = new ArrayList<>();
        //课程介绍
        StudyTabItem infoItem = CourseInfoFragment.createTabItem(courseId);
        if (null != infoItem) {
            items.add(infoItem);
        }

        //场次列表
        StudyTabItem screenItem = ScreeningsListFragment.createTabItem();
        if (null != screenItem) {
            items.add(screenItem);
        }

        //学习目录
        StudyTabItem submitTabItem = CourseChapterFragment.createTabItem(courseId);
        if (null != submitTabItem) {
            items.add(submitTabItem);
        }

        // 知识点
        StudyTabItem knowledgeItem = CourseKnowledgeFragment.createTabItem(courseId);
        if (knowledgeItem != null) {
            items.add(knowledgeItem);
        }
        // 练习目录
        StudyTabItem exerciseCatalogItem = buildExerciseCatalogTabItem(courseId);
        if (exerciseCatalogItem != null) {
            items.add(exerciseCatalogItem);
        }
        // 练习知识点
        StudyTabItem exerciseKnowledgeItem = buildExerciseKnowledgeTabItem(courseId);
        if (exerciseKnowledgeItem != null) {
            items.add(exerciseKnowledgeItem);
        }
        //考试
        StudyTabItem examItem = CourseExamFragment.createTabItem(courseId);
        // Added without a null check, unlike most other tabs.
        items.add(examItem);

        //笔记
        StudyTabItem qaTabItem = buildNotesTabItem();
        if (qaTabItem != null) {
            items.add(qaTabItem);
        }

        //答疑
        qaTabItem = buildQaTabItem();
        if (qaTabItem != null) {
            items.add(qaTabItem);
        }

        //PK
        StudyTabItem pkItem = CoursePKFragment.createTabItem(courseId);
        items.add(pkItem);

        //证书
        StudyTabItem ctfItem = buildCertificateTabItem(courseId);
        if (ctfItem != null) {
            items.add(ctfItem);
        }

        //关卡挑战
        if(ComponentHelper.isBarrierComponentExist()) {
            StudyTabItem barrierItem = buildBarrierTabItem();
            if (barrierItem != null) {
                items.add(barrierItem);
            }
        }

        //学情分析
        if(ComponentHelper.isStuAnalysisComponentExist()){
            StudyTabItem analysisItem = ExerciseReportContainerFragment.createTabItem(courseId);
            items.add(analysisItem);
        }


        // The offscreen page limit equals the tab count, so every tab page stays loaded. With 8
        // tabs the limit is 8.
        CourseStudyConfiguration.Builder builder = new CourseStudyConfiguration.Builder()
                .setExpanderPluginPath("e_lesson_study_expand.xml")
                .setCollapsingToolbarHeight(height)
                .setFullScreenType(2)
                .setScaleTypePlayer(ScaleType.FitFill)
                .setOffscreenPageLimit(items.size())
                .setExercisePlayer(CourseExerciseFragment.class)
                .setEnableSingleResource(true)
                .setEnableReaderFitWidth(true);

        builder.setVideoPluginPath("e_lesson_video_configuration.xml");
        builder.setReaderPluginPath("e_lesson_reader_configuration.xml");

        // Wrapper launches pass isCanBack false and get a custom back icon id of 0.
        if (!isCanBack) {
            builder.setCustomBackIcon(0);
        }

        data.putSerializable("courseId", courseId);
        if (!TextUtils.isEmpty(PAGE_PARAM_CATA_TYPE)) {
            data.putSerializable(PAGE_PARAM_CATA_TYPE, cataType);
        }
        if (!TextUtils.isEmpty(PAGE_PARAM_CATA_ID)) {
            data.putSerializable(PAGE_PARAM_CATA_ID, cataId);
        }
        // The resource id is stored only when the chapter tab exists, and it makes that tab the
        // default selection.
        if (!TextUtils.isEmpty(resourceId) && null != submitTabItem) {
            data.putString(PAGE_PARAM_RESOURCE_ID, resourceId);
            builder.setDefaultSelectedTabId(submitTabItem.getId());
        }


        if (!TextUtils.isEmpty(location)) {
            data.putString("location", location);
        }

        // Auto-play records two analytics events and also selects the chapter tab. With a resource
        // id present, both branches set the same default tab.
        if (autoPlay && null != submitTabItem) {
            CourseAnalyticsUtil.ele2CourseContinueCourse(courseId);
            CourseAnalyticsUtil.ele2CourseContinue();

            data.putBoolean(PAGE_PARAM_AUTO_PLAY, autoPlay);

            builder.setDefaultSelectedTabId(submitTabItem.getId());
        }

        CourseStudyConfiguration configuration = builder.build();
        // The configuration is stored as Serializable and the tab list through Parceler, under the
        // keys "courseStudyConfiguration" and "studyTabItems".
        data.putSerializable("courseStudyConfiguration", configuration);
        data.putParcelable("studyTabItems", Parcels.wrap(items));

        // addFlags ORs into existing flags, so a NEW_TASK flag added by the launcher survives
        // alongside the configuration's own flags.
        if (configuration.getIntentFlags() != 0) {
            intent.addFlags(configuration.getIntentFlags());
        }
        intent.putExtras(data);
        return intent;
    }

    /**
     * 证书tab
     *
     * @param courseId:   课程id
     */
    private static StudyTabItem buildCertificateTabItem(String courseId) {
        // Asks the certificate component for its fragment class name through a synchronous event
        // and returns null when there is no answer. The tab is hidden by default and has type 8.
        // It receives the course id as "object_id".
        StudyTabItem infoItem = null;
        MapScriptable[] mapScriptables = AppFactory.instance()
                .triggerEventSync(AppContextUtils.getContext(), "EVENT_REQUEST_NEW_CTF_CLASS", null);
        if (null == mapScriptables || null == mapScriptables[0].get("CLASS_NAME")) {
            return null;
        }
        infoItem = new StudyTabItem();
        infoItem.setAutoShow(false);

        Class<Fragment> clazz = null;
        try {
            // Resolves the fragment class by name; a ClassNotFoundException is printed and the
            // item keeps no fragment class.
            clazz = (Class<Fragment>) Class.forName((String) mapScriptables[0].get("CLASS_NAME"));
            infoItem.setFragmentClazz(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        infoItem.setTitleResId(R.string.ele_lesson_tab_certificate);
        infoItem.setType(8);
        Bundle bundle = new Bundle();
        bundle.putString("object_id", courseId);
        infoItem.setArguments(bundle);

        return infoItem;
    }

    /**
     * Like the certificate tab, but the "CLASS_NAME" value is used directly as a Class object
     * rather than a class name. The tab has type 9 and carries no arguments.
     */
    private static StudyTabItem buildBarrierTabItem() {
        StudyTabItem barrierItem = null;
        MapScriptable[] mapScriptables = AppFactory.instance().
                triggerEventSync(AppContextUtils.getContext(), "ele_bar_request_class", null);//获取关卡类
        if (null == mapScriptables || null == mapScriptables[0].get("CLASS_NAME")) {
            return null;
        }

        barrierItem = new StudyTabItem();
        barrierItem.setAutoShow(false);
        barrierItem.setFragmentClazz((Class) mapScriptables[0].get("CLASS_NAME"));
        barrierItem.setTitleResId(R.string.ele_lesson_tab_barrier);
        barrierItem.setType(9);
        return barrierItem;
    }

   /**
     * 笔记tab
     *
     */
    private static StudyTabItem buildNotesTabItem() {
        // Resolves the note fragment class through the "class_name" key of a synchronous event.
        // The tab is hidden by default and has type 4.
        StudyTabItem noteItem = null;
        //获取笔记组件的类名
        MapScriptable[] mapScriptables = AppFactory.instance().
                triggerEventSync(AppContextUtils.getContext(), "event_request_new_note_class", null);

        // Unlike the certificate and barrier builders, an empty response array is checked here
        // too. A missing name returns null after a debug log.
        if (null == mapScriptables || mapScriptables.length == 0 ||
                null == mapScriptables[0].get("class_name")) {
            Log.d("CourseInfoFragment", "get note class fail");
            return null;
        }

        String className = (String) mapScriptables[0].get("class_name");
        Class<Fragment> clazz = null;
        try {
            clazz = (Class<Fragment>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // noteItem is still null at this point, so an unknown class name yields no notes tab.
            return noteItem;
        }

        noteItem = new StudyTabItem();
        noteItem.setAutoShow(false);
        noteItem.setFragmentClazz(clazz);
        noteItem.setTitleResId(R.string.e_lesson_notes);
        noteItem.setType(4);

        return noteItem;
    }

    /**
     * 初始化数据环境
     */
    private static void initEnvironment (Context context,
                                         final String eCourseBaseHost,
                                         String eCoursePlayErrorHost,
                                         final String eSerciceHost,
                                         final String eExameHost,
                                         final String ePressgressHost,
                                         final String eAttendenceGatewayHost) {
        // 初始化数据环境
        CoursePlatform platform = new CoursePlatform() {

            // The anonymous platform captures the final host parameters, which onInit has already
            // resolved to non-empty values. Each getter returns the same string every time.
            @Override public String getBaseUrl () {
                return eCourseBaseHost;
            }

            @Override public String getServiceUrl () {
                return eSerciceHost;
            }

            @Override public String getExameUrl () {
                return eExameHost;
            }

            @Override public String getProgressUrl () {
                return ePressgressHost;
            }

            @Override
            public String getAttendenceGatewayUrl () {
                return eAttendenceGatewayHost;
            }

            // Always false, so the client is set up against real endpoints.
            @Override public boolean isMock () {
                return false;
            }
        };
        // The data client gets the platform hosts, a URL-connection HTTP client and the course
        // request interceptor. The error log receives the play-error endpoint, and the user id and
        // nickname read at this moment.
        EleCourseClient.init(context, platform,new UcUrlConnectionClient(), new CourseRequestInterceptor());
        (ErrorLog.getInstance()).init("", eCoursePlayErrorHost, 0,
                UCManagerUtil.getUserId(),
                UCManagerUtil.getNickName());
    }

    /**
     * 答疑tab
     *
     */
    private static StudyTabItem buildQaTabItem () {
        // Looks up the Q&A fragment class name under "className" via a synchronous event. A null
        // response or an unknown class gives no tab; otherwise the tab is hidden by default with
        // type 6.
        StudyTabItem qaItem = null;
        AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa");
        MapScriptable[] mapScriptables = AppFactory.instance().
                triggerEventSync(AppContextUtils.getContext(), "ele_qa_get_qa_main_fragment", null);
        if (null == mapScriptables) {
            return null;
        }

        String className = (String) mapScriptables[0].get("className");
        // getFragmentClass returns null instead of throwing when the class cannot be loaded, which
        // drives the null check below.
        Class<Fragment> clazz = getFragmentClass(className);
        if (clazz == null) {
            return null;
        }

        qaItem = new StudyTabItem();
        qaItem.setAutoShow(false);
        qaItem.setFragmentClazz(clazz);
        qaItem.setTitleResId(R.string.e_lesson_questions_answers);
        qaItem.setType(6);
        return qaItem;
    }

    /**
     * 练习知识点Tab
     */
    private static StudyTabItem buildExerciseKnowledgeTabItem (String courseId) {
        // Hidden tab of type 12 with the course id passed as "course_id". No tab is built when
        // FragmentClassUtil has no class for it.
        Class<Fragment> clazz = FragmentClassUtil.getExerciseKnowledgeFragmentClass();
        if (clazz == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);

        StudyTabItem knowledgeItem = new StudyTabItem();
        knowledgeItem.setAutoShow(false);
        knowledgeItem.setFragmentClazz(clazz);
        knowledgeItem.setTitleResId(R.string.e_lesson_str_course_knowledge);
        knowledgeItem.setArguments(bundle);
        knowledgeItem.setType(12);

        return knowledgeItem;
    }

    /**
     * 练习目录Tab
     */
    private static StudyTabItem buildExerciseCatalogTabItem (String courseId) {
        // Hidden tab of type 11. Its title is the same chapter string that
        // EVENT_SWITCH_TAB_TO_CATALOG posts as the tab title.
        Class<Fragment> clazz = FragmentClassUtil.getExerciseCatalogFragmentClass();
        if (clazz == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);

        StudyTabItem catalogItem = new StudyTabItem();
        catalogItem.setAutoShow(false);
        catalogItem.setFragmentClazz(clazz);
        catalogItem.setTitleResId(R.string.e_lesson_str_course_chapter);
        catalogItem.setArguments(bundle);
        catalogItem.setType(11);

        return catalogItem;
    }

    /**
     * Loads a class by name with an unchecked cast to Class<Fragment>. A ClassNotFoundException is
     * printed and turned into a null result.
     */
    public static Class<Fragment> getFragmentClass (String className) {
        Class<Fragment> clazz = null;
        try {
            clazz = (Class<Fragment>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * Routing waits for the access check. A positive result navigates, a negative one does
     * nothing, and a check error still navigates before printing the trace. The boolean from
     * goPageDirect is discarded here.
     */
    public static void goPage (final Context context, final PageUri pageUri) {

        //检查有无权限
        EleAppFactory.getInstance().checkAccess(new EleAppFactory.EleAppAccessCallBack() {
            @Override public void onCheckedAccess (boolean result) {
                Log.d("LessonLaunchUtil", "hasAccess=" + result);
                if (result) {
                    goPageDirect(context, pageUri);
                }
            }

            @Override public void onCheckError (Throwable e) {
                goPageDirect(context, pageUri);
                if (e != null) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override public boolean isDispatchEvent () {
                return false;
            }
        });
    }

    /**
     * 直接跳转页面
     */
    private static boolean goPageDirect (Context context, PageUri pageUri) {

        // Returns true when a page was opened. Empty names, unknown names and "offline_course"
        // return false, although the offline case still opens the course page.
        boolean result = true;
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }

        switch (pageName) {
            case PAGE_NAME_LESSON:
                goCoursePage(context, pageUri);
                break;
            case PAGE_NAME_OFFLINE_LESSON:
                goCoursePage(context, pageUri);
                result = false;
                break;
            case PAGE_NAME_COURSE_LIST:
                startCourseListActivity(context);
                break;
            case PAGE_NAME_ALL_DOWNLOAD_LIST:
                startDownloadActivity(context);
                break;
            case PAGE_NAME_RESULT:
                // The result page needs "latest_time" as a decimal long, parsed with Long.valueOf;
                // for example, "12345" gives 12345.
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                long latestTime = Long.valueOf(pageUri.getParamHaveURLDecoder("latest_time"));
                CourseExerciseResultActivity.start(context, sessionId, latestTime);
                break;
            case "course_note":
                //进入课程笔记页面
                addNote(context, pageUri);
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * 进入课程笔记写笔记页面
     */
    private static void addNote (Context context, PageUri pageUri) {

        // The note page needs a JSON BizCmpParam under "note_biz_param". A missing parameter or
        // malformed JSON returns without opening anything.
        String bizParamStr = pageUri.getParamHaveURLDecoder("note_biz_param");

        if (null != bizParamStr) {
            Gson gson = new Gson();
            BizCmpParam bizCmpParam;

            try {
                bizCmpParam = gson.fromJson(bizParamStr, BizCmpParam.class);
            } catch (JsonSyntaxException e) {
                return;
            }


            String courseId = bizCmpParam.getCourseId();
            String targetId = bizCmpParam.getTargetId();
            String targetName = bizCmpParam.getTargetName();
            String resourceId = bizCmpParam.getResourceId();
            int resourceType = bizCmpParam.getResourceType();
            String contextId = bizCmpParam.getContextId();

            String locationStr = pageUri.getParamHaveURLDecoder("location");
            long location;
            try {
                // The location must be a decimal long, for example "120" becomes 120L. A missing
                // or non-numeric value is logged and aborts the note launch.
                location = Long.valueOf(locationStr);
            } catch (NumberFormatException e) {
                Log.e(TAG,e.toString());
                return;
            }

            String noteOtherDataStr = pageUri.getParamHaveURLDecoder("note_biz_other_data");

            NoteOtherData noteOtherData = null;
            // The extra note data is optional and stays null when the parameter is empty.
            if (!TextUtils.isEmpty(noteOtherDataStr)) {
                noteOtherData = gson.fromJson(noteOtherDataStr,NoteOtherData.class);
            }

            // Only course id, resource id, resource type and location are re-serialized into the
            // business parameter. Target, context id and the extra data are passed separately.
            BizParam bizParam = new BizParam(courseId, resourceId, resourceType, location);

            CmpLaunchUtil.cmpLaunchAddNote(context,
                    targetId,
                    targetName,
                    "course2_biz_view",
                    gson.toJson(bizParam),
                    NoteUtil.getBizUrl(),
                    contextId,
                    noteOtherData);
        }
    }

    /**
     * 通过PageUri获取对应页面的PageWrapper
     *
     * @param componentBase
     */
    public static PageWrapper getPage (Context context,
                                       PageUri pageUri,
                                       ComponentBase componentBase) {
        // Unlike goCoursePage, the course id comes from the component's "course_id" property
        // rather than from the URI. An unrecognized page name returns null.
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        if (pageName.equals(PAGE_NAME_LESSON)) {//课程详情页面
            String courseId = componentBase.getComponentConfigBean().getProperty(PAGE_PARAM_LESSON_ID, "");
            String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);
            String autoPlayStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_AUTO_PLAY);
            // Boolean.valueOf is true only for "true" in any case; a missing parameter gives
            // false.
            boolean autoPlay = Boolean.valueOf(autoPlayStr);
            pageWrapper = getCourseWrapper(courseId, resourceId, autoPlay);
        } else if (pageName.equals(PAGE_NAME_COURSE_LIST)) {//课程列表页
            pageWrapper = getCourseListWrapper();
        } else if (pageName.equals(PAGE_NAME_TEST)) {
            pageWrapper = getTestWrapper(pageUri);
        } else if (pageName.equals(PAGE_NAME_OFFLINE_LESSON)) {//离线课程详情页面
            String courseId = componentBase.getComponentConfigBean().getProperty(PAGE_PARAM_LESSON_ID, "");
            // The offline course wrapper carries only the course id, with no resource or
            // auto-play.
            pageWrapper = getCourseWrapper(courseId);
        }

        return pageWrapper;
    }

    //进入课程页面
    private static void goCoursePage (Context context, PageUri pageUri) {
        // Every value comes URL-decoded from the URI. "pos" supplies the location, and the
        // before-action pair is taken from the URI and stored by getCourseIntent.
        String courseId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LESSON_ID);
        String cataType = pageUri.getParamHaveURLDecoder(PAGE_PARAM_CATA_TYPE);
        String cataId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_CATA_ID);
        String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);
        String location = pageUri.getParamHaveURLDecoder(PAGE_PARAM_POS);
        String autoPlayStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_AUTO_PLAY);

        String beforeActionSource = pageUri.getParamHaveURLDecoder("before_action_source");
        String beforeActionId = pageUri.getParamHaveURLDecoder("before_action_id");
        boolean autoPlay;
        // A resource id with no explicit auto_play means auto-play, so "resource_id=r1" alone
        // plays r1. With "auto_play=false" it only positions the page. Without a resource id,
        // auto-play needs "true".
        if (!TextUtils.isEmpty(resourceId) && TextUtils.isEmpty(autoPlayStr)) { //有resourceId时autoPlay默认为true
            autoPlay = true;
        } else {
            autoPlay = Boolean.valueOf(autoPlayStr);
        }
        startCourseStudyActivity(context,
                courseId,
                cataType,
                cataId,
                resourceId,
                location,
                autoPlay,
                beforeActionSource,
                beforeActionId);
    }

    /**
     * Plain accessors for the shared before-action pair. getCourseIntent and receiveEvent also
     * write it directly.
     */
    public static String getBeforeActionSource () {
        return mBeforeActionSource;
    }

    public static void setBeforeActionSource (String beforeActionSource) {
        mBeforeActionSource = beforeActionSource;
    }

    public static String getBeforeActionId () {
        return mBeforeActionId;
    }

    public static void setBeforeActionId (String beforeActionId) {
        mBeforeActionId = beforeActionId;
    }

    public static String getComponentUrlBase () {
        return mComponentUrlBase;
    }

    /**
     * Overrides the value onInit derived from the component id; a later onInit, after
     * destroyinitECourse, rebuilds it.
     */
    public static void setComponentUrlBase (String mComponentUrlBase) {
        CourseLaunchUtil.mComponentUrlBase = mComponentUrlBase;
    }

    /**
     * 得到启动课程 component的scheme地址
     *
     * @param courseId:课程id
     */
    public static String getCourseComponentUrl (String courseId) {
        // Joins the fixed course page URL with the course id as-is, without encoding. For id "c1"
        // the result ends with "course?course_id=c1".
        String cmpUrl =
                "cmp://com.nd.sdp.component.elearning-businesscourse/" + PAGE_NAME_LESSON
                        + "?";
        return cmpUrl + PAGE_PARAM_LESSON_ID + "=" + courseId;
    }

    /**
     * 获取课程分享的cmp链接
     *
     * @param courseId：课程id
     * @param cataType：目录类型
     * @param cataId：目录id
     * @param resourceId：资源id
     * @return
     */
    public static String getCourseShareCmp (String courseId,
                                            int cataType,
                                            String cataId,
                                            String resourceId) {
        // The catalog type is converted to its decimal string, for example 2 becomes "2". All four
        // values are handed to CmpUtils to append to the fixed course URL.
        Map<String, String> cmpPageParam = new HashMap<>();
        cmpPageParam.put(PAGE_PARAM_LESSON_ID, courseId);
        cmpPageParam.put(PAGE_PARAM_CATA_TYPE, String.valueOf(cataType));
        cmpPageParam.put(PAGE_PARAM_CATA_ID, cataId);
        cmpPageParam.put(PAGE_PARAM_RESOURCE_ID, resourceId);
        String baseUrl = "cmp://com.nd.sdp.component.elearning-businesscourse/course";
        return CmpUtils.montageCmpParam(baseUrl, cmpPageParam);
    }

    /**
     * Nothing is uploaded when no resource type was recorded at launch. The upload runs on the IO
     * scheduler and the result is handled on the main thread. Success posts a sticky catalog
     * refresh and the sync-success event; any error sends the sync-error event.
     */
    private static void uploadExercise (final Context context, String courseId, String exerciseId) {
        final ResourceType resourceType = CmpLaunchUtil.getLaunchResourceType();
        if (resourceType != null) {
            getObservableString(resourceType, courseId, exerciseId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override public void call (String result) {
                            EventBus.postEventSticky("course_refresh_platform_catalog");
                            CmpLaunchUtil.triggerEvent(context,
                                    "ele.measure.ON_EXERCISE_SYNC_SUCCESS");
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call (Throwable throwable) {
                            CmpLaunchUtil.triggerEvent(context,
                                    "ele.measure.ON_EXERCISE_SYNC_ERROR");
                        }
                    });
        }
    }

    private static Observable<String> getObservableString (ResourceType resourceType,
                                                           String courseId,
                                                           String exerciseId) {
        // Only the two exercise types make a network call. Any other type emits null at once, so
        // the success path still runs.
        if (resourceType == ResourceType.LESSON_EXERCISE) {
            return UploadExerciseProgressStore.get(courseId, exerciseId).network();
        } else if (resourceType == ResourceType.LESSON_NDR_EXERCISE) {
            return UploadNdrExerciseProgressStore.get(courseId, exerciseId).network();
        } else {
            return Observable.just(null);
        }
    }

    /**
     * 是否为VR语言学习场景
     */
    public static boolean isVrLanLearn () {
        // Computed once and cached; null means not yet computed. The flag is true only when the VR
        // language component exists and its scene property equals "VrLanLearn", ignoring case.
        if (isVrLanLearn == null) {
            ComponentBase component = AppFactory.instance()
                    .getComponent("com.nd.sdp.component.el-vr-language");
            if (component != null) {
                String sceneStr = component.getComponentConfigBean().getProperty("ele_opencourse_scene_str",
                                "");
                isVrLanLearn = sceneStr.equalsIgnoreCase("VrLanLearn");
            } else {
                isVrLanLearn = false;
            }
        }

        return isVrLanLearn;
    }

    /**
     * Both lazy delegates are bound to the course channel key, the same key getCourseIntent
     * assigns to LazyLoad when none is set.
     */
    public static RxPageDelegate getLazyActivityDelegate (Object host, ICallback<Bundle> callBack) {

        return new LazyActivityPageDelegate(host, callBack, KEY_E_COURSE_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate (Object host, ICallback<Bundle> callBack) {

        return new LazyFragmentPageDelegate(host, callBack, KEY_E_COURSE_CHANNEL_NAME);
    }

    /**
     * Null before onInit runs, and "" when the component has no such property.
     */
    public static String getFeedbackTemplateId () {
        return feedbackTemplateId;
    }

    /**
     * 获取环境变量：正式/测试/开发
     */
    public static ProtocolConstant.ENV_TYPE getEnvType () {
        //mEnvType为空时重新从配置中获取
        if (mEnvType == null) {
            // Reloads from the config manager when the cached value is null, for example when
            // getEnvType is called before onInit.
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            mEnvType = configManager.getEnvironment();
        }
        return mEnvType;
    }
}
