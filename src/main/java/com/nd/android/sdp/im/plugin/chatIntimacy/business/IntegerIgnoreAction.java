/*
 * Result callback that discards each Integer it receives: call forwards the value to onResult,
 * whose body is empty, so subscribing with it runs the stream without acting on its values.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class IntegerIgnoreAction implements Action1<Integer> {
    final FriendChatLevelBusiness2 repository;

    IntegerIgnoreAction(FriendChatLevelBusiness2 friend_chat_level_business_param) {
        repository = friend_chat_level_business_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onResult(Integer result_param) {
    }

    public void call(Integer result_param) {
        onResult(result_param);
    }
}
