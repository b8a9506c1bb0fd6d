/*
 * Exposes the relation question feature as RxJava Observables: whether a relation request to a
 * user may be sent, reading a user's question, submitting an answer, and reading or saving the
 * current user's question. Each method wraps one QuestionDao call in Observable.create, so the
 * request runs on every subscription on the subscribing thread and emits one Question. All of them
 * share the single DAO held in a field.
 */
package com.nd.sdp.relationsdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.Question;
import com.nd.sdp.relationsdk.dao.QuestionDao;
import com.nd.sdp.relationsdk.service.QuestionService;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 问题设置
 */
public class QuestionServiceImpl implements QuestionService {
    /**
     * Created with the service and shared by every observable and subscription it hands out.
     */
    private QuestionDao questionDao = new QuestionDao();

    /**
     * The guarded print never runs; it only references Hack.
     */
    public QuestionServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * 对方隐私设定好友关系问题
     * @return
     */
    public Observable<Question> judgeCreateRelation(final long userId){
        // Runs per subscription; on failure the stream ends with onError and emits nothing.
        return Observable.create(new Observable.OnSubscribe<Question>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Question> subscriber) {
                Question question = null;
                try {
                    // The target user's id goes to the DAO unchanged; the emitted Question is
                    // whatever the DAO returns for it.
                    question = questionDao.judgeCreateRelation(userId);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(question);//返回查询结果
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取用户的问题
     *
     * @param userId
     * @return
     */
    @Override
    public Observable<Question> getQuestionByUid(final long userId) {
        // Deferred until subscription, like the other methods here.
        return Observable.create(new Observable.OnSubscribe<Question>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Question> subscriber) {
                Question question = null;
                try {
                    // Reads the question set by the given user.
                    question =  questionDao.getQuestionByUid(userId);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(question);//异常返回null
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 回答问题
     *
     * @param userId
     * @param answer
     * @return
     */
    @Override
    public Observable<Question> valid(final long userId,final String answer) {
        return Observable.create(new Observable.OnSubscribe<Question>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Question> subscriber) {
                Question valid = null;
                try {
                    // The user id and the answer text are passed together; the emitted value is
                    // the Question the DAO returns for that answer.
                    valid  =  questionDao.valid(userId,answer);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(valid);//异常返回null
                subscriber.onCompleted();
            }
        });
    }
    /**
     * 获取问题设置
     *
     * @return
     */
    public Observable<Question> getQuestion(){
        return  Observable.create(new Observable.OnSubscribe<Question>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Question> subscriber) {
                Question question = null;
                try {
                    // Takes no arguments and reads the current user's own question setting.
                    question = questionDao.getQuestion();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(question);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 设置问题
     * @param ques
     * @return
     */
    @Override
    public Observable<Question> setQuestion(final Question ques) {
        return Observable.create(new Observable.OnSubscribe<Question>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Question> subscriber) {
                Question question = null;
                try {
                    // Sends the given Question to the DAO and emits the Question it returns.
                    question = questionDao.setQuestion(ques);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(question);
                subscriber.onCompleted();
            }
        });
    }
}
