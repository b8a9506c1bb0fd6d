/*
 * Acts as a short-lived transit screen: it reads an activity id from its intent, loads the
 * activity record, and then, by plugin kind (video, document or custom), fetches the resource and
 * a progress session. It then opens the matching player screen and finishes. The work runs as one
 * RxJava chain in which each follow-up request is waited on with toBlocking inside flatMap, so the
 * chain emits a single ResourceWrapper whose ResPlayVo type (0, 1 or 2) selects the screen. Every
 * failure ends in one error handler that shows a message chosen by exception type and then also
 * finishes.
 */
package com.nd.sdp.android.ele.study.plan.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.ele.study.plan.player.base.BaseActivity;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.exception.ResourceException;
import com.nd.sdp.android.ele.study.plan.player.model.ActivityInfo;
import com.nd.sdp.android.ele.study.plan.player.model.ActivityVo;
import com.nd.sdp.android.ele.study.plan.player.model.DocumentVo;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.ele.study.plan.player.model.SessionVo;
import com.nd.sdp.android.ele.study.plan.player.model.UserDocumentVo;
import com.nd.sdp.android.ele.study.plan.player.model.UserVideoVo;
import com.nd.sdp.android.ele.study.plan.player.model.VideoUrlVo;
import com.nd.sdp.android.ele.study.plan.player.service.ErrorEntry;
import com.nd.sdp.android.ele.study.plan.player.service.ServiceManager;
import com.nd.sdp.android.ele.study.plan.player.study.ResourceWrapper;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 根据活动类型加载资源，并跳转到对应的播放页面
 */
public class EleSppBarTransActivity extends BaseActivity {

    /**
     * Set in afterCreate from the intent extra and read inside the request chain; it stays null if
     * the extra was absent, and the null id is still sent with the request.
     */
    private String activityId;

    /**
     * Packs the id under EleSppConstants.ACTIVITY_ID, where getActivityId reads it back.
     */
    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, EleSppBarTransActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EleSppConstants.ACTIVITY_ID, activityId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spp_activity_transfer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The id must be read before barrierRemoteData runs, because the requests and the
        // contextId built inside the chain use the field.
        getActivityId();
        barrierRemoteData();
    }

    private void getActivityId() {
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getStringExtra(EleSppConstants.ACTIVITY_ID);
        }
    }

    private void barrierRemoteData() {
        // The per-kind requests below need the record's plugin and target id, so they are chained
        // inside flatMap; each toBlocking().first() waits for the first emitted item, and an empty
        // result throws NoSuchElementException, which lands in the generic failure branch.
        ServiceManager.getLearningActivityApi().getActivityVo(activityId)
                .flatMap(new Func1<ActivityVo, Observable<ResourceWrapper>>() {
                    @Override
                    public Observable<ResourceWrapper> call(ActivityVo activityVo) {
                        if (activityVo != null) {
                            // Context id passed when a progress session is created; for example,
                            // activity id 42 gives "activity:42".
                            String contextId = "activity:" + activityId;
                            //埋点
                            MapScriptable scriptable = new MapScriptable<>();
                            // The entry event fires for any non-null record before the plugin is
                            // checked, so it is sent even when the resource later proves invalid
                            // or the plugin is unknown.
                            scriptable.put("activity_id", activityId);
                            scriptable.put("component_id",  "com.nd.sdp.component.ele-resources-activity");
                            AppFactory.instance().getIApfEvent().triggerEvent(EleSppBarTransActivity.this, EleSppConstants.ELE_EVENT_TASK_OPEN_RESOURCE, scriptable);
                            // A null plugin makes the string switch throw NullPointerException,
                            // which reaches the error handler as a generic failure.
                            switch (activityVo.getPlugin()) {
                                case "video":
                                    VideoUrlVo videoUrl = ServiceManager.getResourceApi()
                                            .getVideoUrl(activityVo.getActivityTargetId())
                                            .toBlocking()
                                            .first();
                                    // Failing validation throws ResourceException, which the error
                                    // handler maps to the resource error text instead of the retry
                                    // text.
                                    if (!isVideoUrlValid(videoUrl)) {
                                        throw new ResourceException();
                                    }
                                    // Fetches the current user's own record for this activity;
                                    // Long.parseLong throws NumberFormatException if the user id
                                    // is not numeric, which ends in the generic failure branch.
                                    ActivityInfo info = ServiceManager.getLearningActivityApi()
                                            .getActivityVo(activityId, Long.parseLong(UCManagerUtil.getUserId()))
                                            .toBlocking()
                                            .first();
                                    String sessionId = "";
                                    if (info != null && info.getExtraData() != null) {
                                        sessionId = info.getExtraData().getSessionId();
                                    }
                                    // A session id already present in the user's extra data is
                                    // reused, and a new video session is created only when it is
                                    // null or empty, so reopening the activity keeps the same
                                    // progress session.
                                    if (TextUtils.isEmpty(sessionId)) {
                                        UserVideoVo userVideoVo = ServiceManager.getProgressApi()
                                                .createVideoSession(activityVo.getActivityTargetId(), contextId)
                                                .toBlocking()
                                                .first();
                                        sessionId = userVideoVo.getId();
                                    }
                                    // For video and documents the SessionVo carries only the
                                    // progress session id; completion, content and attachments are
                                    // filled only for custom activities.
                                    SessionVo sessionVo = new SessionVo();
                                    sessionVo.setProgressSessionId(sessionId);

                                    ResPlayVo resPlayVo = new ResPlayVo();
                                    // Type 0 marks video; the subscriber below maps 0, 1 and 2 to
                                    // the video, document and custom screens, so these values must
                                    // stay in step with it.
                                    resPlayVo.setType(0);
                                    resPlayVo.setResId(activityVo.getActivityTargetId());
                                    resPlayVo.setSessionVo(sessionVo);
                                    // Duration and title come from the fetched video data, not
                                    // from the activity record.
                                    resPlayVo.setDuration(videoUrl.getDuration());
                                    resPlayVo.setResName(videoUrl.getTitle());
                                    return Observable.just(new ResourceWrapper(resPlayVo, videoUrl));
                                case "document":
                                    DocumentVo documentVo = ServiceManager.getResourceApi()
                                            .getDocument(activityVo.getActivityTargetId())
                                            .toBlocking()
                                            .first();
                                    // Same rule as for video: an unusable document ends as a
                                    // resource error rather than a retry prompt.
                                    if (!isDocumentUrlValid(documentVo)) {
                                        throw new ResourceException();
                                    }
                                    ActivityInfo documentInfo = ServiceManager.getLearningActivityApi()
                                            .getActivityVo(activityId, Long.parseLong(UCManagerUtil.getUserId()))
                                            .toBlocking()
                                            .first();
                                    String documentSessionId = "";
                                    if (documentInfo != null && null != documentInfo.getExtraData()) {
                                        documentSessionId = documentInfo.getExtraData().getSessionId();
                                    }
                                    // Same reuse-or-create rule as for video, but through
                                    // createDocumentSession; no duration is set for documents.
                                    if (TextUtils.isEmpty(documentSessionId)) {
                                        UserDocumentVo userDocumentVo = ServiceManager.getProgressApi()
                                                .createDocumentSession(activityVo.getActivityTargetId(), contextId)
                                                .toBlocking()
                                                .first();
                                        documentSessionId = userDocumentVo.getId();
                                    }
                                    SessionVo documentSession = new SessionVo();
                                    documentSession.setProgressSessionId(documentSessionId);

                                    ResPlayVo documentRes = new ResPlayVo();
                                    documentRes.setType(1);
                                    documentRes.setResId(activityVo.getActivityTargetId());
                                    documentRes.setSessionVo(documentSession);
                                    documentRes.setResName(documentVo.getTitle());
                                    return Observable.just(new ResourceWrapper(documentRes, documentVo));
                                case "custom":
                                    // Custom activities fetch no resource and never create a
                                    // session; when the user record or its extra data is missing,
                                    // the SessionVo keeps its defaults and only the activity's own
                                    // fields below are filled.
                                    ActivityInfo customInfo = ServiceManager.getLearningActivityApi()
                                            .getActivityVo(activityId, Long.parseLong(UCManagerUtil.getUserId()))
                                            .toBlocking()
                                            .first();
                                    SessionVo customSession = new SessionVo();
                                    if (customInfo != null && customInfo.getExtraData() != null) {
                                        customSession.setProgressSessionId(customInfo.getExtraData().getSessionId());
                                        customSession.setComplete(customInfo.getExtraData().isComplete());
                                        customSession.setContent(customInfo.getExtraData().getContent());
                                        customSession.setAttachInfos(customInfo.getExtraData().getAttachInfos());
                                    }
                                    ResPlayVo customRes = new ResPlayVo();
                                    customRes.setType(2);
                                    customRes.setResId(activityVo.getActivityTargetId());
                                    // Name and description come from the activity record because
                                    // no resource is fetched to supply them.
                                    customRes.setResName(activityVo.getName());
                                    customRes.setDescription(activityVo.getDescription());
                                    customRes.setNeedFeedBack(activityVo.isNeedFeedback());
                                    customRes.setSessionVo(customSession);
                                    // The wrapper holds null as its resource; the subscriber
                                    // starts the custom screen with the ResPlayVo alone.
                                    return Observable.just(new ResourceWrapper(customRes, null));

                                default:
                                    break;
                            }
                        }
                        // Reached for a null activity record or an unrecognized plugin; this plain
                        // RuntimeException produces the load-fail-and-retry message.
                        throw new RuntimeException();
                    }
                })
                .compose(this.<ResourceWrapper>applyIoSchedulers())
                .subscribe(new Action1<ResourceWrapper>() {
                    @Override
                    public void call(ResourceWrapper resourceWrapper) {
                        // Types 0 to 2 are built above, so the default is never reached from this
                        // loader.
                        switch (resourceWrapper.getResPlay().getType()) {
                            case 0:
                                EleSppVideoPlayActivity.start(EleSppBarTransActivity.this, resourceWrapper);
                                break;
                            case 1:
                                EleSppDocumentPlayActivity.start(EleSppBarTransActivity.this, resourceWrapper);
                                break;
                            case 2:
                                EleSppCustomActivity.start(EleSppBarTransActivity.this, resourceWrapper.getResPlay());
                                break;
                            default:
                                break;
                        }

                        // Finishing after the launch removes this transit screen from the back
                        // stack, so leaving the player does not return to it.
                        EleSppBarTransActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ErrorEntry supplies its own message text, and ResourceException comes
                        // from the validation checks above; anything else, including the plain
                        // RuntimeException and parse or blocking-call errors, gets the generic
                        // retry text.
                        if (throwable instanceof ErrorEntry) {
                            ErrorEntry errorEntry = (ErrorEntry) throwable;
                            showMessage(errorEntry.getMessage());

                        } else if (throwable instanceof ResourceException) {
                            showMessage(R.string.ele_spp_resource_error);
                        } else {
                            showMessage(R.string.ele_spp_load_fail_and_retry);
                        }
                        // The screen also finishes on every failure, so it never stays open with
                        // nothing loaded.
                        EleSppBarTransActivity.this.finish();
                    }
                });
    }

    /**
     * 判断视频是否可用
     */
    private boolean isVideoUrlValid(VideoUrlVo videoUrlVo) {
        // Both lists must be non-null, non-empty and the same length; for example, two video files
        // with one URL returns false, and the load fails as a resource error.
        return videoUrlVo != null
                && videoUrlVo.getVideoFiles() != null
                && videoUrlVo.getVideoUrls() != null
                && !videoUrlVo.getVideoFiles().isEmpty()
                && !videoUrlVo.getVideoUrls().isEmpty()
                && videoUrlVo.getVideoUrls().size() == videoUrlVo.getVideoFiles().size();
    }

    /**
     * 判断文档是否可用
     */
    private boolean isDocumentUrlValid(DocumentVo documentVo) {
        // Needs at least one document file and at least one host; unlike the video check, the two
        // counts are not compared.
        return documentVo != null
                && documentVo.getDocumentFiles() != null
                && !documentVo.getDocumentFiles().isEmpty()
                && documentVo.getHosts() != null
                && !documentVo.getHosts().isEmpty();
    }
}
