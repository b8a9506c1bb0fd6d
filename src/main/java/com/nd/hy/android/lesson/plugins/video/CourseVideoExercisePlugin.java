/*
 * Extends the video exercise plugin so that question markers are drawn along the seek bar, seeks
 * past a free-preview limit or past the first unanswered question are refused, and breakpoint
 * exercises are run through network sessions. When a question starts, playback pauses. The video
 * resource is read from the player arguments, or else from the downloaded task's extra data. The
 * matching exam point is then picked and a session is created, which either opens the exercise
 * screen or fires an app event. Finished exercises come back through the exported exerciseFinish,
 * which can post the finish event; refreshResult then records the answer and recolours its marker.
 * All network subscriptions share one composite that is cleared on destroy.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.data.model.BreakExerciseResult;
import com.nd.hy.android.lesson.data.model.BreakExerciseResultParam;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.store.BreakExerciseResultStore;
import com.nd.hy.android.lesson.data.store.BreakExerciseSessionStore;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.plugins.VideoExercisePlugin;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 视频习题插件
 */
public class CourseVideoExercisePlugin extends VideoExercisePlugin implements View.OnLayoutChangeListener {

    /**
     * Selects what createSession does with a new session: 0 opens the exercise screen through
     * CmpLaunchUtil, and any other value, such as 1, fires the session-result app event.
     */
    public static final int TYPE_CREATE_SESSION_CMP = 0;
    public static final int TYPE_CREATE_SESSION_EVENT = 1;

    /**
     * Exam point picked by startExercise; both createSession and exerciseFinish send it to the
     * stores, so it must be set before either runs.
     */
    private BreakPointContentVo mBreakPointContentVo;
    /**
     * Starts as an empty object, but onAppStart replaces it with whatever the arguments hold,
     * which may be null.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo  courseInfo = new PlatformCourseInfo();
    /**
     * Set only when createSession succeeds, and sent back with the result in exerciseFinish.
     */
    private String mSessionId;
    /**
     * Collects every network subscription so onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Question currently being answered; set in startExercise and read when results arrive.
     */
    private VideoQuestion mCurrentQuestion;
    private boolean isDestroy;


    public CourseVideoExercisePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registration lets refreshResult receive the finish event, and the class registration
        // exposes createSession and exerciseFinish under their export names; onUnLoad undoes both.
        EventBus.registerAnnotatedReceiver(this);
        MethodBridge.registerAnnotatedClass(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
        MethodBridge.unregisterAnnotatedClass(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Lets marker positions follow later width changes of the marker row.
        mRlExercise.addOnLayoutChangeListener(this);
    }

    @Override
    public void onDestroy() {

        if (mCompositeSubscription != null) {
            // Clearing unsubscribes pending requests, so their callbacks do not touch views or the
            // context after destruction.
            mCompositeSubscription.clear();
        }
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // Arguments are keyed by each model class's simple name; the same keys are read throughout
        // the class.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class
                    .getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class
                    .getSimpleName());
        }
    }

    @Override
    protected void buildExerciseQuestionsViews() {
        // isCreateDotView makes this a one-time build, and later width changes go through
        // refreshLocation instead.
        if (mRlExercise == null || mVideoExercise == null || getContext() == null || isCreateDotView) {
            return;
        }

        mRlExercise.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        List<VideoQuestion> videoQuestionList = mVideoExercise.getVideoQuestions();
        // Duration is truncated to whole seconds, so 59,999 ms becomes 59; marker times are also
        // in seconds.
        int length = (int) (getLength() / 1000);

        // A zero length would divide by zero in the position formula; this also covers videos
        // shorter than one second.
        if (length == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
            return;
        }

        // Before the first layout pass the width is 0; returning without setting isCreateDotView
        // lets a later call retry.
        if (mRlExercise.getWidth() == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
            return;
        }

        int paddingValue = getSeekBarPaddingValue();
        // Usable track width excludes the seek bar padding on both sides, and the padding is added
        // back to each offset below.
        int width = mRlExercise.getWidth() - paddingValue * 2;

        for (int i = 0; i < videoQuestionList.size(); i++) {
            VideoQuestion question = videoQuestionList.get(i);
            ImageButton imageView = (ImageButton) layoutInflater.inflate(R.layout.plt_vd_exercise_question, null);
            // Offset is proportional to the question time, with multiplication done first to keep
            // integer precision: at 30 s of a 120 s video, with width 800 and padding 20, x =
            // 30*800/120 + 20 = 220.
            int x = question.getQuestionInTime() * width / length;
            x += paddingValue;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // setMarginStart exists only from API 17; older versions fall back to a plain left
            // margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(x);
            } else {
                params.setMargins(x, 0, 0, 0);
            }

            if (question.isIsAnswered()) {
                imageView.setImageResource(R.drawable.e_lesson_ic_breakpoint_completed);
            } else {
                imageView.setImageResource(R.drawable.e_lesson_ic_breakpoint_uncompleted);
            }

            // The tag lets refreshQuestionAnswerStatus find this marker again by question time.
            imageView.setTag(question);
            mRlExercise.addView(imageView, params);
            imageView.setOnClickListener(this);

            Logger.debug(VideoExercisePlugin.class.getSimpleName(), " x = " + x + " length = "+ length+ " time = " + question.getQuestionInTime() + " width = " + mRlExercise.getWidth());
        }
        isCreateDotView = true;
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, OnExerciseListener.Mode mode) {
        // Playback pauses even when no resource is found, in which case no exercise starts and the
        // video stays paused.
        pause();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource)  bundle.getSerializable(VideoResource.class
                         .getSimpleName());
            if (videoResource != null) {
                startExercise(videoResource, videoQuestion);
            } else {
                videoResource = getDownloadVideoResource(resource);
                if (videoResource != null) {
                    startExercise(videoResource, videoQuestion);
                }
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onBeforeVideoSeek(final long seekTo) {
        // Returns true when seekTo passes the free-preview limit or the first unanswered question;
        // otherwise the decision is left to super. With a 60 s preview, seeking to 61,000 ms
        // returns true. With an unanswered question at 45 s, seeking to 50,000 ms returns true.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class
                    .getSimpleName());
            if (videoResource == null) {
                // Local playback has no VideoResource in the arguments, so the copy saved with the
                // download is used.
                videoResource = getDownloadVideoResource(resource);
            }
            if (videoResource != null) {

                HashMap freeSection = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                boolean canExperience = ExperienceUtil.isCanExperience(freeSection);
                Integer length = ExperienceUtil.getExpLength(freeSection);

                if (canExperience && length != null &&
                        seekTo > length * 1000) {
                    return true;
                }

                if (mVideoExercise != null) {
                    // Only the first unanswered question matters, since passing it means skipping
                    // every later one.
                    VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();

                    if (videoQuestion != null) {
                        long time = videoQuestion.getQuestionInTime();
                        if (seekTo > time * 1000) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.onBeforeVideoSeek(seekTo);
    }

    @Override
    protected boolean enterQuestion(long postion) {
        // Position arrives in milliseconds and is matched in whole seconds. When any question sits
        // at that second, the first unanswered question is started in DO mode, and true reports
        // that a question was entered.
        if (VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(postion / 1000)) {
            VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
            VideoExerciseNotification.getNotificationService(getAppId())
                    .onStartExercise(videoQuestion, OnExerciseListener.Mode.DO);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(videoQuestion);
            return true;
        }
        return false;
    }


    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * 刷新测试结果
     */
    @ReceiveEvents(name = "e_lesson_exercise_finish")
    public void refreshResult(Boolean isFinish) {

        // Also reached through the event that exerciseFinish posts when the result is 4. The
        // answer is saved to the resource first, then the in-memory question and its marker are
        // updated.
        if (isFinish != null) {
            setQuestionAnswerStatus(isFinish);
            if (mCurrentQuestion != null) {
                mCurrentQuestion.setIsAnswered(isFinish);
                refreshQuestionAnswerStatus();
            }
        }
    }

    private void refreshQuestionAnswerStatus() {

        // Markers are matched by question time rather than identity. Every child is cast to
        // ImageButton because only buildExerciseQuestionsViews adds children here.
        if (mRlExercise != null && mRlExercise.getChildCount() > 0) {
            for (int i = 0; i < mRlExercise.getChildCount(); i++) {
                ImageButton imageButton = (ImageButton) mRlExercise.getChildAt(i);

                VideoQuestion videoQuestion = (VideoQuestion) imageButton.getTag();
                if (videoQuestion != null && videoQuestion.getQuestionInTime() == mCurrentQuestion.getQuestionInTime()) {
                    if (mCurrentQuestion.isIsAnswered()) {
                        imageButton.setImageResource(R.drawable.e_lesson_ic_breakpoint_completed);
                    } else {
                        imageButton.setImageResource(R.drawable.e_lesson_ic_breakpoint_uncompleted);
                    }
                }
            }
        }
    }

    /**
     * Records the answer in the resource's break-exam map, keyed by question time in seconds as a
     * string, for example "45" -> true.
     */
    private void setQuestionAnswerStatus(Boolean isFinish) {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class
                    .getSimpleName());
            boolean isLocal = false;
            // A resource missing from the arguments means the downloaded copy is in use, and that
            // copy must also be written back to storage.
            if (videoResource == null) {
                videoResource = getDownloadVideoResource(resource);
                isLocal = true;
            }
            if (videoResource != null) {
                HashMap result = videoResource.getBreakExamResult();
                if (result != null && isFinish != null && mCurrentQuestion != null) {
                    result.put(String.valueOf(mCurrentQuestion.getQuestionInTime()), isFinish);
                }
            }

            if (isLocal) {
                DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType().toString(), resource.getUuid());
                if (downloadTask != null) {
                    ResourceRepository repository = (ResourceRepository) downloadTask.getRepositories().get(0);
                    if (repository != null) {
                        String extraData = repository.getExtraData();
                        // The whole resource is re-serialised into the first repository's extra
                        // data under the key that getDownloadVideoResource reads, so the saved
                        // answers survive reloads.
                        repository.setExtraData(putExtraData(extraData, "repoExtraDataVideo", videoResource));

                        repository.save();
                    }
                }
            }
        }
    }

    /**
     * Stores value as a JSON-encoded string inside the object. On any parse or serialisation
     * failure the original extraData is returned unchanged.
     */
    private String putExtraData(String extraData, String key, Object value) {
        try {
            JSONObject object = new JSONObject(extraData);
            object.put(key, DownloadHelper.getMapperInstance().writeValueAsString(value));
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return extraData;
    }

    private VideoResource getDownloadVideoResource(PlatformResource resource) {
        VideoResource videoResource = null;
        JSONObject object = getDownloadExtraJson(resource);
        if (object != null) {
            try {
                // The resource is stored as a string field holding JSON, so it is read as a string
                // and then mapped; any failure leaves null.
                String json = object.getString("repoExtraDataVideo");
                videoResource = DownloadHelper.getMapperInstance().readValue(json, VideoResource.class);
            } catch (Exception e) {
            }
        }

        return videoResource;
    }

    /**
     * Returns null when there is no download task or the extra data is not a JSON object.
     */
    private JSONObject getDownloadExtraJson(PlatformResource resource) {
        JSONObject object = null;
        String extraData = getDownloadExtraString(resource);
        if (extraData != null) {
            try {
                object = new JSONObject(extraData);
            } catch (JSONException e) {
            }
        }
        return object;
    }

    private String getDownloadExtraString(PlatformResource resource) {
        String extraData = null;
        // Tasks are looked up by resource type and uuid, and only the first repository's extra
        // data is used.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType().toString(), resource.getUuid());
        if (downloadTask != null) {
            ResourceRepository repository = (ResourceRepository) downloadTask.getRepositories().get(0);
            extraData = repository.getExtraData();
        }
        return extraData;
    }

    private void startExercise(VideoResource videoResource, VideoQuestion videoQuestion) {
        mCurrentQuestion = videoQuestion;
        List<BreakPointContentVo> breakPointContentVoList = videoResource.getExamPoints();
        // The question's index in the player list is used directly as an index into the exam
        // points, so both lists must share the same order.
        int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(videoQuestion);

        // On an empty list or an out-of-range index no session is created, although
        // mCurrentQuestion has already been updated.
        if (breakPointContentVoList == null || breakPointContentVoList.isEmpty() || index >= breakPointContentVoList.size()) {
            Log.e(CourseVideoExercisePlugin.class.getSimpleName(), "breakPointContentVoList is error");
            return;
        }
        mBreakPointContentVo = breakPointContentVoList.get(index);
        createSession(TYPE_CREATE_SESSION_CMP);
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.createSession")
    private void createSession(final int type) {
        Subscription subscription = BreakExerciseSessionStore.get(courseInfo.getCourseId(), resource.getResourceId(), mBreakPointContentVo)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {

                        if (userExamSession != null) {
                            mSessionId = userExamSession.getUserExamSessionId();
                            if (type == TYPE_CREATE_SESSION_CMP) {
                                // The answered flag is passed so the exercise screen can open for
                                // an already answered question.
                                CmpLaunchUtil.toBreakExercise(getActivity(), mSessionId, mCurrentQuestion.isIsAnswered());
                            } else {
                                MapScriptable<String, String>  map = new MapScriptable<>();
                                map.put("session_id", mSessionId);
                                AppFactory.instance().getIApfEvent()
                                        .triggerEvent(getContext(), "businesscourse_breakpoint_exercise_session_result", map);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // On failure a toast shows the error message and mSessionId keeps its
                        // previous value.
                        showToast(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.exerciseFinish")
    private void exerciseFinish(MapScriptable<String, Object> mapScriptable) {

        long userLatestAnswerTime = 0;
        if (mapScriptable != null) {
            Object object =  mapScriptable.get("user_latest_answer_time");
            // Only a Long is accepted; any other type, such as an Integer, leaves the time at 0.
            if (object != null && object instanceof Long) {
                userLatestAnswerTime = (long) object;
            }
        }

        BreakExerciseResultParam exerciseResultParam = new BreakExerciseResultParam(courseInfo.getCourseId(), resource.getResourceId(), mBreakPointContentVo, mSessionId, userLatestAnswerTime);

        Subscription subscription = BreakExerciseResultStore.get(exerciseResultParam).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BreakExerciseResult>() {
                    @Override
                    public void call(BreakExerciseResult breakExerciseResult) {

                        if (breakExerciseResult != null) {
                            // Only result 4 marks the question answered, through refreshResult.
                            // Every result code and message is still forwarded to listeners.
                            if (breakExerciseResult.getResult() == 4) {
                                EventBus.postEvent("e_lesson_exercise_finish", true);
                            }
                            sendExerciseResultEvent(breakExerciseResult.getResult(), breakExerciseResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Network errors are reported as result 0 along with the exception
                        // message.
                        sendExerciseResultEvent(0, throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void sendExerciseResultEvent(int result, String message) {

        MapScriptable<String,Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("result", result);
        mapScriptable.put("message", message);
        AppFactory.instance().getIApfEvent()
                .triggerEvent(getContext(), "businesscourse_breakpoint_exercise_result", mapScriptable);
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Repositioning happens only when the measured width differs from the last one seen, so
        // layout passes that keep the width do no work.
        int width = mRlExercise.getMeasuredWidth();
        if (mRlExerciseWidth != width) {
            mRlExerciseWidth = width;
            refreshLocation();
        }
    }

    /**
     * Last measured width of the marker row, starting at 0 so the first layout with a real width
     * triggers a refresh.
     */
    private int mRlExerciseWidth;

    private void refreshLocation() {

        // Moves existing markers rather than rebuilding them, so it does nothing until
        // buildExerciseQuestionsViews has run.
        if (mRlExercise == null || mVideoExercise == null || getContext() == null || !isCreateDotView) {
            return;
        }

        if (mRlExercise.getChildCount() <= 0) {
            return;
        }

        List<VideoQuestion> videoQuestionList = mVideoExercise.getVideoQuestions();

        int length = (int) (getLength() / 1000);

        if (length == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
            return;
        }

        if (mRlExercise.getWidth() == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
            return;
        }

        int paddingValue = getSeekBarPaddingValue();
        int width = mRlExercise.getWidth() - paddingValue * 2;

        // Child i is assumed to be the marker for question i, which holds because
        // buildExerciseQuestionsViews adds them in list order; the offset formula is the same as
        // in that method.
        for (int i = 0; i < videoQuestionList.size(); i++) {
            VideoQuestion question = videoQuestionList.get(i);
            int x = question.getQuestionInTime() * width / length;
            x += paddingValue;
            View child = mRlExercise.getChildAt(i);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child
                    .getLayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(x);
            } else {
                params.setMargins(x, 0, 0, 0);
            }

            child.setLayoutParams(params);
        }
    }
}
