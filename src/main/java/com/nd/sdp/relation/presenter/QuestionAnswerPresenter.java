/*
 * Submits either an answer for validation or a new question through the SDK's question service and
 * reports both to the inherited view through subscribers of the same shape. Each call builds a
 * fresh subscriber, runs on the io scheduler, delivers on the main thread, and is tracked in a
 * CompositeSubscription that detachView cancels.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.Question;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuestionAnswerPresenter extends BasePresenter2<Question> {

    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The Question returned by valid goes to view.setModel, the same callback submitQuestion uses,
     * so the view cannot tell the two results apart by callback.
     */
    public void submitAnswer(long uid, String answer) {
        subscriptions.add(validateAnswerObservable(uid, answer).subscribe(answerSubscriber()));
    }

    public void submitQuestion(Question q) {
        subscriptions.add(submitQuestionObservable(q).subscribe(answerSubscriber()));
    }

    /**
     * Every callback checks view for null because the base detachView clears it once the
     * subscriptions are cancelled.
     */
    private Subscriber<Question> answerSubscriber() {
        return new Subscriber<Question>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.error(e);
                }
            }

            @Override
            public void onNext(Question o) {
                setModelValue(o);
            }

            private void setModelValue(Question o) {
                if (view != null) {
                    view.setModel(o);
                }
            }
        };
    }

    private Observable<Question> validateAnswerObservable(long uid, String answer) {
        return RelationSdkManager.INSTANCE.getQuestionService()
                                          .valid(uid, answer)
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Question> submitQuestionObservable(Question q) {
        return RelationSdkManager.INSTANCE.getQuestionService()
                                          .setQuestion(q)
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * After this, requests started by submitAnswer or submitQuestion are cancelled as soon as they
     * are added to the cancelled CompositeSubscription.
     */
    @Override
    public void detachView() {
        subscriptions.unsubscribe();

        super.detachView();
    }
}
