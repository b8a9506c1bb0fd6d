package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * The exam server's requests; a session without a paper strategy sends an empty one.
 */
public class ExamManager extends BaseManager implements DataLayer.ExamService {

    @Override
    public Observable<UserExamSession> createUserExamSession(String examId) {
        // An empty map goes out as {}, which the exam server takes as the exam's own choice of
        // paper.
        return getExamApi().createUserExamSession(examId, new HashMap<String, Object>());
    }

    @Override
    public Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy examPaperStrategy) {
        return getExamApi().createUserExamSession(examId, examPaperStrategy);
    }

    @Override
    public Observable<Paper> getPaper(String paperId) {
        return getExamApi().getPaper(paperId);
    }

    @Override
    public Observable<List<Question>> getQuestions(List<String> questionIds) {
        // Joins in the given order, keeping duplicates: [a, b, c] gives "a,b,c". An empty list
        // sends an empty ids value, and a null list throws.
        StringBuilder ids = new StringBuilder();
        for (String id : questionIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        return getExamApi().getQuestions(ids.toString());
    }
}
