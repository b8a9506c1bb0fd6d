/*
 * Fetches the chat level list from the server's settings endpoint on subscription. It either emits
 * one list and completes, or signals onError with the ResourceException.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.EtagClientResource;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.NurturanceUrlProvider;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItem;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItemList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FetchLevelsOnSubscribe implements Observable.OnSubscribe<List<ChatLevelItem>> {
    final ChatLevelBusinessImpl owner;

    FetchLevelsOnSubscribe(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<ChatLevelItem>> subscriber) {
        fetchFromServer(subscriber);
    }

    public void fetchFromServer(Subscriber<? super List<ChatLevelItem>> subscriber) {
        ChatLevelItemList chatLevelItemList;
        try {
            // The URL is the NurturanceUrlProvider base URL plus "/settings", fetched through
            // EtagClientResource. A ResourceException it throws, including a 304 status, reaches
            // subscriber.onError instead of being swallowed.
            String url = NurturanceUrlProvider.getBaseUrl() + "/settings";
            chatLevelItemList = new EtagClientResource(url).fetch(ChatLevelItemList.class);
            // A null response body is emitted as a null list, not as an error. The stream still
            // completes normally afterwards.
            subscriber.onNext(chatLevelItemList == null ? null : chatLevelItemList.getChatLevelItems());
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            Log.e("ChatIntimacy", "getChatLevelsFromServer error : " + e);
            // Only ResourceException is caught here; it is logged and then passed on so that a
            // downstream error handler can decide the fallback.
            subscriber.onError(e);
        }
    }
}
