package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.EleCourseClient;
import com.nd.hy.android.lesson.data.model.PagerContainer;
import com.nd.hy.android.lesson.data.model.UserExamSession;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * A user's answer sessions of an exam on the exam server: a new one (for a paper, when given) or
 * the user's earlier ones.
 */
public class UserExamSessionStore {
    private final String mExamId;
    private final String mPaperId;

    private UserExamSessionStore(String examId, String paperId) {
        mExamId = examId;
        mPaperId = paperId;
    }

    public static UserExamSessionStore get(String examId) {
        // No paper id: network() sends an empty body.
        return new UserExamSessionStore(examId, null);
    }

    public static UserExamSessionStore get(String examId, String paperId) {
        return new UserExamSessionStore(examId, paperId);
    }

    /** Opens a new answer session. */
    public Observable<UserExamSession> network() {
        Map<String, Object> body = new HashMap<>();
        // When there is no paper id, the key is left out of the body entirely instead of being
        // sent as null.
        if (mPaperId != null) {
            body.put("paper_id", mPaperId);
        }
        // This uses the exam API, not the course API, and nothing is kept.
        return EleCourseClient.getInstance().getExamApi().createExamSession(mExamId, body);
    }

    /** The user's answer sessions, latest first. */
    public Observable<PagerContainer<UserExamSession>> getUserExamSessionList(String userId) {
        // This uses the store's exam id with the given user. The paper id plays no part, and the
        // list is not kept.
        return EleCourseClient.getInstance().getExamApi().getExamSessions(mExamId, userId);
    }
}
