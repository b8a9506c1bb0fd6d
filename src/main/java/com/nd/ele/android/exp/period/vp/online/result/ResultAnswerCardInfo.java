package com.nd.ele.android.exp.period.vp.online.result;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.period.UserQuestionMark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One part of a marked paper on the answer card: a cell (Sub) for each of its questions, with the
 * question's mark status.
 */
public class ResultAnswerCardInfo implements Serializable {

    private final List<Sub> mSubs;

    public ResultAnswerCardInfo(List<Sub> subs) {
        mSubs = subs;
    }

    public List<Sub> getSubs() {
        return mSubs;
    }

    /**
     * The short card of the prepare page: the first {@link AnswerCardIntermediary#PAGE_SIZE}
     * questions, then a "more" cell when the paper has more.
     */
    public static List<ResultAnswerCardInfo> generalAnswerCardInfos(List<Paper.Part> parts,
            List<UserQuestionMark> marks) {
        return generalAnswerCardInfos(parts, marks, AnswerCardIntermediary.PAGE_SIZE);
    }

    /**
     * Cells in paper order, each with its question's mark status (0, not answered, when the marks
     * have none); after {@code limit} cells a "more" cell stands for the rest of the paper.
     */
    public static List<ResultAnswerCardInfo> generalAnswerCardInfos(List<Paper.Part> parts,
            List<UserQuestionMark> marks, int limit) {
        // Maps question id to mark status. When two marks share an id, the later one wins.
        Map<String, Integer> statusOfQuestion = new HashMap<>();
        if (marks != null) {
            for (UserQuestionMark mark : marks) {
                statusOfQuestion.put(mark.getQuestionId(), mark.getStatus());
            }
        }
        List<ResultAnswerCardInfo> infos = new ArrayList<>();
        int count = 0;
        // parts must not be null, or this loop throws. A part with no question ids still adds an
        // info with no cells.
        for (Paper.Part part : parts) {
            List<Sub> subs = new ArrayList<>();
            List<String> questionIds = part.getQuestionIds();
            if (questionIds != null) {
                for (String questionId : questionIds) {
                    // With limit 3 and two parts of 2 questions each, the first part gets cells 1
                    // and 2. The second gets cell 3, then the 4th question becomes the "more" cell
                    // and later parts are dropped. With exactly 3 questions, no "more" cell is
                    // added.
                    if (count == limit) {
                        subs.add(new Sub(Sub.TYPE_MORE, 0, questionId));
                        infos.add(new ResultAnswerCardInfo(subs));
                        return infos;
                    }
                    Integer status = statusOfQuestion.get(questionId);
                    // A question with no mark gets status 0.
                    subs.add(new Sub(Sub.TYPE_NUMBER, status == null ? 0 : status, questionId));
                    count++;
                }
            }
            infos.add(new ResultAnswerCardInfo(subs));
        }
        return infos;
    }

    /** The cells of all the paper's questions, in paper order. */
    public static List<Sub> allSubs(List<Paper.Part> parts, List<UserQuestionMark> marks) {
        List<Sub> subs = new ArrayList<>();
        // No limit means no "more" cell. The part boundaries are flattened into one list.
        for (ResultAnswerCardInfo info : generalAnswerCardInfos(parts, marks, Integer.MAX_VALUE)) {
            subs.addAll(info.getSubs());
        }
        return subs;
    }

    /**
     * A cell: a numbered question (type 0) or the "more" cell (type 1); status 0 not answered,
     * 1 waiting for mark, 2 right, 3 wrong.
     */
    public static class Sub implements Serializable {

        public static final int TYPE_NUMBER = 0;
        public static final int TYPE_MORE = 1;

        private final int mType;
        private final int mStatus;
        private final String mQuestionId;

        public Sub(int type, int status, String questionId) {
            mType = type;
            mStatus = status;
            mQuestionId = questionId;
        }

        public int getType() {
            return mType;
        }

        public int getStatus() {
            return mStatus;
        }

        public String getQuestionId() {
            return mQuestionId;
        }
    }
}
