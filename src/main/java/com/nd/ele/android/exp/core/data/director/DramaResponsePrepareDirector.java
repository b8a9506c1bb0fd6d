package com.nd.ele.android.exp.core.data.director;

import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.ArrayList;

import rx.Observable;

/**
 * The answer page's director when the prepare page already fetched the paper: a new session plays
 * the prepared paper with no answers yet, a continued one the paper with the answers given so
 * far. Without either it loads from the servers.
 */
public class DramaResponsePrepareDirector extends ExpDramaDirector {

    private Prepare mPrepare;
    private ContinuePrepare mContinuePrepare;

    public void setPrepare(Prepare prepare) {
        mPrepare = prepare;
    }

    public void setContinuePrepare(ContinuePrepare continuePrepare) {
        mContinuePrepare = continuePrepare;
    }

    @Override
    protected Observable<PaperData> loadPaperData(DataLayer dataLayer, String sessionId, UserPaperAnswer userPaperAnswer) {
        // A continued session wins over a new one. A null paper or question list falls through to
        // the next source. The continue prepare's answers may be null, in which case no answers
        // are set.
        if (mContinuePrepare != null && mContinuePrepare.getPaper() != null && mContinuePrepare.getQuestions() != null) {
            return Observable.just(new PaperData(mContinuePrepare.getPaper(), mContinuePrepare.getQuestions(),
                    mContinuePrepare.getUserAnswers()));
        }
        if (mPrepare != null && mPrepare.getPaper() != null && mPrepare.getQuestions() != null) {
            // No answers yet, so every quiz is undone and the start position comes out as 0.
            return Observable.just(new PaperData(mPrepare.getPaper(), mPrepare.getQuestions(), new ArrayList<UserAnswerInfo>()));
        }
        // From the servers, with the paper id of the paper answer that startPaper returned.
        return super.loadPaperData(dataLayer, sessionId, userPaperAnswer);
    }
}
