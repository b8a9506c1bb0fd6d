/*
 * REST access to friend-verification questions. It checks whether a relation can be requested from
 * a user, reads another user's question, submits an answer, and reads or saves the caller's own
 * question. Each method joins the configured base URL with a RelationApiConfig path and fills
 * user_id placeholders from a one-entry map. The reply comes back as a Question.
 */
package com.nd.sdp.relationsdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.RelationApiConfig;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.Question;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class QuestionDao extends RestDao<Question> {
    public QuestionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RelationSdkManager.INSTANCE.getServerUrl();
    }

    /**
     * 判断发起人是否可以发起好友关系
     *
     * @throws DaoException
     */
    public Question judgeCreateRelation(long userId) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_QUESTION_JUDGE);
        String url = builder.toString();
        // Capacity 1, because only user_id is put into the map.
        Map<String, Object> params = new HashMap<>(1);
        params.put("user_id", userId);
        // Sends a GET to question/${user_id}/valid; valid below sends a POST to the same path.
        return get(url, params, Question.class);
    }

    /**
     * 通过用户id获取问题
     *
     * @param userId 用户id
     * @throws DaoException
     */
    public Question getQuestionByUid(long userId) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_QUESTION_GET);
        String url = builder.toString();
        Map<String, Object> params = new HashMap<>(1);
        params.put("user_id", userId);
        // Same user_id fill as judgeCreateRelation, but on the path without /valid.
        return get(url, params, Question.class);
    }

    /**
     * 校验问题
     *
     * @param userId 用户id
     * @param answer 答案
     * @throws DaoException
     */
    public Question valid(long userId, String answer) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_QUESTION_VALID);
        String url = builder.toString();
        Map<String, Object> params = new HashMap<>(1);
        params.put("user_id", userId);
        // The body carries only the answer; the other Question fields keep their defaults.
        Question q = new Question();
        q.setAnswer(answer);
        return post(url, q, params, Question.class);
    }

    /**
     * 获取自己的问题
     *
     * @throws DaoException
     */
    public Question getQuestion() throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_QUESTION_GET_MY);
        String url = builder.toString();
        // Passes no user id, because the plain question path refers to the caller's own question.
        return get(url, null, Question.class);
    }

    /**
     * 新建或更新用户问题
     *
     * @throws DaoException
     */
    public Question setQuestion(Question question) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_QUESTION_SET_MY);
        String url = builder.toString();
        // Sends a PUT to the same path that getQuestion reads, so one call both creates and
        // updates the question.
        return put(url, question, null, Question.class);
    }

}
