package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.director.DramaResponsePrepareDirector;
import com.nd.ele.android.exp.core.data.director.ExpDramaDirector;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardHelper;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralQuizPlayerAdapters;
import com.nd.ele.android.exp.core.player.quiz.adapter.particle.ParticleQuizPlayerAdapters;
import com.nd.ele.android.exp.core.player.quiz.adapter.standard.StandardQuizPlayerAdapter;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Plays a paper: its director loads the quizzes and the user's answers, then the quizzes show one
 * at a time (previous / next). When answering, the page after the last quiz is the answer card
 * with the submit button; the answers waiting to be sent go to the answer server when the page
 * leaves a quiz (with the answer dispatcher open), when the user leaves and when the paper is
 * submitted.
 */
public class PaperPlayerFragment extends BaseCoreFragment {

    public static final String TAG = "PaperPlayerFragment";

    private static final String EXP_CORE_CONFIG = "exp_core_config";

    /**
     * Filled from the arguments set in newInstance; the key must match.
     */
    @Restore(EXP_CORE_CONFIG)
    private ExpCoreConfig mConfig;

    private FrameLayout mFlQuiz;
    private View mLlAnswerCard;
    private GridLayout mGlAnswerCard;
    private Button mBtnPrevious;
    private Button mBtnNext;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private ExpDramaDirector mDirector;
    private ProblemContext mProblemContext;
    private BaseQuizPlayerAdapter mQuizAdapter;
    private StartAnswerInfo mStartAnswerInfo;
    /**
     * Starts at 0. A reset sets it to -1 so that the next showPosition counts as a change.
     */
    private int mPosition;
    /**
     * Blocks a second submit while one runs. It is cleared only on failure, so after a success
     * further submits are ignored.
     */
    private boolean mIsSubmitting;

    public static PaperPlayerFragment newInstance(ExpCoreConfig config) {
        return (PaperPlayerFragment) FragmentBuilder.create(new PaperPlayerFragment())
                .putSerializable(EXP_CORE_CONFIG, config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_paper_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFlQuiz = findView(R.id.fl_quiz);
        mLlAnswerCard = findView(R.id.ll_answer_card);
        mGlAnswerCard = findView(R.id.gl_answer_card);
        mBtnPrevious = findView(R.id.btn_previous);
        mBtnNext = findView(R.id.btn_next);
        mBtnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPosition(mPosition - 1);
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPosition(mPosition + 1);
            }
        });
        // The bottom submit button and the floating submit entry share this listener.
        View.OnClickListener submit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPaper();
            }
        };
        ((View) findView(R.id.btn_submit)).setOnClickListener(submit);
        // Set up before loading. The feedback entry reads the context at click time, so a tap
        // before the paper loads does nothing.
        initFloatButtons(submit);
        load();
    }

    /**
     * The floating buttons: the exam's instructions when the config has them, feedback on the
     * current quiz, and submitting the paper while answering unless the config dismisses it.
     */
    private void initFloatButtons(View.OnClickListener submit) {
        ExpFloatBtnConfig floatBtnConfig = mConfig.getFloatBtnConfig();
        // With floating buttons off no entry shows, whatever the float config says.
        if (!mConfig.isShowFloatingBtn()) {
            return;
        }
        ((View) findView(R.id.ll_float_btns)).setVisibility(View.VISIBLE);
        View btnDescribe = findView(R.id.btn_describe);
        if (!TextUtils.isEmpty(mConfig.getResponseDescribe())) {
            btnDescribe.setVisibility(View.VISIBLE);
            btnDescribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResponseDescribeActivity.launch(getActivity(), mConfig.getResponseDescribe());
                }
            });
        }
        View btnFeedback = findView(R.id.btn_feedback);
        // A null float config shows no feedback entry.
        if (floatBtnConfig != null && floatBtnConfig.isShowFeedback()) {
            btnFeedback.setVisibility(View.VISIBLE);
            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Quiz quiz = mProblemContext == null ? null : mProblemContext.getQuiz(mPosition);
                    if (quiz != null) {
                        ExpGoPageHelper.toFeedback(getActivity(), quiz.getId(), mConfig.getExamName());
                    }
                }
            });
        }
        View btnSubmit = findView(R.id.btn_float_submit);
        // The submit entry shows only while answering, unless the float config dismisses it. A
        // null float config keeps it.
        if (mConfig.getProblemType() < ProblemContext.TYPE_ERROR_ANALYSE
                && (floatBtnConfig == null || !floatBtnConfig.isDismissSubmitPaper())) {
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(submit);
        }
    }

    private DataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }

    private void load() {
        try {
            // A director that cannot be built is reported through the same load-error event as a
            // failed load.
            mDirector = newDirector();
        } catch (ReflectiveOperationException e) {
            EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", new ProblemErrorEntry(e));
            return;
        }
        Observable<StartAnswerInfo> loading;
        // Answering yields the start info from the director. The analysis yields only a context,
        // so its start info is made up here.
        if (mConfig.getProblemType() < ProblemContext.TYPE_ERROR_ANALYSE) {
            loading = mDirector.loadResponse(getDataLayer(), mConfig.getSessionId(), mConfig.getProblemType());
        } else {
            loading = mDirector.loadAnalyse(getDataLayer(), mConfig.getSessionId(), mConfig.getProblemType())
                    .map(new Func1<ProblemContext, StartAnswerInfo>() {
                        @Override
                        public StartAnswerInfo call(ProblemContext problemContext) {
                            // Zeros: no answer time, no deadline, and the analysis starts at the
                            // first quiz.
                            return new StartAnswerInfo(0, 0, 0);
                        }
                    });
        }
        // Loaded on the io scheduler and delivered on the ui one. Kept in mSubscriptions so
        // onDestroy cancels it.
        mSubscriptions.add(loading
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<StartAnswerInfo>() {
                    @Override
                    public void call(StartAnswerInfo startAnswerInfo) {
                        mStartAnswerInfo = startAnswerInfo;
                        // The context is read from the cache after the load, not from the load's
                        // result.
                        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
                        // the title bars take position changes only once they know the loaded paper
                        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", startAnswerInfo);
                        // A configured question id wins over the first position to answer.
                        showPosition(mConfig.getLocationQuestionId() == null
                                ? startAnswerInfo.getFirstResponsePosition()
                                : ExpPaperManager.findLocationPosition(mConfig.getLocationQuestionId()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.e(TAG, "load paper failed: " + throwable);
                        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", new ProblemErrorEntry(throwable));
                    }
                }));
    }

    /** The config's director (given the prepare page's data), else the exam server's one. */
    private ExpDramaDirector newDirector() throws ReflectiveOperationException {
        Class<? extends ExpDramaDirector> directorClass = mConfig.getDramaDirectorClass();
        ExpDramaDirector director = directorClass == null ? new ExpDramaDirector() : directorClass.newInstance();
        // Only prepare directors get the prepare data, which may be null.
        if (director instanceof DramaResponsePrepareDirector) {
            ((DramaResponsePrepareDirector) director).setPrepare(mConfig.getPrepare());
            ((DramaResponsePrepareDirector) director).setContinuePrepare(mConfig.getContinuePrepare());
        }
        return director;
    }

    private void showPosition(int position) {
        // Decided for the requested position before the bounds check below.
        boolean answerCard = PaperPlayerHelper.isAnswerCardPager(mProblemContext, position);
        // answering ends on the answer card after the last quiz
        int lastPosition = mProblemContext.getCurrentQuizCount() - (mProblemContext.isResponseType(position) ? 0 : 1);
        // Out-of-range positions are ignored: previous at 0 and next at the last page do nothing.
        // For example, with 10 quizzes answering allows up to 10 (the card) and the analysis up to
        // 9.
        if (position < 0 || position > lastPosition) {
            return;
        }
        // Sent before mPosition changes, and only on a real change; picking the current quiz again
        // sends nothing.
        if (mConfig.isOpenAnswerDispatcher() && position != mPosition) {
            dispatchAnswers();
        }
        mPosition = position;
        // The old adapter is released before its view is removed and a new one is created.
        if (mQuizAdapter != null) {
            mQuizAdapter.onDestroy();
            mQuizAdapter = null;
        }
        // Quiz views are cleared on every move, including a move to the answer card.
        mFlQuiz.removeAllViews();
        if (answerCard) {
            // The card is refilled on each visit, so its cells show the answers made so far.
            AnswerCardHelper.fill(mGlAnswerCard, mProblemContext, position);
            mLlAnswerCard.setVisibility(View.VISIBLE);
        } else {
            mLlAnswerCard.setVisibility(View.GONE);
            mQuizAdapter = newQuizAdapter(mProblemContext.getQuiz(position));
            mFlQuiz.addView(mQuizAdapter.getQuizView(position));
        }
        // The buttons follow the same bounds as the check above.
        mBtnPrevious.setEnabled(position > 0);
        mBtnNext.setEnabled(position < lastPosition);
        // Posted only after the page shows the new position.
        EventBus.postEvent("ele.exp.core.ON_CURRENT_POSITION_CHANGE", position);
    }

    private BaseQuizPlayerAdapter newQuizAdapter(Quiz quiz) {
        // Oral and particle quizzes have their own adapters; every other type gets the standard
        // one.
        switch (quiz.getType()) {
            case Quiz.TYPE_ORAL:
                return OralQuizPlayerAdapters.create(getActivity(), mProblemContext, mConfig);
            case Quiz.TYPE_PARTICLE:
                return ParticleQuizPlayerAdapters.create(getActivity(), mProblemContext, mConfig);
            default:
                return new StandardQuizPlayerAdapter(getActivity(), mProblemContext, mConfig);
        }
    }

    @ReceiveEvents(name = ExpExtraEventProvider.ON_SELECT_QUIZ_POSITION)
    private void onSelectQuizPosition(int position) {
        // Ignored until the paper has loaded, since showPosition needs the context.
        if (mProblemContext != null) {
            showPosition(position);
        }
    }

    @ReceiveEvents(name = ExpExtraEventProvider.ON_RESET_PAPER_PLAYER)
    private void onResetPaperPlayer() {
        if (mProblemContext != null) {
            // -1 makes position 0 a change, so an open dispatcher sends the waiting answers.
            // Posting the load success again makes listeners start over as after the first load.
            mPosition = -1;
            EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", mStartAnswerInfo);
            // A reset ignores the configured question id and the first position to answer.
            showPosition(0);
        }
    }

    /** Leaving the page sends the answers still waiting, whether or not the page lives on. */
    @ReceiveEvents(name = ExpExtraEventProvider.ON_BACK_PRESS)
    private void onBackPress() {
        // Only while the current position is in answering.
        if (mProblemContext != null && mProblemContext.isResponseType(mPosition)) {
            dispatchAnswers();
        }
    }

    @ReceiveEvents(name = ExpExtraEventProvider.ON_SUBMIT_PAPER)
    private void submitPaper() {
        // Ignored before the paper loads or while a submit runs.
        if (mProblemContext == null || mIsSubmitting) {
            return;
        }
        // Set before subscribing, so a second tap during the request is dropped.
        mIsSubmitting = true;
        mSubscriptions.add(mDirector.submit(getDataLayer(), mConfig.getSessionId())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", userPaperAnswer);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIsSubmitting = false;
                        CommonToast.show(getContext(), throwable.getMessage());
                    }
                }));
    }

    /** Sends the answers waiting in the background; a failure leaves them waiting. */
    private void dispatchAnswers() {
        // Not added to mSubscriptions, so onDestroy does not cancel it and a dispatch started on
        // leaving can still finish. There is no observeOn, so the callbacks run off the ui thread.
        mDirector.saveAnswers(getDataLayer(), mConfig.getSessionId())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(new Action1<List<UserAnswerInfo>>() {
                    @Override
                    public void call(List<UserAnswerInfo> results) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.e(TAG, "save answers failed: " + throwable);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels the load and any submit; answer dispatches keep running.
        mSubscriptions.unsubscribe();
        if (mQuizAdapter != null) {
            // The adapter is released but the field is not cleared.
            mQuizAdapter.onDestroy();
        }
        super.onDestroy();
    }
}
