/*
 * Converts the chat level items from a server response into display models through
 * ChatIntimacyMapper.toDisplayModel, keeping the order of the response.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItem;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class ItemsToLevelsFunc implements Func1<List<ChatLevelItem>, List<ChatLevelInfo>> {
    final ChatLevelBusinessImpl owner;

    ItemsToLevelsFunc(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ChatLevelInfo> call(List<ChatLevelItem> chatLevelItems) {
        return itemsToLevels(chatLevelItems);
    }

    public List<ChatLevelInfo> itemsToLevels(List<ChatLevelItem> chatLevelItem) {
        // A fresh list is built on every call. Input that ParamUtils.isListEmpty treats as empty
        // therefore gives an empty list instead of null, and later steps such as sorting work on a
        // list this step owns.
        List<ChatLevelInfo> levelInfos = new ArrayList<>();
        if (!ParamUtils.isListEmpty(chatLevelItem)) {
            for (ChatLevelItem item : chatLevelItem) {
                levelInfos.add(ChatIntimacyMapper.toDisplayModel(item));
            }
        }
        return levelInfos;
    }
}
