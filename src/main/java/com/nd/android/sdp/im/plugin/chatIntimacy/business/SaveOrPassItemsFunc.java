/*
 * Decides for each server response whether to persist the chat levels. Empty input is emitted
 * again untouched, and any other list goes through ChatLevelBusinessImpl.saveChatLevels on the
 * owner.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SaveOrPassItemsFunc implements Func1<List<ChatLevelItem>, Observable<List<ChatLevelItem>>> {
    final ChatLevelBusinessImpl owner;

    SaveOrPassItemsFunc(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<ChatLevelItem>> call(List<ChatLevelItem> chatLevelItems) {
        return saveOrPass(chatLevelItems);
    }

    public Observable<List<ChatLevelItem>> saveOrPass(List<ChatLevelItem> chatLevelItems) {
        // When the list is empty, no save stream is created and the same list object is emitted.
        return ParamUtils.isListEmpty(chatLevelItems) ?
                Observable.just(chatLevelItems) : ChatLevelBusinessImpl.saveChatLevels(owner, chatLevelItems);
    }
}
