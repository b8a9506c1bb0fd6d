/*
 * Error callback that swallows any Throwable: call forwards it to onError, whose body is empty, so
 * a stream given this action ends on failure with nothing logged or rethrown.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorIgnoreAction implements Action1<Throwable> {
    final FriendChatLevelBusiness2 repository;

    ErrorIgnoreAction(FriendChatLevelBusiness2 friend_chat_level_business_param) {
        repository = friend_chat_level_business_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onError(Throwable exception_param) {
    }

    public void call(Throwable exception_param) {
        onError(exception_param);
    }
}
