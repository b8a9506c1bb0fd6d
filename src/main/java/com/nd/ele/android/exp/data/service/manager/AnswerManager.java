/*
 * Implements the answer service declared by DataLayer by passing every call to the answer API
 * returned by getAnswerApi() from the base manager. Five of the six methods return the API's
 * Observable untouched, so subscribing, threading and error handling are left to the caller.
 * getServerTime works differently: it takes a plain value from the API, rejects a null result with
 * a business exception and converts the time to a long.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

import rx.Observable;

/**
 * 答题接口适配层
 */
public class AnswerManager extends BaseManager implements DataLayer.AnswerService {

    @Override
    public Observable<UserPaperAnswer> startPaper(String userPaperAnswerId) {
        return getAnswerApi().startPaper(userPaperAnswerId);
    }

    @Override
    public Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperAnswerId, String macBody, List<UserAnswerBody> userAnswerBodys) {
        // The interface name and the API name differ: putUserAnswers maps to submitAnswers, and
        // macBody and the answer list are forwarded as received.
        return getAnswerApi().submitAnswers(userPaperAnswerId, macBody, userAnswerBodys);
    }

    @Override
    public Observable<UserPaperAnswer> submitPaper(String userPaperAnswerId) {
        return getAnswerApi().submitPaper(userPaperAnswerId);
    }

    @Override
    public long getServerTime() {
        ServerTime serverTime =  getAnswerApi().getServerTime();
        // A null response becomes an ExpBizException with a localized message, so callers get a
        // business error instead of a NullPointerException at getTime().
        if (serverTime == null) {
            throw new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
        }
        return TimeUtils.formatLong(serverTime.getTime());
    }

    @Override
    public Observable<UserPaperAnswer> getUserPaperAnswer(String sessionId) {
        return getAnswerApi().getUserPaperAnswer(sessionId);
    }

    /**
     * 分页获取用户单题答案
     * @param filter 过滤条件
     * @param offset 偏移
     * @param limit 条目
     * @return PagerContainer<UserAnswerInfo>
     */
    @Override
    public Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String filter,
                                                                            int offset, int limit) {

        // Offset and limit pass through unchanged; the fourth argument is always null and the
        // fifth is the fixed value pager.
        return getAnswerApi().getUserAnswerInfoList(filter, offset, limit, null, "pager");
    }

}
