package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.HashMap;
import java.util.Map;

/**
 * The question points of the video that a player (by its app id) plays, and the question being
 * answered now.
 */
public final class VideoExercisePlayer {

    /**
     * There is one player per app id, made on the first get and never dropped.
     */
    private static final Map<String, VideoExercisePlayer> PLAYERS = new HashMap<>();

    private VideoExercise mVideoExercise;
    private final VideoQuestionReceiver mReceiver = new VideoQuestionReceiver();

    private VideoExercisePlayer() {
    }

    public static synchronized VideoExercisePlayer get(String appId) {
        VideoExercisePlayer player = PLAYERS.get(appId);
        if (player == null) {
            player = new VideoExercisePlayer();
            PLAYERS.put(appId, player);
        }
        return player;
    }

    public void open(ExerciseProvider provider) {
        // This replaces whatever exercise was held. The provider may return null, which the
        // lookups below treat as no questions.
        mVideoExercise = provider.getVideoExercise();
    }

    public VideoExercise getVideoExercise() {
        return mVideoExercise;
    }

    /** The first question not answered yet, null when all are. */
    public VideoQuestion findFirstUndoQuestion() {
        if (mVideoExercise != null) {
            for (VideoQuestion question : mVideoExercise.getVideoQuestions()) {
                // A null answered flag counts as not answered.
                if (!Boolean.TRUE.equals(question.isIsAnswered())) {
                    return question;
                }
            }
        }
        return null;
    }

    /** Whether a question comes at the second. */
    public boolean hasQuestionAtTime(long second) {
        if (mVideoExercise != null) {
            for (VideoQuestion question : mVideoExercise.getVideoQuestions()) {
                // This is an exact match against getQuestionInTime, so the argument must be in the
                // same whole seconds.
                if (question.getQuestionInTime() == second) {
                    return true;
                }
            }
        }
        return false;
    }

    public int findQuestionIndexBy(VideoQuestion videoQuestion) {
        // Returns -1 both when nothing is open and when the question is absent. indexOf uses
        // equals, which VideoQuestion does not override, so only the same object matches.
        return mVideoExercise == null ? -1 : mVideoExercise.getVideoQuestions().indexOf(videoQuestion);
    }

    public VideoQuestionReceiver getVideoQuestionReceiver() {
        return mReceiver;
    }

    /** Holds the question being answered. */
    public static class VideoQuestionReceiver {
        private VideoQuestion mVideoQuestion;

        public VideoQuestion getVideoQuestion() {
            return mVideoQuestion;
        }

        public void setVideoQuestion(VideoQuestion videoQuestion) {
            mVideoQuestion = videoQuestion;
        }
    }
}
