package com.nd.ele.android.exp.questionnaire.vp.prepare;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The questionnaire's prepare page: loads the questionnaire with the user's state from the
 * questionnaire gateway, sets the answer button by that state, and on its tap opens the answer
 * page on the user's session (a new one, or the one being answered).
 */
public class QuestionnairePreparePresenter implements QuestionnairePrepareContract.Presenter {

    private static final String TAG = "QuestionnairePreparePresenter";

    /** The user's state in the questionnaire's detail. */
    static final int STATUS_UPCOMING = 1;
    static final int STATUS_CAN_ANSWER = 2;
    static final int STATUS_ANSWERING = 3;
    static final int STATUS_ANSWERED = 4;
    /**
     * There is no 5. A status of 5, like any value not listed here, gets the status-error text in
     * setResponseStatue.
     */
    static final int STATUS_CLOSED = 6;

    private final DataLayer mDataLayer;
    private final QuestionnairePrepareContract.View mView;
    private final String mQuestionnaireId;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Set only by a load that returned a questionnaire. It stays null until then, or keeps the
     * older detail after a failed load.
     */
    private QuestionnaireDetailVo mDetail;

    public QuestionnairePreparePresenter(DataLayer dataLayer, QuestionnairePrepareContract.View view,
                                         String questionnaireId, BaseSchedulerProvider schedulerProvider) {
        mDataLayer = dataLayer;
        mView = view;
        mQuestionnaireId = questionnaireId;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        mView.setLoadingIndicator(true);
        getQuestionnaireDetail();
    }

    @Override
    public void unSubscribe() {
        // clear(), not unsubscribe(): the composite stays usable, so a later start can still add
        // loads. After unsubscribe() every added subscription would be dropped at once.
        mSubscriptions.clear();
    }

    @Override
    public void getQuestionnaireDetail() {
        // Disabled on every load, before the request, so the button can't act on a state that is
        // being replaced.
        mView.setResponseBtnEnable(false);
        mSubscriptions.add(mDataLayer.getQuestionnaireGatewayService().getQuestionnaireDetail(mQuestionnaireId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QuestionnaireDetailVo>() {
                    @Override
                    public void call(QuestionnaireDetailVo detail) {
                        // A null detail, or one without a questionnaire, counts as a failure:
                        // mDetail is left as it was and the loading indicator is not turned off
                        // here.
                        if (detail == null || detail.getQuestionnaire() == null) {
                            mView.showErrorIndicator(mView.getActivity().getString(R.string.ele_exp_data_get_data_error));
                            return;
                        }
                        // Stored before refreshView, so a tap during or after the refresh finds
                        // the new detail.
                        mDetail = detail;
                        mView.setLoadingIndicator(false);
                        mView.refreshView(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // a server's answer says what went wrong; a broken connection doesn't
                        mView.showErrorIndicator(ExceptionUtils.transformExceptionType(throwable) == ExceptionUtils.TYPE_SERVER
                                ? throwable.getMessage()
                                : mView.getActivity().getString(R.string.ele_exp_data_get_data_error));
                    }
                }));
    }

    @Override
    public void setResponseStatue(QuestionnaireDetailVo detail) {
        Context context = mView.getActivity();
        // Only STATUS_CAN_ANSWER and STATUS_ANSWERING make the button tappable. Every other
        // status, known or not, shows a text with the button off.
        switch (detail.getUserStatus()) {
            case STATUS_UPCOMING:
                mView.setResponseBtnContent(context.getString(R.string.ele_exp_questionnaire_upcoming), false);
                break;
            case STATUS_CAN_ANSWER:
                mView.setResponseBtnContent(context.getString(R.string.ele_exp_questionnaire_start), true);
                break;
            case STATUS_ANSWERING:
                mView.setResponseBtnContent(context.getString(R.string.ele_exp_questionnaire_continue), true);
                break;
            case STATUS_ANSWERED:
                mView.setResponseBtnContent(context.getString(R.string.ele_exp_questionnaire_answered), false);
                break;
            case STATUS_CLOSED:
                mView.setResponseBtnContent(context.getString(R.string.ele_exp_questionnaire_closed), false);
                break;
            default:
                mView.setResponseBtnContent(context.getString(R.string.ele_exp_questionnaire_statue_error), false);
                break;
        }
    }

    @Override
    public void clickResponseBtn() {
        mView.startResponse(mQuestionnaireId);
    }

    /** Answers on the session being answered, or on a new session of the questionnaire's exam. */
    @Override
    public void handleResponseClick() {
        // Nothing is loaded yet, so the tap is ignored.
        if (mDetail == null) {
            return;
        }
        mView.showResponseLoading(true);
        UserExamSession session = mDetail.getUserExamSession();
        Observable<UserExamSession> observable;
        // Only an answering user who has a session reuses it. An answering status without a
        // session, or any other status, creates a new session on the questionnaire's exam.
        if (mDetail.getUserStatus() == STATUS_ANSWERING && session != null) {
            observable = Observable.just(session);
        } else {
            // getQuestionnaire() is non-null here, because a detail without it is never stored in
            // mDetail.
            observable = mDataLayer.getExamService().createUserExamSession(mDetail.getQuestionnaire().getExamId());
        }
        mSubscriptions.add(observable
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        goResponse(userExamSession);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showToast(throwable.getMessage());
                        // After a failed session, the button goes back to the state of the last
                        // loaded detail.
                        setResponseStatue(mDetail);
                    }
                }));
    }

    private void goResponse(UserExamSession userExamSession) {
        QuestionnaireVo questionnaire = mDetail.getQuestionnaire();
        StandardResponseContainerActivity.launch(mView.getActivity(), new StandardResponseContainerConfig.Builder()
                .setSessionId(userExamSession.getUserExamSessionId())
                .setExamName(questionnaire.getName())
                .setResponseDescribe(questionnaire.getDescription())
                .setOpenAnswerDispatcher(true)
                .build());
        // The button is reset from the state loaded before answering. The detail is not reloaded
        // here.
        setResponseStatue(mDetail);
    }
}
