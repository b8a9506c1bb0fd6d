package com.nd.sdp.component.match.sdk;

import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;

/**
 * 红娘服务的入口API
 */
public interface MatchOperator {
    /**
     * 拉取红娘列表
     *
     * @param offset offset
     * @param limit  limit，最大为18
     * @return 红娘列表
     */
    Promoter getPromoter_net(int offset, int limit) throws DaoException, OrgException;

    /**
     * 获取重试接口返回的可用标志
     *
     * @return 可用标志
     */
    boolean isExpired() throws DaoException;

    /**
     * True only when the current user's gender is not 1 and the wingman mode is RESTART or JOIN.
     */
    boolean isGoToPromoterList() throws DaoException;

    /**
     * 提交记录数据
     *
     * @param type 类型
     * @param mode 模式
     * @param uid  用户ID
     * @return 服务器返回的结果
     */
    String putRecord(String type, String mode, String uid) throws DaoException;
}
