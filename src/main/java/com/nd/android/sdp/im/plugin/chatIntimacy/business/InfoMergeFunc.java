/*
 * Decides, for one locally derived IntimacyInfo, whether to also ask the server for fresh data.
 * call delegates to mergeWithRemote, which uses repository.queryServer(userId) when there is no
 * local info or its bonus is enabled, and otherwise just re-emits the local value.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class InfoMergeFunc implements Func1<IntimacyInfo, Observable<IntimacyInfo>> {
    final String userId;
    final FriendChatLevelBusiness2 repository;

    InfoMergeFunc(FriendChatLevelBusiness2 friend_chat_level_business_param, String userId_param) {
        repository = friend_chat_level_business_param;
        userId = userId_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<IntimacyInfo> mergeWithRemote(IntimacyInfo intimacy_info_param) {
        // There are three cases. Null gives only the server stream. A non-null value with bonus
        // enabled gives the local value merged with the server stream, so subscribers see the
        // local value first and server results after. A disabled bonus gives only the local value.
        if (intimacy_info_param == null || intimacy_info_param.isBonusEnabled()) {
            Observable<IntimacyInfo> server_observable_param = repository.queryServer(userId);
            Observable<IntimacyInfo> refreshObservable_param = null;
            if (intimacy_info_param == null) {
                refreshObservable_param = server_observable_param;
            } else {
                Observable<IntimacyInfo> immediateObservable_param = Observable.just(intimacy_info_param);
                refreshObservable_param = Observable.merge(immediateObservable_param, server_observable_param);
            }
            return refreshObservable_param;
        }
        Observable<IntimacyInfo> just_param = Observable.just(intimacy_info_param);
        return just_param;
    }

    public Observable<IntimacyInfo> call(IntimacyInfo intimacy_info_param) {
        return mergeWithRemote(intimacy_info_param);
    }
}
