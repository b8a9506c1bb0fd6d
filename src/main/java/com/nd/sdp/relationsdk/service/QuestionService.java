package com.nd.sdp.relationsdk.service;

import com.nd.sdp.relationsdk.bean.Question;

import rx.Observable;

/**
 * 问题设置
 */
public interface QuestionService {
    /**
     *
     * 对方隐私设定好友关系问题,是否允许发送关系申请
     * @param userId
     * @return
     */
    public Observable<Question> judgeCreateRelation(final long userId);

    /**
     * 获取用户的问题
     * @param userId
     * @return
     */
    public Observable<Question> getQuestionByUid(final long userId);

    /**
     * 回答问题
     * @param userId
     * @param answer
     * @return
     */
    public Observable<Question> valid(final long userId,final String answer);

    /**
     * 获取问题设置
     * @return
     */
    public Observable<Question> getQuestion();

    /**
     * 设置问题
     * @param question
     * @return
     */
    public Observable<Question> setQuestion(final Question question);
}
