/*
 * Does the work of one chatted click. It builds a ConvLevelUpdate from the activity's two inputs
 * and the current user id, posts it through the activity's DAO, then emits the sent object and
 * completes. A DaoException is printed here and passed to onError, where ChattedErrorAction prints
 * it again.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevelUpdate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class ChattedSubscribe implements Observable.OnSubscribe {
    final ChattedClickListener owner;

    ChattedSubscribe(ChattedClickListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object object) {
        // Observable.create hands over the subscriber as a raw Object; the cast restores its type.
        runChatted((Subscriber) object);
    }

    public void runChatted(Subscriber<? super Object> subscriber) {
        try {
            ConvLevelUpdate paramData = new ConvLevelUpdate();
            // Both inputs are parsed with 0 passed as the default to StringUtils.parseStringToInt.
            paramData.setLevel(StringUtils.parseStringToInt(owner.activity.levelInput.getText().toString(), 0));
            paramData.setConvId(StringUtils.parseStringToInt(owner.activity.conversationIdInput.getText().toString(), 0));
            paramData.setUserId(UCManager.getInstance().getCurrentUserId());
            paramData.setType("chatted");
            owner.activity.intimacyDao.postMessage(paramData, null);
            // Reached only if postMessage returned without a DaoException. It emits the request
            // object itself, not a server reply.
            subscriber.onNext(paramData);
            subscriber.onCompleted();
        } catch (DaoException e) {
            ThrowableExtension.printStackTrace(e);
            subscriber.onError(e);
        }
    }
}
