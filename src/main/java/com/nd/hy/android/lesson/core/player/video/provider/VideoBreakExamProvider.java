package com.nd.hy.android.lesson.core.player.video.provider;

import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.sdp.ele.android.video.exercise.ExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The break-point exercises of a course video as the player's question points: one per enabled
 * break point at its begin second, answered when the user's results (keyed by that second) say
 * so.
 */
public class VideoBreakExamProvider implements ExerciseProvider {

    private final Map<?, ?> mBreakExamResult;
    private final List<BreakPointContentVo> mBreakPoints;

    public VideoBreakExamProvider(Map<?, ?> breakExamResult, List<BreakPointContentVo> breakPoints) {
        mBreakExamResult = breakExamResult;
        mBreakPoints = breakPoints;
    }

    @Override
    public VideoExercise getVideoExercise() {
        List<VideoQuestion> questions = new ArrayList<>();
        // A null list gives an exercise with no questions.
        if (mBreakPoints != null) {
            for (BreakPointContentVo point : mBreakPoints) {
                // The begin time is cast to an int second. The results map is keyed by that second
                // as a string, e.g. "95".
                int second = (int) point.getBreakPointBeginTime();
                Object result = mBreakExamResult == null ? null : mBreakExamResult.get(String.valueOf(second));
                // Answered only for Boolean true or the string "true". A missing entry, any other
                // value or a null map means not answered.
                questions.add(new VideoQuestion(second, Boolean.TRUE.equals(result) || "true".equals(result)));
            }
        }
        return new VideoExercise(questions);
    }
}
