/*
 * Fetches a user's conversation levels over HTTP and emits them as a single list. On subscription,
 * call delegates to fetchBeans, which creates a new FriendChatLevelsDao, queries it with the
 * stored userId, emits the result's items and completes. A DaoException is printed and sent to
 * onError.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.FriendChatLevelsDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevelList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class HttpBeansOnSubscribe implements Observable.OnSubscribe<List<ConvLevel>> {
    final FriendChatLevelBusiness2 repository;
    final String userId;

    HttpBeansOnSubscribe(FriendChatLevelBusiness2 friend_chat_level_business_param, String userId_param) {
        repository = friend_chat_level_business_param;
        userId = userId_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchBeans(Subscriber<? super List<ConvLevel>> subscriber_param) {
        try {
            FriendChatLevelsDao http_dao_param = new FriendChatLevelsDao();
            ConvLevelList conv_levels_param = http_dao_param.getByConvIds(userId);
            // A null response is not treated as an error: the subscriber receives a null list
            // followed by completion, so the next step gets null rather than a failure.
            subscriber_param.onNext(conv_levels_param == null ? null : conv_levels_param.getItems());
            subscriber_param.onCompleted();
        } catch (DaoException exception_param) {
            exception_param.printStackTrace();
            subscriber_param.onError(exception_param);
        }
    }

    public void call(Subscriber<? super List<ConvLevel>> subscriber_param) {
        fetchBeans(subscriber_param);
    }
}
