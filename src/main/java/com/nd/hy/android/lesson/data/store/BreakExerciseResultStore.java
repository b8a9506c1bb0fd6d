package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BreakExerciseResult;
import com.nd.hy.android.lesson.data.model.BreakExerciseResultParam;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Checks the answers given at an exercise point of a video.
 */
public class BreakExerciseResultStore {
    private final BreakExerciseResultParam mParam;

    private BreakExerciseResultStore(BreakExerciseResultParam param) {
        mParam = param;
    }

    public static BreakExerciseResultStore get(BreakExerciseResultParam param) {
        return new BreakExerciseResultStore(param);
    }

    public Observable<BreakExerciseResult> network() {
        Map<String, Object> body = new HashMap<>();
        // The body keys are snake_case names sent as they are. The session id must come from an
        // answer session that is already open.
        body.put("session_id", mParam.getSessionId());
        body.put("latest_answer_time", mParam.getLatestAnswerTime());
        // The break point's id is part of the request, so getBreakPoint() must not be null. The
        // answer is not kept.
        return BaseCourseStore.api().getBreakResult(mParam.getCourseId(), mParam.getResourceId(),
                mParam.getBreakPoint().getId(), body);
    }
}
