/*
 * Fetches and saves a Question through the SDK's question service, reporting to an IQuestionView
 * supplied at construction. Load and save each toggle the loading indicator, run on the io
 * scheduler, deliver on the main thread and are tracked in one CompositeSubscription. The two
 * paths report differently: a loaded question goes to setQuestion and its failure to
 * getQuestionError, while a saved question goes to setModel and its failure to error.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relation.view.IQuestionView;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.Question;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuestionPresenter extends BasePresenter2<Question> {

    /**
     * Holds both load and save requests; once detachView unsubscribes it, requests added later are
     * cancelled straight away.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Results go to questionView rather than the inherited view; detachView clears both.
     */
    private IQuestionView questionView;

    public QuestionPresenter(IQuestionView iQuestionView) {
        questionView = iQuestionView;
    }

    /**
     * getQuestion takes no arguments, so which question is returned is decided by the service.
     */
    public void loadQuestion() {
        subscriptions.add(questionObservable().subscribe(loadQuestionSubscriber()));
    }

    /**
     * Declared with a raw Subscriber return type while the body is a Subscriber of Question, so
     * the generic type is not checked where it is subscribed.
     */
    private Subscriber loadQuestionSubscriber() {
        return new Subscriber<Question>() {
            @Override
            public void onStart() {
                if (questionView != null) {
                    questionView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (questionView != null) {
                    questionView.setLoading(false);
                }
            }

            // Load failures use the separate getQuestionError callback, so the view can treat a
            // failed fetch differently from a failed save.
            @Override
            public void onError(Throwable e) {
                if (questionView != null) {
                    questionView.getQuestionError(e);
                }
            }

            @Override
            public void onNext(Question o) {
                onModel(o);
            }

            public void onModel(Question o) {
                if (questionView != null) {
                    questionView.setQuestion(o);
                }
            }
        };
    }

    /**
     * Makes the same setQuestion call as QuestionAnswerPresenter.submitQuestion; only the
     * callbacks that receive the result differ.
     */
    public void saveQuestion(Question q) {
        subscriptions.add(saveQuestionObservable(q).subscribe(saveQuestionSubscriber()));
    }

    private Subscriber<Question> saveQuestionSubscriber() {
        return new Subscriber<Question>() {
            @Override
            public void onStart() {
                if (questionView != null) {
                    questionView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (questionView != null) {
                    questionView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (questionView != null) {
                    questionView.error(e);
                }
            }

            @Override
            public void onNext(Question o) {
                onModel(o);
            }

            // Shares its name with the load subscriber's onModel but calls setModel, not
            // setQuestion.
            public void onModel(Question o) {
                if (questionView != null) {
                    questionView.setModel(o);
                }
            }
        };
    }

    private Observable<Question> questionObservable() {
        return RelationSdkManager.INSTANCE.getQuestionService()
                .getQuestion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Question> saveQuestionObservable(Question q) {
        return RelationSdkManager.INSTANCE.getQuestionService()
                .setQuestion(q)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void detachView() {
        // Unsubscribe before setting questionView to null; the null checks in the callbacks handle
        // anything already queued on the main thread.
        subscriptions.unsubscribe();
        questionView = null;
        super.detachView();
    }

}
