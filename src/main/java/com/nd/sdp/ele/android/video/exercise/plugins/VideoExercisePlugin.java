package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * The question points of a video along the player's seek bar: a layer with a dot per question,
 * built once the video's questions are loaded; reaching a question's second or tapping its dot
 * starts it.
 */
public abstract class VideoExercisePlugin extends VideoPlugin implements OnExerciseListener, View.OnClickListener {

    /** Left and right padding of the seek bar that the dots line up with, in pixels. */
    private static final int SEEK_BAR_PADDING = 16;

    /**
     * Created in onBindView, or in onCreated when no view was bound. Either way subclasses have a
     * layer to build into.
     */
    protected RelativeLayout mRlExercise;
    protected VideoExercise mVideoExercise;
    /**
     * Set to false on every load, right before buildExerciseQuestionsViews runs.
     */
    protected boolean isCreateDotView;

    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /** The question dots' layer, added to the plugin's view when it has one. */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mRlExercise = new RelativeLayout(getContext());
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(mRlExercise);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // A layer is made here only when onBindView has not already made one, so an existing layer
        // and its dots are kept.
        if (mRlExercise == null) {
            mRlExercise = new RelativeLayout(getContext());
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // register ignores repeats, so a second app start adds no second callback. onDestroy
        // undoes this.
        VideoExerciseNotification.getNotificationService(getAppId()).register(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Read from the shared player at load time, so the exercise must be opened before this
        // plugin loads. A null exercise means no questions.
        mVideoExercise = VideoExercisePlayer.get(getAppId()).getVideoExercise();
        isCreateDotView = false;
        buildExerciseQuestionsViews();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        // Cleared on unload, so subclasses must cope with null until the next load.
        mVideoExercise = null;
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops events from reaching this plugin while it
        // is being destroyed.
        VideoExerciseNotification.getNotificationService(getAppId()).unregister(this);
        super.onDestroy();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // Runs on every position change. getTime's value goes to enterQuestion, which takes
        // milliseconds.
        enterQuestion(getTime());
    }

    /** A tapped question dot starts its question (to look at again when it was answered). */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof VideoQuestion) {
            VideoQuestion question = (VideoQuestion) v.getTag();
            // The receiver is set before listeners are told, so they can read the question from
            // it.
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(question);
            // The event goes through the service, so every listener of this app id gets it,
            // including this plugin itself.
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(question,
                    Boolean.TRUE.equals(question.isIsAnswered()) ? Mode.REVIEW : Mode.DO);
        }
    }

    /**
     * Subclasses may override this to match their own seek bar's padding.
     */
    protected int getSeekBarPaddingValue() {
        return SEEK_BAR_PADDING;
    }

    /** Builds the dots of mVideoExercise's questions in mRlExercise. */
    protected abstract void buildExerciseQuestionsViews();

    /** Starts the question at the position (milliseconds); true when there was one. */
    protected abstract boolean enterQuestion(long position);
}
